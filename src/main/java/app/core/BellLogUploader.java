/*
 * Fills bell-log requests with the stored user's mobile number, the second-day and seven-day user
 * flags from DeviceInfo, the OS release and the device maker and model, then sends them through a
 * Retrofit service built on a custom OkHttp client. reportBellLog drops requests with an empty
 * event path. It also drops a repeat of the same path, resource, set status and keyword within 500
 * ms, using a static map of last-send times. init must run before the first report, because
 * uploadBellLog goes through createService, which reads the retrofit field that only init assigns.
 * Each upload runs on the RxJava io scheduler, and its callbacks are delivered on the Android main
 * thread, where they only log.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.android.dmbz.xiu.model.req.BellLogReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.galmevio.client.domain.entity.User;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.SslHelper;

import text.StringUtils;

import interceptor.RequestInterceptor;

import api.LogApi;

import app.support.FallbackResponses;

public class BellLogUploader {
    private static final String TAG = BellLogUploader.class.getSimpleName();

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first touched, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static BellLogUploader getInstance() {
        return InstanceHolder.get();
    }

    private static class InstanceHolder {
        private static BellLogUploader INSTANCE = new BellLogUploader();

        static BellLogUploader get() {
            return INSTANCE;
        }
    }

    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    // 时间段内不重复保存日志
    private static Map<String, Long> recentLogTimes = new HashMap<>();

    /**
     * Entry point for callers. It fills in the request in place, applies the 500 ms duplicate
     * filter and only then starts the network upload.
     */
    public void reportBellLog(BellLogReq req) {
        // 先判断是否为空
        if (req == null || StringUtils.isEmpty(req.getEv_path())) {
            return;
        }
        // With no stored user, the mobile field keeps whatever the caller already put there.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            req.setMobile(user.getMobile());
        }
        req.setSecond_day_user(DeviceInfo.getInstance().isSecondDate());
        req.setSeven_day_user(DeviceInfo.getInstance().isSevenDay());
        req.setOs_version(Build.VERSION.RELEASE);
        req.setModel("厂商:" + Build.MANUFACTURER + "," + "Model:" + Build.MODEL);
        // The key joins the fields by string concatenation, so a null field becomes the text
        // "null". For example, path "home", resource "12", status "1" and keyword "x" give
        // "home12_1x".
        String cacheKey = req.getEv_path() + req.getResource_id() + "_" + req.getSet_status() + req.getKeyword();
        if (recentLogTimes != null) {
            if (recentLogTimes.containsKey(cacheKey)) {
                long time = recentLogTimes.get(cacheKey);
                // Example: last accepted send at t=1000 ms and a new call at t=1400 ms gives 400 <
                // 500, so it is dropped. Because the return comes before the put, the window is
                // measured from the last accepted send, not from the last attempt.
                if ((System.currentTimeMillis() - time < 500)) {
                    return;
                }
            }
        } else {
            recentLogTimes = new WeakHashMap<>();
        }
        // 更新时间
        recentLogTimes.put(cacheKey, System.currentTimeMillis());
        uploadBellLog(req);
    }

    /**
     * Wraps each OkHttp call. The RequestInterceptor may rewrite the request before it proceeds.
     * Any Throwable, whether from the interceptor or from the network, is replaced by the fallback
     * built from the original request, so the chain returns a response instead of throwing.
     */
    private static Response interceptRequest(RequestInterceptor interceptor, Interceptor.Chain chain) throws IOException {
        Response response = null;
        try {
            Request interceptedRequest = interceptor.onHttpRequestBefore(chain, chain.request());
            response = chain.proceed(interceptedRequest);
        } catch (Throwable e) {
            response = FallbackResponses.forRequest(chain.request());
        }
        return response;
    }

    private Retrofit retrofit;

    /**
     * Builds the client: 15 s connect and 20 s read and write timeouts, no retry on connection
     * failure and no following of SSL redirects. Connections always go direct, with no proxy.
     * Calling init again replaces the previous retrofit instance.
     */
    public void init(Context context) {
        SSLSocketFactory sSLSocketFactory = SslHelper.createSocketFactory(1);
        HostnameVerifier hostnameVerifier = SslHelper.hostnameVerifier();
        // 添加拦截器
        final RequestInterceptor interceptor = new UserAgentInterceptor(context);
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(sSLSocketFactory).hostnameVerifier(hostnameVerifier)
                .connectTimeout(15, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false).followSslRedirects(false).proxy(Proxy.NO_PROXY).proxySelector(new ProxySelector() {
                    // Every URI maps to a direct connection, and connectFailed ignores failures,
                    // so no other proxy is ever tried.
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                    }
                })
                .addInterceptor(chain -> interceptRequest(interceptor, chain)).addInterceptor(new app.network.BackendRedirect()).build();
        // The RxJava2 adapter lets LogApi methods return observable types, and Gson converts the
        // request and the BaseResp body.
        retrofit = new Retrofit.Builder().client(client).baseUrl("https://logs.example:4432")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * Throws NullPointerException if init has not run yet, since retrofit is still null then.
     */
    public <T> T createService(final Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Fire-and-forget upload. Nothing is retried, and the response content is ignored.
     */
    private void uploadBellLog(final BellLogReq request) {
        LogUtils.logLocated(TAG, "BellReq -> " + request.toString());
        createService(LogApi.class).saveBellOperateLog(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This runs when the subscription starts, before the server has answered.
                        if (d != null) {
                            LogUtils.logLocated("neil", TAG + " -> newSave -> 保存日志成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures that reach the observer are logged here; errors turned
                        // into fallback responses by interceptRequest arrive as normal responses
                        // instead.
                        LogUtils.logException("neil", TAG + " -> newSave -> 保存日志失败 ", e);
                    }
                });
    }

    /**
     * Private so that the holder instance is the only one.
     */
    private BellLogUploader() {
    }
}
