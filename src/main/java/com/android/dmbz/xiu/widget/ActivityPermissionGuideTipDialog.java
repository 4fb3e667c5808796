/*
 * Shows a permission tip dialog over an Activity, choosing its message, button label and icon from
 * the shared AccessibilityController.permissionAbandoned flag each time refreshContent runs. The
 * repair button opens the permission screen through ActivityUtils and then closes the dialog,
 * while the back icon and the back key report to the ActionCallback. Showing and dismissing are
 * skipped once the host activity is null or finishing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.ActionCallback;
import app.permission.PermissionGuide;

import accessibility.actions.AccessibilityController;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import app.util.ActivityUtils;

public class ActivityPermissionGuideTipDialog extends BaseDialog {


    /**
     * Left package-private because the binding class assigns these views directly.
     */
    @BindView(R.id.tv_repair_tip)
    TextView tvRepairTip;
    @BindView(R.id.iv_last_step)
    ImageView ivRepair;

    @BindView(R.id.btn_permision_repair)
    Button btnPermisionRepair;
    private ActionCallback dismissListener;
    /**
     * refreshContent clears dismissNotified and onBackPressed sets it, so the back key reports to
     * the callback at most once per refresh.
     */
    private boolean abandoned, dismissNotified;
    private Activity activity;

    @Override
    protected void onPrepare() {

    }

    public ActivityPermissionGuideTipDialog(@NonNull Activity activity, ActionCallback dismissListener) {
        super(activity);
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_tip_guide;
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void refreshContent() {
        abandoned = AccessibilityController.permissionAbandoned;
        Context context = GlobalApp.getAppContext();
        String info, buttonText;
        int iconResId;
        if (abandoned) {
            // The abandon message is a format string filled with the name from
            // PermissionGuide.getSkinName().
            info = String.format(context.getString(R.string.permmision_abandon_dialog_tip), PermissionGuide.getSkinName());
            buttonText = context.getString(R.string.go_to_open);
            iconResId = R.mipmap.icon_dialog_last_step;
        } else {
            info = context.getString(R.string.permmision_fail_dialog_tip);
            buttonText = context.getString(R.string.go_to_repair);
            iconResId = R.mipmap.icon_dialog_check_permision;
        }
        dismissNotified = false;

        tvRepairTip.setText(info);
        btnPermisionRepair.setText(buttonText);
        ivRepair.setImageDrawable(context.getResources().getDrawable(iconResId));
    }

    @Override
    public void dismiss() {
        // A null or finishing activity makes this a no-op.
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back icon path below calls onDismiss without checking or setting this flag.
        if (dismissListener != null && !dismissNotified) {
            dismissNotified = true;
            dismissListener.onDismiss();
        }
    }

    @OnClick({R.id.btn_permision_repair, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_permision_repair:
                // Dismisses only after the permission screen is started; this path never calls
                // dismissListener.
                ActivityUtils.startPermissionActivity(activity, 998, true);
                dismiss();
                break;
            case R.id.iv_back:
                if (dismissListener != null)
                    dismissListener.onDismiss();
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Same guard as dismiss, so a show on a finishing host is dropped silently.
        if (activity != null && !activity.isFinishing())
            super.show();
    }
}
