/*
 * Loads pages of recommended gravity wallpaper videos through the model, splices native feed ads
 * into one shared list, and hands each page to the view. dropDown restarts from page one and bumps
 * a generation counter, so responses to requests made before it are discarded. Each successful
 * page is appended to the videos list. insertAds then scans from adInsertCursor, where the
 * previous scan stopped, so earlier positions are never reconsidered. The page index advances only
 * when the server reports more data, so the next loadRecommendVideos call fetches the following
 * page.
 */
package com.android.dmbz.xiu.app.wallpaper.gravity;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.core.ResultErrorSubscriber;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.req.QueryWallpaperRecommendReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import app.util.LogUtils;
import app.util.PrefsStore;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import wallpaper.gravity.WallpaperGravityService;
import wallpaper.gravity.WallpaperGravityView;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import event.AdShowEvent;

import org.simple.eventbus.EventBus;

public class WallpaperGravityPresenter extends BasePresenter<WallpaperGravityService, WallpaperGravityView> {
    RxErrorHandler rxErrorHandler;
    /**
     * Read only by the log line written after a page loads.
     */
    private int columnsId;
    private int currPageIndex=1;
    /**
     * Incremented by dropDown; each request captures it and ignores its response if the value has
     * changed since.
     */
    private int requestGeneration;
    private List<Video> videos =new ArrayList<>();
    /**
     * Time of the last accepted dropDown, used for its 300 ms throttle.
     */
    long lastRequestTime ;
    public WallpaperGravityPresenter(WallpaperGravityService model, WallpaperGravityView rootView) {
        super(model, rootView);
    }
    /**
     * Both hooks have empty bodies, so the doOnSubscribe and doFinally steps in
     * loadRecommendVideos show no loading state.
     */
    private static void showLoading(Disposable disposable) throws Exception{ }
    private static void hideLoading()throws Exception {}

    public void dropDown(){
        try{
            long currTime = System.currentTimeMillis();
            // A call at 1000 ms following an accepted one at 800 ms returns here without loading.
            if((currTime-lastRequestTime)<300){
                return;
            }
            this.lastRequestTime = currTime;
            this.currPageIndex =1;
            requestGeneration++;
            // Ad scanning restarts at index zero because page one replaces the whole list.
            adInsertCursor = 0;
            loadRecommendVideos();
        }catch (Exception e){
            LogUtils.logException("kai", TAG+" -> dropDown",e);
        }
    }
    public void loadRecommendVideos() {
        QueryWallpaperRecommendReq req = new QueryWallpaperRecommendReq(currPageIndex, 20);
        final int generation = requestGeneration;
        mModel.queryGravityVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable)->{showLoading(disposable); })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->hideLoading()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber< QueryVideoResp>(rxErrorHandler) {
                    @Override
                    public void onNext( QueryVideoResp queryBalanceResp) {
                        super.onNext( queryBalanceResp);
                        // Response to a request issued before a later dropDown.
                        if(generation!=requestGeneration){
                            return;
                        }
                        if(mRootView!=null){
                            // A failed or empty page only shows the server message; the page index
                            // stays, so the same page is requested next time.
                            if(!queryBalanceResp.isFlag()|| queryBalanceResp.getData()==null||queryBalanceResp.getData().isEmpty()){
                                mRootView.showMessage(queryBalanceResp.getMsg());
                                return;
                            }
                            if(currPageIndex==1){
                                videos =new ArrayList<>();
                            }
                            // adStart and addLength mark the new range, and addLength counts
                            // inserted ads as well as fetched videos.
                            int adStart = videos.size();
                            videos.addAll(queryBalanceResp.getData());
                            insertAds();
                            int addLength = videos.size()-adStart;
                            mRootView.onVideoPage(currPageIndex, videos,adStart,addLength);
                            mRootView.hasMore(queryBalanceResp.has_more());
                            if(queryBalanceResp.has_more()){
                                currPageIndex++;
                                LogUtils.logLocated("kai",TAG+" -> doQueryCategoryVideos -> columnsId: "+columnsId
                                        +", currPageIndex: "+currPageIndex+", pageSize: 20");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mRootView!=null){
                            mRootView.onError(t);
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler that WallpaperGravityPresenterInjector set.
        this.rxErrorHandler = null;
    }

    /**
     * Index where the next insertAds scan begins; set to the list size after each scan and reset
     * to zero by dropDown.
     */
    private int adInsertCursor;
    /**
     * Holds the most recently inserted ad entry.
     */
    private Video lastAdVideo;
    public void insertAds(){
        try {
            if(AdConfigManager.getInstance().isVideoImageListFeedEnabled()){//如果启用
                int adShowConfigXXFrequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_"+ EnumAdShowType.视频图片列表信息流,
                        5);
                // A stored zero falls back to the defaults: one ad every 5 items, first ad at
                // position 4.
                if(adShowConfigXXFrequence==0)adShowConfigXXFrequence = 5;
                int adPos = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_"+EnumAdShowType.视频图片列表信息流,
                        4);
                if(adPos==0)adPos = 4;
                // The bound is re-read on each pass, so it grows as ads are inserted, and i may
                // equal the size, which appends at the end.
                for (int i = adInsertCursor; i <= videos.size(); i++) {
                    if(i<=0)continue;
                    // first ad at index adPos-1, then one every adShowConfigXXFrequence items
                    if((i==(adPos-1)||((i+1)>adPos&&((i+1-adPos)%adShowConfigXXFrequence)==0))){
                        // A cached object of any other type, or none, leaves position i without an
                        // ad, and the scan moves on.
                        Object nextAd = NativeAdCache.getInstance().getNativeFeedAd();
                        if(nextAd instanceof TTFeedAd){
                            adInsertCursor = i +1;
                            lastAdVideo = new Video((TTFeedAd)nextAd);
                            videos.add(i, lastAdVideo);
                            continue;
                        }
                        if(nextAd instanceof NativeUnifiedADData){
                            adInsertCursor = i +1;
                            lastAdVideo = new Video((NativeUnifiedADData)nextAd);
                            videos.add(i, lastAdVideo);
                            continue;
                        }
                        if(nextAd instanceof KsNativeAd){
                            adInsertCursor = i +1;
                            lastAdVideo = new Video((KsNativeAd)nextAd);
                            videos.add(i, lastAdVideo);
                            continue;
                        }
                    }
                }
                // The next page resumes after every entry already present.
                adInsertCursor = videos.size();
                // Posted whenever the feed is enabled, whether or not any ad was inserted.
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(),
                        EnumAdShowType.视频图片列表信息流.getValue()));
            }
        }catch (Throwable err){
            // Any throwable is only printed, and ads inserted before it stay in the list.
            err.printStackTrace ();
        }
    }
    public int getCurrPageIndex() {
        return currPageIndex;
    }

    /**
     * Returns the live list the view also receives, not a copy.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public void setColumnsId(int columnsId) {
        this.columnsId = columnsId;
    }
}
