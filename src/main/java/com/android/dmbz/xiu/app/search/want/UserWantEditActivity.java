/*
 * Lets the user type a short text describing what they want and submit it through the presenter.
 * initData reads a '|'-separated value from shared preferences to fill the model label and the
 * input hint, then focuses the field, shows the keyboard and keeps a character counter updated. On
 * save, the trimmed text goes to UserWantEditPresenter.doSaveUserWant, and the activity finishes
 * and shows a success toast straight away, without waiting for the asynchronous request. The
 * presenter and its dependencies are injected in setupActivityComponent.
 */
package com.android.dmbz.xiu.app.search.want;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.provider.UserWantEditModule;
import app.userwant.UserWantEditView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import com.jess.arms.di.component.AppComponent;

import app.di.UserWantEditComponent;

import prefs.SpUtils;

import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

import common.KeyboardUtils;

public class UserWantEditActivity extends BaseBzShowActivity<UserWantEditPresenter> implements UserWantEditView {

    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_description_count)
    TextView tvCount;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String info = SpUtils.getString("favorite_column_key_word");
        LogUtils.logLocated("dev", TAG + " -> info : " + info);
        // Stored value: model text, then description hint, separated by '|'
        String[] splits = info.split("[|]");
        // The split values are applied only when there are at least two pieces. For example, "A|B"
        // sets the model label to A and the hint to B, while a value with no '|' leaves both at
        // their layout defaults.
        if (splits.length > 1) {
            if (StringUtils.isNonBlank(splits[0]))
                tvModel.setText(splits[0]);
            if (StringUtils.isNonBlank(splits[1]))
                etDescription.setHint(splits[1]);
        }
        etDescription.requestFocus();
        KeyboardUtils.showKeyboard(etDescription);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int curCount = s.length();
                // The length is not capped. Past 50 characters each edit only shows a toast, and
                // the counter still displays the real count, e.g. "52/50".
                if (curCount > 50) {
                    ToastHelper.getInstance().showTextToast("最多输入50个字");
                }
                tvCount.setText(curCount + "/50");
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_want_edit;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        UserWantEditComponent
                .newBuilder()
                .appComponent(appComponent)
                .userWantEditModule(new UserWantEditModule(this))
                .build().inject(this);
    }

    /**
     * Closes the screen; the back icon uses this.
     */
    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                killMyself();
                break;
            case R.id.tv_save:
                String content = etDescription.getText().toString().trim();
                // Empty or whitespace-only text, or a presenter that was never injected, shows a
                // prompt toast and keeps the screen open.
                if (TextUtils.isEmpty(content) || mPresenter == null) {
                    ToastHelper.getInstance().showTextToast("请填写您想要的内容哦~");
                    return;
                }
                LogUtils.logLocated("dev", TAG + " -> doSaveUserWant content : " + content);
                mPresenter.doSaveUserWant(content);
                // finish runs right after the request is started on the io scheduler, so the
                // success toast appears whatever the server later returns.
                finish();
                ToastHelper.getInstance().showTextToast("提交成功，火速为您处理哦~");
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        UserWantEditView.super.onError(t);
    }


}
