/*
 * Connects MouldActivity to its inflated layout. It looks up the album title and the back button,
 * stores the title in mTvAlbum, and routes clicks on both to onViewClick through debounced
 * listeners. Both listened views are kept in fields so unbind can detach them, and unbind may run
 * only once.
 */
package com.android.dmbz.xiu.app.play.mould;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MouldActivity_ViewBinding implements Unbinder {
    private MouldActivity target;

    private View tvAlbumView;
    private View ivBackView;

    @UiThread
    public MouldActivity_ViewBinding(final MouldActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum' and method 'onViewClick'");
        target.mTvAlbum = Utils.castView(view, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        tvAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MouldActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAlbum = null;

        tvAlbumView.setOnClickListener(null);
        tvAlbumView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
