/*
 * Binds the fragment's video view and two text buttons from the inflated layout and routes clicks
 * on both buttons to onViewClicked through debouncing listeners. Each lookup throws if its id is
 * missing, and the message names the field or method. unbind nulls the fragment's view fields and
 * detaches both listeners, so afterwards the fragment's null checks skip the view work. Calling
 * unbind a second time throws.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class DiyWallpaperFragment_ViewBinding implements Unbinder {
    private DiyWallpaperFragment target;

    private View viewTvSelectOrSet;
    private View viewTvReSelect;

    @UiThread
    public DiyWallpaperFragment_ViewBinding(final DiyWallpaperFragment target, View source) {
        this.target = target;

        target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.vv_diy, "field 'mTXCloudVideoView'", TXCloudVideoView.class);

        View view;
        // This view is both the mTvSet field and a click target, so it is found once, cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_select_or_set, "field 'mTvSet' and method 'onViewClicked'");
        target.mTvSet = Utils.castView(view, R.id.tv_select_or_set, "field 'mTvSet'", TextView.class);
        viewTvSelectOrSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_reSelect, "field 'mTvReSelect' and method 'onViewClicked'");
        target.mTvReSelect = Utils.castView(view, R.id.tv_reSelect, "field 'mTvReSelect'", TextView.class);
        viewTvReSelect = view;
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
        // Copied to a local before the field is cleared so the fragment's view fields can still be
        // nulled below.
        DiyWallpaperFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTXCloudVideoView = null;
        target.mTvSet = null;
        target.mTvReSelect = null;

        viewTvSelectOrSet.setOnClickListener(null);
        viewTvSelectOrSet = null;

        viewTvReSelect.setOnClickListener(null);
        viewTvReSelect = null;
    }
}
