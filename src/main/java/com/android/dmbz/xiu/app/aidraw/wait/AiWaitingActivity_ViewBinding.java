/*
 * Connects AiWaitingActivity's ImageView field to the inflated layout and clears it again on
 * unbind. findRequiredViewAsType throws when R.id.iv_waiting is missing or has the wrong type, so
 * a layout mismatch fails at bind time.
 */
package com.android.dmbz.xiu.app.aidraw.wait;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiWaitingActivity_ViewBinding implements Unbinder {
    private AiWaitingActivity target;

    @UiThread
    public AiWaitingActivity_ViewBinding(AiWaitingActivity target, View source) {
        this.target = target;

        target.mIvWaiting = Utils.findRequiredViewAsType(source, R.id.iv_waiting, "field 'mIvWaiting'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AiWaitingActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWaiting = null;
    }
}
