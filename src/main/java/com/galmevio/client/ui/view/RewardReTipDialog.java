/*
 * Shows a modal tip dialog whose message text is supplied by the caller and whose button is
 * labelled from a string resource. A tap on the confirm button calls the ConfirmListener and then
 * dismisses the dialog. The back icon and the system back key both go through onBackPressed, which
 * reports false to the optional cancel callback. Dismissal is posted to the owning activity's UI
 * thread.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.DialogCallback;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.widget.BaseDialog;
import com.nordedor.xiu.R;

public class RewardReTipDialog extends BaseDialog {

    @BindView(R.id.tv_repair_tip)
    TextView tvRepairTip;
    @BindView(R.id.btn_permision_repair)
    Button btnPermisionRepair;

    private String tip;

    private ConfirmListener confirmListener;

    private DialogCallback cancelCallback;

    public RewardReTipDialog(@NonNull Activity context, ConfirmListener confirmListener, String tip) {
        super(context);
        this.confirmListener = confirmListener;
        this.tip = tip;
    }

    /**
     * Unlike the three-argument form, this constructor assigns activity directly and supplies the
     * cancel callback; without that callback, back presses report nothing.
     */
    public RewardReTipDialog(@NonNull Activity context, ConfirmListener confirmListener, String tip, DialogCallback cancelCallback) {
        super(context);
        this.activity = context;
        this.confirmListener = confirmListener;
        this.cancelCallback = cancelCallback;
        this.tip = tip;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_tip_guide;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void initView() {
        // Runs once the layout is bound, so both bound fields are usable here.
        String btnStr = activity.getString(R.string.go_to_open);
        tvRepairTip.setText(tip);
        btnPermisionRepair.setText(btnStr);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void dismiss() {
        // With no activity, dismiss does nothing and the dialog stays shown.
        if (activity != null) {
            activity.runOnUiThread(this::dismissDialog);
        }
    }

    private void dismissDialog() {
        // Calls the base dismiss directly; calling this.dismiss here would post again instead of
        // closing.
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The callback fires after the base back handling, so the caller learns of the cancel only
        // once the dialog has processed it.
        if (cancelCallback != null) {
            LogReporter.getInstance().setKeyPrefix("取消修改系统设置权限引导");
            cancelCallback.onResult(Boolean.FALSE);
        }
    }

    @OnClick({R.id.btn_permision_repair, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_permision_repair:
                // The listener runs before dismissal, so it acts while the dialog is still shown;
                // the dialog closes whether or not a listener was given.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();

                break;
            case R.id.iv_back:
                // Routed through onBackPressed so the back icon also reaches the cancel callback.
                onBackPressed();
                break;

            default:
                break;
        }
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
