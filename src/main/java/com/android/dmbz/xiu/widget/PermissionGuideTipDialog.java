/*
 * Shows the same permission tip dialog as the Activity variant, but owned by a Fragment: the
 * dialog is built on the fragment's activity and the permission screen is launched through the
 * fragment. Message, button label and icon follow the shared
 * AccessibilityController.permissionAbandoned flag read in refreshContent, and the back key and
 * back icon report to the ActionCallback.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import callback.ActionCallback;
import app.permission.PermissionGuide;

import accessibility.actions.AccessibilityController;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import app.util.ActivityUtils;

public class PermissionGuideTipDialog extends BaseDialog {


    @BindView(R.id.tv_repair_tip)
    TextView tvRepairTip;
    @BindView(R.id.iv_last_step)
    ImageView ivRepair;

    @BindView(R.id.btn_permision_repair)
    Button btnPermisionRepair;
    private ActionCallback dismissListener;
    private boolean abandoned, dismissNotified;
    /**
     * Used only to launch the permission screen; the window itself belongs to the fragment's
     * activity.
     */
    private Fragment fragment;

    @Override
    protected void onPrepare() {

    }

    public PermissionGuideTipDialog(@NonNull Fragment fragment, ActionCallback dismissListener) {
        // getActivity() is read once here and is null while the fragment is detached, so build the
        // dialog only after attachment.
        super(fragment.getActivity());
        this.fragment = fragment;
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
        // Read from static state at refresh time, not at construction, so each refresh reflects
        // the current flag.
        abandoned = AccessibilityController.permissionAbandoned;
        Context context = GlobalApp.getAppContext();
        String info, buttonText;
        int iconResId;
        if (abandoned) {
            info = String.format(context.getString(R.string.permmision_abandon_dialog_tip), PermissionGuide.getSkinName());
            buttonText = context.getString(R.string.go_to_open);
            iconResId = R.mipmap.icon_dialog_last_step;
        } else {
            info = context.getString(R.string.permmision_fail_dialog_tip);
            buttonText = context.getString(R.string.go_to_repair);
            iconResId = R.mipmap.icon_dialog_check_permision;
        }
        // Rearms the one-time back-key report for this refresh.
        dismissNotified = false;

        tvRepairTip.setText(info);
        btnPermisionRepair.setText(buttonText);
        ivRepair.setImageDrawable(context.getResources().getDrawable(iconResId));
    }

    @Override
    public void dismiss() {
        // Does nothing when activity is null or finishing; the same check guards show.
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dismissNotified limits this to one report per refresh; the back icon below does not
        // consult it.
        if (dismissListener != null && !dismissNotified) {
            dismissNotified = true;
            dismissListener.onDismiss();
        }
    }

    @OnClick({R.id.btn_permision_repair, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_permision_repair:
                // The repair path leaves dismissListener uncalled.
                ActivityUtils.startPermissionActivityForFragment(fragment, 998, true);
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
        if (activity != null && !activity.isFinishing())
            super.show();
    }
}
