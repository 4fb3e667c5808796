package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Host-side setting: when the system property xiu.backend ("host:port") is set, a request for one
 * of the placeholder hosts (*.example, which includes the api.&lt;domain&gt; hosts UrlManager builds)
 * goes to http://host:port with its path and query kept. Without the property nothing changes.
 * Add it after the signing interceptor so it sees the final URL.
 */
public final class BackendRedirect implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(rewrite(chain.request()));
    }

    static Request rewrite(Request request) {
        String target = System.getProperty("xiu.backend");
        HttpUrl url = request.url();
        if (target == null || target.isEmpty() || !url.host().endsWith(".example")) {
            return request;
        }
        HttpUrl to = HttpUrl.parse("http://" + target + "/");
        if (to == null) {
            return request;
        }
        return request.newBuilder()
                .url(url.newBuilder().scheme("http").host(to.host()).port(to.port()).build())
                .build();
    }
}
