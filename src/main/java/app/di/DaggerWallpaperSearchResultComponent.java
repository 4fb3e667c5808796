package app.di;

import app.provider.WallpaperSearchApiFactory;
import app.provider.WallpaperSearchModule;
import app.provider.WallpaperSearchViewFactory;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultFragment;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultModel;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultApi;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultModelFactory;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultPresenterFactory;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultView;

/**
 * Object graph for WallpaperSearchResultFragment: model, view and presenter from the module and the app component.
 */
public final class DaggerWallpaperSearchResultComponent {
    private Provider<WallpaperSearchResultPresenter> presenterProvider;

    private DaggerWallpaperSearchResultComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        Provider<WallpaperSearchResultModel> modelProvider = DoubleCheck.provider(WallpaperSearchResultModelFactory.newInstance(repositoryManagerProvider));
        Provider<WallpaperSearchResultApi> contractProvider = DoubleCheck.provider(WallpaperSearchApiFactory.create(builder.module, modelProvider));
        Provider<WallpaperSearchResultView> viewProvider = DoubleCheck.provider(WallpaperSearchViewFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(WallpaperSearchResultPresenterFactory.newInstance(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectFragment(WallpaperSearchResultFragment target) {
        BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private WallpaperSearchModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(WallpaperSearchModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerWallpaperSearchResultComponent build() {
            Preconditions.checkBuilderRequirement(module, WallpaperSearchModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerWallpaperSearchResultComponent(this);
        }
    }

    private static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
