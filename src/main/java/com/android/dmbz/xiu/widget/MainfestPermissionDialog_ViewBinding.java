/*
 * Wires a MainfestPermissionDialog to its layout. The pager and dot row are assigned to the
 * dialog's fields, the close icon is both assigned and made clickable, and the open-settings
 * button only gets a click handler. Both clicks go through onViewClicked, which tells them apart
 * by view id. unbind nulls the three fields and detaches both listeners, and it can succeed only
 * once.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MainfestPermissionDialog_ViewBinding implements Unbinder {
    private MainfestPermissionDialog target;

    private View viewIvClose;

    private View viewBtnSetOpen;

    @UiThread
    public MainfestPermissionDialog_ViewBinding(final MainfestPermissionDialog target, View source) {
        this.target = target;

        View view;
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // One lookup serves both the ivClose field and its click listener; castView checks that
        // the view is an ImageView before assigning it.
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, com.nordedor.xiu.R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // Debounced so a rapid double tap does not run onViewClicked twice, which would repeat the
        // deny notification and the dismissal.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.dotHorizontal = Utils.findRequiredViewAsType(source, R.id.dot_horizontal, "field 'dotHorizontal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_set_open, "method 'onViewClicked'");
        viewBtnSetOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainfestPermissionDialog target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws here instead of
        // touching the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.ivClose = null;
        target.dotHorizontal = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnSetOpen.setOnClickListener(null);
        viewBtnSetOpen = null;
    }
}
