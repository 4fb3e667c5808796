/*
 * Shows the signed-in user's profile from UserSession and lets the user change avatar, nickname,
 * description, gender and birthday. Nickname and description are edited in UserInfoEditActivity
 * (request code 1) and the avatar is picked in LocalFileActivity (request code 2);
 * onActivityResult sends a changed value through UserInfoPresenter and updates UserSession and the
 * views only in its success callback. Gender and birthday are picked in dialogs, written to
 * UserSession, PrefsStore and the views at once, and then sent to the presenter with a null
 * callback. Each presenter call first checks mPresenter for null.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import app.provider.UserInfoModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditActivity;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.enums.EnumAgeType;
import com.android.dmbz.xiu.model.enums.EnumGenderType;
import com.android.dmbz.xiu.model.enums.EnumUserEditType;
import com.android.dmbz.xiu.widget.SexDialog;
import com.android.dmbz.xiu.widget.TimeDialog;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.UserSession;

import userinfo.UserInfoView;

import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.DateUtils;

import com.jess.arms.di.component.AppComponent;

import app.di.DaggerUserInfoComponent;

import text.StringUtils;

import app.log.LogReporter;

/**
 * 修改个人资料
 */
public class UserInfoActivity extends BaseBzShowActivity<UserInfoPresenter> implements UserInfoView, SexDialog.SexSelectListener, View.OnClickListener {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.view_cover)
    View viewCover;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Both dialogs are created on first use and then reused for the life of the activity.
     */
    SexDialog genderDialog;
    TimeDialog birthdayDialog;

    /**
     * Success step of the avatar change: the view and the avatar cache get reqUrl, the locally
     * picked path, while the session avatar gets result, the value returned by the image upload.
     */
    private void updateAvatar(String reqUrl, String result, String respUrl) {
        GlideHelper.loadImage(ivAvatar, reqUrl);
        UserSession.getInstance().cacheAvatar(reqUrl);
        UserSession.getInstance().setAvatar(result);
    }

    /**
     * Second step of the avatar change, run after LogReporter has uploaded the picked file; result
     * is sent to the server, and url and reqUrl are captured so the success callback can use both.
     */
    private void uploadAvatar(String reqUrl, String result) {
        final String url = result;
        if (mPresenter != null) {
            mPresenter.updateAvatar(result, (respUrl) -> updateAvatar(reqUrl, url, respUrl));
        }
    }

    /**
     * Codes 1, 2 and 3 get fixed labels; any other code, such as 0 for a gender never set, shows
     * the prompt "请输入".
     */
    private void showGender(int sexType) {
        String gender;
        if (sexType == 1) {
            gender = "男";
        } else if (sexType == 2) {
            gender = "女";
        } else if (sexType == 3) {
            gender = "未知";
        } else {
            gender = "请输入";
        }
        tvSex.setText(gender);
    }

    /**
     * The presenter's callback always passes an empty string, so the edited text in result, not
     * respUrl, is what reaches the view and the session.
     */
    private void updateNickName(String result, String respUrl) {
        tvNickName.setText(result);
        UserSession.getInstance().setNickName(result);
    }

    private void updateDescription(String content, String respUrl) {
        tvDescription.setText(content);
        UserSession.getInstance().setDescription(content);
    }

    /**
     * A missing birthday falls back to today, formatted with the same pattern so the parse below
     * succeeds; if parsing still fails, year, month and day stay 0 and only the stack trace is
     * printed.
     */
    public void showBirthdayDialog() {
        int year = 0;
        int month = 0;
        int day = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String birthday = UserSession.getInstance().getBirthday();
            if (TextUtils.isEmpty(birthday)) {
                birthday = sdf.format(new Date());
            }
            Date date = sdf.parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so the dialog is given month + 1; a stored "1995-03-08"
            // gives month 2 here and 3 to the dialog.
            month = calendar.get(Calendar.MONTH);//0代表一月
            day = calendar.get(Calendar.DATE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The dialog is built only once, so later opens keep the year, month and day read on the
        // first open.
        if (birthdayDialog == null) {
            birthdayDialog = new TimeDialog(this, this, year, month + 1, day, 0, 6);
        }
        birthdayDialog.setDialogValue(1);
        birthdayDialog.show();
    }

    public void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new SexDialog(this, this);
        }
        // The dialog is shown only while it is not showing already.
        if (!genderDialog.isShowing()) {
            genderDialog.show();
        }
    }

    /**
     * 选择性别
     */
    @Override
    public void onSexSelected(int sex) {
        // The label is updated even when nothing changed; session, preferences and server are
        // touched only when the code differs from the session gender.
        showGender(sex);
        if (sex != UserSession.getInstance().getGender()) {
            UserSession.getInstance().setGender(sex);
            // Only the two gender codes are kept in "sp_gender", and initData copies any positive
            // stored value back into the session on the next open.
            if (sex == EnumGenderType.男士.getCode() || sex == EnumGenderType.女士.getCode()) {
                PrefsStore.getInstance().putInt("sp_gender", sex);
            }
            if (mPresenter != null) {
                mPresenter.updateGender(sex, null);
            }
        }
    }

    /**
     * Fills the views from UserSession; each empty or non-positive value leaves the layout's
     * default text in place.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!TextUtils.isEmpty(UserSession.getInstance().getAvatar())) {
            GlideHelper.loadImage(ivAvatar, UserSession.getInstance().getAvatar());
        } else {
            // With no avatar, the cover gets the semi-transparent circle; onActivityResult
            // switches it to bg_black_circle once an avatar is picked.
            viewCover.setBackground(getResources().getDrawable(R.drawable.bg_black_50_circle));
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
            tvNickName.setText(UserSession.getInstance().getNickName());
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().getDescription())) {
            tvDescription.setText(UserSession.getInstance().getDescription());
        }
        if (UserSession.getInstance().getShowId() > 0) {
            tvId.setText(UserSession.getInstance().getShowId() + "");
        }
        // A positive stored gender overrides the session value before the label is drawn, so a
        // locally chosen gender wins over the session's value.
        int customGender = PrefsStore.getInstance().getInt("sp_gender");
        if (customGender > 0) {
            UserSession.getInstance().setGender(customGender);
        }
        showGender(UserSession.getInstance().getGender());

        String birthday = UserSession.getInstance().getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            tvBirthday.setText(birthday);
        }
        String mobile = UserSession.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // The phone number is shown through StringUtils.mask rather than in full.
            tvPhone.setText(StringUtils.mask(mobile, 2, 4));
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout id that the base activity inflates.
        return R.layout.activity_user_info;
    }

    public void killMyself() {
        UserInfoActivity.this.finish();
    }

    /**
     * Request codes 1 and 2 must match those used in openEditor and openAvatarPicker; results that
     * are cancelled or have no data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int editModel = data.getIntExtra("edit_model", 0);
            final String editText = data.getStringExtra("edit_content");
            // Any edit_model other than the nickname type is treated as a description edit, and
            // the server is called only when the text differs from the session.
            if (editModel == EnumUserEditType.昵称.getValue()) {
                if (!TextUtils.equals(editText, UserSession.getInstance().getNickName())) {
                    if (mPresenter != null) {
                        mPresenter.updateNickname(editText, (result) -> updateNickName(editText, result));
                    }
                }
            } else {
                if (!TextUtils.equals(editText, UserSession.getInstance().getDescription())) {
                    if (mPresenter != null) {
                        mPresenter.updateDescription(editText, (result) -> updateDescription(editText, result));
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            final String avatar = data.getStringExtra("photo");
            if (!TextUtils.equals(avatar, UserSession.getInstance().getAvatar())) {
                // An empty path is skipped, so the cover background and the upload happen only for
                // a real picked file.
                if (!TextUtils.isEmpty(avatar)) {
                    viewCover.setBackground(getResources().getDrawable(R.drawable.bg_black_circle));
                    LogReporter.getInstance().uploadImage(avatar, (result) -> uploadAvatar(avatar, result));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the two buttons of the birthday dialog, with this activity as the click listener
     * passed to TimeDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_cancel:
                birthdayDialog.dismiss();
                break;
            case R.id.tv_time_ok:
                birthdayDialog.dismiss();
                int year = birthdayDialog.getYear();
                int monthOfYear = birthdayDialog.getMonth();
                int dayOfMonth = birthdayDialog.getDay();
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DATE, dayOfMonth);
                // Parts are not zero-padded: year 1995, month index 2 and day 8 give "1995-3-8",
                // so a session value stored as "1995-03-08" counts as different.
                String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                LogUtils.logLocated(TAG, "birthday:" + birthday);
                if (!TextUtils.equals(birthday, UserSession.getInstance().getBirthday())) {
                    tvBirthday.setText(birthday);
                    UserSession.getInstance().setBirthday(birthday);
                    if (mPresenter != null) {
                        mPresenter.updateBirthday(birthday, null);
                    }
                    // Runs only when the birthday changed, after the session already holds the new
                    // string.
                    saveAgeGroup(birthday);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        UserInfoView.super.onError(t);
    }

    /**
     * Routes the six rows wired in the view binding; iv_back finishes the activity and returns at
     * once.
     */
    @OnClick({R.id.iv_back, R.id.ll_avatar, R.id.ll_nick_name, R.id.ll_description, R.id.ll_sex, R.id.ll_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                openAvatarPicker();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_description:
                openEditor(EnumUserEditType.简介.getValue());
                break;
            case R.id.ll_nick_name:
                openEditor(EnumUserEditType.昵称.getValue());
                break;
            case R.id.ll_sex:
                showGenderDialog();
                break;
            case R.id.iv_back:
                killMyself();
                return;
            default:
                return;
        }
    }

    /**
     * Request code 2 routes the chosen file back to onActivityResult under the "photo" extra.
     */
    public void openAvatarPicker() {
        final Intent intent = new Intent(this, LocalFileActivity.class);
        intent.putExtra("photo", true);
        intent.putExtra("single_choose", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 1 routes the edited text back; the same edit_model value is read again from the
     * result intent.
     */
    public void openEditor(int type) {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        intent.putExtra("edit_model", type);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the activity's component from the app component and UserInfoModule, then injects
        // this activity.
        DaggerUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .module(new UserInfoModule(this))
                .build()
                .inject(this);
    }

    /**
     * Invalid dates write nothing to "sp_age".
     */
    public void saveAgeGroup(String birthday) {
        int age_group = 0;
        if (StringUtils.isValidDate(birthday)) {
            Date birthdayDate = DateUtils.parseDate(birthday, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            calendar.setTime(birthdayDate);
            int year1 = calendar.get(Calendar.YEAR);
            // Age counts the birth year as 1: a birth year 25 years before the current year gives
            // 26, which falls in the 20-to-30 group.
            int age = year - year1 + 1;
            if (age < 20) {
                age_group = EnumAgeType.二十岁以下.getCode();
            } else if (age >= 20 && age <= 30) {
                age_group = EnumAgeType.二十岁到三十岁.getCode();
            } else if (age >= 30 && age <= 40) {
                age_group = EnumAgeType.三十岁到四十岁.getCode();
            } else if (age > 40) {
                age_group = EnumAgeType.四十岁以上.getCode();
            }
            PrefsStore.getInstance().putInt("sp_age", age_group);
        }

    }


}
