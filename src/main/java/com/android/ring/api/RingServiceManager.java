package com.android.ring.api;

import android.content.Context;

import com.android.dmbz.xiu.app.GlobalApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.UserAgentInterceptor;
import interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the ring backend's Retrofit services. The client is built on first use and each
 * service is created once.
 */
public final class RingServiceManager {
    private static final String BASE_URL = "https://api.example:4432";
    private static volatile RingServiceManager instance;

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private RingServiceManager() {
        Context context = GlobalApp.getAppContext();
        RequestInterceptor requestInterceptor = new UserAgentInterceptor(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(requestInterceptor.onHttpRequestBefore(chain, chain.request())))
                .addInterceptor(new app.network.BackendRedirect())
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RingServiceManager getInstance() {
        if (instance == null) {
            synchronized (RingServiceManager.class) {
                if (instance == null) {
                    instance = new RingServiceManager();
                }
            }
        }
        return instance;
    }

    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = retrofit.create(serviceClass);
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
