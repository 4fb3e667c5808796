/*
 * Holds no logic; it only supplies the presenter type parameter for SelectContactsActivity.
 */
package com.android.dmbz.xiu.app.selectcontacts;

import com.jess.arms.mvp.BasePresenter;

public class SelectContactsPresenter extends BasePresenter<Object, Object> {
}
