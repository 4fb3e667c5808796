package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/** Stand-in for MVPArms' BaseService: an unbound service whose set-up runs in init() from onCreate. */
public abstract class BaseService extends Service {
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Service set-up. */
    public abstract void init();
}
