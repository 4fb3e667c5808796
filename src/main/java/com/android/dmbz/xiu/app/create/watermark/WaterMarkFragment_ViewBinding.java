/*
 * ButterKnife binding that looks up the fragment's input box and button in the inflated view and
 * assigns them to its fields, then nulls them again on unbind.
 */
package com.android.dmbz.xiu.app.create.watermark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WaterMarkFragment_ViewBinding implements Unbinder {
    private WaterMarkFragment target;

    @UiThread
    public WaterMarkFragment_ViewBinding(WaterMarkFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string is used only in that error message.
        target.mETextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mETextContent'", EditText.class);
        target.mBtnGetVideo = Utils.findRequiredViewAsType(source, R.id.btn_get_video, "field 'mBtnGetVideo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMarkFragment target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mETextContent = null;
        target.mBtnGetVideo = null;
    }
}
