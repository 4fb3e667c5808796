/*
 * Shows the dialog_common_image_select layout, with the same constructor arguments, view setup and
 * bound fields as the image dialog. initViews shows the image unless its resource is 0, hides the
 * body or the cancel button when its text is empty, and turns off closing by outside taps.
 * onViewClicked differs in one way: the close icon only dismisses, while cancel and sure first
 * call the optional ActionListener's onCancel or onSure. initViews relies on the bound fields that
 * the companion binding class fills.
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

public class CommonImageSelectDialog extends BaseDialog3 {

    /**
     * T is unused; neither callback receives a value.
     */
    public interface ActionListener<T> {

        void onSure();

        void onCancel();
    }

    public CommonImageSelectDialog(@NonNull Activity context, int images, String title, String content,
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
        return R.layout.dialog_common_image_select;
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
            // 0 means no image, so the drawable from the layout stays.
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
                // Hiding cancel leaves sure and the close icon as the only controls.
                mTvCancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sureText)) {
                mTvSure.setText(sureText);
            }
        } catch (Exception ex) {
            // Errors are logged under "devlog" with CommonDialog's name as the source and then
            // swallowed, so the dialog still shows.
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
     * Closing through iv_close notifies no one, so a caller waiting for onCancel gets nothing on
     * that path. Cancel calls onCancel and sure calls onSure, and both then dismiss.
     */
    @OnClick({com.nordedor.xiu.R.id.iv_close, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.nordedor.xiu.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (listener != null) listener.onCancel();
            dismiss();
        } else if (id == R.id.tv_sure) {
            if (listener != null) listener.onSure();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
