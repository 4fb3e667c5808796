/*
 * Settings screen for the text lock screen. It paints an on/off image from the stored boolean
 * "wallpaper_is_set_text_lockscreen" and flips that value on tap. It also opens GestureSetActivity
 * and, for the auto-start and overlay rows, launches a system settings intent followed by a guide
 * intent. initData paints the switch once the base setup has run, and onClick keeps the stored
 * value and the image in step.
 */
package com.android.dmbz.xiu.app.gesturelock;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.PermissionGuide;

import butterknife.BindView;
import butterknife.OnClick;

import permission.AutoStartPermission;
import permission.OverlayPermission;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import prefs.SpUtils;

public class GestureLockConfigActivity extends BaseBzShowActivity {

    @BindView(R.id.switch_gesture_lock)
    ImageView mIvGestureLock;

    /**
     * Nothing is drawn if the image is not bound.
     */
    private void updateLockSwitch(ImageView imageView, boolean open) {
        if (null != imageView) {
            imageView.setImageResource(open ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            // An unset preference reads as false, so on first run the switch shows the closed
            // icon.
            boolean isShowLockScreen = SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false);
            updateLockSwitch(mIvGestureLock, isShowLockScreen);
        } catch (Throwable e) {
            // Any failure during setup is only printed; the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gesture_config;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.rl_gesture_lock_switch, R.id.rl_set_gesture, R.id.rl_auto_start, R.id.rl_float, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_gesture_lock_switch:
                // The toggle follows the stored value, not the image: stored true writes false and
                // shows the closed icon, stored false or unset writes true and shows the open
                // icon.
                boolean isShow = SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false);
                if (isShow) {
                    SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                    updateLockSwitch(mIvGestureLock, false);
                } else {
                    SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", true);
                    updateLockSwitch(mIvGestureLock, true);
                }
                break;
            case R.id.rl_set_gesture:
                Intent intent = new Intent(this, GestureSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_auto_start:
                try {
                    final AutoStartPermission autoStartPermission = new AutoStartPermission();
                    // PermissionGuide fills in the settings and guide intents before the getters
                    // below read them.
                    PermissionGuide.fillStartupGuide(autoStartPermission);

                    // The settings intent is started for a result with request code 0x3E6 and the
                    // guide intent right after it; any exception from either, such as no activity
                    // to handle an intent, is printed and the click is otherwise ignored.
                    startActivityForResult(autoStartPermission.getSettingsIntent(), 0x3E6);
                    startActivity(autoStartPermission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_float:
                try {
                    final OverlayPermission overlayPermission = new OverlayPermission();
                    PermissionGuide.fillOverlayGuide(overlayPermission);
                    // Same sequence as the auto-start row, using the overlay permission's intents.
                    startActivityForResult(overlayPermission.getSettingsIntent(), 0x3E6);
                    startActivity(overlayPermission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
