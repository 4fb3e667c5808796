/*
 * Lets the user pick one of four age bands and one of two genders by tapping tiles, highlights the
 * chosen tile in each group, and on the complete button saves both choices and closes the host
 * activity. onViewClicked stores the tapped value in selectedAge or selectedGender and swaps the
 * tile backgrounds; only gender taps are also sent to LogReporter through logOperation. For a
 * logged-in user the complete button hands both fields to submitSelection, which checks them,
 * writes them to two preference stores, tracks the event and posts a PersonalSelectMsgEvent.
 * initData marks in preferences that this screen has been opened.
 */
package com.android.dmbz.xiu.app.account.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.enums.EnumAgeType;
import com.android.dmbz.xiu.model.enums.EnumGenderType;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import com.jess.arms.di.component.AppComponent;

import common.LoginChecker;
import prefs.SpUtils;

import event.PersonalSelectMsgEvent;

import org.simple.eventbus.EventBus;

import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;

import analytics.AnalyticsTracker;

/**
 * ================================================
 * 个性化标签选择
 * <br>
 * ================================================
 */

public class PersonalizedSelectFragment extends BaseFragment {

    public static final String TAG = "PersonalizedSelectFragment";

    @BindView(R.id.ll_below_20)
    LinearLayout mLlBelow20;
    @BindView(R.id.ll_between_2030)
    LinearLayout mLlBetween2030;
    @BindView(R.id.ll_between_3040)
    LinearLayout mLlBetween3040;
    @BindView(R.id.ll_above_40)
    LinearLayout mLlAbove40;
    @BindView(R.id.ll_male)
    LinearLayout mLlMale;
    @BindView(R.id.ll_female)
    LinearLayout mLlFemale;

    /**
     * Value of the chosen gender enum; it stays 0 until a gender tile is tapped, and
     * submitSelection rejects values of 0 or below.
     */
    private int selectedGender;
    /**
     * Value of the chosen age enum; it stays 0 until an age tile is tapped, and submitSelection
     * rejects values of 0 or below.
     */
    private int selectedAge;


    /**
     * No arguments bundle is attached; the fragment reads no state from its arguments.
     */
    public static PersonalizedSelectFragment newInstance() {
        PersonalizedSelectFragment fragment = new PersonalizedSelectFragment();
        return fragment;
    }

    /**
     * Left empty, so nothing is injected into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personalized_select, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("dev", TAG + " -> initData");
        // This runs on every initData call, so the flag only records that the screen was shown at
        // least once, not that a selection was completed.
        SpUtils.putBoolean("sp_has_opened_personal_select", true);
    }

    @OnClick({R.id.ll_below_20, R.id.ll_between_2030, R.id.ll_between_3040,
            R.id.ll_above_40, R.id.ll_male, R.id.ll_female, R.id.tv_complete_select})
    public void onViewClicked(View view) {
        // Each age case sets selectedAge and gives the select background to exactly one of the
        // four age tiles, so the highlight always matches the stored value; the gender cases do
        // the same for the two gender tiles. Tapping the same tile again just reapplies the same
        // state.
        switch (view.getId()) {
            case R.id.ll_below_20:
                selectedAge = EnumAgeType.二十岁以下.getValue();
                mLlBelow20.setBackgroundResource(R.drawable.btn_bg_personal_select);
                mLlBetween2030.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween3040.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlAbove40.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                break;
            case R.id.ll_between_2030:
                selectedAge = EnumAgeType.二十岁到三十岁.getValue();
                mLlBelow20.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween2030.setBackgroundResource(R.drawable.btn_bg_personal_select);
                mLlBetween3040.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlAbove40.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                break;
            case R.id.ll_between_3040:
                selectedAge = EnumAgeType.三十岁到四十岁.getValue();
                mLlBelow20.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween2030.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween3040.setBackgroundResource(R.drawable.btn_bg_personal_select);
                mLlAbove40.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                break;
            case R.id.ll_above_40:
                selectedAge = EnumAgeType.四十岁以上.getValue();
                mLlBelow20.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween2030.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlBetween3040.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlAbove40.setBackgroundResource(R.drawable.btn_bg_personal_select);
                break;
            case R.id.ll_male:
                // logOperation is sent the enum constant's name(), not its numeric value, as the
                // operation text.
                final EnumGenderType male = EnumGenderType.男士;
                selectedGender = male.getValue();
                mLlMale.setBackgroundResource(R.drawable.btn_bg_personal_select);
                mLlFemale.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                logOperation(male.name(), LogEnums.PERSONALIZED_OP_TYPE.选择性别);
                break;
            case R.id.ll_female:
                final EnumGenderType female = EnumGenderType.女士;
                selectedGender = female.getValue();
                mLlMale.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
                mLlFemale.setBackgroundResource(R.drawable.btn_bg_personal_select);
                logOperation(female.name(), LogEnums.PERSONALIZED_OP_TYPE.选择性别);
                break;
            case R.id.tv_complete_select:
                // A user who is not logged in gets no toast or other feedback; the tap is ignored.
                if (!LoginChecker.isLogin()) {
                    return;
                }
                //提交年龄与性别
                submitSelection(selectedAge, selectedGender);
                break;
        }
    }


    /**
     * 提交选择结果
     */
    private void submitSelection(int age, int gender) {
        // Age is checked first: with age 0 the user sees the toast and nothing is stored.
        if (age <= 0) {
            ToastHelper.getInstance().showTextToast("请选择完毕后再点击完成哦");
            return;
        }
        // Age is written to both PrefsStore and SpUtils under the same key before gender is
        // checked, so with a valid age and gender 0 the age is already saved when the gender toast
        // appears.
        selectedAge = age;
        PrefsStore.getInstance().putInt("sp_age", selectedAge);
        SpUtils.putInt("sp_age", selectedAge);

        if (gender <= 0) {
            ToastHelper.getInstance().showTextToast("请选择完毕后再点击完成哦");
            return;
        }

        selectedGender = gender;
        PrefsStore.getInstance().putInt("sp_gender", selectedGender);
        SpUtils.putInt("sp_gender", selectedGender);
        // Reached only when both values are positive, so this flag marks a completed selection.
        PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", true);

        AnalyticsTracker.track("action_complete_personal_select", "完成年龄、性别选择, 年龄 : " + selectedAge + " ,性别 : " + selectedGender);
        // The event carries MainActivity's simple class name; finish is skipped when getActivity
        // returns null because the fragment is no longer attached.
        EventBus.getDefault().post(new PersonalSelectMsgEvent(MainActivity.class.getSimpleName()));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * 打日志
     */
    private void logOperation(String operType, LogEnums.PERSONALIZED_OP_TYPE opType) {
        // opType.getCode() is the first request argument and the text the second; for example,
        // tapping the male tile sends the 选择性别 code with the text 男士.
        PersonalizedLogSaveReq req = new PersonalizedLogSaveReq(opType.getCode(), operType);
        LogReporter.getInstance().savePersonalizedLog(req);
    }

}
