package helper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain blocking HTTP GET for small text answers (status checks). Call it off the main thread.
 */
public final class HttpFetcher {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(new app.network.BackendRedirect())
            .build();

    private HttpFetcher() {
    }

    /** Returns the response body of a successful GET, or null on any failure. */
    public static String fetchText(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
