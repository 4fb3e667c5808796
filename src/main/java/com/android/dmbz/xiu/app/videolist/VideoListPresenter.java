/*
 * Drives a paged video list for one view. dropDown resets the page number and the shared list,
 * then chooses a source from tabType and videoSetType: videos stored on the device, the user's
 * currently set ringtone videos from the network, or a creator's productions. Each source does its
 * work on an io thread and reports on the main thread, filling videoList and telling the view the
 * list, where new rows start, how many arrived and whether more pages exist. pageIndex moves
 * forward only when a response says more remain, so calling a query method again loads the next
 * page. setTabAndCreatorId and the video set type must be set before dropDown, or it loads
 * nothing.
 */
package com.android.dmbz.xiu.app.videolist;

import app.permission.RomUtils;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;
import com.galmevio.client.domain.entity.User;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.core.H5TabManager;
import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import event.CreatorVideoCountEvent;

import app.util.VideoFileUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;

import app.videolist.di.VideoListView;
import app.videolist.di.VideoListContract;

public class VideoListPresenter extends BasePresenter<VideoListContract, VideoListView> {

    /**
     * Filled by VideoListPresenterInjector and handed to every ResultErrorSubscriber; onDestroy
     * clears it.
     */
    @Inject
    RxErrorHandler errorHandler;

    /**
     * One-based page number sent in network requests; dropDown puts it back to 1.
     */
    private int pageIndex = 1;
    private String creatorId;
    /**
     * Shared by all three sources: local loading replaces it outright, while network pages append
     * to it, and getVideoList exposes this same reference.
     */
    private List<Video> videoList = new ArrayList<>();

    private int tabType;
    private int videoSetType;

    /**
     * Kept so the view can update only the appended range; for example, 20 rows plus a page of 20
     * gives lastSize 20 and newItemCount 20.
     */
    private int lastSize;       // 追加数据前列表的条数
    private int newItemCount;   // 新增的item条数

    @Inject
    public VideoListPresenter(VideoListContract model, VideoListView rootView) {
        super(model, rootView);
    }

    /**
     * 加载本地已设置的视频
     */
    private void loadCallerShowVideos() {
        // queryLocalVideos runs on an io thread through create; the emitted response is empty and
        // only signals completion, since the results are read from videoList. Passing true to
        // observeOn keeps an error from overtaking an item already emitted. Local data is a single
        // page, so hasMore is always false.
        Observable.<QueryVideoResp>create(this::queryLocalVideos).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true).subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
            @Override
            public void onNext(QueryVideoResp resp) {
                super.onNext(resp);
                if (mRootView != null) {
                    mRootView.onSuccess(videoList);
                    mRootView.hasMore(false);
                }
            }
        });
    }


    /**
     * Any exception thrown here before onNext reaches the subscriber's onError through
     * Observable.create.
     */
    private void queryLocalVideos(ObservableEmitter observableEmitter) throws Exception {
        if (videoSetType == EnumVideoSetType.来电秀.getValue()) {
            videoList = CallerShowDatabase.getInstance().callerShowDao().getAll();
            // The placeholder row goes to index 0 only when the device is neither EMUI nor Honor,
            // isMiuiVideoDetailExported is false and the stored list has rows.
            if (!RomUtils.isEmuiOrHonor() && !RomUtils.isMiuiVideoDetailExported()) {
                if (videoList != null && !videoList.isEmpty()) {
                    // 在列表首位插入一条占位数据
                    Video video = new Video(-333, "", "", "", "", 0L, EnumTabType.我设置的来电秀.getCode());
                    videoList.add(0, video);
                }
            }
        } else if (videoSetType == EnumVideoSetType.锁屏.getValue()) {
            videoList = VideoWallpaperHelper.getLockScreenImageList();
            // Lock-screen videos are used only when no lock-screen images exist.
            if (videoList.isEmpty()) {
                videoList = VideoWallpaperHelper.getLockScreenVideoList();
            }
        } else if (videoSetType == EnumVideoSetType.聊天皮肤.getValue()) {
            videoList = VideoWallpaperHelper.getChatSkinVideoList();
        } else if (videoSetType == EnumVideoSetType.其他设置.getValue()) {
            // Stored caller-show rows come first, followed by every video from
            // VideoWallpaperHelper.getAllVideoList.
            videoList = CallerShowDatabase.getInstance().callerShowDao().getAll();
            videoList.addAll(VideoWallpaperHelper.getAllVideoList());
        } else {
            LogUtils.logLocated("neil", TAG + " -> mVideoList : " + videoList.size());
            // Looks up one stored wallpaper row by the fixed id -8888. A row whose file is missing
            // and that is not gravity-based is deleted rather than shown.
            Video video = WallPaperDatabase.getInstance().wallPaperDao().findById(-8888);
            if (video != null) {
                if (VideoFileUtils.isFileExists(video.getVideoUrl()) || video.isGravity()) {
                    // The extra row with id -111 is placed before the wallpaper only when neither
                    // check passes.
                    if (!RomUtils.isMiuiVideoDetailExported() && !H5TabManager.getInstance().isTabVerified()) {
                        Video video1 = new Video(-111, "", "", "", "", 0L, EnumTabType.壁纸.getCode());
                        videoList.add(video1);
                    }
                    videoList.add(video);
                } else {
                    WallPaperDatabase.getInstance().wallPaperDao().delete(video);
                }
            }
        }
        observableEmitter.onNext(new QueryVideoResp());
        observableEmitter.onComplete();
    }

    /**
     * 请求creator的作品视频
     */
    public void queryCreatorProductions() {
        if (mModel != null) {
            // Requests pages of 20 for creatorId and does nothing when the model is absent.
            mModel.queryCreatorProduction(new QueryCreatorProductionReq(pageIndex, 20, creatorId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultErrorSubscriber<QueryCreatorProductionResp>(errorHandler) {
                @Override
                public void onNext(QueryCreatorProductionResp resp) {
                    super.onNext(resp);
                    if (mRootView != null && resp != null && resp.isFlag() && resp.getData() != null) {
                        // Appends the page and records the range; with 40 rows and a page of 15,
                        // the view gets start 40 and count 15.
                        lastSize = videoList.size();
                        videoList.addAll(resp.getData().getVideo_list());
                        newItemCount = videoList.size() - lastSize;

                        mRootView.onSuccess(videoList, lastSize, newItemCount);

                        // The total is broadcast on the event bus only when the server reports
                        // more than zero.
                        if (resp.getData().getTotal_count() > 0) {
                            EventBusManager.getInstance().post(new CreatorVideoCountEvent(resp.getData().getTotal_count()));
                        }
                        mRootView.hasMore(resp.has_more());
                        // With no further pages, pageIndex stays put, so another call requests the
                        // same page again.
                        if (resp.has_more()) {
                            pageIndex++;
                            LogUtils.logLocated("neil", TAG + " -> mCurrPageIndex:" + pageIndex);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取当前已设置的视频彩铃
     */
    public void queryCurrentSettingVrbtList() {
        LogUtils.logLocated("neil", TAG + " -> doQueryCurrentSettingVrbtList");
        // Reads the user object saved under the "user" key; without one, the view gets a null
        // result and no request is made.
        User userPrefs = PrefsStore.getInstance().getObject("user", User.class);
        if (userPrefs == null) {
            ToastHelper.getInstance().showTextToast("请先登录再查询");
            if (mRootView != null) {
                mRootView.onSuccess(null);
            }
            return;
        }
        BaseQueryRingReq req = new BaseQueryRingReq(pageIndex, 20);
        // bindToLifecycle ties the subscription to mRootView, so it ends with the view.
        mModel.querySettingVrbtList(req).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> { }).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> { }).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResultErrorSubscriber<QueryVideoListResp>(errorHandler) {
            @Override
            public void onNext(QueryVideoListResp resp) {
                super.onNext(resp);


                if (mRootView != null) {
                    // A failed flag or an empty page reports null to the view and leaves pageIndex
                    // unchanged.
                    if (!resp.isFlag() || resp.getList() == null || resp.getList().isEmpty()) {
                        mRootView.onSuccess(null);
                        return;
                    }

                    // Page 1 starts a new list, so a reload replaces earlier rows instead of
                    // adding to them.
                    if (pageIndex == 1) {
                        videoList = new ArrayList<>();
                    }
                    int size = videoList.size();
                    videoList.addAll(resp.getList());
                    int count = videoList.size() - size;
                    mRootView.onSuccess(videoList, size, count);
                    mRootView.hasMore(resp.has_more());
                    if (resp.has_more()) {
                        pageIndex++;
                        LogUtils.logLocated("neil", TAG + " -> doQueryCurrentSettingVrbtList -> columnsId: "
                                + tabType + ", currPageIndex: " + pageIndex + ", pageSize: "
                                + 20);
                    }
                }
            }

            // Overridden without calling super, so the base subscriber's completion handling does
            // not run here.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                // The error first reaches the injected error handler through super, then goes to
                // the view.
                super.onError(t);
                if (mRootView != null) {
                    mRootView.onError(t);
                }
            }
        });
    }

    /**
     * Changes which local or ringtone source the personal tab uses and reloads from page 1.
     */
    public void setVideoSetTypeAndRefresh(int videoSetType) {
        this.videoSetType = videoSetType;

        dropDown();
    }

    public int getTabType() {
        return tabType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    /**
     * Only stores the values; dropDown must be called to load with them.
     */
    public void setTabAndCreatorId(int tabType, String creatorId) {
        this.tabType = tabType;
        this.creatorId = creatorId;
    }

    public void setVideoSetType(int videoSetType) {
        this.videoSetType = videoSetType;
    }

    /**
     * A tabType matching neither code loads nothing and leaves the list empty.
     */
    public void dropDown() {
        try {
            LogUtils.logLocated("neil", TAG + " -> dropDown: " + tabType);
            pageIndex = 1;
            videoList = new ArrayList();
            if (tabType == EnumTabType.我设置的来电秀.getCode()) {
                LogUtils.logLocated("neil", TAG + " -> 请求数据：" + tabType);
                if (videoSetType == EnumVideoSetType.视频彩铃.getValue()) {
                    queryCurrentSettingVrbtList();
                } else {
                    loadCallerShowVideos();
                }
            } else if (tabType == EnumTabType.原创作者主页.getCode()) {
                queryCreatorProductions();
            }
        } catch (Throwable throwable) {
            LogUtils.logException("neil", TAG + " -> dropDown", throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after super.onDestroy so no later subscriber is built with it.
        this.errorHandler = null;
    }
}
