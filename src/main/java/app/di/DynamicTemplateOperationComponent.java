package app.di;

import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationModel;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.operation.TemplateOperationModelFactory;
import app.operation.TemplateOperationPresenterFactory;
import app.operation.TemplateOperationService;
import app.operation.TemplateOperationView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives DynamicTemplateOperationActivity the template-operation presenter; one per component.
 */
public final class DynamicTemplateOperationComponent implements DynamicTemplateOperationInjector {
    private final Provider<TemplateOperationPresenter> presenterProvider;

    private DynamicTemplateOperationComponent(Builder builder) {
        final AppComponent app = builder.appComponent;
        final TemplateOperationView view = builder.view;
        Provider<TemplateOperationModel> modelProvider = DoubleCheck.provider(TemplateOperationModelFactory.create(app::repositoryManager));
        Provider<TemplateOperationService> serviceProvider = modelProvider::get;
        this.presenterProvider = DoubleCheck.provider(
                TemplateOperationPresenterFactory.create(serviceProvider, () -> view, app::rxErrorHandler));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DynamicTemplateOperationActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    }

    public static final class Builder implements DynamicTemplateOperationInjector.Builder {
        private TemplateOperationView view;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder view(TemplateOperationView view) {
            return templateOperationView(view);
        }

        @Override
        public Builder templateOperationView(TemplateOperationView templateOperationView) {
            this.view = Preconditions.checkNotNull(templateOperationView);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public DynamicTemplateOperationInjector build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(TemplateOperationView.class.getCanonicalName() + " must be set");
            }
            return new DynamicTemplateOperationComponent(this);
        }
    }
}
