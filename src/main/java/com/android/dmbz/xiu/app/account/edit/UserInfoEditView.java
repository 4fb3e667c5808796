package com.android.dmbz.xiu.app.account.edit;

import com.jess.arms.mvp.IView;

/**
 * View contract of the profile edit screen; the presenter takes it as its root view.
 */
public interface UserInfoEditView extends IView {}
