/*
 * Shows the privacy-policy consent dialog. findViews looks up the text view and builds the two
 * policy entries, and setupContent then turns every keyword match in the guide string into a
 * colored LinkSpan. The agree and reject buttons reach onViewClicked through the binding class.
 * onViewClicked reports the choice to the PolicyCallback and then closes the dialog in either
 * case.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.android.dmbz.xiu.widget.PolicyCallback;

import com.android.dmbz.xiu.model.entity.PrivacyModel;
import com.nordedor.xiu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolicyDialog extends BaseDialog {

    private TextView tvPrivacy;
    /**
     * Filled in findViews and read by setupContent, so findViews must run first or the loop throws
     * a NullPointerException.
     */
    PrivacyModel[] policies;
    private PolicyCallback listener;

    public PolicyDialog(@NonNull Activity activity, PolicyCallback listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    protected void setupContent() {
        String message = activity.getResources().getString(R.string.personal_permission_guide_content);
        SpannableStringBuilder infoBuilder = new SpannableStringBuilder(message);
        // Each keyword is compiled as a regular expression. setSpan leaves the characters
        // unchanged, so the matcher stays valid while spans are added, and every occurrence of
        // each keyword gets its own span.
        for (PrivacyModel model : policies) {
            Pattern pattern = Pattern.compile(model.keyword);
            Matcher matcher = pattern.matcher(infoBuilder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of
                // the span.
                infoBuilder.setSpan(new LinkSpan(model.title, model.value, ContextCompat.getColor(activity, R.color.color_009bff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvPrivacy.setText(infoBuilder);
        // LinkMovementMethod routes taps in the TextView to clickable spans in its text. Without
        // it the spans would render but not respond to taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDismissed() {

    }

    @Override
    protected void findViews() {
        tvPrivacy = findViewById(R.id.tv_privacy);
        policies = new PrivacyModel[]{new PrivacyModel("用户协议", "《用户协议》", "/client/h5/user_agreement?api_key="),
                new PrivacyModel("隐私政策", "《隐私政策》", "/client/h5/privacy?api_key=")};
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @OnClick({R.id.btn_agree, R.id.btn_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                //同意
                if (listener != null) listener.onAgree();
                break;
            case R.id.btn_reject:
                //拒绝
                if (listener != null) listener.onReject();
                break;
        }
        // Runs after either branch, so the dialog closes even when listener is null.
        dismiss();
    }
}
