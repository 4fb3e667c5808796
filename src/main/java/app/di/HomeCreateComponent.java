package app.di;

import app.provider.HomeCreateModule;
import app.provider.HomeCreatePresenterFactory;
import app.provider.HomeCreateRouterFactory;
import com.android.dmbz.xiu.app.wallpaper.create.HomeCreateFragment;
import com.android.dmbz.xiu.app.wallpaper.create.HomeCreateModel;
import com.android.dmbz.xiu.app.wallpaper.create.HomeCreatePresenter;
import com.android.dmbz.xiu.app.wallpaper.create.HomeCreatePresenter_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import homecreate.HomeCreateModelInterface;
import homecreate.HomeCreateView;
import javax.inject.Provider;

/**
 * Object graph for HomeCreateFragment (the creation list).
 */
public final class HomeCreateComponent {
    private final Provider<HomeCreatePresenter> presenterProvider;

    private HomeCreateComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<HomeCreateModel> modelProvider = DoubleCheck.provider(() -> new HomeCreateModel(
                Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
        final Provider<HomeCreateModelInterface> contractProvider = DoubleCheck.provider(HomeCreatePresenterFactory.create(builder.module, modelProvider));
        final Provider<HomeCreateView> viewProvider = DoubleCheck.provider(HomeCreateRouterFactory.create(builder.module));
        this.presenterProvider = DoubleCheck.provider(() -> {
            HomeCreatePresenter presenter = new HomeCreatePresenter(contractProvider.get(), viewProvider.get());
            HomeCreatePresenter_MembersInjector.injectErrorHandler(presenter, appComponent.rxErrorHandler());
            return presenter;
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HomeCreateFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;
        private HomeCreateModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder homeCreateModule(HomeCreateModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public HomeCreateComponent build() {
            Preconditions.checkBuilderRequirement(module, HomeCreateModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HomeCreateComponent(this);
        }
    }
}
