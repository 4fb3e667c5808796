/*
 * Gives a WallpaperSpecialFragment its presenter. The ContentModule is read by both
 * WallpaperSpecialFactory and ContentSourceFactory. The first combines it with the model to
 * produce a WallpaperSpecialModelContract, and the second produces the WallpaperSpecialView on its
 * own. initialize links these with the repository manager and RxErrorHandler taken from the
 * AppComponent, and inject sets the resulting presenter on the fragment through the base
 * fragment's members injector.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialFragment;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialModel;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialPresenter;

import com.jess.arms.di.component.AppComponent;

import app.provider.ContentSourceFactory;
import app.provider.WallpaperSpecialFactory;
import app.provider.ContentModule;
import app.wallpaper.special.WallpaperSpecialModelContract;
import app.wallpaper.special.WallpaperSpecialModel_Factory;
import app.wallpaper.special.WallpaperSpecialPresenter_Factory;
import app.wallpaper.special.WallpaperSpecialView;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds WallpaperSpecialFragment's presenter graph from an AppComponent and a
 * ContentModule, both of which are required before build().
 */
public final class DaggerWallpaperSpecialComponent implements WallpaperSpecialComponent {

    /**
     * Fields are assigned only in initialize. DoubleCheck makes the model, the two module-derived
     * values and the presenter single instances within this component.
     */
    private ServiceProvider serviceProvider; private Provider<WallpaperSpecialModel> modelProvider; private Provider<WallpaperSpecialModelContract> repositoryProvider; private Provider<WallpaperSpecialView> dataSourceProvider; private ErrorHandlerProvider errorHandlerProvider; private Provider<WallpaperSpecialPresenter> presenterProvider; public static WallpaperSpecialComponentBuilder builder() {

        return new WallpaperSpecialComponentBuilder();
    }

    private DaggerWallpaperSpecialComponent(WallpaperSpecialComponentBuilder daggerWallpaperSpecialComponent) {
        this.initialize(daggerWallpaperSpecialComponent);
    }

    /**
     * The lines run in dependency order because every factory keeps the provider it is passed. A
     * provider passed on before its own line runs would still be null.
     */
    private void initialize(final WallpaperSpecialComponentBuilder builder) {
        this.serviceProvider = new ServiceProvider(WallpaperSpecialComponentBuilder.getAppComponent(builder));
        this.modelProvider = DoubleCheck.provider(WallpaperSpecialModel_Factory.create(this.serviceProvider));
        this.repositoryProvider = DoubleCheck.provider(WallpaperSpecialFactory.create(WallpaperSpecialComponentBuilder.getModule(builder), this.modelProvider));
        // ContentSourceFactory reads the same ContentModule as WallpaperSpecialFactory on the line
        // above, but it needs no model.
        this.dataSourceProvider = DoubleCheck.provider(ContentSourceFactory.create(WallpaperSpecialComponentBuilder.getModule(builder)));
        this.errorHandlerProvider = new ErrorHandlerProvider(WallpaperSpecialComponentBuilder.getAppComponent(builder));
        this.presenterProvider = DoubleCheck.provider(WallpaperSpecialPresenter_Factory.create(this.repositoryProvider, this.dataSourceProvider, this.errorHandlerProvider));
    }

    private WallpaperSpecialFragment injectFragment(WallpaperSpecialFragment instance) {
        // The first get() here builds the whole chain. A second inject on this component gets the
        // identical presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(WallpaperSpecialFragment fragment) {
        injectFragment(fragment);
    }


    private static class ServiceProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // Asks the AppComponent on every call and turns a null answer into a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(this.appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // The handler is fetched fresh on each call. Only the DoubleCheck-wrapped presenter
            // keeps the one it receives.
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class WallpaperSpecialComponentBuilder {
        private ContentModule module;

        private AppComponent appComponent;

        private WallpaperSpecialComponentBuilder() {
        }

        public WallpaperSpecialComponentBuilder setModule(ContentModule module) {
            // Null fails here at once, so build() only needs to detect setters that were skipped.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public WallpaperSpecialComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public WallpaperSpecialComponent build() {
            // For example, builder().setAppComponent(app).build() throws IllegalStateException
            // naming ContentModule, because the module check runs first.
            if (module == null) {
                throw new IllegalStateException(ContentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWallpaperSpecialComponent(this);
        }

        /**
         * These static getters let initialize read the builder's state. The component keeps no
         * reference to the builder afterward.
         */
        static ContentModule getModule(WallpaperSpecialComponentBuilder builder) {
            return builder.module;
        }

        static AppComponent getAppComponent(WallpaperSpecialComponentBuilder builder) {
            return builder.appComponent;
        }


    }
}
