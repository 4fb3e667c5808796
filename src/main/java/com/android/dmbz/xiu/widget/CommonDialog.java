/*
 * Shows the dialog_confirm layout as a confirm dialog with a title, body text and two buttons,
 * then reports which button was tapped. The constructor only stores the four strings and the
 * callback. initViews later copies the non-empty strings into the TextView fields that the
 * companion binding class fills. A tap on either button goes through onViewClicked, which notifies
 * the optional ConfirmListener and then dismisses. A tap outside cancels the dialog without
 * passing through onViewClicked.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import app.util.LogUtils;

public class CommonDialog extends BaseDialog3 {

    /**
     * Button callback; sure takes a value of type T, but onViewClicked in this class always passes
     * null.
     */
    public interface ConfirmListener<T> {
        void sure(T t);

        void cancel();
    }

    public CommonDialog(@NonNull Activity context, String title, String content, String cancel, String save, ConfirmListener<String> callback) {
        super(context);
        this.callback = callback;
        this.title = title;
        this.content = content;
        this.cancelText = cancel;
        this.saveText = save;
    }

    private ConfirmListener<String> callback;

    @Override
    protected int getLayoutId(int type) {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    private String title, content;
    private String cancelText, saveText;

    @Override
    protected void initViews() {
        try {
            // Outside taps cancel the dialog directly, so neither ConfirmListener method is called
            // from this class in that case.
            setCanceledOnTouchOutside(true);
            // A null or empty title or button text keeps whatever text the layout already defines;
            // only the content view is hidden when its string is empty.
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
            }
            if (!TextUtils.isEmpty(saveText)) {
                mTvSave.setText(saveText);
            }
        } catch (Exception ex) {
            // Any exception while filling the views is logged under the "devlog" tag and
            // swallowed, so the dialog still shows and any fields not yet set keep their layout
            // text.
            LogUtils.logException("devlog", CommonDialog.class.getSimpleName() + " -> initView", ex);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_save)
    TextView mTvSave;


    /**
     * Dispatches by view id: cancel calls ConfirmListener.cancel and save calls sure(null), each
     * before dismiss; a null callback only skips the notification.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            if (callback != null) callback.cancel();
            dismiss();
        } else if (i == R.id.tv_save) {
            if (callback != null) callback.sure(null);
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
