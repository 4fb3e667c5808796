/*
 * Base activity that fills the framework's setup hooks with empty defaults: no parameters, layout
 * id 0, no data loading and no injection. It treats presses of the Home and Recent keys as leaving
 * the app. Either key stores a pressed flag and a timestamp in PrefsStore and reports an app_exit
 * action with exit_type 2.
 */
package com.android.dmbz.xiu.dmbzui.activity;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

import app.log.LogReporter;
import app.util.PrefsStore;

public class BaseBzShowActivity<P extends IPresenter> extends BaseActivity<P> {
    
    
    @Override
    public void initParms(Bundle parms) {
    }
    
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }
    
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }
    
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }
    
    /**
     * 监听 Home Key
     */
    @Override
    public void home() {
        super.home();
        onHomeKeyPressed();
    }
    
    /**
     * 监听 Recent Key
     */
    @Override
    public void recent() {
        super.recent();
        // The Recent key is handled exactly like Home, so both are recorded as the same exit.
        onHomeKeyPressed();
    }
    
    /**
     * The stored time comes from elapsedRealtime, which counts from boot including sleep. It can
     * only be compared with other elapsedRealtime readings taken during the same boot.
     */
    public void onHomeKeyPressed() {
        PrefsStore.getInstance().putBoolean(
                "key_pressed_home_key", true
        );

        PrefsStore.getInstance().putLong(
                "key_pressed_home_time", SystemClock.elapsedRealtime()
        );

        // 上报用户操作日志
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("app_exit").buildProperties("exit_type", 2));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
