/*
 * Declares a dialog subclass of BaseDialog3 whose layout, view, data and listener hooks each throw
 * AbstractMethodError when called, and whose protected constructor passes null to the base class.
 */
package com.android.dmbz.xiu.widget;

public class HdResSelectDialog extends BaseDialog3 {

	protected int getLayoutId(int type) {
		throw new AbstractMethodError();
	}

	@Override
	protected void initViews() {
		throw new AbstractMethodError();
	}

	@Override
	protected void initData() {
		throw new AbstractMethodError();
	}

	@Override
	protected void initListeners() {
		throw new AbstractMethodError();
	}

	protected HdResSelectDialog() {
		super(null);
	}

}
