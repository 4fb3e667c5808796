/*
 * Binds OpenVipDialog by looking up the required TextView tv_vip_title. The constructor then
 * executes throw null, which raises NullPointerException, and unbind throws IllegalStateException
 * on every call.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class OpenVipDialog_ViewBinding implements Unbinder {

    @UiThread
    public OpenVipDialog_ViewBinding(OpenVipDialog openVipDialog, View view) {
        TextView titleView = Utils.findRequiredViewAsType(view, R.id.tv_vip_title, "field 'mTvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
