/*
 * Declares the injection method for DynamicTemplateOperationActivity and a builder that needs the
 * activity's TemplateOperationView and an AppComponent before build() returns the injector.
 */
package app.di;

import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;

import app.operation.TemplateOperationView;

/**
 * fragment or activity 只在组件中 有对应的 inject 方法
 */
public interface DynamicTemplateOperationInjector {
    void inject(DynamicTemplateOperationActivity templateOperationActivity);

    interface Builder {
        Builder templateOperationView(TemplateOperationView templateOperationView);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        DynamicTemplateOperationInjector build();
    }
}
