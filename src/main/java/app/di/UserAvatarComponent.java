/*
 * Declares a contract whose single method injects dependencies into a UserAvatarActivity.
 */
package app.di;

import com.android.dmbz.xiu.app.account.avatar.UserAvatarActivity;

public interface UserAvatarComponent {
    void inject(UserAvatarActivity activity);
}
