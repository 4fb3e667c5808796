/*
 * Shows a setup screen that asks the user to exempt the app from battery optimization and to check
 * the phone's power settings, with the sections shown depending on the device ROM. initData calls
 * refreshOptStatus once to style the exempt button and hide sections. onViewClick starts the
 * system flows only after LoginChecker.check passes. Results come back through onActivityResult:
 * request code 1 is the exemption request, and 998 is the guide screen from startGuideActivity,
 * which leads to a confirmation dialog. A confirmed exemption stores "key_open_opt" as true in
 * PrefsStore and closes the screen.
 */
package com.android.dmbz.xiu.app.callshow;

import com.jess.arms.di.component.AppComponent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.PermissionGuide;
import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.core.permission.AccessibilityActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.nordedor.xiu.R;

import common.LoginChecker;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;

public class FunctionOptActivity extends BaseBzShowActivity {
    @BindView(R.id.tv_set_ignore)
    TextView mTvSetIgnore;
    @BindView(R.id.ll_function_run_background)
    LinearLayout mLlFunctionBackground;
    @BindView(R.id.Rl_function_run_background)
    RelativeLayout mRlFunctionBackground;
    @BindView(R.id.ll_function_battery)
    LinearLayout mLlFunctionBattery;
    @BindView(R.id.Rl_function_battery)
    RelativeLayout mRlFunctionBattery;
    @BindView(R.id.tv_battery_tip)
    TextView mTvBatteryTip;

    /**
     * Request code sent with the exemption request; onActivityResult matches it to check the
     * exemption again.
     */
    int ignoreRequestCode = 1;
    /**
     * Request code for the power settings screen; onActivityResult has no branch for this value,
     * so that result is only logged.
     */
    int checkRequestCode = 2;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_function_opt;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshOptStatus();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Runs only from initData in this class, so the button is not restyled here after a request
     * returns.
     */
    private void refreshOptStatus() {
        // Battery optimization exemption exists only from Android 6.0 (API 23), so below that the
        // button keeps the look set by its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionGuide.isIgnoringBatteryOptimizations(this)) {
                mTvSetIgnore.setText("去设置");
                mTvSetIgnore.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                mTvSetIgnore.setBackgroundResource(R.drawable.btn_bg_order_red2);
                // Not yet exempt: a red, clickable button that starts the request.
                mTvSetIgnore.setClickable(true);
            } else {
                mTvSetIgnore.setText("已完成");
                mTvSetIgnore.setTextColor(getResources().getColor(R.color.white_translate_50));
                mTvSetIgnore.setBackgroundResource(R.drawable.btn_bg_white_10_18);
                // Already exempt: the button is dimmed and set non-clickable.
                mTvSetIgnore.setClickable(false);
            }
        }

        //适配机型
        if ((RomUtils.isColorOs() && StringUtils.isBelowCurrentVersion("V6.0"))
                || (RomUtils.isFuntouchOs())) {
            // The first branch catches FuntouchOS, and ColorOS when isBelowCurrentVersion("V6.0")
            // returns true, and hides the battery section. Because ColorOS is tested first there,
            // the else-if only receives ColorOS when that version check is false, plus EMUI/Honor
            // and MIUI.
            mLlFunctionBattery.setVisibility(View.GONE);
            mRlFunctionBattery.setVisibility(View.GONE);
        } else if (RomUtils.isColorOs() || RomUtils.isEmuiOrHonor() || RomUtils.isMiuiRom()) {
            // On these ROMs the background-run section is hidden instead, and the battery tip text
            // is replaced.
            mLlFunctionBackground.setVisibility(View.GONE);
            mRlFunctionBackground.setVisibility(View.GONE);
            mTvBatteryTip.setText("1.点击");
        }
    }

    /**
     * Both settings actions return without doing anything when LoginChecker.check() fails.
     */
    @OnClick({R.id.iv_back, R.id.tv_set_ignore, R.id.tv_go_check})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_ignore: {
                if (!LoginChecker.check()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 1 sends the result to the ignoreRequestCode branch of
                    // onActivityResult.
                    PermissionGuide.requestIgnoreBatteryOptimizations(this, ignoreRequestCode);
                }
            }

            break;
            case R.id.tv_go_check: {
                if (!LoginChecker.check()) {
                    return;
                }
                // Opens power settings first, then posts startGuideActivity through ThreadUtils to
                // run after 500 ms.
                PermissionGuide.openPowerSettings(this, checkRequestCode);
                ThreadUtils.postDelayed(() -> startGuideActivity(), 500L);
            }
            default:
                break;
        }
    }

    /**
     * Every result is logged with its request code before any branch is chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("robin", " -> REQUEST_CODE_RUN_BACKGROUND : " + requestCode);
        if (requestCode == ignoreRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Finishes only if the system now reports the exemption; otherwise the screen
                // stays open with its button unchanged.
                if (PermissionGuide.isIgnoringBatteryOptimizations(this)) {
                    PrefsStore.getInstance().putBoolean("key_open_opt", true);
                    finish();
                }
            }
        } else if (requestCode == 998) {
            // 998 is the code that startGuideActivity uses, so the user is asked to confirm by
            // hand whether battery optimization was turned on.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("「电池优化」是否已开启？");
            builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
            builder.setPositiveButton("已开启", (dialog, which) -> onOpenConfirmed(dialog, which));
            builder.setNegativeColor(R.color.color_333);
            builder.setNegativeButton("未开启", (dialog, which) -> onCancelConfirmed(dialog, which));
            builder.create().show();
        }

    }

    /**
     * Stores the flag as true even if the system check below fails. The dialog is dismissed and
     * the screen finished only on API 23+ when the exemption is really in place.
     */
    private void onOpenConfirmed(DialogInterface dialog, int which) {
        PrefsStore.getInstance().putBoolean("key_open_opt", true);
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionGuide.isIgnoringBatteryOptimizations(this)) {
                dialog.dismiss();
                finish();
            }
        }
    }

    private static void onCancelConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Chooses the "guide_gif" drawable by ROM. FuntouchOS is tested with the version check first,
     * so 11.1 or later gets the high image and other versions the low one. A ROM that matches no
     * branch gets no "guide_gif" extra. "guide_request_code" is always 1200, and the result
     * returns under 998.
     */
    private void startGuideActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AccessibilityActivity.class);

        if (RomUtils.isFuntouchOs() && StringUtils.isVersionAtLeast("11.1")) {
            intent.putExtra("guide_gif", R.drawable.icon_vivo_high_run_background);
        } else if (RomUtils.isFuntouchOs()) {
            intent.putExtra("guide_gif", R.drawable.icon_vivo_low_run_background);
        } else if (RomUtils.isColorOs()) {
            intent.putExtra("guide_gif", R.drawable.icon_oppo_run_background);
        } else if (RomUtils.isMiuiRom()) {
            intent.putExtra("guide_gif", R.drawable.icon_xiaomi_run_background);
        } else if (RomUtils.isEmuiOrHonor()) {
            intent.putExtra("guide_gif", R.drawable.icon_huawei_run_background);
        }

        intent.putExtra("guide_request_code", 1200);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 998);
    }

}
