package com.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for MVPArms' GlobalHttpHandler: a hook on every request before it goes and on its response. */
public interface GlobalHttpHandler {
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);

    @NonNull
    Response onHttpResponse(@Nullable String requestId, @NonNull Interceptor.Chain chain, @NonNull Response response);
}
