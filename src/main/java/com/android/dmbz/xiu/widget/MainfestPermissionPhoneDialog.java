/*
 * Shows a simple permission prompt whose buttons and back key are forwarded to a
 * PhoneDialogListener. The open button calls onOpen and the close icon calls onClose, and each
 * click then dismisses the dialog. The back key calls onClose at most once per initViews run. Show
 * and dismiss are skipped while the owning activity is finishing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import callback.PhoneDialogListener;

import butterknife.OnClick;

import com.nordedor.xiu.R;

/**
 * 权限功能引导界面二次引导
 */
public class MainfestPermissionPhoneDialog extends BaseDialog {

    private PhoneDialogListener listener;
    /**
     * Guards the back-key path so onClose fires once; it is reset to false in initViews.
     */
    private boolean handlingBack;

    public MainfestPermissionPhoneDialog(@NonNull Activity activity, PhoneDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_phone;
    }

    @Override
    protected void initViews() {
        handlingBack = false;
    }

    @Override
    public void dismiss() {
        // Only touch the window while the owning activity is still alive
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }


    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initData() {


    }



    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if(!handlingBack) {
                handlingBack = true;
                listener.onClose();
            }

        }
        // The default key handling still runs, so the back key continues to the dialog's own back
        // handling after the listener has been told.
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.btn_set_open, com.nordedor.xiu.R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_open:
                if (listener != null){
                    listener.onOpen();
                }
                break;
            case com.nordedor.xiu.R.id.iv_close:
                if (listener != null){
                    listener.onClose();
                }
                break;


        }
        // Runs for every clicked id, after the listener call, so the listener sees the dialog
        // still showing.
        dismiss();
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

}
