/*
 * Declares the one call that fills a UserInfoActivity's injected members.
 */
package app.di;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoActivity;

public interface UserInfoInjector {
    void inject(UserInfoActivity activity);
}
