/*
 * Provides WallpaperAutoSettingActivity with a WallpaperAutoSettingPresenter built from the
 * AppComponent's repository manager and RxErrorHandler plus an AutoWallpaperView passed to the
 * builder. The repository manager feeds WallpaperAutoSettingModelFactory. Its memoized model,
 * together with the view and the error handler, feeds WallpaperAutoSettingPresenterFactory.
 * InstanceFactory wraps the view instance rather than building it. Because the presenter is
 * memoized with DoubleCheck, one component injects the same presenter every time. The private
 * Builder validates both inputs in build().
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingModel;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.wallpaper.auto.AutoWallpaperView;
import app.wallpaper.auto.WallpaperAutoSettingModelFactory;
import app.wallpaper.auto.WallpaperAutoSettingPresenterFactory;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperAutoSettingComponent implements WallpaperAutoSettingInjector {
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<WallpaperAutoSettingModel> wallpaperAutoSettingModelProvider;
    /**
     * Always yields the exact AutoWallpaperView that was given to the builder.
     */
    private Provider<AutoWallpaperView> autoWallpaperViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private Provider<WallpaperAutoSettingPresenter> wallpaperAutoSettingPresenterProvider;
    private WallpaperAutoSettingComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns the interface type, so callers can use only the methods declared on
     * WallpaperAutoSettingInjector.Builder.
     */
    public static WallpaperAutoSettingInjector.Builder builder() {
        return new Builder();
    }

    /**
     * The model provider must be assigned before the presenter factory, because that factory
     * captures it through the method reference below.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.wallpaperAutoSettingModelProvider = DoubleCheck.provider(WallpaperAutoSettingModelFactory.create(repositoryManagerProvider));
        // The builder has already guaranteed a non-null view, so InstanceFactory here simply
        // returns that object on each get().
        this.autoWallpaperViewProvider = InstanceFactory.create(builder.autoWallpaperView);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // The method reference creates a new Provider whose get() delegates to the DoubleCheck
        // model provider. The presenter therefore still receives the single cached model.
        this.wallpaperAutoSettingPresenterProvider = DoubleCheck.provider(WallpaperAutoSettingPresenterFactory.create(wallpaperAutoSettingModelProvider::get, autoWallpaperViewProvider, rxErrorHandlerProvider));
    }

    /**
     * Every call draws from the memoized presenter provider, so activities injected by one
     * component share a presenter.
     */
    @Override
    public void inject(WallpaperAutoSettingActivity activity) {
        injectWallpaperAutoSettingActivity(activity);
    }

    private WallpaperAutoSettingActivity injectWallpaperAutoSettingActivity(WallpaperAutoSettingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, wallpaperAutoSettingPresenterProvider.get());
        return instance;
    }

    private static final class Builder implements WallpaperAutoSettingInjector.Builder {
        private AppComponent appComponent;

        private AutoWallpaperView autoWallpaperView;

        @Override
        public WallpaperAutoSettingInjector build() {
            // Checks the AppComponent before the view, so a builder with neither set reports
            // AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (autoWallpaperView == null) {
                throw new IllegalStateException(AutoWallpaperView.class.getCanonicalName() + " must be set");
            }
            return new WallpaperAutoSettingComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A null view throws NullPointerException immediately. The view is then wrapped with
         * InstanceFactory during initialize.
         */
        @Override
        public Builder autoWallpaperView(AutoWallpaperView autoWallpaperView) {
            this.autoWallpaperView = Preconditions.checkNotNull(autoWallpaperView);
            return this;
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Asks the AppComponent for the repository manager on each get() and rejects a null result
         * with this message.
         */
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Performs the same per-call, null-checked lookup for the RxErrorHandler passed to the
         * presenter factory.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
