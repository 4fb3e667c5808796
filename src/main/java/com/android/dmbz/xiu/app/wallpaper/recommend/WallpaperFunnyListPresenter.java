package com.android.dmbz.xiu.app.wallpaper.recommend;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;
import com.galmevio.client.domain.enums.EnumListType;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Pages one themed list (funny, function entries, nickname, time wallpapers, AI drawing works,
 * function rank, today's picks, video ringtones) in pages of 20; the list type picks the query.
 */
public class WallpaperFunnyListPresenter extends BasePresenter<WallpaperFunnyListApi, WallpaperFunnyListView> {
    private static final int PAGE_SIZE = 20;

    /** Set by WallpaperFunnyListPresenter_MembersInjector after construction. */
    RxErrorHandler rxErrorHandler;

    private int columnsId;
    private int type;
    /** 1-based; advanced only when a response reports more pages. */
    private int pageIndex = 1;
    private List<Video> videoList = new ArrayList<>();

    public WallpaperFunnyListPresenter(WallpaperFunnyListApi model, WallpaperFunnyListView rootView) {
        super(model, rootView);
    }

    public void setColumnsId(int columnsId) {
        this.columnsId = columnsId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    /** Reloads from the first page. */
    public void dropDown() {
        pageIndex = 1;
        videoList = new ArrayList<>();
        loadPage();
    }

    /** First load of today's picks. */
    public void dropDownRecommend() {
        dropDown();
    }

    public void pullUp() {
        loadPage();
    }

    public void pullUpVideoRingtone() {
        loadPage();
    }

    public void pullUpRecommend() {
        loadPage();
    }

    public void pullUpAiDrawing() {
        loadPage();
    }

    public void pullUpFunctionEntry() {
        loadPage();
    }

    public void pullUpNickname() {
        loadPage();
    }

    private void loadPage() {
        if (mModel == null) {
            return;
        }
        if (type == EnumListType.视频彩铃.getValue()) {
            loadRingtones();
            return;
        }
        BaseQueryReq page = new BaseQueryReq(pageIndex, PAGE_SIZE);
        Observable<QueryVideoResp> request;
        if (type == EnumListType.今日主推.getValue()) {
            request = mModel.queryFunnyVideos(page);
        } else if (type == EnumListType.功能榜单.getValue()) {
            request = mModel.queryRank(new RankReq(columnsId));
        } else if (type == EnumListType.AI绘画相关作品.getValue()) {
            request = mModel.queryLatestVideos(page);
        } else if (type == EnumListType.首页功能入口.getValue() || type == EnumListType.朋友圈背景.getValue()
                || type == EnumListType.键盘皮肤.getValue()) {
            request = mModel.queryHomeEnterList(new QueryHomeEnterListReq(pageIndex, PAGE_SIZE, columnsId));
        } else if (type == EnumListType.微信昵称.getValue()) {
            request = mModel.queryRecommendVideos(page);
        } else if (type == EnumListType.时间渐变壁纸.getValue()) {
            request = mModel.queryHotVideos(page);
        } else {
            request = mModel.queryAmuseList(new QueryAmuseListReq(pageIndex, PAGE_SIZE, columnsId));
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(rxErrorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        onPage(resp != null && resp.isFlag() ? resp.getData() : null, resp != null && resp.has_more());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }
                });
    }

    private void loadRingtones() {
        mModel.queryVrbtList(new BaseQueryRingReq(pageIndex, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoListResp>(rxErrorHandler) {
                    @Override
                    public void onNext(QueryVideoListResp resp) {
                        super.onNext(resp);
                        onPage(resp != null && resp.isFlag() ? resp.getList() : null, resp != null && resp.has_more());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }
                });
    }

    /**
     * Appends one page and tells the view which range was added, e.g. 20 held plus 20 new gives
     * (20, 20). An empty first page reaches the view as an empty list.
     */
    private void onPage(List<Video> page, boolean hasMore) {
        if (mRootView == null) {
            return;
        }
        int start = videoList.size();
        if (page != null && !page.isEmpty()) {
            videoList.addAll(page);
            if (hasMore) {
                pageIndex++;
            }
        }
        mRootView.showVideos(type, videoList, start, videoList.size() - start);
        mRootView.hasMore(hasMore && page != null && !page.isEmpty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
