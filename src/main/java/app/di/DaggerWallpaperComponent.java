/*
 * Supplies a WallpaperFragment with its presenter, built from an AppComponent and a
 * WallpaperFragmentModule. Once the Builder has both, initialize links providers in order: the
 * repository manager yields the WallpaperModel, the module turns that model into a
 * WallpaperModelContract, the module also yields the WallpaperViewContract, and those two plus the
 * error handler yield the presenter. inject stores the presenter on the fragment through
 * BaseFragment_MembersInjector. DoubleCheck caches the model, both contracts and the presenter, so
 * each is created at most once per component instance.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperModel;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import app.provider.WallpaperFragmentModule;
import app.provider.WallpaperModelContractFactory;
import app.provider.WallpaperViewContractFactory;
import app.wallpaper.inject.WallpaperModelContract;
import app.wallpaper.inject.WallpaperModel_Factory;
import app.wallpaper.inject.WallpaperPresenter_Factory;
import app.wallpaper.inject.WallpaperViewContract;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerWallpaperComponent implements WallpaperFragmentInjector {
    private Provider<WallpaperModel> wallpaperModelProvider;

    private Provider<WallpaperModelContract> wallpaperModelContractProvider;

    private Provider<WallpaperViewContract> wallpaperViewContractProvider;

    private AppManagerProvider appManagerProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private Provider<WallpaperPresenter> wallpaperPresenterProvider;

    private DaggerWallpaperComponent(Builder builder) {
        initialize(builder);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Assigned first because the model factory on the next line is built from it.
        this.appManagerProvider =
                new AppManagerProvider(Builder.appComponentOf(builder));
        // Caching here means the model contract below always wraps this single WallpaperModel.
        this.wallpaperModelProvider = DoubleCheck.provider(WallpaperModel_Factory.create(appManagerProvider));
        // The module adapts the cached model into the WallpaperModelContract that the presenter
        // uses.
        this.wallpaperModelContractProvider = DoubleCheck.provider(WallpaperModelContractFactory.create(Builder.moduleOf(builder), wallpaperModelProvider));
        // The view contract needs only the module.
        this.wallpaperViewContractProvider = DoubleCheck.provider(WallpaperViewContractFactory.create(Builder.moduleOf(builder)));
        // Uncached, so the handler is re-read from the AppComponent whenever it is requested.
        this.errorHandlerProvider =
                new ErrorHandlerProvider(Builder.appComponentOf(builder));
        // Must follow the model contract, view contract and error handler assignments, since its
        // factory takes all three.
        this.wallpaperPresenterProvider = DoubleCheck.provider(WallpaperPresenter_Factory.create(wallpaperModelContractProvider, wallpaperViewContractProvider, errorHandlerProvider));
    }

    private WallpaperFragment injectWallpaperFragment(WallpaperFragment instance) {
        // A second inject on the same component passes the same cached presenter, not a new one.
        BaseFragment_MembersInjector.injectMPresenter(instance, wallpaperPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(WallpaperFragment fragment) {
        injectWallpaperFragment(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private WallpaperFragmentModule module;

        public Builder appComponent(AppComponent appComponent) {
            // checkNotNull turns a null argument into an immediate NullPointerException.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(WallpaperFragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module is checked before the AppComponent, so with both absent the message names
         * WallpaperFragmentModule.
         */
        public WallpaperFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(WallpaperFragmentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWallpaperComponent(this);
        }

        /**
         * Private, so builder() is the only entry point.
         */
        private Builder() {
        }

        private static AppComponent appComponentOf(Builder builder) {
            return builder.appComponent;
        }

        private static WallpaperFragmentModule moduleOf(Builder builder) {
            return builder.module;
        }
    }

    /**
     * Calls repositoryManager() on each get() and rejects a null result with a
     * NullPointerException.
     */
    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Calls rxErrorHandler() on each get() and rejects a null result the same way.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
