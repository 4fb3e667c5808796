/*
 * Links a RewardReTipDialog to its layout. The tip TextView and the repair Button are found by id
 * and written into the dialog's fields, and both the button and the back icon get debounced click
 * listeners that call the dialog's onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and may be called only once.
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

public class RewardReTipDialog_ViewBinding implements Unbinder {
    private RewardReTipDialog target;

    private View repairView;

    private View backView;

    @UiThread
    public RewardReTipDialog_ViewBinding(final RewardReTipDialog target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id or the view is not a TextView.
        target.tvRepairTip = Utils.findRequiredViewAsType(source, R.id.tv_repair_tip, "field 'tvRepairTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_permision_repair, "field 'btnPermisionRepair' and method 'onViewClicked'");
        target.btnPermisionRepair = Utils.castView(view, R.id.btn_permision_repair, "field 'btnPermisionRepair'", Button.class);
        repairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon has no field in the dialog; it is bound only so its clicks reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardReTipDialog target = this.target;
        // target doubles as the bound flag; it is nulled before cleanup so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRepairTip = null;
        target.btnPermisionRepair = null;

        // Clearing the listeners releases the dialog captured by the anonymous listener classes.
        repairView.setOnClickListener(null);
        repairView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
