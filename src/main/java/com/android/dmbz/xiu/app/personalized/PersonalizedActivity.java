/*
 * Shows a preference screen where the user picks an age band and a gender, stores each pick in
 * PrefsStore, and leaves for the next screen once both are known or the user skips. Clicks arrive
 * in onViewClicked, which restyles the tapped group, hands the code to saveSelection and writes an
 * operation log. saveSelection keeps the picks in two fields across clicks, so age and gender can
 * be chosen in either order. finishAndNavigate is the only place the activity finishes itself, and
 * the back key is ignored.
 */
package com.android.dmbz.xiu.app.personalized;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.log.LogEnums.PERSONALIZED_OP_TYPE;
import com.android.dmbz.xiu.model.enums.EnumAgeType;
import com.android.dmbz.xiu.model.enums.EnumGenderType;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;

import app.core.RuntimeConfig;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import analytics.AnalyticsTracker;

import com.jess.arms.di.component.AppComponent;

public class PersonalizedActivity extends BaseBzShowActivity {
    public static final String TAG = "PersonalizedActivity";
    @BindView(R.id.tv_age_title)
    TextView mTvAgeTitle;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;
    @BindView(R.id.ll_below_20)
    RelativeLayout mLlBelow20;
    @BindView(R.id.ll_between_2030)
    RelativeLayout mLl2030;
    @BindView(R.id.ll_between_3040)
    RelativeLayout mLl3040;
    @BindView(R.id.ll_above_40)
    RelativeLayout mLlAbove40;

    /**
     * Age and gender codes chosen so far; 0 means no pick yet, and each value stays set across
     * clicks so a later tap on the other group can complete the pair.
     */
    private int selectedAge;
    private int selectedGender;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Every id bound in PersonalizedActivity_ViewBinding must exist in this layout, or the
        // required lookups there throw.
        return R.layout.activity_personalized;
    }

    /**
     * 动态调整标题位置
     */
    private void adjustTitleMargin() {
        try {
            if (RomUtils.isLegacyBackgroundDeviceModel()) {
                // The cast assumes the title's parent is a ConstraintLayout; any failure,
                // including a ClassCastException, is caught below and the default margin stays.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTvAgeTitle.getLayoutParams();
                // Only the top margin is meaningful: 50 dp converted to pixels, with left, right
                // and bottom set to 0.
                params.setMargins(0, ScreenUtils.dpToPx(50.0F), 0, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * 保存选择结果
     */
    private void saveSelection(int age, int gender) {
        // A non-positive argument means this click did not touch that half, so its earlier pick
        // and stored pref are left alone; onViewClicked passes 0 for the half it is not setting.
        if (age > 0) {
            PrefsStore.getInstance().putInt("sp_age", age);
            selectedAge = age;
        }
        if (gender > 0) {
            PrefsStore.getInstance().putInt("sp_gender", gender);
            selectedGender = gender;
        }

        // 年龄和性别都已选择后跳转
        if (selectedAge > 0 && selectedGender > 0) {
            // 记录用户行为日志
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("preferent_select")
                    .buildProperties("select_type", 1)
                    .buildProperties("select_value", EnumAgeType.fromCode(selectedAge).name()+EnumGenderType.fromCode(selectedGender).name())
                    		);
            // Example: tapping an age band first stores sp_age and returns; a later gender tap
            // stores sp_gender, finds both fields positive, logs the two enum names joined and
            // leaves the screen.
            finishAndNavigate();
        }
    }

    /**
     * 完成选择并跳转到相应页面
     */
    private void finishAndNavigate() {
        try {
            LogUtils.logLocated("dev", TAG + " -> killSelf");

            Intent intent;
            // With the guide flag set the user goes on to HomeCategorySelectActivity; otherwise
            // straight to MainActivity, started with FLAG_ACTIVITY_NEW_TASK.
            if (RuntimeConfig.getInstance().isGuideShown()) {
                intent = new Intent(this, HomeCategorySelectActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Extras this activity was started with are forwarded, so whatever the launching
            // screen passed reaches the next one.
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            // The fade pair replaces the default transition for this finish.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            // A failure is only printed, and the activity then stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 设置透明背景
        getWindow().getDecorView().setBackgroundColor(
                getResources().getColor(R.color.transparent));

        // 保存已显示个性化页面的标记
        PrefsStore.getInstance().putBoolean("sp_has_shown_personalized", true);

        // 设置跳过按钮样式
        mTvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every existing paint flag, which is why anti-aliasing has to be
        // switched back on after the underline.
        mTvSkip.getPaint().setAntiAlias(true);

        // 动态调整标题位置
        adjustTitleMargin();

        // 记录曝光（只在首次显示时记录）
        if (!PrefsStore.getInstance().getBoolean("sp_has_logged_personalized")) {
            // The flag is written before logging, so the exposure entry goes out once while the
            // stored prefs last, whereas sp_has_shown_personalized is rewritten on every visit.
            PrefsStore.getInstance().putBoolean("sp_has_logged_personalized", true);
            logOperation("", PERSONALIZED_OP_TYPE.展示年龄段选择页面);
        }

        // 埋点：进入个性化页面
        AnalyticsTracker.trackEvent("action_enter_personalized",
                "\u8fdb\u5165\u504f\u597d\u9875");
    }

    @OnClick({
            R.id.tv_skip,
            R.id.rl_male,
            R.id.rl_female,
            R.id.ll_below_20,
            R.id.ll_between_2030,
            R.id.ll_between_3040,
            R.id.ll_above_40
    })
    public void onViewClicked(View view) {
        // Each selection branch restyles its group, saves its code with 0 for the other half, then
        // writes an operation log.
        switch (view.getId()) {
            case R.id.tv_skip:
                // 记录用户行为日志
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("preferent_skip").buildProperties("select_type", 1));
                finishAndNavigate();
                // finish does not stop this method, so these logs are still sent after the exit
                // has been requested.
                logOperation("", PERSONALIZED_OP_TYPE.跳过年龄段选择页面);
                // 埋点：跳过个性化页面
                AnalyticsTracker.trackEvent("action_skip_personalized",
                        "\u8df3\u8fc7\u504f\u597d\u9875\u9762");
                break;
            case R.id.rl_male:
                // rl_male and rl_female take the click, while the highlight is drawn on the
                // tv_male and tv_female views.
                updateGenderButtons(true);
                saveSelection(0, EnumGenderType.男士.getCode());
                logOperation(EnumGenderType.男士.name(), PERSONALIZED_OP_TYPE.选择性别);
                break;
            case R.id.rl_female:
                updateGenderButtons(false);
                saveSelection(0, EnumGenderType.女士.getCode());
                logOperation(EnumGenderType.女士.name(), PERSONALIZED_OP_TYPE.选择性别);
                break;
            case R.id.ll_below_20:
                // Exactly one flag is true per call, so the tapped band gets the selected drawable
                // and the other three go back to the normal one.
                updateAgeButtons(true, false, false, false);
                saveSelection(EnumAgeType.二十岁以下.getCode(), 0);
                logOperation(EnumAgeType.二十岁以下.name(), PERSONALIZED_OP_TYPE.选择年龄段);
                break;
            case R.id.ll_between_2030:
                updateAgeButtons(false, true, false, false);
                saveSelection(EnumAgeType.二十岁到三十岁.getCode(), 0);
                logOperation(EnumAgeType.二十岁到三十岁.name(), PERSONALIZED_OP_TYPE.选择年龄段);
                break;
            case R.id.ll_between_3040:
                updateAgeButtons(false, false, true, false);
                saveSelection(EnumAgeType.三十岁到四十岁.getCode(), 0);
                logOperation(EnumAgeType.三十岁到四十岁.name(), PERSONALIZED_OP_TYPE.选择年龄段);
                break;
            case R.id.ll_above_40:
                updateAgeButtons(false, false, false, true);
                saveSelection(EnumAgeType.四十岁以上.getCode(), 0);
                logOperation(EnumAgeType.四十岁以上.name(), PERSONALIZED_OP_TYPE.选择年龄段);
                break;
        }
    }

    /**
     * 记录操作日志
     */
    private void logOperation(String opValue, PERSONALIZED_OP_TYPE opType) {
        // opType supplies the numeric code and opValue the chosen enum name, or an empty string
        // for page-level events such as exposure and skip.
        LogReporter.getInstance().savePersonalizedLog(new PersonalizedLogSaveReq(opType.getCode(), opValue));
    }

    /**
     * 更新年龄按钮状态
     */
    private void updateAgeButtons(boolean below20, boolean between2030, boolean between3040, boolean above40) {
        try {
            mLlBelow20.setBackgroundResource(below20 ?
                    R.drawable.btn_bg_personal_age_select : R.drawable.btn_bg_personal_age);
            mLl2030.setBackgroundResource(between2030 ?
                    R.drawable.btn_bg_personal_age_select : R.drawable.btn_bg_personal_age);
            mLl3040.setBackgroundResource(between3040 ?
                    R.drawable.btn_bg_personal_age_select : R.drawable.btn_bg_personal_age);
            mLlAbove40.setBackgroundResource(above40 ?
                    R.drawable.btn_bg_personal_age_select : R.drawable.btn_bg_personal_age);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新性别按钮状态
     */
    private void updateGenderButtons(boolean isMale) {
        try {
            // The two views always get opposite drawables; the unselected one uses a different
            // shape from the age buttons' normal background.
            mTvMale.setBackgroundResource(isMale ?
                    R.drawable.btn_bg_personal_age_select : R.drawable.shape_eee_radiu_24_1);
            mTvFemale.setBackgroundResource(isMale ?
                    R.drawable.shape_eee_radiu_24_1 : R.drawable.btn_bg_personal_age_select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Left empty so the back key cannot dismiss the screen; leaving happens only through skip or a
     * completed selection.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public void home() {
        // Home and recent-apps presses are only logged; the screen is not changed or finished.
        LogUtils.logLocated("dev", TAG + " -> pressHome");
    }

    @Override
    public void recent() {
        LogUtils.logLocated("dev", TAG + " -> pressRecent");
    }
}
