package app.di;

import com.android.dmbz.xiu.app.create.recommend.template.TemplateFragment;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;
import com.android.dmbz.xiu.app.create.recommend.template.TemplatePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.provider.TemplateDelegateFactory;
import app.provider.TemplateModule;
import app.provider.TemplatePresenterFactory;
import app.template.TemplateModelFactory;
import app.template.TemplateService;
import app.template.TemplateView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for TemplateFragment: the model from the app's repository manager, service and view
 * from TemplateModule, one presenter per component.
 */
public final class TemplateComponent {
    private final Provider<TemplatePresenter> presenterProvider;

    private TemplateComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<TemplateModel> modelProvider = DoubleCheck.provider(TemplateModelFactory.create(appComponent::repositoryManager));
        Provider<TemplateService> serviceProvider = DoubleCheck.provider(TemplatePresenterFactory.create(builder.module, modelProvider));
        Provider<TemplateView> viewProvider = DoubleCheck.provider(TemplateDelegateFactory.create(builder.module));
        this.presenterProvider = DoubleCheck.provider(
                app.template.TemplatePresenterFactory.create(serviceProvider, viewProvider, appComponent::rxErrorHandler));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TemplateFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private TemplateModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder templateModule(TemplateModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public TemplateComponent build() {
            if (module == null) {
                throw new IllegalStateException(TemplateModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TemplateComponent(this);
        }
    }
}
