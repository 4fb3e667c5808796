package app.di;

import com.android.dmbz.xiu.app.permission.PermissionActivity;
import com.jess.arms.di.component.AppComponent;

import com.android.dmbz.xiu.app.permission.PermissionView;

/** Injects PermissionActivity; built by PermissionComponentImpl.builder(). */
public interface PermissionComponent {
    void inject(PermissionActivity activity);

    interface Builder {
        Builder dataModule(PermissionView dataModule);

        Builder appComponent(AppComponent appComponent);

        PermissionComponent build();
    }
}
