/*
 * Rewrites each outgoing OkHttp request before it is sent. Every request gets its User-Agent
 * header replaced by a string built from the package name, version, SDK level, ROM version,
 * optional user id and network type. POST requests are also given a time stamp "t" and a "sign"
 * value, both as query parameters and as headers, and their URL is then passed through
 * UrlManager.ensureUrl. Responses are returned unchanged.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.RomUtils;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.StringUtils;
import app.util.UrlManager;

import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import interceptor.RequestInterceptor;

public class UserAgentInterceptor implements RequestInterceptor {

    public static final String TAG = "UserAgentInterceptor";
    
    protected Context appContext;
    public UserAgentInterceptor(Context context) {
        // The application context is kept rather than the caller's context, so a long-lived
        // interceptor does not hold on to an activity.
        this.appContext = context.getApplicationContext();


    }


    @NonNull
    @Override
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {

        Request.Builder builder = request.newBuilder();

        String ua = getUserAgent();
        // If building the agent failed, getUserAgent returns an empty string and the request keeps
        // its original User-Agent header.
        if (!TextUtils.isEmpty(ua)) {

            builder.removeHeader("User-Agent")
                    .addHeader("User-Agent", ua);
        }

        if("post".equalsIgnoreCase(request.method())) {

            // The stamp holds only hours, minutes and seconds. For example, 14:05:09 gives
            // "140509", and the same value repeats every day.
            String t=    DateUtils.formatDate(new Date(),"HHmmss");
            // The sign is computed from the original request, before "t" and "sign" are added to
            // its URL.
            String sign =StringUtils.getSign(request);


            HttpUrl url =  request.url().newBuilder().addQueryParameter("t",t)
                    .addQueryParameter("sign",sign).build();

            String v = url.toString();

            builder.addHeader("t",t);
            builder.addHeader("sign",sign);
            // The URL with the added query is passed through UrlManager.ensureUrl, and its result
            // becomes the final request URL. The headers set on the builder above are kept.
            v = UrlManager.ensureUrl(v);
            request = builder.url(v).build();

            LogUtils.logWarn("alex",TAG+" -> onHttpRequestBefore"+" -> "+v);
        }else{
            request = builder.build();
        }

        return request;

    }


    @NonNull
    @Override
    public Response onHttpResponse(@Nullable String requestId, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        return response;
    }

    public String getUserAgent() {

        // An empty default is returned if any part of the build throws, and the caller then leaves
        // the header alone.
        String ua = "";

        try {
            StringBuffer sb = new StringBuffer();


            sb.append(DeviceInfo.getInstance().getPackageName());
            sb.append("/");
            sb.append(DeviceInfo.getInstance().getVersionName());
            sb.append("(");
            sb.append(DeviceInfo.getInstance().getSdkInt());
            sb.append(",");
            sb.append(RomUtils.getRomVersion());
            sb.append(",");

            // The user id and its trailing comma are left out when the id is empty. For example,
            // the agent has the form pkg/ver(sdk,rom,uid,net) with an id and pkg/ver(sdk,rom,net)
            // without one.
            String userId = DeviceInfo.getInstance().getUid();
            if(!TextUtils.isEmpty(userId)) {
                sb.append(userId);
                sb.append(",");
            }

            sb.append(NetworkMonitor.getInstance().getNetworkTypeName());
            sb.append(")");

            ua = sb.toString();
        } catch (Throwable ex) {

            LogUtils.logException("alex",TAG+" -> getUserAgent",ex);
        }

        return ua;
    }
}
