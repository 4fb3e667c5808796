/*
 * Declares one method that injects dependencies into a HomeCategorySelectActivity.
 */
package app.di;

import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectActivity;

public interface HomeCategorySelectComponent {
  void inject(HomeCategorySelectActivity activity);
}
