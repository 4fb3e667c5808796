package app.di;

import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeFragment;
import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeModel;
import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomePresenter;
import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomePresenter_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import module.AiDrawHomeModule;

/**
 * Object graph for AiDrawHomeFragment: the model from the app's repository manager, the view from
 * AiDrawHomeModule, one presenter per component.
 */
public final class AiDrawHomeComponent implements AiDrawHomeInjector {
    private final Provider<AiDrawHomePresenter> presenterProvider;

    private AiDrawHomeComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        final AiDrawHomeModule module = builder.module;
        Provider<AiDrawHomeModel> modelProvider = DoubleCheck.provider(() -> new AiDrawHomeModel(
                Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
        this.presenterProvider = DoubleCheck.provider(() -> {
            AiDrawHomePresenter presenter = new AiDrawHomePresenter(module.provideModel(modelProvider.get()), module.provideView());
            AiDrawHomePresenter_MembersInjector.injectErrorHandler(presenter, appComponent.rxErrorHandler());
            return presenter;
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(AiDrawHomeFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private AiDrawHomeModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder aiDrawHomeModule(AiDrawHomeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AiDrawHomeComponent build() {
            if (module == null) {
                throw new IllegalStateException(AiDrawHomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AiDrawHomeComponent(this);
        }
    }
}
