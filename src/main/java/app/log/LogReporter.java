/*
 * Builds analytics events and sends them to a logging backend over one shared Retrofit client,
 * along with A/B-test, personalized, user-action and charge records and two kinds of file upload.
 * Callers take the singleton and call init once. They set the current event path through
 * setEvPath, pushPage/popPage or the reset methods, then fill a LogEventBuilder and call report.
 * report stamps the resolved path, drops repeats inside a time window, adds uid and time, and
 * hands the request to saveLog, which picks one of four endpoints. The event path lives in two
 * static StringBuilders shared by every builder and the reporter: a base path and a working copy
 * that appendEvPath extends. Requests run on the IO scheduler and their results are only logged,
 * except the two uploads, which answer through a callback.
 */
package app.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.permission.RomUtils;

import callback.ResultCallback2;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.ABTestLogSaveReq;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.model.req.LogSaveReq;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.UploadFileResp;
import com.de.dmbz.wallpager.WallpaperUtil;

import app.support.FallbackResponses;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.UserAgentInterceptor;

import api.LogApi;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.SslHelper;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;

import interceptor.RequestInterceptor;

import text.StringUtils;

public class LogReporter {
    public static final String TAG = "LogReporter";

    /**
     * Null until init runs. uploadImage, uploadUserLog, saveAbTestLog and savePersonalizedLog
     * check it and return early; the other senders reach createApi, which fails on null inside
     * their try blocks.
     */
    private Retrofit retrofit;
    private OkHttpClient httpClient;

    /**
     * Private so that the only instance is the one InstanceHolder creates; reach it through
     * getInstance.
     */
    private LogReporter(){}

    /**
     * Collects the fields of one LogSaveReq. Each with* method writes one or more fields and
     * returns the builder for chaining, and does nothing when the constructor failed to create the
     * request. The path methods here change the static paths shared with the reporter and every
     * other builder, not just this event.
     */
    public static class LogEventBuilder{
        private LogSaveReq logRequest;
        private LogReporter reporter;

        public LogEventBuilder(LogReporter reporter) {
            // Any throwable is swallowed. If the request could not be created, logRequest stays
            // null and the builder quietly sends nothing. If a later flag lookup fails, the
            // request exists but lacks the flags after that point.
            try {
                this.reporter = reporter;
                logRequest = new LogSaveReq();
                logRequest.setNew_user(GuideConfig.getInstance().isAdSwitch());
                logRequest.setSecond_day_user(DeviceInfo.getInstance().isSecondDate());
                logRequest.setSeven_day_user(DeviceInfo.getInstance().isSevenDay());
                logRequest.setInstall_helper(WallpaperUtil.hasInstalledHelper());
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        public LogEventBuilder withKeywordId(int keywordId) {
            if (logRequest != null) {
                logRequest.setKeyword_id(keywordId);
            }
            return this;
        }


        public LogEventBuilder withPushId(int pushId) {
            if (logRequest != null) {
                logRequest.setPush_id(pushId);
            }
            return this;
        }

        public LogEventBuilder withType(int type) {
            if (logRequest != null) {
                logRequest.setType(type);
            }
            return this;
        }

        public LogEventBuilder withOrderFrom(int orderFrom) {
            if (logRequest != null) {
                logRequest.setOrderFrom(orderFrom);
            }
            return this;
        }

        public LogEventBuilder withPcolumnsId(int pcolumnsId) {
            if (logRequest != null) {
                logRequest.setPcolumns_id(pcolumnsId);
            }
            return this;
        }

        public LogEventBuilder withPosition(int position) {
            if (logRequest != null) {
                logRequest.setPosition(position);
            }
            return this;
        }

        public LogEventBuilder withProductionType(int productionType) {
            if (logRequest != null) {
                logRequest.setProduction_type(productionType);
            }
            return this;
        }

        public LogEventBuilder withPublish(boolean publish) {
            if (logRequest != null) {
                logRequest.setPublish(publish);
            }
            return this;
        }

        public LogEventBuilder withPublishStatus(int publishStatus) {
            if (logRequest != null) {
                logRequest.setPublish_status(publishStatus);
            }
            return this;
        }

        public LogEventBuilder withRankId(int rankId) {
            if (logRequest != null) {
                logRequest.setRank_id(rankId);
            }
            return this;
        }

        public LogEventBuilder withRepeatCount(int repeatCount) {
            if (logRequest != null) {
                logRequest.setRepeat_count(repeatCount);
            }
            return this;
        }

        public LogEventBuilder withSearchFrom(int searchFrom) {
            if (logRequest != null) {
                logRequest.setSearch_from(searchFrom);
            }
            return this;
        }

        public LogEventBuilder withSecondColumnsId(int secondColumnsId) {
            if (logRequest != null) {
                logRequest.setSecond_columns_id(secondColumnsId);
            }
            return this;
        }

        public LogEventBuilder withSetType(int setType) {
            if (logRequest != null) {
                logRequest.setSetType(setType);
            }
            return this;
        }

        public LogEventBuilder withSetStatus(int setStatus) {
            if (logRequest != null) {
                logRequest.setSet_status(setStatus);
            }
            return this;
        }

        public LogEventBuilder withSource(int source) {
            if (logRequest != null) {
                logRequest.setSource(source);
            }
            return this;
        }

        public LogEventBuilder withThemeId(int themeId) {
            if (logRequest != null) {
                logRequest.setTheme_id(themeId);
            }
            return this;
        }

        public LogEventBuilder withTopic(String topic) {
            if (logRequest != null) {
                logRequest.setTopic(topic);
            }
            return this;
        }

        /**
         * Writes the same type field as withType, so whichever of the two is called last decides
         * the value.
         */
        public LogEventBuilder withTypeCode(int typeCode) {
            if (logRequest != null) {
                logRequest.setType(typeCode);
            }
            return this;
        }

        public LogEventBuilder withUnOpenPermission(String unOpen_permission) {
            if (logRequest != null) {
                logRequest.setUnOpen_permission(unOpen_permission);
            }
            return this;
        }

        public LogEventBuilder withUrlType(String urlType) {
            if (logRequest != null) {
                logRequest.setUrlType(urlType);
            }
            return this;
        }

        /**
         * The video must not be null; it is read without a check. Exactly one of push, guide,
         * diversion and video id is set and the other three are zeroed, checked in that order. A
         * video with notify id 5 and a non-zero guide type gives push_id 5 with guide, diversion
         * and video ids 0.
         */
        public LogEventBuilder withVideo(Video video) {
            if (logRequest != null) {
                logRequest.setVideo_name(video.getName());
                logRequest.setCreator(video.getCreator());
                logRequest.setCategory(video.getCategory());
                logRequest.setBiz_type(video.getBizType());
                logRequest.setDuration(video.getPlayDuration());
                if (video.getNotifyMsgId() > 0) {    //推送视频
                    logRequest.setPush_id(video.getNotifyMsgId());
                    logRequest.setVideo_id(0);
                    logRequest.setGuideId(0);
                    logRequest.setDiversionId(0);
                } else if (video.getGuideType() != 0) {  //引导视频
                    logRequest.setGuideId(video.getGuideVideoId());
                    logRequest.setVideo_id(0);
                    logRequest.setDiversionId(0);
                    logRequest.setPush_id(0);
                } else if (video.getVideoType() == EnumVideoType.导流视频.getType()) {   //导流视频
                    logRequest.setDiversionId(video.getId());
                    logRequest.setVideo_id(0);
                    logRequest.setGuideId(0);
                    logRequest.setPush_id(0);
                } else {    //普通视频
                    logRequest.setVideo_id(video.getId());
                    logRequest.setGuideId(0);
                    logRequest.setDiversionId(0);
                    logRequest.setPush_id(0);
                }
            }
            return this;
        }

        /**
         * Puts the same id into both push_id and video_id and clears guide and diversion ids. This
         * differs from withVideo, which never sets both.
         */
        public LogEventBuilder withPushAndVideoId(int id) {
            if (logRequest != null) {
                logRequest.setPush_id(id);
                logRequest.setVideo_id(id);
                logRequest.setGuideId(0);
                logRequest.setDiversionId(0);
            }
            return this;
        }

        /**
         * Extends the working copy of the path and leaves the base path alone. An empty copy is
         * first reseeded from the base. Empty segments are ignored. With base "ev.home", appending
         * "list" then "item" gives "ev.home.list.item", and the appends keep accumulating until
         * resetEvPathCopy.
         */
        public LogEventBuilder appendEvPath(String path){
            if (TextUtils.isEmpty(evPathCopyBuilder.toString()))
                evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
            if (!TextUtils.isEmpty(path))
                evPathCopyBuilder.append(".").append(path);
            return this;
        }

        /**
         * Discards appended segments by copying the base path back into the working copy. This
         * affects every builder, because both paths are static.
         */
        public LogEventBuilder resetEvPathCopy(){
            evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
            return this;
        }

        public LogEventBuilder self() {
            return this;
        }

        /**
         * Same effect as resetEvPathCopy, kept in the chainable form that startEvPath also
         * returns.
         */
        public LogEventBuilder resetPath(){
            resetEvPathCopy();
            return self();
        }

        /**
         * Sends with a 1000 ms repeat window and keeps the request's own urlType.
         */
        public void report(){
            reportLog("",1000,logRequest);
        }

        /**
         * A non-empty urlType replaces the request's urlType only after the path has been
         * resolved. Passing "save_user_set_log" therefore lifts the throttle but does not switch
         * the default path to the set_video one.
         */
        public void reportThrottled(String urlType,int throttled){
            reportLog(urlType,throttled,logRequest);
        }


        /**
         * Resolves the path, applies the repeat window, stamps uid, time and a default action,
         * then passes dto to saveLog. report and reportThrottled pass this builder's own request
         * as dto, so the stamped fields are the ones sent.
         */
        public void reportLog(String urlType,int throttled,LogSaveReq dto) {
            if (logRequest != null) {
                // Uses the urlType already on the request, before the urlType argument can
                // overwrite it on the lines below.
                String path = reporter.resolveEvPath(logRequest.getUrlType());
                logRequest.setEvPath(path);
                // The throttle key is the request's key joined to the path, so the same event from
                // two pages counts as two keys.
                String key = logRequest.getKey() + path;
                if (!TextUtils.isEmpty(urlType))
                    logRequest.setUrlType(urlType);
                // User-set logs are never throttled. Their urlType is still appended to the key,
                // but the check below is skipped for them.
                boolean isNoLimit = TextUtils.equals(logRequest.getUrlType(), "save_user_set_log");
                if (isNoLimit) {
                    key = key + logRequest.getUrlType();
                }
                // drop repeats of the same key sent within the throttle window
                if (!TextUtils.isEmpty(key) && !isNoLimit && (!path.contains(".set_") || logRequest.getSet_status() <= 0)) {
                    // With a 1000 ms window, a key sent at t=0 and again at t=600 gives differ
                    // 600, so the second send is dropped. A third send at t=1100 gives differ 1100
                    // against the stored 0, so it goes out and becomes the new stamp. Paths
                    // containing ".set_" with set_status above 0 skip this check entirely. Entries
                    // live in a WeakHashMap keyed by a freshly built string, so the collector may
                    // remove them and let a repeat through early.
                    if (throttleWeakMap != null) {
                        Long timeout = throttleWeakMap.get(key);
                        if (timeout != null) {
                            long differ = System.currentTimeMillis() - timeout;
                            if (differ < throttled) {
                                LogUtils.logLocated(TAG, "LogSaveReq failed -> " + dto.toString());
                                // The map is emptied only on the drop branch, once it holds more
                                // than 40 keys. After that, every key sends again on its next
                                // report.
                                if (throttleWeakMap.size() > 40) {
                                    throttleWeakMap.clear();
                                }
                                return;
                            }
                        }
                    } else {
                        // Created lazily on the first throttled report. This call's key is stored
                        // just below, so its next repeat is measured against it.
                        throttleWeakMap = new WeakHashMap<>();
                    }
                    // Only sends that pass the check are stamped, so the window runs from the last
                    // event actually sent, not from the last one attempted.
                    throttleWeakMap.put(key, System.currentTimeMillis());
                }

                String uid = DeviceInfo.getInstance().getUid();

                logRequest.setUid(uid);
                logRequest.setOperate_time(System.currentTimeMillis());
                // An event with no action is sent as "action_click".
                if (TextUtils.isEmpty(logRequest.getAction())) {
                    logRequest.setAction("action_click");
                }
                reporter.saveLog(dto);
            }
        }

        public LogEventBuilder withAction(String action) {
            if (logRequest != null) {
                logRequest.setAction(action);
            }
            return this;
        }

        public LogEventBuilder withAmuseId(int amuseId) {
            if (logRequest != null) {
                logRequest.setAmuse_id(amuseId);
            }
            return this;
        }

        public LogEventBuilder withAmuseLocation(int amuseLocation) {
            if (logRequest != null) {
                logRequest.setAmuse_location(amuseLocation);
            }
            return this;
        }

        /**
         * Starts a new base path and resets the working copy to it. "ev." is prefixed unless the
         * text already starts with it, so "home" becomes "ev.home" and "ev.home" stays as is. The
         * path must not be null.
         */
        public LogEventBuilder startEvPath(String path){
            evPathBuilder = new StringBuilder();
            if (!path.startsWith("ev."))
                evPathBuilder.append("ev.");
            evPathBuilder.append(path);
            evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
            return self();
        }


        public LogEventBuilder withColumnsId(int columnsId) {
            if (logRequest != null) {
                logRequest.setColumns_id(columnsId);
            }
            return this;
        }

        public LogEventBuilder withCompilationId(int compilationId) {
            if (logRequest != null) {
                logRequest.setCompilation_id(compilationId);
            }
            return this;
        }

        public LogEventBuilder withFpCount(int fpCount) {
            if (logRequest != null) {
                logRequest.setFpCount(fpCount);
            }
            return this;
        }

        public LogEventBuilder withCreator(String topic) {
            if (logRequest != null) {
                logRequest.setCreator(topic);
            }
            return this;
        }

        public LogEventBuilder withDuration(int duration) {
            if (logRequest != null) {
                logRequest.setDuration(duration);
            }
            return this;
        }

        public LogEventBuilder withEnterId(int enterId) {
            if (logRequest != null) {
                logRequest.setEnter_id(enterId);
            }
            return this;
        }

        public LogEventBuilder withFailureReason(String failureReason) {
            if (logRequest != null) {
                logRequest.setFailure_reason(failureReason);
            }
            return this;
        }

        public LogEventBuilder withFirstSet(boolean firstSet) {
            if (logRequest != null) {
                logRequest.setFirst_set(firstSet);
            }
            return this;
        }

        public LogEventBuilder withHasResult(boolean hasResult) {
            if (logRequest != null) {
                logRequest.setHasResult(hasResult);
            }
            return this;
        }

        public LogEventBuilder withHotColumnsId(int hotColumnsId) {
            if (logRequest != null) {
                logRequest.setHotColumns_id(hotColumnsId);
            }
            return this;
        }

        public LogEventBuilder withHotPosition(int hotPosition) {
            if (logRequest != null) {
                logRequest.setHotPosition(hotPosition);
            }
            return this;
        }

        public LogEventBuilder withFirstDownload(boolean first_download ) {
            if (logRequest != null) {
                logRequest.setFirstDownload(first_download);
            }
            return this;
        }

        public LogEventBuilder withGuideVideo(boolean isGuideVideo ) {
            if (logRequest != null) {
                logRequest.setIsGuideVideo(isGuideVideo);
            }
            return this;
        }

        public LogEventBuilder withHot(boolean hot) {
            if (logRequest != null) {
                logRequest.setHot(hot);
            }
            return this;
        }

        public LogEventBuilder withKeyword(String keyword) {
            if (logRequest != null) {
                logRequest.setKeyword(keyword);
            }
            return this;
        }
    }

    /**
     * Picks the working copy when it holds text. It falls back to the base path when only the copy
     * is empty. If both are empty, it uses the detail path, with ".set_video" added for
     * "save_user_set_log". The argument matters only in that last case.
     */
    public String resolveEvPath(String savelog) {
        String path;
        if (TextUtils.isEmpty(evPathCopyBuilder.toString()) && !TextUtils.isEmpty(evPathBuilder))
            path = evPathBuilder.toString();
        else if (!TextUtils.isEmpty(evPathCopyBuilder))
            path = evPathCopyBuilder.toString();
        else if (TextUtils.equals(savelog, "save_user_set_log"))
            path = "ev.columns.detail" + "." + "set_video";
        else
            path = "ev.columns.detail";
        //push的需要使用另一个path
        if (!TextUtils.isEmpty(path) && path.startsWith("ev.columns.detail.push")) {
            // Moves push paths to their own tree: "ev.columns.detail.push.open" becomes
            // "ev.push.detail.open". Paths that do not start with the push prefix are returned
            // unchanged.
            path = path.replace("ev.columns.detail.push", "ev.push.detail");
        }
        return path;
    }
    public String getKeyPrefix() {
        return keyPrefix;
    }

    /**
     * Returns the live shared base builder, not a copy; appending to it changes the path of every
     * later event.
     */
    public StringBuilder getEvPathValue() {
        return evPathBuilder;
    }

    /**
     * Stored by setPathBuilder and not read by the code here.
     */
    private StringBuilder pathBuilder;
    private static StringBuilder evPathBuilder = new StringBuilder();              //路径
    /**
     * Working copy of the base path that appendEvPath extends. Every method that replaces the base
     * also resets this copy to equal it.
     */
    private static StringBuilder evPathCopyBuilder = new StringBuilder();
    /**
     * Set through setKeyPrefix and read through getKeyPrefix; reportLog builds its keys without
     * it.
     */
    private String keyPrefix;
    /**
     * Charge record being sent, loaded from preferences on each saveChargeLog call; the
     * onSubscribe callback reads it.
     */
    private ChargeLogReq chargeLog;
    /**
     * Previous charge record sent, used to skip unchanged charge logs.
     */
    private ChargeLogReq lastChargeLog;
    /**
     * Cleared by clearThrottleCaches; reportLog throttles with throttleWeakMap instead.
     */
    public static HashMap<String,Long> throttleMap;
    /**
     * Last send time in milliseconds for each throttle key, shared by all builders.
     */
    public static WeakHashMap<String,Long> throttleWeakMap;
    public static Stack<String> pageStack = new Stack<>();      //页面

    /**
     * Holder class: the JVM initializes it on the first getInstance call, which creates the single
     * instance without explicit locking.
     */
    private static class InstanceHolder{
        private static LogReporter instance = new LogReporter();

        static LogReporter getInstance() {
            return instance;
        }
    }

    public static LogReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds the HTTP client and Retrofit and must run before any send or upload. Calling it again
     * replaces both, and every later call uses the new ones. The context is only handed to the
     * user-agent interceptor.
     */
    public LogReporter init(Context context) {
        // The socket factory and hostname verifier come from SslHelper and decide how the log
        // server's certificate is checked.
        SSLSocketFactory socketFactory = SslHelper.createSocketFactory(1);
        HostnameVerifier hostnameVerifier = SslHelper.hostnameVerifier();
        final RequestInterceptor mRequestInterceptor = new UserAgentInterceptor(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(socketFactory)
                .hostnameVerifier(hostnameVerifier);
        // Connect timeout 15 s, read and write timeouts 20 s. Failed connections are not retried
        // and redirects between https and http are not followed. The user-agent interceptor,
        // wrapped in interceptWithFallback, is added first, so it runs before BackendRedirect and
        // its chain.proceed covers BackendRedirect and the network call.
        httpClient = builder
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followSslRedirects(false)
                .proxy(Proxy.NO_PROXY)
                .proxySelector(new ProxySelector() {
                    // Answers every URI with a direct connection, so neither a configured nor a
                    // system proxy is used. connectFailed therefore has nothing to react to.
                    @Override public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                    }
                })
                .addInterceptor(chain -> interceptWithFallback(mRequestInterceptor, chain))
                .addInterceptor(new app.network.BackendRedirect())
                .build();
        // Every log, upload and charge request goes through this one instance; until init runs,
        // retrofit is null. Call answers come back on the main thread, as Retrofit does on Android.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://logs.example:4432")
                .callbackExecutor(command -> AndroidSchedulers.mainThread().scheduleDirect(command))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }

    /**
     * Uploads a file with device and app fields. The callback fires only on a successful response
     * carrying a non-empty file URL. Failure responses are only logged, and transport failures and
     * a missing init give no callback at all.
     */
    public void uploadImage(String mPath, ResultCallback2<String> callback) {
        if(retrofit == null) return;
        try {
            File file = new File(mPath);
            // The file is read when the request is written, not here; a missing file surfaces
            // later through the call, not in this try block.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("api_secret", "YOUR_API_SECRET")
                    .addFormDataPart("device_id", DeviceInfo.getInstance().getUuid())
                    .addFormDataPart("imei", DeviceInfo.getInstance().getUuid())
                    .addFormDataPart("mobile", DeviceInfo.getInstance().getMobile())
                    .addFormDataPart("uid", DeviceInfo.getInstance().getUid())
                    .addFormDataPart("rom_version", RomUtils.getRomVersion())
                    .addFormDataPart("os_version", Build.VERSION.RELEASE)
                    .addFormDataPart("version", DeviceInfo.getInstance().getVersionName())
                    .addFormDataPart("sversion", "10")
                    .addFormDataPart("package_name", DeviceInfo.getInstance().getPackageName())
                    .addFormDataPart("file", file.getName(), requestBody)
                    .build();
            LogApi logApi = createApi(LogApi.class);
            // enqueue runs the call off the caller's thread, and Retrofit delivers these callbacks
            // on the main thread through the executor set in init.
            logApi.uploadAvatar(multipartBody).enqueue(new Callback<UploadFileResp>() {
                @Override
                public void onResponse(Call<UploadFileResp> call, retrofit2.Response<UploadFileResp> response) {
                    if (callback != null && response != null && response.isSuccessful() && response.body() != null
                            && !TextUtils.isEmpty(response.body().getFile_url())) {
                        LogUtils.logLocated(TAG, "上传图片 -> " + response.isSuccessful() + ","
                                + response.body().getFile_url());
                        callback.onResult(response.body().getFile_url());
                    } else {
                        LogUtils.logLocated(TAG, "上传图片失败了");
                    }
                }

                @Override
                public void onFailure(Call<UploadFileResp> call, Throwable t) {
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads a log file under the given part name. The callback must not be null; it is called
     * without a check. It receives either the file URL or the literal string "onFailure" on each
     * failure path shown: no init, a bad response, a transport error, or an exception while
     * building the request. Callers must compare against that exact string.
     */
    public void uploadUserLog(String mPath, String name,ResultCallback2<String> callback) {
        if(retrofit == null) {
            callback.onResult("onFailure");
            return;
        }
        try {
            File file = new File(mPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("api_secret", "YOUR_API_SECRET")
                    .addFormDataPart("device_id", DeviceInfo.getInstance().getUuid())
                    .addFormDataPart("imei", DeviceInfo.getInstance().getUuid())
                    .addFormDataPart("mobile", DeviceInfo.getInstance().getMobile())
                    .addFormDataPart("uid", DeviceInfo.getInstance().getUid())
                    .addFormDataPart("rom_version", RomUtils.getRomVersion())
                    .addFormDataPart("os_version", Build.VERSION.RELEASE)
                    .addFormDataPart("version", DeviceInfo.getInstance().getVersionName())
                    .addFormDataPart("sversion", "10")
                    .addFormDataPart("package_name", DeviceInfo.getInstance().getPackageName())
                    .addFormDataPart("file", name, requestBody)
                    .build();
            LogApi logApi = createApi(LogApi.class);
            logApi.uploadLog(multipartBody).enqueue(new Callback<UploadFileResp>() {
                @Override
                public void onResponse(Call<UploadFileResp> call, retrofit2.Response<UploadFileResp> response) {
                    if ( response != null && response.isSuccessful() && response.body() != null
                            && !TextUtils.isEmpty(response.body().getFile_url())) {
                        LogUtils.logLocated("robin", TAG + " -> 上传用户日志 -> " + response.isSuccessful() + ","
                                + response.body().getFile_url());
                        callback.onResult(response.body().getFile_url());
                    } else {
                        callback.onResult("onFailure");
                        LogUtils.logLocated("robin", TAG + "上传用户日志失败了");
                    }
                }

                @Override
                public void onFailure(Call<UploadFileResp> call, Throwable t) {
                    callback.onResult("onFailure");
                    LogUtils.logLocated("robin", TAG + " -> onFailure");
                }
            });
        }catch (Throwable e){
            callback.onResult("onFailure");
            e.printStackTrace();
        }
    }

    /**
     * Only stores the prefix; reportLog does not use it when building throttle keys.
     */
    public LogReporter setKeyPrefix(String key){
        keyPrefix = key;
        return this;
    }
    public LogReporter setPathBuilder(StringBuilder pathBuilder) {
        this.pathBuilder = pathBuilder;
        return this;
    }
    /**
     * Replaces the base path and resets the working copy to it. "ev." is added only when the text
     * does not start with "ev", so "columns" becomes "ev.columns". A null argument fails on
     * startsWith.
     */
    public LogReporter setEvPath(String evPath) {
        if(!evPath.startsWith("ev")){
            evPath = "ev."+evPath;
        }
        LogReporter.evPathBuilder = new StringBuilder().append(evPath);
        LogReporter.evPathCopyBuilder = new StringBuilder().append(LogReporter.evPathBuilder);
        return this;
    }

    /**
     * After this, the next report of any key is sent at once, whatever its window.
     */
    public void clearThrottleCaches(){
        try {
            if (throttleWeakMap != null)
                throttleWeakMap.clear();
            if (throttleMap != null)
                throttleMap.clear();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * Resets both shared paths to "ev.columns.detail". popPage uses it when the page below is
     * empty.
     */
    public LogReporter resetToColumnsDetail() {
        LogReporter.evPathBuilder = new StringBuilder().append("ev.columns.detail");
        LogReporter.evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
        return this;
    }


    /**
     * Resets both shared paths to "ev.create.detail". saveLog routes such paths to the create
     * endpoint, because they contain "create" and not "mould".
     */
    public LogReporter resetToCreateDetail() {
        LogReporter.evPathBuilder = new StringBuilder().append("ev.create.detail");
        LogReporter.evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
        return this;
    }

    /**
     * Same effect as resetToCreateDetail.
     */
    public LogReporter resetCreateDetailPath() {
        LogReporter.evPathBuilder = new StringBuilder().append("ev.create.detail");
        LogReporter.evPathCopyBuilder = new StringBuilder().append(evPathBuilder);
        return this;
    }

    /**
     * True means the record should be sent. That is the case when either record is missing, the
     * mobile, path or category differ, or the new order result is lower than the last. With last
     * result 2, a new result of 1 is sent, while 2 or 3 with the same other fields is skipped. The
     * current mobile and ev_path must not be null; they are compared with equals.
     */
    private boolean isChargeLogChanged(ChargeLogReq chargeLog,ChargeLogReq lastChargeLog){
        if(chargeLog == null
                || lastChargeLog == null
                || !chargeLog.mobile.equals(lastChargeLog.mobile)
                || !chargeLog.ev_path.equals(lastChargeLog.ev_path)
                || chargeLog.resource_category_id != lastChargeLog.resource_category_id
                || chargeLog.order_result < lastChargeLog.order_result){
            return true;
        }
        return false;
    }

    /**
     * Sends the stored charge record with the given order result, unless the vip preference is set
     * or the record matches the last one sent. If no stored record exists, the first field write
     * throws and the catch below only logs it.
     */
    public void saveChargeLog(int orderResult){
        try {
            LogUtils.logLocated(TAG,"FIRST_STEP_IS_VIP -> "+ PrefsStore.getInstance().getBooleanOrDefault("data_first_step_is_vip",false));
            if (PrefsStore.getInstance().getBooleanOrDefault("data_first_step_is_vip",false))
                return;
            lastChargeLog = PrefsStore.getInstance().getObject("data_charge_log_last",ChargeLogReq.class);
            chargeLog = PrefsStore.getInstance().getObject("data_charge_log",ChargeLogReq.class);
            chargeLog.mobile = DeviceInfo.getInstance().getMobile();
            chargeLog.order_result = orderResult;
            chargeLog.pay_type = RuntimeConfig.getInstance().getGenderType();
            LogUtils.logLocated(TAG,"chargeLogReq -> "+chargeLog.toString());
            // isChargeLogChanged returns false only when the current and last records agree on
            // every compared field, so only such repeats are dropped here.
            if (!isChargeLogChanged(chargeLog,lastChargeLog)){
                LogUtils.logLocated(TAG,"重复日志不上传");
                return;
            }
            LogApi api = createApi(LogApi.class);
            api.saveResourceChargeLog(chargeLog).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // In RxJava 2, onSubscribe runs during subscribe, before the request finishes.
                    // The record becomes the last one sent even if the request then fails, so an
                    // identical retry is skipped.
                    if(d != null && chargeLog!=null){
                        PrefsStore.getInstance().putObject("data_charge_log_last",chargeLog);
                    }
                }

                @Override
                public void onNext(BaseResp baseResp) {
                    LogUtils.logLocated(TAG,"saveChargeVideoLog response-> "+baseResp.toString());
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logException("robin",TAG + " -> saveLog",e);
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Throwable e){
            LogUtils.logException("robin",TAG + " -> saveLog",e);
        }
    }

    /**
     * Routes the request to one of four endpoints and sends it without waiting. A ring-tab source
     * goes to the bell log as a transformed copy. Wallpaper-type columns ids go to the wallpaper
     * log. Create or production paths go to the create log, and the rest go to the generic log.
     * The bell and wallpaper branches rewrite the path on dto itself, so the caller's request is
     * changed. A null path or missing init throws inside the try block and is only logged.
     */
    public void saveLog(LogSaveReq dto) {
        try {
            Observable<BaseResp> observable = null;
            String evPath = dto.getEvPath();
            if(dto.getSource() == EnumTabType.铃声来电秀.getId()){
                // String.replace changes every "ev.columns" in the path, so "ev.columns.detail"
                // becomes "ev.bell_columns.detail". The source check comes first, so a ring source
                // wins over a wallpaper columns id.
                dto.setEvPath(evPath.replace("ev.columns","ev.bell_columns"));
                observable = createApi(LogApi.class).saveBellOperateLog(dto.transfrom(dto));
            }else if(dto.getPcolumns_id() == EnumTabType.动态壁纸.getId()
                    || dto.getPcolumns_id() == EnumTabType.静态壁纸.getId()
                    || dto.getPcolumns_id() == EnumTabType.重力壁纸.getId()
                    || dto.getPcolumns_id() == EnumTabType.热榜.getId()
                    || dto.getPcolumns_id() == EnumTabType.趣味.getId()
                    || dto.getPcolumns_id() == EnumTabType.分类.getId()
                    || dto.getPcolumns_id() == EnumTabType.头像.getId()
                    || dto.getPcolumns_id() == EnumTabType.今日主推.getId()
                    || dto.getPcolumns_id() == EnumTabType.热门壁纸.getId()
                    || dto.getPcolumns_id() == EnumTabType.来电壁纸.getId()
                    || dto.getPcolumns_id() == EnumTabType.聊天皮肤.getId()){
                dto.setEvPath(evPath.replace("ev.columns","ev.wp_columns"));
                observable = createApi(LogApi.class).saveWpOperateLog(dto);
            }else if(evPath.contains("create") && !evPath.contains("mould") || evPath.contains("production")){
                observable = createApi(LogApi.class).saveCreateOperateLog(dto);
            }else {
                observable = createApi(LogApi.class).saveOperateLog(dto);
            }
            LogUtils.logLocated("robin1","LogSaveReq -> "+ dto.toString());
            // There is no observeOn, so these callbacks run on an IO thread; only logging happens
            // there.
            observable.subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResp>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResp baseResp) {
                    LogUtils.logLocated(TAG,"LogSaveReq response-> "+dto.toString());
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logException("robin",TAG + " -> saveLog",e);
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Throwable e){
            LogUtils.logException("robin",TAG + " -> saveLog",e);
        }
    }

    /**
     * Stamps the current uid onto the request and sends it. Nothing happens for a null request or
     * before init. The response body is ignored and errors are only logged.
     */
    public void saveAbTestLog(ABTestLogSaveReq req) {
        try {
            if(req == null || retrofit == null) return;
            req.setUid(DeviceInfo.getInstance().getUid());
            LogApi logApi = createApi(LogApi.class);
            logApi.saveAbTestLog(req)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(d != null){
                                LogUtils.logWarn("robin",TAG + " -> savePersonalizedLog");
                            }
                        }

                        @Override
                        public void onNext(BaseResp log) {}

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.logException("robin",TAG + " -> saveLog",e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the user action record unless the remote switch says otherwise. req must not be null,
     * since it is logged first; a null request ends in the catch.
     */
    public void saveUserActionLog(UserActionLogSaveReq req) {
        try {
            LogUtils.logLocated("user_action_log", TAG + " -> saveUserActionLog -> " +req.toString());
            String isSwitch = RuntimeConfig.getInstance().getConfig("enable_record_user_action_log");
            // Sending stays on while the switch is missing or empty. Only a non-empty value other
            // than "1" turns it off: "" and "1" send, "0" does not.
            if (StringUtils.isNotEmpty(isSwitch) && !"1".equals(isSwitch)){
                return;
            }

            LogApi mLogApi = createApi(LogApi.class);

            mLogApi.saveUserActionLog(req).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResp>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResp baseResp) {
                    if (baseResp != null)
                        LogUtils.logLocated("user_action_log", TAG + " -> saveUserActionLog -> resp: " +baseResp.isFlag()+", "+baseResp.getCode()+", "+baseResp.getMsg());
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logException("user_action_log", TAG + " -> saveUserActionLog -> error", e);
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveAbTestLog: it guards against a null request and a missing init, stamps the
     * uid, sends, and only logs errors.
     */
    public void savePersonalizedLog(PersonalizedLogSaveReq req) {
        try {
            if(req == null || retrofit == null) return;
            LogApi logApi = createApi(LogApi.class);
            req.setUid(DeviceInfo.getInstance().getUid());
            logApi.savePreferentSelectLog(req)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(d != null){
                                LogUtils.logWarn("robin",TAG + " -> savePersonalizedLog ");
                            }
                        }

                        @Override
                        public void onNext(BaseResp log) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.logException("robin",TAG + " -> saveLog",e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * Makes a fresh Retrofit service proxy on each call. It throws if init has not run, because
     * retrofit is still null.
     */
    public <T> T createApi(Class<T> api) {
        return retrofit.create(api);
    }

    /**
     * Records a page path without changing the current event path; the path changes only when
     * popPage reveals an earlier page.
     */
    public void pushPage(String path) {
        LogUtils.logLocated("robin",TAG + " -> push : " + path);
        if (pageStack != null)
            pageStack.push(path);
    }

    /**
     * Drops the top page and makes the page now on top the current path. After push "home", push
     * "search" and one pop, the path becomes "ev.home". An empty or null top resets to the columns
     * detail path. If the stack ends up empty, or was empty to begin with, the path is left as it
     * was.
     */
    public void popPage() {
        if (!pageStack.isEmpty()) {
            pageStack.pop();
            if (!pageStack.isEmpty()) {
                String path = pageStack.peek();
                LogUtils.logLocated("robin",TAG + " -> pop : " + path);
                if (!TextUtils.isEmpty(path))
                    setEvPath(path);
                else
                    resetToColumnsDetail();
            }
        }
    }

    /**
     * The request rewrite and chain.proceed share one try block. A failure in the user-agent step,
     * in BackendRedirect or in the network call therefore becomes a fallback response for the
     * original, unrewritten request, and the caller never sees the exception.
     */
    private static Response interceptWithFallback(RequestInterceptor mRequestInterceptor, Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(mRequestInterceptor.onHttpRequestBefore(chain, chain.request()));
        } catch (Throwable ignored) {
            // any failure is answered with a fallback response instead of an exception
            return FallbackResponses.forRequest(chain.request());
        }
    }
}
