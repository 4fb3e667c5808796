/*
 * Declares an abstract click-listening dialog based on BaseDialog. Its layout, listener, data and
 * view hooks each throw AbstractMethodError when called, and its protected constructor passes null
 * to the base class.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

public abstract class InteractionAdDialog extends BaseDialog implements View.OnClickListener {

	protected int getLayoutId() {
		throw new AbstractMethodError();
	}

	@Override
	protected void initListeners() {
		throw new AbstractMethodError();
	}

	@Override
	protected void initData() {
		throw new AbstractMethodError();
	}

	@Override
	protected void initViews() {
		throw new AbstractMethodError();
	}

	protected InteractionAdDialog() {
		super(null);
	}
}
