package app.di;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoFragment;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoModel;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.provider.SelectVideoModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoModelFactory;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoPresenterFactory;

/**
 * Object graph for SelectVideoFragment: model and presenter from the app component and SelectVideoModule.
 */
public final class SelectVideoComponent implements SelectVideoInjector {
    private final Provider<SelectVideoPresenter> presenterProvider;

    private SelectVideoComponent(Builder builder) {
        final AppComponent app = builder.appComponent;
        final SelectVideoModule module = builder.module;
        Provider<SelectVideoModel> modelProvider = DoubleCheck.provider(SelectVideoModelFactory.create(app::repositoryManager));
        this.presenterProvider = DoubleCheck.provider(SelectVideoPresenterFactory.create(
                () -> module.provideModel(modelProvider.get()), module::provideView, app::rxErrorHandler));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SelectVideoFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private SelectVideoModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder selectVideoModule(SelectVideoModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public SelectVideoInjector build() {
            if (module == null) {
                throw new IllegalStateException(SelectVideoModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SelectVideoComponent(this);
        }
    }
}
