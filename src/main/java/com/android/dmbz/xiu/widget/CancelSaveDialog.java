package com.android.dmbz.xiu.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.nordedor.xiu.R;

/**
 * Asks before leaving an unsaved crop: "leave" dismisses and runs onLeave, "continue" only dismisses.
 */
public class CancelSaveDialog extends BaseDialog {
    private final Runnable onLeave;

    public CancelSaveDialog(@NonNull Activity activity, Runnable onLeave) {
        super(activity);
        this.onLeave = onLeave;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_save;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (onLeave != null) {
                onLeave.run();
            }
        });
    }
}
