package com.android.dmbz.xiu.app;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.core.BellLogUploader;
import app.core.ActivityTracker;
import app.core.ResponseErrorHandler;
import app.core.UncaughtHandler;
import app.core.UserAgentInterceptor;
import app.global.AppDelegate;
import app.log.LogReporter;
import app.network.BackendRedirect;
import app.util.DeviceInfo;
import app.util.FrescoHelper;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import download.core.DownloadManager;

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
        PrefsStore.getInstance().init(appContext);
        DeviceInfo.getInstance().init(appContext);
        LogReporter.getInstance().init(appContext);
        BellLogUploader.getInstance().init(appContext);
        NetworkMonitor.getInstance().init(appContext);   // a restored screen may open before the splash
        DownloadManager.getInstance().initExecutor();   // the set/save downloads queue on it
        UncaughtHandler.getInstance().install();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AppDelegate.getInstance().init(this);
        FrescoHelper.initFresco(appContext);
    }

    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            UserAgentInterceptor interceptor = new UserAgentInterceptor(this);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(interceptor.onHttpRequestBefore(chain, chain.request())))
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
