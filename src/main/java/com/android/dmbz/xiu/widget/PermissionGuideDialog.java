/*
 * A BaseDialog subclass whose protected no-argument constructor passes null to BaseDialog. Each of
 * its four layout and init hooks throws AbstractMethodError when called.
 */
package com.android.dmbz.xiu.widget;

public class PermissionGuideDialog  extends BaseDialog{
  @Override
  protected int getLayoutId() {
    throw new AbstractMethodError();
  }

  @Override
  protected void initView() {
    throw new AbstractMethodError();
  }

  @Override
  protected void initData() {
    throw new AbstractMethodError();
  }

  @Override
  protected void initListener() {
    throw new AbstractMethodError();
  }

  protected PermissionGuideDialog() {
    super(null);
  }
}
