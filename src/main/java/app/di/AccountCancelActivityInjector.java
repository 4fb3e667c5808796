package app.di;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelActivity;
import com.jess.arms.di.component.AppComponent;

import app.accountcancel.AccountCancelView;

/**
 * Injects AccountCancelActivity; built from the app component and the screen's view.
 */
public interface AccountCancelActivityInjector {
    void inject(AccountCancelActivity activity);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder accountCancelModule(AccountCancelView accountCancelModule);

        AccountCancelActivityInjector build();
    }
}
