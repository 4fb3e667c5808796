/*
 * Assigns AvatarCategoryFragment's four view fields from the root view, checking each view's id
 * and type, and clears them again on unbind. The binding holds its target until unbind, which may
 * run only once.
 */
package com.android.dmbz.xiu.app.category.avatar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AvatarCategoryFragment_ViewBinding implements Unbinder {
    private AvatarCategoryFragment target;

    @UiThread
    public AvatarCategoryFragment_ViewBinding(AvatarCategoryFragment target, View source) {
        this.target = target;

        // Fails when a view is missing or is not of the given class, rather than leaving the field
        // null.
        target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rvAvatar'", RecyclerView.class);
        target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarCategoryFragment target = this.target;
        // A second call throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvAvatar = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;
    }
}
