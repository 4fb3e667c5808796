package com.android.dmbz.xiu.app.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import app.di.DaggerFeedbackComponent;
import app.feedback.FeedbackView;
import app.util.ToastHelper;
import butterknife.BindView;
import butterknife.OnClick;

/**
 * 意见反馈: the user writes a problem and optionally a contact, and submits it.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFeedbackComponent.builder().appComponent(appComponent).feedbackModule(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_submit) {
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showMessage("请输入反馈内容");
                return;
            }
            mPresenter.submit(content, mEtContact.getText().toString().trim());
        }
    }

    @Override
    public void onSubmitSuccess() {
        showMessage("提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.getInstance().showTextToast(message);
    }
}
