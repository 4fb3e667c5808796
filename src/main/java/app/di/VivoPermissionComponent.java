/*
 * Declares one void method taking a VivoPermissionActivity, plus a nested builder interface.
 */
package app.di;

import com.android.dmbz.xiu.app.permission.vivo.VivoPermissionActivity;
import com.jess.arms.di.component.AppComponent;
import vivopermission.VivoPermissionViewContract;

public interface VivoPermissionComponent {
    void injectVivoPermissionActivity(VivoPermissionActivity vivoPermissionActivity);

    /**
     * Chainable setters take an AppComponent and a VivoPermissionViewContract; build() then
     * returns the component.
     */
    interface VivoPermissionComponentBuilder {
        VivoPermissionComponentBuilder setAppComponent(AppComponent appComponent);

        VivoPermissionComponentBuilder setDataModule(VivoPermissionViewContract dataModule);

        VivoPermissionComponent build();
    }
}
