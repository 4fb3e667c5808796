/*
 * Edits one profile field, nickname or description, chosen by the "edit_model" intent extra
 * compared with EnumUserEditType.昵称. It prefills the field from UserSession and caps its length
 * with a text watcher: 20 characters for the nickname, 100 for the description. The save button's
 * background changes as text appears or vanishes. Save returns the trimmed text and the mode to
 * the caller as RESULT_OK extras.
 */
package com.android.dmbz.xiu.app.account.edit;

import app.provider.UserInfoEditModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.enums.EnumUserEditType;
import com.nordedor.xiu.R;

import app.core.UserSession;

import app.util.ToastHelper;

import common.KeyboardUtils;

import di.DaggerUserInfoEditActivityComponent;


public class UserInfoEditActivity extends BaseBzShowActivity<UserInfoEditPresenter> implements UserInfoEditView {
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.rl_description)
    RelativeLayout rlDescription;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_description_count)
    TextView tvCount;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Read from the intent in initData, and 0 when the extra is missing; any value other than the
     * nickname value shows the description editor.
     */
    int editModel;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter through a UserInfoEditModule that holds this activity as its view.
        DaggerUserInfoEditActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userInfoEditModule(new UserInfoEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        editModel = getIntent().getIntExtra("edit_model", 0);
        // Only an exact match with the nickname value selects the nickname editor; every other
        // value falls through to description mode.
        if (editModel == EnumUserEditType.昵称.getValue()) {
            rlDescription.setVisibility(View.GONE);

            String nickName = UserSession.getInstance().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                etNickName.setText(nickName);
                // Puts the cursor at the end; the wrapper only logs a failure from setSelection.
                setSelectionSafely(etNickName, nickName.length());  // 光标移到末尾
                // Prefilled text styles save as enabled at once, because the watcher added below
                // reacts only to later edits.
                tvSave.setBackgroundResource(R.drawable.bg_sure_btn_enable);
            }

            etNickName.requestFocus();

            // Added after setText, so the prefilled value never triggers the limit toast or
            // deletion.
            etNickName.addTextChangedListener(new TextWatcher() {
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: typing a 21st character at the end leaves the cursor at 21, so
                    // delete(20, 21) removes that character. The deletion re-enters this watcher
                    // with length 20, which updates the icon and button.
                    selectionStart = etNickName.getSelectionStart();
                    selectionEnd = etNickName.getSelectionEnd();
                    if (s.length() > 20) {
                        ToastHelper.getInstance().showTextToast("最多输入20个字");
                        s.delete(selectionStart - 1, selectionEnd);
                    }
                    // The clear icon shows only while the field holds text.
                    if (!TextUtils.isEmpty(etNickName.getText().toString())) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }
                    // Only the button's background follows emptiness; onViewClicked still checks
                    // the content on save.
                    if (s.length() > 0) {
                        tvSave.setBackgroundResource(R.drawable.bg_sure_btn_enable);
                    } else {
                        tvSave.setBackgroundResource(R.drawable.bg_sure_btn_unable);
                    }
                }
            });
            KeyboardUtils.showSoftInput(etNickName);
        } else {
            // Description mode hides the nickname row and relabels the title and the field label.
            llNickName.setVisibility(View.GONE);
            rlDescription.setVisibility(View.VISIBLE);
            tvTitle.setText("修改简介");
            tvModel.setText("简介");

            String description = UserSession.getInstance().getDescription();
            if (!TextUtils.isEmpty(description)) {
                etDescription.setText(description);
                setSelectionSafely(etDescription, description.length());  // 光标移到末尾
                // Example: a prefilled "abc" shows "3/100".
                tvCount.setText(description.length() + "/100");
                tvSave.setBackgroundResource(R.drawable.bg_sure_btn_enable);
            }

            etDescription.requestFocus();

            etDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // length is taken before truncation, so the enable check uses the original
                    // length. Longer text is cut to 100, and that delete re-enters this watcher.
                    int length = s.length();
                    // Over 100 characters a toast is shown and the text is cut back to 100, so
                    // the counter never reads more than 100/100.
                    if (s.length() > 100) {
                        ToastHelper.getInstance().showTextToast("最多输入100个字");
                        s.delete(100, s.length());
                    }
                    tvCount.setText(s.length() + "/100");
                    if (length > 0) {
                        tvSave.setBackgroundResource(R.drawable.bg_sure_btn_enable);
                    } else {
                        tvSave.setBackgroundResource(R.drawable.bg_sure_btn_unable);
                    }
                }
            });
            KeyboardUtils.showSoftInput(etDescription);
        }
    }

    /**
     * 安全地设置光标位置，出错时只打印异常
     */
    private void setSelectionSafely(EditText editText, int index) {
        // setSelection throws when the index is outside the text; catching Throwable turns that
        // into a printed stack trace.
        try {
            editText.setSelection(index);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info_edit;
    }

    /**
     * Finishes without setting a result, so a caller waiting for one sees RESULT_CANCELED; the
     * system back press behaves the same.
     */
    public void killMyself() {
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        UserInfoEditView.super.onError(throwable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_save})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        if (viewId == R.id.iv_back) {
            killMyself();
        } else if (viewId == R.id.iv_delete) {
            // Emptying the text also fires the watcher, which hides the icon and greys save; the
            // explicit hide repeats that.
            etNickName.setText("");
            ivDelete.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_save) {
            String content;
            if (editModel == EnumUserEditType.昵称.getValue()) {
                // Trimmed, so input made only of spaces counts as empty and is refused with a
                // toast.
                content = etNickName.getText().toString().trim();
            } else {
                content = etDescription.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(content)) {
                // The keyboard is hidden before finishing. The result reuses the "edit_model" key
                // from the incoming intent, so the caller can tell which field the content belongs
                // to.
                KeyboardUtils.hideSoftInput(this, this);
                Intent data = new Intent();
                data.putExtra("edit_model", editModel);
                data.putExtra("edit_content", content);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // Each mode value has its own toast; a mode matching neither value shows none.
                if (editModel == EnumUserEditType.昵称.getValue()) {
                    ToastHelper.getInstance().showTextToast("请输入昵称");
                } else if (editModel == EnumUserEditType.简介.getValue()) {
                    ToastHelper.getInstance().showTextToast("请输入简介");
                }
            }

        }
    }
}
