/*
 * Connects CallShowRestoreActivity's five view fields to the layout and routes taps on the back
 * image and the action button to onViewClicked. The back image gets only a listener, while ll_btn
 * is both stored in a field and clicked. Both listeners are DebouncingOnClickListener, so a second
 * tap that arrives before the first is handled is ignored. unbind clears the fields, detaches both
 * listeners and throws if called twice.
 */
package com.android.dmbz.xiu.app.callshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CallShowRestoreActivity_ViewBinding implements Unbinder {
    private CallShowRestoreActivity target;

    /**
     * Kept only so that unbind can remove the click listeners; the activity never sees these
     * references.
     */
    private View llBtnView;
    private View imgBackView;

    @UiThread
    public CallShowRestoreActivity_ViewBinding(CallShowRestoreActivity target, View source) {
        this.target = target;

        target.imgCheckProgress = Utils.findRequiredViewAsType(source, R.id.img_check_progress, "field 'imgCheckProgress'", ImageView.class);
        target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
        target.tvCheckDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onViewClicked'");
        target.llBtn = Utils.castView(view, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        llBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBtnTxt = Utils.findRequiredViewAsType(source, R.id.tv_btn_txt, "field 'tvBtnTxt'", TextView.class);
        // The back image is required in the layout even though no field holds it, because its
        // click closes the screen.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallShowRestoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCheckProgress = null;
        target.tvCheckTitle = null;
        target.tvCheckDesc = null;
        target.llBtn = null;
        target.tvBtnTxt = null;

        // Detaching the listeners breaks the link from the views to the anonymous listeners, which
        // capture the activity.
        llBtnView.setOnClickListener(null);
        llBtnView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
