/*
 * Declares the one method that fills in an AboutUsActivity's injected dependencies.
 */
package app.di;

import com.android.dmbz.xiu.app.about.AboutUsActivity;

public interface AboutUsActivityInjector {

    void inject(AboutUsActivity activity);
}
