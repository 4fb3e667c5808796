/*
 * Runs blocking OkHttp calls on one shared client with 30-second connect and read timeouts, and
 * keeps each in-flight call under a string key so it can be cancelled. execute registers the call
 * before running it, DownloadRunnable removes it when done, and cancelAll cancels and forgets all
 * of them.
 */
package download.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCallManager {
    private static Map<String, Call> calls = new ConcurrentHashMap<>();
    private static final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new app.network.BackendRedirect())
            .build();

    public static void cancelAll() {
        if (calls == null || calls.isEmpty()) {
            return;
        }
        Iterator iterator = calls.values().iterator();
        while (iterator.hasNext()) {
            Call call = (Call) iterator.next();
            if (call != null) {
                call.cancel();
            }
            iterator.remove();
        }
    }

    public static void remove(String key) {
        if (calls != null && calls.containsKey(key)) {
            calls.remove(key);
        }
    }

    public static Response execute(String key, Request request) throws IOException {
        Call call = client.newCall(request);
        if (calls == null) {
            calls = new ConcurrentHashMap<>();
        }
        // A second call under the same key replaces the first in the map, so only the newer one
        // can then be cancelled or removed.
        calls.put(key, call);
        return call.execute();
    }


}
