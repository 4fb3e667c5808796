/*
 * Settings screen that turns the wx and qq skins on or off and sets each one's transparency, all
 * kept in SpUtils preferences. It also sends the user to system screens for overlay, battery,
 * usage-access and auto-start permissions. initData reads the stored flags and levels into the
 * switches and seek bars, and builds the note text whose link plays a help video. Taps on the rows
 * all reach onClick, which picks the action by view id.
 */
package com.android.dmbz.xiu.app.setskin.set;

import com.jess.arms.di.component.AppComponent;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.nordedor.xiu.R;

import prefs.SpUtils;

import app.permission.PermissionGuide;
import rom.RomUtils;

import permission.AutoStartPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import permission.UsageAccessPermission;

import app.util.LogUtils;

public class SkinSettingActivity extends BaseBzShowActivity {

    @BindView(R.id.switch_wx_skin)
    ImageView mIvSwitchWxSkin;
    @BindView(R.id.switch_qq_skin)
    ImageView mIvSwitchQQSkin;
    @BindView(R.id.sk_wx_skin)
    SeekBar mSbWxSkin;
    @BindView(R.id.sk_qq_skin)
    SeekBar mSbQqSkin;
    @BindView(R.id.tv_wx_skin_progress)
    TextView mTvWxSkinProgress;
    @BindView(R.id.tv_qq_skin_progress)
    TextView mTvQQSkinProgress;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    /**
     * Holds the flag read by the most recent switch tap in onClick.
     */
    boolean skinEnabled;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_skin_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            // Read here only for the log line; the switch below reads the same key again.
            boolean val = SpUtils.getBoolean("sp_enable_qq_skin", false);
            LogUtils.logLocated("otto", TAG + "查看qq是否打开：" + val);

            setSwitchImage(mIvSwitchQQSkin, SpUtils.getBoolean("sp_enable_qq_skin", false));
            setSwitchImage(mIvSwitchWxSkin, SpUtils.getBoolean("sp_enable_wechat_skin", false));
            initNoteText();
            // Listeners are set before the setProgress calls at the end, so restoring the stored
            // value fires onProgressChanged and fills the percent labels; SeekBar only notifies
            // when the value actually changes.
            mSbWxSkin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label never shows below 10%: a progress of 3 displays as 10%, while the
                    // value saved on release stays 3.
                    if (progress <= 10) {
                        progress = 10;
                    }
                    mTvWxSkinProgress.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The level is saved once, when the finger lifts, not on every move.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtils.logLocated("kai", TAG + " -> progress : " + seekBar.getProgress());
                    SpUtils.putInt("data_wechat_transparency", seekBar.getProgress());
                }
            });
            // Mirrors the wx bar, storing its level under data_qq_transparency.
            mSbQqSkin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress <= 10) {
                        progress = 10;
                    }
                    mTvQQSkinProgress.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtils.logLocated("kai", TAG + " -> progress : " + seekBar.getProgress());
                    SpUtils.putInt("data_qq_transparency", seekBar.getProgress());
                }
            });
            // With nothing stored, both bars start at 40.
            int qqProgress = SpUtils.getInt("data_qq_transparency", 40);
            mSbQqSkin.setProgress(qqProgress);
            int wxProgress = SpUtils.getInt("data_wechat_transparency", 40);
            mSbWxSkin.setProgress(wxProgress);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Picks a help video by ROM family, falling back to a common one, and opens it with the
     * application context rather than this activity.
     */
    private void playCourse() {
        String url;
        if (RomUtils.isMiuiRom()) {
            url = "http://cdn.video.example/mp4/skin_lock/xiaomi.mp4";
        } else if (RomUtils.isColorOs()) {
            url = "http://cdn.video.example/mp4/skin_lock/oppo.mp4";
        } else {
            url = "http://cdn.video.example/mp4/skin_lock/common.mp4";
        }
        PlayerVideoActivity.start(GlobalApp.getAppContext(), url);
    }

    private void setSwitchImage(ImageView imageView, boolean openStatus) {
        if (imageView != null) {
            imageView.setImageResource(openStatus ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
        }
    }

    private void initNoteText() {
        // The clickable offsets below depend on this exact text.
        String noteText = "说明：\n如因清理后台进程，造成功能失效，可点击查看解决措施。";
        SpannableString spannableString = new SpannableString(noteText);
        int color = ContextCompat.getColor(this, R.color.color_eb00ff);
        // Tapping the link plays the help video; updateDrawState colors it with color_eb00ff and
        // underlines it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                playCourse();
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };
        // Indexes 20 to 29 cover the nine characters from 可 up to, but not including, the closing
        // 。; changing the note text means recounting these.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 20, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 20, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNote.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvNote.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.iv_back, R.id.rl_switch_wx_skin, R.id.rl_switch_qq_skin, R.id.rl_float, R.id.rl_save_power, R.id.rl_use_state, R.id.rl_auto_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_switch_wx_skin:
                // The toggle reads the stored flag rather than the image, so the saved value
                // decides the new state: a stored true becomes false and shows the close icon.
                skinEnabled = SpUtils.getBoolean("sp_enable_wechat_skin", false);
                if (skinEnabled) {
                    SpUtils.putBoolean("sp_enable_wechat_skin", false);
                    setSwitchImage(mIvSwitchWxSkin, false);
                } else {
                    SpUtils.putBoolean("sp_enable_wechat_skin", true);
                    setSwitchImage(mIvSwitchWxSkin, true);
                }
                break;
            // The qq row toggles the same way under its own key.
            case R.id.rl_switch_qq_skin:
                skinEnabled = SpUtils.getBoolean("sp_enable_qq_skin", false);
                if (skinEnabled) {
                    SpUtils.putBoolean("sp_enable_qq_skin", false);
                    setSwitchImage(mIvSwitchQQSkin, false);
                } else {
                    SpUtils.putBoolean("sp_enable_qq_skin", true);
                    setSwitchImage(mIvSwitchQQSkin, true);
                }
                break;
            case R.id.rl_float:
                try {
                    LogUtils.logLocated("kai", TAG + " -> 开启悬浮窗 : ");
                    // The settings screen is launched for a result, then the guide activity right
                    // after it from the same tap.
                    OverlayPermission permission = new OverlayPermission();
                    PermissionGuide.fillOverlayGuide(permission);
                    // Request code 998 is shared by the overlay, usage-access and auto-start
                    // cases.
                    startActivityForResult(permission.getSettingsIntent(), 998);
                    startActivity(permission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_save_power:
                try {
                    // The battery request runs only on API 23 and up; older devices get no action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionGuide.requestIgnoreBatteryOptimizations(this, 999);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_use_state:
                try {
                    LogUtils.logLocated("kai", TAG + " -> 开启查看使用情况权限 : ");
                    // Unlike the overlay and auto-start cases, the usage-access entity is filled
                    // in field by field here before its intents are read.
                    PermissionEntity permissionEntity = new UsageAccessPermission();
                    permissionEntity.setChecked(false);
                    permissionEntity.setNormalDrawable(R.mipmap.icon_permission_usage_normal);
                    permissionEntity.setCheckDrawable(R.mipmap.icon_permission_usage_normal);
                    permissionEntity.setDesc(PermissionGuide.getAccessibilityPermissionTitle());
                    permissionEntity.setPermissionName(R.string.permission_usage_status_name);
                    permissionEntity.setRequestCode(24);
                    permissionEntity.setAutoRepaired(true);
                    permissionEntity.setDismissed(true);
                    permissionEntity.setGuideDescRes(R.string.accessibility_tip_common);
                    startActivityForResult(permissionEntity.getSettingsIntent(), 998);
                    startActivity(permissionEntity.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_auto_start:
                try {
                    LogUtils.logLocated("kai", TAG + " -> 开启自启动权限 : ");
                    AutoStartPermission permission = new AutoStartPermission();
                    PermissionGuide.fillStartupGuide(permission);
                    startActivityForResult(permission.getSettingsIntent(), 998);
                    startActivity(permission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so this activity receives nothing from the app component.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
