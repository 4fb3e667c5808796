/*
 * Binds the fragment's views by id into its fields and routes clicks on the default view and the
 * refresh button to onViewClicked. The constructor fills the fields and listeners; unbind clears
 * them and may be called only once.
 */
package com.android.dmbz.xiu.app.localfile.video;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private LocalVideoFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View llDefaultView;
    private View refreshButtonView;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        llDefaultView = view;
        // The debouncing listener ignores rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.mTextSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_select_video_tip, "field 'mTextSelectTip'", TextView.class);

        // The refresh button has no field; it is looked up only to attach its listener.
        refreshButtonView = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        refreshButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoFragment target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.gv_video = null;
        target.refreshLayout = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.mTextSelectTip = null;

        // Detaching the listeners stops the views from calling into the fragment.
        llDefaultView.setOnClickListener(null);
        llDefaultView = null;

        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
    }
}
