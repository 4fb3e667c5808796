package app.di;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHome1Fragment;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import app.provider.ThemeMainFactory;
import app.provider.WallpaperHomeModule;
import app.provider.WallpaperHomePresenterFactory;
import app.tab.WallpaperHomeModel_Factory;
import app.tab.WallpaperHomePresenter_Factory;
import app.tab.WallpaperHomeView;
import app.tab.WallpaperHomeService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for WallpaperHome1Fragment, wired like DaggerWallpaperHomeComponent: the model from the
 * repository manager, the view from WallpaperHomeModule, one presenter per component.
 */
public final class WallpaperHomeComponent implements WallpaperHome1Component {
    private Provider<WallpaperHomePresenter> wallpaperHomePresenterProvider;

    private WallpaperHomeComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<WallpaperHomeModel> modelProvider = DoubleCheck.provider(WallpaperHomeModel_Factory.create(
                () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
        Provider<WallpaperHomeService> serviceProvider = DoubleCheck.provider(WallpaperHomePresenterFactory.create(builder.module, modelProvider));
        Provider<WallpaperHomeView> viewProvider = DoubleCheck.provider(ThemeMainFactory.create(builder.module));
        this.wallpaperHomePresenterProvider = DoubleCheck.provider(WallpaperHomePresenter_Factory.create(serviceProvider, viewProvider,
                () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method")));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WallpaperHome1Fragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, wallpaperHomePresenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private WallpaperHomeModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(WallpaperHomeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public WallpaperHome1Component build() {
            if (module == null) {
                throw new IllegalStateException(WallpaperHomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new WallpaperHomeComponent(this);
        }
    }
}
