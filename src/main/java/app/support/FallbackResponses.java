package app.support;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers a request that could not reach the server: a local JSON reply with flag false and code
 * "9999", which callers treat as a silent failure.
 */
public final class FallbackResponses {
    static final String BODY = "{\"flag\":false,\"code\":\"9999\",\"msg\":\"network unavailable\"}";

    private FallbackResponses() {
    }

    public static Response forRequest(Request request) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), BODY))
                .build();
    }
}
