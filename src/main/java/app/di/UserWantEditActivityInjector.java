package app.di;

import com.android.dmbz.xiu.app.search.want.UserWantEditActivity;

/**
 * Single injection entry point taking the UserWantEditActivity that receives dependencies.
 */
public interface UserWantEditActivityInjector {
    void inject(UserWantEditActivity activity);
}
