/*
 * Drives a paged video list whose source depends on tabType: server productions with local drafts
 * in front, server collections with a local-database fallback, or downloaded videos from the
 * model. dropDown resets pageIndex and videoList and dispatches to the matching loader. Later
 * calls to queryProductionList or queryCollectedVideos append the next page to the same videoList.
 * Database and network work runs on the io scheduler, and results reach the view on the main
 * thread through onSuccess, hasMore, removeVideo, updateVideo or onError. The flags
 * firstPageSkipped and dataLoaded, together with responseCount, decide when a production load is
 * complete enough to refresh the view.
 */
package com.android.dmbz.xiu.app.minebzlist;

import bzlist.BzListService;
import bzlist.BzListView;

import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import common.LoginChecker;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.VideoCollectMapper;
import app.util.VideoFileUtils;
import app.util.ThreadUtils;
import app.util.LogUtils;

import text.StringUtils;

public class BzListPresenter extends BasePresenter<BzListService, BzListView> {
    RxErrorHandler errorHandler;
    private int tabType;    // 作品类型
    private String keyword;
    /**
     * Loaded only when the first production page is requested. Its size and the first entry's
     * video URL become the placeholder row at the top of the list.
     */
    private List<Video> draftVideos;
    /**
     * Holds every page shown for the current tab. dropDown replaces it with an empty list, and the
     * local and collection-database loaders replace it with whatever their DAO returns.
     */
    private List<Video> videoList;
    private Video currentVideo;
    /**
     * Counts responses and errors within a production load. It returns to zero after each refresh
     * and after a second error.
     */
    int responseCount;

    /**
     * True once the draft side of the load is satisfied, either because the draft response arrived
     * or because the page is past the first. It is one of the two conditions for a refresh.
     */
    private boolean firstPageSkipped;
    /**
     * True once a successful server page or an error has arrived.
     */
    private boolean dataLoaded;

    /**
     * One-based page counter. Productions send it as is; collections send it minus one.
     */
    private int pageIndex;
    private int newCount;
    /**
     * List size before the latest append. Together with newCount it tells the view which range was
     * added.
     */
    private int previousSize;
    /**
     * Time in milliseconds of the last accepted non-collection refresh.
     */
    long lastDropDownTime;

    /**
     * Starts at page 1 with an empty list, so a query works even before the first dropDown.
     */
    public BzListPresenter(BzListService model, BzListView rootView) {
        super(model, rootView);
        pageIndex = 1;
        videoList = new ArrayList<>();
        currentVideo = new Video();
        responseCount = 0;
    }

    /* 草稿箱 */
    private void loadDraftVideos(final ObservableEmitter<ProductionResp> emitter) throws Exception {
        // Runs on the io scheduler as the first source of the concat. It only stores the drafts
        // and emits a response; the draft row is added later, when the refresh condition is met in
        // onNext.
        draftVideos = PhotoVideoDatabase.getInstance().photoVideoDao().getVideos(0);
        emitter.onNext(new ProductionResp(true));
        emitter.onComplete();
    }

    /* 资源库 */
    public void loadLocalVideos() {
        // Reads downloaded videos into videoList off the main thread, then shows the whole list
        // with no further pages. Passing true to observeOn delays any error until the value has
        // been delivered.
        Observable.create((ObservableOnSubscribe<QueryVideoResp>) this::queryLocalVideosInModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp value) {
                        super.onNext(value);
                        if (mRootView != null) {
                            mRootView.onSuccess(videoList);
                            mRootView.hasMore(false);
                        }
                    }
                });
    }

    private void queryLocalVideosInModel(ObservableEmitter<QueryVideoResp> emitter) throws Exception {
        // Replaces videoList rather than appending, so the emitted response is just a signal that
        // the read finished.
        videoList = mModel.getVideos();
        emitter.onNext(new QueryVideoResp());
        emitter.onComplete();
    }

    /* 我的收藏 */
    // 数据库
    private void loadCollectedVideos() {
        // Used when the server returns no collected videos or an unflagged response. It shows the
        // locally stored collection as the complete list.
        Observable.create((ObservableOnSubscribe<QueryVideoResp>) this::queryCollectedVideosInDb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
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

    private void queryCollectedVideosInDb(ObservableEmitter<QueryVideoResp> emitter) throws Exception {
        // Overwrites videoList, discarding any server pages appended earlier.
        videoList = CollectionDatabase.getInstance().collectionDao().getVideos(0);
        emitter.onNext(new QueryVideoResp());
        emitter.onComplete();
    }

    private void saveCollectAsync(List<Video> videos) {
        // The write runs on a pool thread so the main-thread callback never waits on the database;
        // saveCollected logs failures and does not rethrow them.
        ThreadUtils.executeOnPool(() -> this.saveCollected(videos));
    }

    private void saveCollected(List<Video> videos) {
        try {
            CollectionDatabase.getInstance().collectionDao().updateAll(videos);
        } catch (Throwable throwable) {
            LogUtils.logException("dev", TAG + " -> updateCollect", throwable);
        }
    }

    /* 我的创作 */
    public void queryProductionList() {
        LogUtils.logLocated("dev", TAG + " -> doQueryProductionList: " + pageIndex + "," + tabType);
        firstPageSkipped = false;
        dataLoaded = false;

        Observable<ProductionResp> observable1;
        // Only the first page loads drafts. Later pages mark the draft side as already satisfied
        // and use an empty source, so concat goes straight to the server.
        if (pageIndex == 1) {
            observable1 = Observable.create(this::loadDraftVideos);
        } else {
            firstPageSkipped = true;
            observable1 = Observable.empty();
        }
        BaseQueryReq baseQueryReq2 = new BaseQueryReq(pageIndex, 18);
        Observable<ProductionResp> observable2 = mModel.queryProduction(baseQueryReq2);
        // concat subscribes to the server request only after the draft source completes, so on
        // page 1 the draft response reaches onNext first.
        Observable
                .concat(observable1, observable2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<ProductionResp>(errorHandler) {
                    @Override
                    public void onNext(ProductionResp value) {
                        super.onNext(value);
                        if (mRootView == null)
                            return;
                        if (value == null) {    // 结束
                            return;
                        }
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        // Recorded before anything is appended so newCount covers only what this
                        // response adds, including the draft row when it is inserted.
                        previousSize = videoList.size();
                        // For a successful server page, hasMore is updated and the items are
                        // mapped to Videos tagged with the creation tab type before being
                        // appended.
                        if (value.isFlag()) {
                            ++responseCount;
                            if (mRootView != null)
                                mRootView.hasMore(value.has_more());
                            if (value.getData() != null && videoList != null && value.getData().getList() != null) {
                                List<Video> videos = VideoCollectMapper.toVideos(value.getData().getList(), EnumTabType.创作.getValue());
                                videoList.addAll(videos);
                            }
                            dataLoaded = true;
                        }
                        if (value.isHasDraftResponse()) {
                            ++responseCount;
                            firstPageSkipped = true;  // 草稿
                        }
                        // The refresh waits for both conditions. Example on page 2:
                        // firstPageSkipped was set before the request, so the first successful
                        // server page sets dataLoaded and refreshes at once.
                        if (firstPageSkipped && dataLoaded) {
                            if (pageIndex == 1 && draftVideos != null && !draftVideos.isEmpty()) {
                                String filePath = draftVideos.get(0).getVideoUrl();
                                // The placeholder row has id -9999, the first draft's video URL
                                // and the draft count, and goes at index 0.
                                videoList.add(0, new Video(-9999, filePath, draftVideos.size(), EnumTabType.草稿箱.getValue()));
                            }
                            // 没有 id 的条目分配临时的负数 id
                            for(int i = 0; i < videoList.size(); i++) {
                                currentVideo = videoList.get(i);
                                if (currentVideo.getId() == 0) {
                                    // Only rows still at 0 are changed, so ids given on earlier
                                    // pages are kept. Example: with the clock at 1000 s, row 3
                                    // gets -1003; subtracting the index keeps ids distinct within
                                    // one pass.
                                    currentVideo.setId(-(int) (System.currentTimeMillis() / 1000) - i);
                                }
                            }
                            newCount = videoList.size() - previousSize;
                            mRootView.onSuccess(videoList, previousSize, newCount);
                            // Zeroed so the next page's load counts from scratch.
                            responseCount = 0;
                        }
                        // The page advances only after a successful response that reports more;
                        // otherwise the next call asks for the same pageIndex.
                        if (value.isFlag() && value.has_more()) {
                            ++pageIndex;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Example: one earlier response plus this error makes 2, so the counter is
                        // zeroed and the draft side is marked done before the error reaches the
                        // view.
                        ++responseCount;
                        if (responseCount > 1) {
                            responseCount = 0;
                            firstPageSkipped = true;
                        }
                        dataLoaded = true;
                        if (mRootView != null)
                            mRootView.onError(t);
                    }
                });
    }

    /* 我的创作/草稿箱 */
    public void deleteProduction(Video video, int videoType) {
        // The server deletes by media id. The view removes the item only when the response flag is
        // set, and videoType is handed back to removeVideo unchanged.
        DeleteProductionReq deleteProductionReq = new DeleteProductionReq(video.getMediaId());
        mModel.deleteProduction(deleteProductionReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(BzListPresenter::onSubscribeStart)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(BzListPresenter::onRequestFinally)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                    @Override
                    public void onNext(BaseResp value) {
                        super.onNext(value);
                        if (value != null && value.isFlag() && mRootView != null) {
                            mRootView.removeVideo(video, videoType);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void onSubscribeStart(Disposable disposable) throws Exception {

    }

    private static void onRequestFinally() throws Exception {

    }

    /* 资源库 */
    public void deleteLocalVideo(final Video video, final int pos) {
        // Deletes the row from the download database on io, then asks the view to update position
        // pos. videoList held here is not modified.
        Observable.create((ObservableOnSubscribe<QueryVideoResp>) (e1 -> deleteDownloadVideoAsync(video, e1)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp value) {
                        super.onNext(value);
                        if (mRootView != null) {
                            mRootView.updateVideo(video, pos);
                            mRootView.hasMore(false);
                        }
                    }
                });
    }

    private void deleteDownloadVideoAsync(Video video, ObservableEmitter<QueryVideoResp> emitter) throws Exception {
        mModel.deleteVideo(video);
        emitter.onNext(new QueryVideoResp());
        emitter.onComplete();
    }

    /* 我的收藏 */
    public void queryCollectedVideos() {
        if (mModel == null)
            return;
        // The collection API counts from zero: pageIndex 1 becomes page 0 and 3 becomes 2, while 0
        // or below is clamped to 0.
        int page = pageIndex;
        if (page > 0) {
            page--;
        } else {
            page = 0;
        }
        VideoPageReq videoPageReq = new VideoPageReq(page, 20);
        LogUtils.logLocated("dev", TAG + " -> doQueryCollectedVideos : " + page);
        // Asks for every collect type, 20 per page.
        videoPageReq.setVideoType(EnumCollectQueryType.全部.getValue());
        mModel.queryVideoPage(videoPageReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp value) {
                        super.onNext(value);
                        if (mRootView == null)
                            return;
                        if (value != null) {
                            // An empty or unflagged response, even on a later page, switches to
                            // the database copy, which replaces videoList.
                            if (value.isFlag() && value.getData() != null && !value.getData().isEmpty()) {
                                List<Video> videos = new ArrayList<>();
                                for (Video video : value.getData()) {
                                    // An item is kept if it has an http URL, a video URL or local
                                    // path that exists on disk, or is a picture. Other items are
                                    // neither saved nor shown.
                                    if ((StringUtils.isNotEmpty(video.getVideoUrl()) && (video.getVideoUrl().startsWith("http") || VideoFileUtils.isFileExists(video.getVideoUrl()))) ||
                                            VideoFileUtils.isFileExists(video.getLocalUrl()) || video.getType() == EnumCollectQueryType.图片.getValue()) {
                                        videos.add(video);
                                    }
                                }
                                // 保持状态
                                saveCollectAsync(videos);
                                // Example: 20 rows already shown and 15 kept gives previousSize 20
                                // and newCount 15.
                                previousSize = videoList.size();
                                videoList.addAll(videos);
                                newCount = videoList.size() - previousSize;
                                // 刷新状态
                                mRootView.onSuccess(videoList, previousSize, newCount);
                                mRootView.hasMore(value.has_more());

                                if (value.has_more()) {
                                    ++pageIndex;
                                    LogUtils.logLocated("dev", TAG + " -> mCurrPageIndex:" + pageIndex);
                                }
                            } else {
                                // 重新加载
                                loadCollectedVideos();
                            }
                        }
                    }
                });
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void dropDown() {
        try {
            LogUtils.logLocated("dev", TAG + " -> dropDown: " + tabType);
            // Every tab restarts from page 1 with a new list; this reset happens even when the
            // throttle below returns early.
            pageIndex = 1;
            videoList = new ArrayList<>();
            if (tabType == EnumTabType.收藏.getValue()) {
                // Collections load only after LoginChecker.check(300) passes, and they bypass the
                // 600 ms throttle.
                if (!LoginChecker.check(300)) {
                    return;
                }
                queryCollectedVideos();
            } else {
                long curTime = System.currentTimeMillis();
                LogUtils.logLocated("dev", TAG + " -> dropDown: " + tabType + "," + (curTime - lastDropDownTime));
                // Repeats within 600 ms of the last accepted refresh are ignored. Example: a pull
                // at 1000 ms after one at 500 ms is dropped, and lastDropDownTime stays at 500.
                if (curTime - lastDropDownTime < 600) {
                    return;
                }
                lastDropDownTime = curTime;
                if (tabType == EnumTabType.创作.getValue()) {
                    // Clears the production state before querying so the refresh waits for fresh
                    // responses.
                    responseCount = 0;
                    dataLoaded = false;
                    firstPageSkipped = false;
                    queryProductionList();
                } else {
                    loadLocalVideos();
                }
            }
        } catch (Throwable throwable) {
            // Only exceptions thrown while dispatching are caught here and logged. Stream errors
            // go to each subscriber's onError.
            LogUtils.logException("dev", TAG + " -> dropDown", throwable);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Null until the first production page has been requested.
     */
    public List<Video> getDraftVideos() {
        return draftVideos;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the production query and production delete are bound to the view's lifecycle. The
        // other loads rely on their mRootView null checks.
        this.errorHandler = null;
    }
}
