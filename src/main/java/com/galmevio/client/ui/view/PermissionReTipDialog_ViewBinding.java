/*
 * Connects PermissionReTipDialog to its layout. It assigns tvRepairTip and btnPermisionRepair, and
 * routes the repair button and back icon to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. The repair button is looked up once
 * and serves both as the field and as the click target. unbind nulls target together with both
 * fields and both listeners, so only the first call succeeds and a second call throws.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PermissionReTipDialog_ViewBinding implements Unbinder {
    private PermissionReTipDialog target;
    private View repairButtonView;
    private View backButtonView;

    @UiThread
    public PermissionReTipDialog_ViewBinding(final PermissionReTipDialog permissionReTipDialog, View view) {
        this.target = permissionReTipDialog;
        permissionReTipDialog.tvRepairTip = Utils.findRequiredViewAsType(view, R.id.tv_repair_tip, "field 'tvRepairTip'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_permision_repair, "field 'btnPermisionRepair' and method 'onViewClicked'");
        // castView checks that the same found view is a Button, so the field and the listener
        // share one view.
        permissionReTipDialog.btnPermisionRepair = Utils.castView(findRequiredView, R.id.btn_permision_repair, "field 'btnPermisionRepair'", Button.class);
        this.repairButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                permissionReTipDialog.onViewClicked(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.backButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                permissionReTipDialog.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionReTipDialog permissionReTipDialog = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of touching the
        // cleared view fields.
        if (permissionReTipDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        permissionReTipDialog.tvRepairTip = null;
        permissionReTipDialog.btnPermisionRepair = null;
        // Removing the listeners drops their reference to the dialog, so the views no longer call
        // onViewClicked after unbinding.
        this.repairButtonView.setOnClickListener(null);
        this.repairButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
