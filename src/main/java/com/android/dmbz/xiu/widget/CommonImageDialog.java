/*
 * Shows the dialog_common_image layout: an optional image above a title, body text and up to two
 * buttons. The constructor stores the image resource, strings and listener. initViews then applies
 * them to the views that the companion binding class fills, hiding the body or the cancel button
 * when its text is empty. Taps on the close icon, cancel or sure go through onViewClicked, which
 * calls the optional ActionListener before dismissing. Taps outside the dialog do not close it.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import app.util.LogUtils;

public class CommonImageDialog extends BaseDialog3 {

    /**
     * T is not used by either method; onSure and onCancel carry no value.
     */
    public interface ActionListener<T> {

        void onSure();

        void onCancel();
    }

    public CommonImageDialog(@NonNull Activity context, int images, String title, String content,
                             String cancelText, String sureText, ActionListener<String> listener) {
        super(context);
        this.imageRes = images;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;

        this.listener = listener;
    }

    private ActionListener<String> listener;

    @Override
    protected int getLayoutId(int type) {
        return R.layout.dialog_common_image;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    private int imageRes;
    private String title, content;
    private String cancelText, sureText;

    @Override
    protected void initViews() {
        try {
            setCanceledOnTouchOutside(false);
            // A resource id of 0 counts as no image and leaves the layout's own drawable; any
            // other value goes to setImageResource.
            if (imageRes != 0) {
                mIvImage.setImageResource(imageRes);
            }
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                mTvContent.setText(content);
            } else {
                mTvContent.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                mTvCancel.setText(cancelText);
            } else {
                // With no cancel text the cancel button is hidden, leaving sure and the close icon
                // as the controls.
                mTvCancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sureText)) {
                mTvSure.setText(sureText);
            }
        } catch (Exception ex) {
            // The log entry uses CommonDialog's simple name, so failures here appear as
            // "CommonDialog -> initView" under "devlog".
            LogUtils.logException("devlog", CommonDialog.class.getSimpleName() + " -> initView", ex);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    /**
     * The close icon and cancel share one branch: both call onCancel and then dismiss, and sure
     * calls onSure and then dismiss. iv_close has no field on this dialog and is handled only as a
     * click.
     */
    @OnClick({com.nordedor.xiu.R.id.iv_close, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == com.nordedor.xiu.R.id.iv_close || i == R.id.tv_cancel) {
            if (listener != null) listener.onCancel();
            dismiss();
        } else if (i == R.id.tv_sure) {
            if (listener != null) listener.onSure();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
