/*
 * Binds OpenVipErrorDialog by requiring the TextView tv_message in the given view, then executes
 * throw null, which raises NullPointerException. unbind throws IllegalStateException on every
 * call, whatever the state.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class OpenVipErrorDialog_ViewBinding implements Unbinder {

    @UiThread
    public OpenVipErrorDialog_ViewBinding(OpenVipErrorDialog openVipErrorDialog, View view) {
        TextView messageView = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
