/*
 * Declares one void method taking a MoreFunctionActivity, plus a nested builder interface.
 */
package app.di;

import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.jess.arms.di.component.AppComponent;
import contract.MoreFunctionView;

public interface MoreFunctionComponent {

    void injectMoreFunctionActivity(MoreFunctionActivity moreFunctionActivity);

    /**
     * Chainable setters for an AppComponent and a MoreFunctionView, then build() returns the
     * component.
     */
    interface MoreFunctionComponentBuilder {
        MoreFunctionComponentBuilder setAppComponent(AppComponent appComponent);

        MoreFunctionComponentBuilder setDataModule(MoreFunctionView dataModule);

        MoreFunctionComponent build();
    }
}
