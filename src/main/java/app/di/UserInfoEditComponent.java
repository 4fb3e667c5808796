/*
 * Declares a contract whose single method injects dependencies into a UserInfoEditActivity.
 */
package app.di;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditActivity;

public interface UserInfoEditComponent {
    void inject(UserInfoEditActivity activity);
}
