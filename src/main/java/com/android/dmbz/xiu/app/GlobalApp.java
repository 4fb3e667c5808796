package com.android.dmbz.xiu.app;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.core2.ResponseErrorHandler;
import app.core2.UncaughtHandler;
import app.network.BackendRedirect;

/**
 * The Application: holds the process-wide context, sets the start-up classes going and owns the
 * one AppComponent every MVP screen is injected from. Ad SDKs, Umeng and OAID are initialised
 * later by the splash, after privacy consent.
 */
public class GlobalApp extends Application implements App {

    private static Context appContext;
    private AppComponent appComponent;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        UncaughtHandler.getInstance().install();
    }

    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new BackendRedirect())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://service.example:4432")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            appComponent = AppComponent.builder()
                    .application(this)
                    .retrofit(retrofit)
                    .responseErrorListener(new ResponseErrorHandler())
                    .build();
        }
        return appComponent;
    }
}
