/*
 * Callbacks a photo-video dialog view receives for its confirm, cancel and dismiss actions.
 */
package com.android.dmbz.xiu.app.photovideo;

import com.jess.arms.mvp.IView;

public interface PhotoVideoDialogView extends IView {

    void onConfirm();

    void onCancel2();

    void onDismiss();

}
