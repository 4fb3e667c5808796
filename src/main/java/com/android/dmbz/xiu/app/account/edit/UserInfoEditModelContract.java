package com.android.dmbz.xiu.app.account.edit;

import com.jess.arms.mvp.IModel;

/**
 * Model contract of the profile edit screen; the presenter takes it as its model.
 */
public interface UserInfoEditModelContract extends IModel {}
