package com.jess.arms.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stand-in for MVPArms' BaseActivity: injects the screen through its own component, reads the
 * intent extras, inflates the layout from initView, binds the ButterKnife views and then runs
 * initData. It also lays the screen under a translucent status bar where the screen asks for it, and
 * tells the screen when the Home or Recent key leaves it.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder mUnbinder;
    private final BroadcastReceiver systemKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                home();
            } else if ("recentapps".equals(reason)) {
                recent();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
        }
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initParms(getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        if (isImmersionBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(systemKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(systemKeyReceiver);
    }

    /** Whether the layout extends under a translucent status bar. */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /** The Home key took the user away from this screen. */
    public void home() {
    }

    /** The Recent key took the user away from this screen. */
    public void recent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        if (useEventBus()) {
            EventBusManager.getInstance().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    public boolean useEventBus() {
        return true;
    }

    /** Receives the intent extras once the views are bound. */
    public void initParms(@Nullable Bundle parms) {
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** Returns the layout id to show, or 0 when the screen sets its own content. */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
