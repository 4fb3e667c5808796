/*
 * Declares a BaseDialog subclass in which getLayoutId, initViews, setupListeners and loadData each
 * throw AbstractMethodError when called; its protected constructor hands null to BaseDialog.
 */
package com.galmevio.client.ui.view;

import com.android.dmbz.xiu.widget.BaseDialog;

public class OpenVipErrorDialog extends BaseDialog {

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected void setupListeners() {
        throw new AbstractMethodError();
    }

    @Override
    protected void loadData() {
        throw new AbstractMethodError();
    }

    protected OpenVipErrorDialog() {
        super(null);
    }
}
