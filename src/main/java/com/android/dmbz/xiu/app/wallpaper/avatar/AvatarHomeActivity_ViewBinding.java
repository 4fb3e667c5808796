/*
 * Binds AvatarHomeActivity's views by id. The constructor looks up the title TextView and the back
 * icon, and routes back clicks to onViewClicked. unbind undoes this once, clearing the field and
 * the listener; a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AvatarHomeActivity_ViewBinding implements Unbinder {
    private AvatarHomeActivity target;

    private View viewIvBack;

    @UiThread
    public AvatarHomeActivity_ViewBinding(final AvatarHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener drops a second rapid tap, so onViewClicked runs once.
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
        AvatarHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so the check above makes any later unbind fail at once.
        this.target = null;

        target.mTvTitle = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
