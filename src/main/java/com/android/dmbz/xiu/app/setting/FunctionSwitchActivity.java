/*
 * A settings screen of on/off switches, each an ImageView whose icon reflects a boolean. initData
 * reads every switch's value, mostly from SpUtils keys, and for the dynamic wallpaper switch from
 * whether WallpaperUtil reports the wallpaper as running. onViewClicked toggles the value for the
 * clicked row and redraws its icon. The wallpaper-auto row may instead open
 * WallpaperAutoSettingActivity with request code 294, and onActivityResult then rereads the voice
 * and auto keys to redraw those two switches.
 */
package com.android.dmbz.xiu.app.setting;

import com.jess.arms.di.component.AppComponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.RuntimeConfig;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;

import common.LoginChecker;
import prefs.SpUtils;

import java.util.List;

public class FunctionSwitchActivity extends BaseBzShowActivity {


    @BindView(R.id.switch_wechat_skin)
    ImageView mIvSwitchWechatSkin;

    @BindView(R.id.switch_qq_skin)
    ImageView mIvSwitchQQSkin;

    @BindView(R.id.switch_input_skin)
    ImageView mIvSwitchInputSkin;


    @BindView(R.id.switch_wallpaper_voice)
    ImageView mIvSwitchWallpaperVoice;
    @BindView(R.id.switch_wallpaper_auto)
    ImageView mIvSwitchWallpaperAuto;
    @BindView(R.id.switch_lockscreen)
    ImageView mIvSwitchLockScreen;
    @BindView(R.id.switch_wallpaper)
    ImageView mIvSwitchWallpaper;

    @BindView(R.id.switch_dynamic_lockscreen)
    ImageView mIvSwitchDynamicLockScreen;

    /**
     * initData and every toggle share this method so the open and close drawables are chosen in
     * one place; a null view, as after unbind, is skipped.
     */
    private void setSwitchImage(ImageView iv, boolean on) {
        if (iv == null) {
            return;
        }
        iv.setImageResource(on ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_function_switch;
    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);

        // Each SpUtils default here must match the default in the matching onViewClicked case, or
        // a never-set key would show one state and flip from the other. The three skin switches
        // and the dynamic lockscreen default to on, and the wallpaper ones default to off.
        setSwitchImage(mIvSwitchWechatSkin, SpUtils.getBoolean("sp_enable_wechat_skin", true));
        setSwitchImage(mIvSwitchQQSkin, SpUtils.getBoolean("sp_enable_qq_skin", true));
        setSwitchImage(mIvSwitchInputSkin, SpUtils.getBoolean("sp_enable_input_skin", true));

        setSwitchImage(mIvSwitchWallpaperVoice, SpUtils.getBoolean("wallpaper_is_have_voice", false));
        setSwitchImage(mIvSwitchWallpaperAuto, SpUtils.getBoolean("wallpaper_is_set_auto", false));
        setSwitchImage(mIvSwitchLockScreen, SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false));
        // This switch has no stored key; it shows whether WallpaperUtil reports the wallpaper as
        // running when the screen opens.
        setSwitchImage(mIvSwitchWallpaper, WallpaperUtil.isWallPaperRunning(this));

        setSwitchImage(mIvSwitchDynamicLockScreen, SpUtils.getBoolean("sp_enable_lockscreen", true));
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @OnClick({com.nordedor.xiu.R.id.iv_back, com.nordedor.xiu.R.id.rl_qq_skin_switch, com.nordedor.xiu.R.id.rl_wechat_skin_switch, com.nordedor.xiu.R.id.rl_dynamic_lockscreen,
            com.nordedor.xiu.R.id.rl_input_skin_switch, com.nordedor.xiu.R.id.rl_lockscreen, com.nordedor.xiu.R.id.rl_wallpaper_auto, com.nordedor.xiu.R.id.rl_wallpaper_voice, com.nordedor.xiu.R.id.rl_video_show, com.nordedor.xiu.R.id.rl_dynamic_wallpaper})
    public void onViewClicked(View view) {
        boolean bOn;

        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_back:
                finish();
                break;

            case R.id.rl_dynamic_wallpaper:

                boolean isRunning = WallpaperUtil.isWallPaperRunning(this);

                // This row can only turn the wallpaper off. When the wallpaper is not running the
                // user gets a toast and nothing is stored or redrawn.
                if (isRunning) {
                    Context context = GlobalApp.getAppContext();
                    VideoWallPaperService.closeWallpaper(context);
                    setSwitchImage(mIvSwitchWallpaper, false);
                } else {
                    ToastHelper.getInstance().showTextToast("请先设置壁纸！");
                }
                break;

            case R.id.rl_dynamic_lockscreen:
                // The simple cases all toggle the same way: read the current value with the same
                // default as initData, store its negation, and draw the negated value. Example: a
                // never-set key reads true, so the first click stores false and shows the close
                // icon.
                bOn = SpUtils.getBoolean("sp_enable_lockscreen", true);
                SpUtils.putBoolean("sp_enable_lockscreen", !bOn);
                setSwitchImage(mIvSwitchDynamicLockScreen, !bOn);
                break;

            case R.id.rl_wechat_skin_switch:
                bOn = SpUtils.getBoolean("sp_enable_wechat_skin", true);
                SpUtils.putBoolean("sp_enable_wechat_skin", !bOn);
                setSwitchImage(mIvSwitchWechatSkin, !bOn);
                break;

            case R.id.rl_qq_skin_switch:
                bOn = SpUtils.getBoolean("sp_enable_qq_skin", true);
                SpUtils.putBoolean("sp_enable_qq_skin", !bOn);
                setSwitchImage(mIvSwitchQQSkin, !bOn);
                break;

            case R.id.rl_input_skin_switch:
                bOn = SpUtils.getBoolean("sp_enable_input_skin", true);
                SpUtils.putBoolean("sp_enable_input_skin", !bOn);
                setSwitchImage(mIvSwitchInputSkin, !bOn);
                break;

            case com.nordedor.xiu.R.id.rl_wallpaper_voice:
                // When LoginChecker.check() fails, the method returns without touching the
                // setting, so the switch keeps its icon.
                if (!LoginChecker.check()) {
                    return;
                } else {

                    LogUtils.logLocated("sam", " -> rl_wallpaper_voice");

                    bOn = SpUtils.getBoolean("wallpaper_is_have_voice", false);
                    SpUtils.putBoolean("wallpaper_is_have_voice", !bOn);
                    setSwitchImage(mIvSwitchWallpaperVoice, !bOn);
                    // This call runs after the preference is written, so the new voice value is
                    // already stored when it is made.
                    WallpaperUtil.ChangeWallpaperVideoVoice(this);
                }
                break;

            case com.nordedor.xiu.R.id.rl_wallpaper_auto:
                if (!LoginChecker.check()) {
                    return;
                } else {

                    LogUtils.logLocated("sam", " -> tv_open_wallpaper_setting");

                    // The record is looked up once before the branch because both the turn-off
                    // path and the turn-on path test whether it exists. The id is passed as it
                    // stands.
                    Video autoVideo = WallPaperDatabase.getInstance().wallPaperDao().findById(-8888);
                    // Turning auto off changes the flag and icon first. The wallpaper is then
                    // restarted through OpenAutoWallpaper if the record exists and
                    // hasUnNormalWallpaper is false, and otherwise closed through
                    // closeWallpaper(this, 1).
                    if (SpUtils.getBoolean("wallpaper_is_set_auto", false)) {

                        SpUtils.putBoolean("wallpaper_is_set_auto", false);
                        setSwitchImage(mIvSwitchWallpaperAuto, false);

                        if (autoVideo!=null&&!VideoWallpaperHelper.hasUnNormalWallpaper()) {
                            WallpaperUtil.OpenAutoWallpaper(this);
                        } else {
                            VideoWallPaperService.closeWallpaper(this, 1);
                        }
                    } else {
                        List<Video> list = WallPaperDatabase.getInstance().wallPaperDao().getAll();
                        // Turning auto on in place needs all of these: a non-null, non-empty
                        // wallpaper list, the record above, hasUnNormalWallpaper false and the
                        // wallpaper already running. If any one fails, nothing is stored here and
                        // the user is sent to the setup screen instead.
                        if (null != list && list.size() > 0 && autoVideo!=null &&
                                !VideoWallpaperHelper.hasUnNormalWallpaper() && WallpaperUtil.isWallPaperRunning(this)) {
                            SpUtils.putBoolean("wallpaper_is_set_auto", true);
                            setSwitchImage(mIvSwitchWallpaperAuto, true);
                            WallpaperUtil.OpenAutoWallpaper(FunctionSwitchActivity.this);
                        } else {
                            Intent intent = new Intent(this, WallpaperAutoSettingActivity.class);
                            // The current video is cleared before the setup screen starts. Request
                            // code 294 is the value onActivityResult matches to refresh the
                            // switches.
                            RuntimeConfig.getInstance().setCurrentVideo(null);
                            startActivityForResult(intent, 294);
                        }
                    }
                }

                break;

            case com.nordedor.xiu.R.id.rl_lockscreen:
                // This key is flipped with explicit branches instead of a negation, but the effect
                // is the same toggle with default false.
                if (SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false)) {
                    SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                    setSwitchImage(mIvSwitchLockScreen, false);
                } else {
                    SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", true);
                    setSwitchImage(mIvSwitchLockScreen, true);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any resultCode, including a cancel, and redraws only the voice and auto icons
        // from their stored keys, so they show whatever the setup screen left stored.
        if (requestCode == 294) {
            boolean bOn = SpUtils.getBoolean("wallpaper_is_have_voice", false);
            setSwitchImage(mIvSwitchWallpaperVoice, bOn);
            setSwitchImage(mIvSwitchWallpaperAuto, SpUtils.getBoolean("wallpaper_is_set_auto", false));
        }
    }
}
