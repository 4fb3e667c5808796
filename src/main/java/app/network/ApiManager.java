/*
 * Wraps one Retrofit client over OkHttp and turns the server's video, user, ad, config and count
 * endpoints into callback-style calls. Every request is built through createService and subscribed
 * on the RxJava io scheduler. Most methods then deliver the result on the Android main thread,
 * where the response's flag and data choose between the caller's success and error paths. Several
 * handlers first pass the response to checkResponse, which hands a "9999" code to
 * UrlManager.switchUrl. Results are also written to shared stores: CollectionDatabase for
 * collected videos, PrefsStore and SpUtils for ad click data, RuntimeConfig for A/B values and
 * UserSession for the refreshed user.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import callback.DataCallback;
import app.request.ResultCallback;
import callback.ResultCallback2;

import com.jess.arms.integration.EventBusManager;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.model.entity.ABConfigInfo;
import com.android.dmbz.xiu.model.entity.AppConfig;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.UserCollect;
import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.BatchSaveCollectReq;
import com.android.dmbz.xiu.model.req.LeaveCountReq;
import com.android.dmbz.xiu.model.req.QueryAutoWallpaperListReq;
import com.android.dmbz.xiu.model.req.QueryInnerAdReq;
import com.android.dmbz.xiu.model.req.UserInfoReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.BatchSaveCollectResp;
import com.android.dmbz.xiu.model.resp.InnerAdResp;
import com.android.dmbz.xiu.model.resp.LeaveCountResp;
import com.android.dmbz.xiu.model.resp.QueryABConfigResp;
import com.android.dmbz.xiu.model.resp.QueryAppConfigResp;
import com.android.dmbz.xiu.model.resp.QueryClickAdDataResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.galmevio.client.domain.entity.User;

import prefs.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.core.RuntimeConfig;
import app.core.UserAgentInterceptor;
import app.core.UserSession;

import api.UserApi;
import api.VideoApi;

import event.LoginRefreshEvent;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.SslHelper;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.UrlManager;
import app.util.VideoCollectMapper;

import interceptor.RequestInterceptor;

import common.HashUtil;

/**
 * Each instance builds its own OkHttp client and Retrofit in the constructor, and keeps its own
 * one-shot retry flag for queryAppConfig.
 */
public class ApiManager {

    /**
     * Assigned once by initRetrofit during construction; createService depends on it being set
     * before any request method runs.
     */
    private Retrofit retrofit;
    /**
     * Starts true and is only ever set to false, by queryAppConfig's retry. This caps that retry
     * at one per ApiManager instance, shared across all queryAppConfig calls on it.
     */
    private boolean syncPending = true;

    /**
     * Uses the application context from GlobalApp for the user-agent interceptor, so GlobalApp
     * must already hold a context when this runs.
     */
    public ApiManager() {
        Context context = GlobalApp.getAppContext();
        initRetrofit(context);
    }

    /**
     * Prefix added to most log messages written by this class.
     */
    public static final String logTag = "m";

    /**
     * Generic message handed to callbacks when there is no response object or the transport fails,
     * as opposed to the server's own getMsg() text.
     */
    private static String requestFailMessage = "请求失败";

    /**
     * Runs on the calling thread (a pool thread when reached through syncUserCollectsAsync),
     * because it reads the Room-style DAO synchronously. It fires two independent requests and
     * waits for neither. A batch save of local collections goes first, and its returned ids are
     * written back to the local rows. The pre-collect sync is sent in every case for a non-null
     * user. Everything is wrapped so a failure is printed rather than thrown to the pool.
     */
    private void syncUserCollects(User user) {
        if (user == null) {
            return;
        }

        try {
            // 本地收藏视频
            final List<Video> userCollectVideos = CollectionDatabase.getInstance().collectionDao().getAll();
            // A null or empty local table skips the batch save entirely but still falls through to
            // the syncPreCollect request below.
            if (userCollectVideos != null && !userCollectVideos.isEmpty()) {
                // Collections are keyed to the user's mobile number; the mapper may return an
                // empty list, in which case no batch request is sent.
                List<UserCollect> collectList = VideoCollectMapper.toUserCollects(user.getMobile(), userCollectVideos);
                if (!collectList.isEmpty()) {
                    BatchSaveCollectReq collectReq = new BatchSaveCollectReq(collectList);
                    // Subscribed on io with no observeOn, so onNext below runs on an io thread;
                    // the DAO write is then moved again onto the ThreadUtils pool.
                    ApiManager.this.createService(UserApi.class)
                            .saveCollectBatchSync(collectReq)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<BatchSaveCollectResp>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BatchSaveCollectResp resp) {
                                    // 检查用户状态是否正常
                                    ApiManager.this.checkResponse(resp);

                                    if (resp == null) {
                                        return;
                                    }

                                    // 成功保存收藏后，远端服务器返回收藏视频的 id
                                    if (!resp.isFlag() || resp.getData() == null || resp.getData().isEmpty()) {
                                        return;
                                    }

                                    // The lambda keeps userCollectVideos, the same list read
                                    // before the request, and edits those Video objects in place
                                    // before writing them back.
                                    ThreadUtils.executeOnPool(() -> {
                                        try {
                                            // The capacity is only a sizing hint; malformed
                                            // entries are skipped, so the map may hold fewer
                                            // entries than the response list.
                                            Map<Integer, Integer> relatedIdMap = new HashMap<>(resp.getData().size());
                                            for (String relatedId : resp.getData()) {
                                                // The regex "[|]" splits on a literal pipe
                                                // character. "501|42" gives ["501", "42"]; an entry
                                                // without a pipe gives a one-element array and is
                                                // skipped by the length check.
                                                String[] arr = relatedId.split("[|]");

                                                // 添加值
                                                if (arr.length > 1) {
                                                    // The second part becomes the key and the first the
                                                    // value, so "501|42" maps video id 42 to related id
                                                    // 501. If two entries share a video id, the later
                                                    // one wins.
                                                    relatedIdMap.put(HashUtil.parseInteger(arr[1]), HashUtil.parseInteger(arr[0]));
                                                }
                                            }
                                            List<Video> updateVideos = new ArrayList<>();
                                            for (Video cell : userCollectVideos) {
                                                // Only rows still holding relatedId 0 are filled in.
                                                // A row that already has a related id keeps it even
                                                // if the server returns a different one for the same
                                                // video.
                                                if (cell.getRelatedId() == 0 && relatedIdMap.containsKey(cell.getVideoId())) {
                                                    cell.setRelatedId(relatedIdMap.get(cell.getVideoId()));
                                                    updateVideos.add(cell);
                                                }
                                            }
                                            // The DAO is only written when at least one row
                                            // changed, so a response whose ids all match
                                            // already-linked rows costs no database write.
                                            if (!updateVideos.isEmpty()) {
                                                LogUtils.logPlain("neil", logTag + " -> has synced user collect videos  -> " + JSON.toJSONString(updateVideos));

                                                // 与远端视频 id 同步
                                                CollectionDatabase.getInstance().collectionDao().updateAll(updateVideos);
                                            }
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            // Sent with an empty BaseReq regardless of the batch-save outcome; the two requests
            // run concurrently and their order of arrival is not fixed.
            ApiManager.this.createService(UserApi.class)
                    // 无需实际的参数
                    .syncPreCollect(new BaseReq())
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<BatchSaveCollectResp>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BatchSaveCollectResp collectResp) {
                    // 检查用户状态是否正常
                    ApiManager.this.checkResponse(collectResp);

                    if (collectResp != null) {
                        LogUtils.logLocated("neil", logTag + " -> syncPreCollect -> " + collectResp.isFlag());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shorthand for the check with no follow-up callback; used by handlers that only need the
     * "9999" case acted on.
     */
    private void checkResponse(BaseResp resp) {
        checkResponseWithCallback(resp, null);
    }

    /**
     * Only a non-null response whose code equals the string "9999" reaches UrlManager. Any other
     * code, or a null response, does nothing. Exceptions from UrlManager are printed and not
     * rethrown, so the caller's handling continues.
     */
    private void checkResponseWithCallback(BaseResp resp, ResultCallback2<String> callback) {
        try {
            // 远端返回 9999 时交由 UrlManager 处理
            if (resp != null && "9999".equals(resp.getCode())) {
                // The callback is passed on as given (null from checkResponse); whether and when
                // it is invoked is up to UrlManager.
                UrlManager.switchUrl(callback);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the single OkHttp client and Retrofit instance used by every request of this
     * ApiManager; must run before createService.
     */
    private void initRetrofit(Context context) {
        SSLSocketFactory sslSocketFactory = SslHelper.createSocketFactory(0);
        HostnameVerifier hostnameVerifier = SslHelper.hostnameVerifier();
        RequestInterceptor requestInterceptor = new UserAgentInterceptor(context);
        // 30 s to connect, 10 s per write and 30 s per read. Failed connections are not retried by
        // OkHttp, and HTTPS redirects are not followed. The request interceptor rewrites each
        // request first, and BackendRedirect then sees the rewritten request, because interceptors
        // run in the order they are added.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory)
                .hostnameVerifier(hostnameVerifier)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followSslRedirects(false)
                .proxy(Proxy.NO_PROXY)
                .proxySelector(new ProxySelector() {
                    // Returns NO_PROXY for every URI, so a system-wide proxy setting is never
                    // picked up even through the selector path; connection failures are ignored
                    // here.
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                    }
                })
                // 请求由拦截器处理后再发出
                .addInterceptor(chain -> chain.proceed(requestInterceptor.onHttpRequestBefore(chain, chain.request())))
                .addInterceptor(new BackendRedirect())
                .build();
        // Responses are parsed with Gson into the response classes, and Retrofit service methods
        // return RxJava 2 types because of the call adapter.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://service.example:4432")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Retrofit builds a new service proxy on every call; the underlying client and connection pool
     * are shared.
     */
    private <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /**
     * Passed by method reference to doOnSubscribe and does nothing with the disposable; the other
     * ignore...Subscription methods below follow the same pattern for their own requests.
     */
    private static void ignoreAutoHotVideoSubscription(Disposable disposable) throws Exception {

    }

    /**
     * 获取自动热门视频
     */
    public void fetchAutoHotVideos(final int page, final ResultCallback<QueryVideoResp> callback) {
        try {
            // Fixed page size of 20; the page number is passed through unchanged, so paging is
            // driven entirely by the caller.
            int pageSize = 20;
            LogUtils.logLocated("neil", logTag + " -> queryAutoHotVideo : " + page);
            // Success requires a non-null response, a true flag and non-null data. Anything else
            // is routed to this observer's own onError with a bare Throwable, so callback.onError
            // then receives a null message.
            ApiManager.this.createService(VideoApi.class).byCategoryIdV2(new QueryAutoWallpaperListReq(page, pageSize, 0))
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreAutoHotVideoSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryVideoResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(QueryVideoResp resp) {
                            try {
                                // 首页热门请求成功
                                if (resp != null && resp.isFlag() && resp.getData() != null) {
                                    LogUtils.logLocated("neil", logTag + "queryAutoHotVideo");
                                    // An exception thrown by the caller's onSuccess is caught
                                    // below and only printed; it does not reach onError.
                                    if (callback != null) {
                                        callback.onSuccess(resp);
                                    }
                                    return;
                                }
                                onError(new Throwable());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        // Transport errors and the synthetic failure from onNext both end here;
                        // the callback may be null and is skipped in that case.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreClickAdSubscription(Disposable disposable) throws Exception {

    }

    /**
     * 广告点击数据
     */
    public void queryClickAdData() {
        // Fire-and-forget: nothing is returned to a caller. A successful response only updates
        // local stores on the main thread, and errors are printed.
        try {
            ApiManager.this.createService(VideoApi.class).queryClickData(new BaseReq())
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreClickAdSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryClickAdDataResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(QueryClickAdDataResp resp) {
                            try {
                                // 数据获取成功
                                if (resp != null && resp.isFlag() && resp.getData() != null) {
                                    // Blank string fields leave the earlier stored value in place.
                                    // The three int fields are written on every success, so a
                                    // missing value overwrites the stored one with whatever the
                                    // getter returns.
                                    LogUtils.logLocated("neil", logTag + " queryClickAdData -> " + JSON.toJSONString(resp.getData()));
                                    // 存储广告账号 id
                                    if (StringUtils.isNonBlank(resp.getData().getAccount_id())) {
                                        PrefsStore.getInstance().putString("tt_account_id", resp.getData().getAccount_id());
                                        SpUtils.putBoolean("from_feed_channel", true);
                                    }

                                    // 存储广告 id
                                    if (StringUtils.isNonBlank(resp.getData().getAid())) {
                                        PrefsStore.getInstance().putString("tt_ad_id", resp.getData().getAid());
                                    }

                                    // 存储视频 Id
                                    if (StringUtils.isNonBlank(resp.getData().getVideo_id())) {
                                        PrefsStore.getInstance().putString("tt_video_id", resp.getData().getVideo_id());
                                    }

                                    // 存储广告渠道
                                    if (StringUtils.isNonBlank(resp.getData().getAdv_channel())) {
                                        PrefsStore.getInstance().putString("tt_channel", resp.getData().getAdv_channel());
                                    }

                                    // 存储能力类型
                                    PrefsStore.getInstance().putInt("tt_ability_type", resp.getData().getAbility_type());

                                    // 存储能力 id
                                    PrefsStore.getInstance().putInt("tt_ability_id", resp.getData().getAbility_id());

                                    // 存储栏目 id
                                    PrefsStore.getInstance().putInt("tt_columns_id", resp.getData().getColumns_id());

                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreInnerAdSubscription(Disposable disposable) throws Exception {

    }

    /**
     * advType and pageSize go into the request unchanged. Success and failure follow the same rule
     * as fetchAutoHotVideos: a null response, false flag or null data becomes onError with a null
     * message.
     */
    public void queryInnerAdvertise(final int advType, int pageSize, final ResultCallback<InnerAdResp> callback) {
        try {
            LogUtils.logLocated("neil", logTag + " -> queryInnerAdvertise");
            ApiManager.this.createService(VideoApi.class).queryInnerAdv(new QueryInnerAdReq(advType, pageSize))
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreInnerAdSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<InnerAdResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(InnerAdResp resp) {
                            try {
                                // 请求成功
                                if (resp != null && resp.isFlag() && resp.getData() != null) {
                                    LogUtils.logLocated("neil", logTag + "queryAutoHotVideo");
                                    if (callback != null) {
                                        callback.onSuccess(resp);
                                    }
                                    return;
                                }
                                onError(new Throwable());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreCollectedVideoSubscription(Disposable disposable) throws Exception {

    }

    /**
     * 获取收藏的视频资源
     */
    public void queryCollectedVideos(final int page, final ResultCallback<QueryVideoResp> callback) {
        try {
            // Always asks for 20 items per page and restricts the query to the
            // EnumCollectQueryType.视频 value set on the next line.
            VideoPageReq pageReq = new VideoPageReq(page, 20);
            LogUtils.logLocated("neil", logTag + " -> doQueryCollectedVideos : " + page);
            pageReq.setVideoType(EnumCollectQueryType.视频.getValue());
            ApiManager.this.createService(UserApi.class).queryCollectPage(pageReq)
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreCollectedVideoSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryVideoResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(QueryVideoResp resp) {
                            try {
                                // 收藏视频请求成功
                                if (resp != null && resp.isFlag() && resp.getData() != null) {
                                    LogUtils.logLocated("neil", logTag + "doQueryCollectedVideos");
                                    if (callback != null) {
                                        callback.onSuccess(resp);
                                    }
                                    return;
                                }
                                onError(new Throwable());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreFreeCountSubscription(Disposable disposable) throws Exception {

    }

    /**
     * 上报免费次数
     */
    public void reportFreeCount() {
        try {
            // The request carries only whether DeviceInfo reports a VIP user; the result is logged
            // and not otherwise used.
            LeaveCountReq reportReq = new LeaveCountReq(DeviceInfo.isVip());
            ApiManager.this.createService(VideoApi.class).reportFreeCount(reportReq)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ApiManager::ignoreFreeCountSubscription)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResp resp) {
                            LogUtils.logLocated("neil", " reportFreeCount : " + resp.isFlag());
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreAbConfigSubscription(Disposable disposable) throws Exception {

    }

    /**
     * 获取 ab 测试配置
     */
    public void syncAbConfig() {
        // No outer try, so an exception while building or subscribing propagates to the caller.
        // Exceptions inside onNext are caught and printed.
        ApiManager.this.createService(VideoApi.class).queryAbConfig(new BaseReq())
                // 在新的线程中执行任务
                .subscribeOn(Schedulers.io())
                // 订阅时回调
                .doOnSubscribe(ApiManager::ignoreAbConfigSubscription)
                // 发送通知的线程切换为主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryABConfigResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryABConfigResp resp) {
                        try {
                            // 检查用户状态是否正常
                            ApiManager.this.checkResponse(resp);

                            // A null, failed or empty response leaves every RuntimeConfig value as
                            // it was.
                            if (resp != null && resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                LogUtils.logLocated("neil", logTag + " -> ab_config_info: " + JSON.toJSONString(resp));
                                // Each known field name, compared case-insensitively, is copied to
                                // exactly one RuntimeConfig setter; unknown names are skipped. If
                                // a name appears twice in the list, the later value is the one
                                // left set.
                                for (ABConfigInfo info : resp.getData()) {
                                    if ("bzxx_welfare_page_style".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setVersionCode(info.getValue());
                                        continue;
                                    }

                                    if ("webpay_type_order".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setListOffset(info.getValue());
                                        continue;
                                    }

                                    if ("detail_meal_enter".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setMaxCount(info.getValue());
                                        continue;
                                    }

                                    if ("guide_style".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setTabIndex(info.getValue());
                                        continue;
                                    }

                                    if ("show_mobile_order_page".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setPageIndex(info.getValue());
                                        continue;
                                    }

                                    if ("first_enter_detail".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setSessionLimit(info.getValue());
                                        continue;
                                    }

                                    if ("welfare_page_type".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setRetryCount(info.getValue());
                                        continue;
                                    }

                                    if ("welfare_order_type".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setLoadMode(info.getValue());
                                        continue;
                                    }

                                    if ("force_guide_flow".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setPageSize(info.getValue());
                                        continue;
                                    }

                                    if ("live_wp_show_style".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setSortOrder(info.getValue());
                                        continue;
                                    }

                                    if ("ability_jump_type".equalsIgnoreCase(info.getField_name())) {
                                        RuntimeConfig.getInstance().setSelectedIndex(info.getValue());
                                        continue;
                                    }

                                    if ("create_first_show_tab".equalsIgnoreCase(info.getField_name())) {
                                        // The last branch needs no continue because it is the
                                        // final check in the loop body.
                                        RuntimeConfig.getInstance().setSelectedPage(info.getValue());
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void ignoreAppConfigSubscription(Disposable disposable) throws Exception {

    }

    /**
     * The callback is used without a null check, so callers must pass one. A true flag with null
     * data calls neither onSuccess nor onError. A false flag reports the server message, and a
     * null response reports the generic message.
     */
    public void queryAppConfig(final ResultCallback<AppConfig> callback) {
        try {
            ApiManager.this.createService(VideoApi.class).queryConfigInfo(new BaseReq())
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreAppConfigSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryAppConfigResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // 只重试一次
                        private void onRetry() {
                            // Reissues the whole query with the same callback, then clears the
                            // flag, so later "9999" responses on this instance no longer trigger a
                            // retry. The lambda that calls this ignores its reqKey argument.
                            if (ApiManager.this.syncPending) {
                                ApiManager.this.queryAppConfig(callback);
                                ApiManager.this.syncPending = false;
                            }
                        }

                        @Override
                        public void onNext(QueryAppConfigResp resp) {
                            try {
                                // 检查用户状态是否正常
                                ApiManager.this.checkResponseWithCallback(resp, (reqKey) -> onRetry());

                                // checkResponseWithCallback has already run, so on a "9999"
                                // response the callback can receive both this result and the
                                // retried one.
                                if (resp != null) {
                                    if (resp.isFlag()) {
                                        if (resp.getData() != null) {
                                            callback.onSuccess(resp.getData());
                                        }
                                        return;
                                    }
                                    // 返回错误信息
                                    callback.onError(resp.getMsg());
                                    return;
                                }
                                callback.onError(requestFailMessage);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        // Transport failures are printed here and reported to the callback with
                        // the generic message.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callback.onError(requestFailMessage);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreLeaveCountSubscription(Disposable disposable) throws Exception {

    }

    /**
     * Same branching as queryAppConfig without the "9999" check: a null response or a transport
     * failure gives the generic message, a false flag gives the server's message, and a true flag
     * with null data reports nothing.
     */
    public void queryLeaveCount(ResultCallback<LeaveCount> callback) {
        try {
            ApiManager.this.createService(VideoApi.class).queryLeaveCount(new LeaveCountReq(DeviceInfo.isVip()))
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 订阅时回调
                    .doOnSubscribe(ApiManager::ignoreLeaveCountSubscription)
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LeaveCountResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LeaveCountResp resp) {
                            try {
                                if (resp != null) {
                                    if (resp.isFlag()) {
                                        if (resp.getData() != null) {
                                            callback.onSuccess(resp.getData());
                                        }
                                        return;
                                    }
                                    // 返回错误信息
                                    callback.onError(resp.getMsg());
                                    return;
                                }
                                callback.onError(requestFailMessage);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The throwable is neither printed nor passed on; the caller only sees
                            // the generic message.
                            callback.onError(requestFailMessage);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void ignoreSubmitSubscription(Disposable disposable) throws Exception {

    }

    /**
     * Posts to UserApi.queryLocationInfo. There is no outer try, and the callback is not
     * null-checked in onNext, so a null callback is only tolerated on the error path.
     */
    public void submitRequest(BaseReq req, ResultCallback<String> callback) {
        createService(UserApi.class)
                // 提交请求
                .queryLocationInfo(req)
                // 在新的线程中执行任务
                .subscribeOn(Schedulers.io())
                // 订阅时回调
                .doOnSubscribe(ApiManager::ignoreSubmitSubscription)
                // 发送通知的线程切换为主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResp resp) {
                        // 检查用户状态是否正常
                        ApiManager.this.checkResponse(resp);

                        if (resp != null) {
                            if (resp.isFlag()) {
                                if (resp.getData() != null) {
                                    // The data is cast to String, so a response whose data
                                    // deserialized to another type throws ClassCastException here.
                                    callback.onSuccess((String) resp.getData());
                                }
                                return;
                            }
                            // 返回错误信息
                            callback.onError(resp.getMsg());
                            return;
                        }
                        callback.onError(requestFailMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path forwards the throwable's own message, which can be null,
                        // rather than the generic message.
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void ignoreUserInfoSubscription(Disposable disposable) throws Exception {

    }

    /**
     * Does nothing for a null user. The server's user info is stored only when the flag is true
     * and its mobile matches the requested user's; TextUtils.equals also treats two null numbers
     * as a match.
     */
    public void refreshUserInfoImpl(User user, boolean usingEvent, ResultCallback2<Boolean> callback) {
        if (user != null) {
            try {
                UserInfoReq req = new UserInfoReq(user);
                ApiManager.this.createService(UserApi.class).queryUserInfo(req)
                        // 在新的线程中执行任务
                        .subscribeOn(Schedulers.io())
                        // 订阅时回调
                        .doOnSubscribe(ApiManager::ignoreUserInfoSubscription)
                        // 发送通知的线程切换为主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResp<UserInfo>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(BaseResp<UserInfo> resp) {
                                try {
                                    // 检查用户状态是否正常
                                    ApiManager.this.checkResponse(resp);
                                    // Only the success path notifies anyone. A false flag, a
                                    // mobile mismatch or a transport error produces no event and
                                    // no callback, and callback.onSuccess is only ever called with
                                    // true.
                                    if (resp != null && resp.isFlag()) {
                                        UserInfo info = resp.getData();
                                        if (info != null && TextUtils.equals(user.getMobile(), info.getMobile())) {
                                            LogUtils.logLocated("获取用户信息", "用户信息：" + info.toString());
                                            // 存储远端的服务器返回用户信息
                                            UserSession.getInstance().login(info);

                                            // 使用事件通知，否则走回调
                                            if (usingEvent) {
                                                // 提示刷新登录
                                                EventBusManager.getInstance().post(new LoginRefreshEvent());
                                            } else {
                                                // 回调是否成功
                                                if (callback != null) {
                                                    callback.onSuccess(true);
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the stored session only; no event is posted and no callback is called.
     */
    public void refreshUserInfo(User user) {
        this.refreshUserInfoImpl(user, false, null);
    }

    /**
     * Reports success through the given callback instead of posting the event.
     */
    public void refreshUserInfoWithCallback(User user, ResultCallback2<Boolean> resultCallback2) {
        this.refreshUserInfoImpl(user, false, resultCallback2);
    }

    /**
     * With usingEvent true, posts LoginRefreshEvent on success instead of using a callback.
     */
    public void refreshUserInfoWithFlag(User user, boolean usingEvent) {
        this.refreshUserInfoImpl(user, usingEvent, null);
    }

    /**
     * 同步用户的收藏视频
     *
     * @param user 用户
     */
    public void syncUserCollectsAsync(User user) {
        // Moves the synchronous database read and both sync requests off the calling thread onto
        // the ThreadUtils pool.
        ThreadUtils.executeOnPool(() -> syncUserCollects(user));
    }

    /**
     * 查询号码归属地: sent through UserApi.queryLocationInfo like submitRequest.
     */
    public void queryPhoneLocation(BaseReq req, ResultCallback<String> callback) {
        submitRequest(req, callback);
    }

    /**
     * Same request as queryLeaveCount, reported to a DataCallback on the main thread.
     */
    public void getLeaveCount(DataCallback<LeaveCount> callback) {
        // Uses lambda subscribers with no doOnSubscribe hook. The callback must be non-null, and a
        // true flag with null data reports nothing.
        try {
            ApiManager.this.createService(VideoApi.class).queryLeaveCount(new LeaveCountReq(DeviceInfo.isVip()))
                    // 在新的线程中执行任务
                    .subscribeOn(Schedulers.io())
                    // 发送通知的线程切换为主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (resp != null && resp.isFlag()) {
                            if (resp.getData() != null) {
                                callback.onSuccess(resp.getData());
                            }
                            return;
                        }
                        // A false flag forwards the server message; a null response falls back to
                        // the generic message.
                        callback.onError(resp != null ? resp.getMsg() : requestFailMessage);
                    }, throwable -> callback.onError(requestFailMessage));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A successful set uses up one free count: reported through VideoApi.reportFreeCount. The
     * response is only checked for the user state.
     */
    public void reportSetSuccess() {
        try {
            // Has no observeOn, so checkResponse runs on the io thread; a transport error is only
            // printed.
            createService(VideoApi.class).reportFreeCount(new LeaveCountReq(DeviceInfo.isVip()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::checkResponse, Throwable::printStackTrace);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Brings the stored user up to date from the server and tells the screens through the event.
     */
    public void updateUser(User user) {
        refreshUserInfoWithFlag(user, true);
    }
}
