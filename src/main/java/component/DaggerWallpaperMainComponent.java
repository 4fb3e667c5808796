package component;

import app.di.WallpaperMainComponent;
import app.provider.WallpaperMainContractFactory;
import app.provider.WallpaperMainModelFactory;
import app.provider.WallpaperMainModule;
import app.wallpaper.WallpaperMainModelContract;
import app.wallpaper.WallpaperMainView;
import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainFragment;
import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainModel;
import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainPresenter;
import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainPresenterMembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Object graph for WallpaperMainFragment: the model from the app's repository manager, the view from
 * WallpaperMainModule, one presenter per component.
 */
public final class DaggerWallpaperMainComponent implements WallpaperMainComponent {
    private final AppComponent appComponent;

    private Provider<WallpaperMainPresenter> wallpaperMainPresenterProvider;

    private DaggerWallpaperMainComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        Provider<WallpaperMainModel> modelProvider = DoubleCheck.provider(
                () -> new WallpaperMainModel(Preconditions.checkNotNull(appComponent.repositoryManager(),
                        "Cannot return null from a non-@Nullable component method")));
        Provider<WallpaperMainModelContract> contractProvider =
                DoubleCheck.provider(WallpaperMainModelFactory.create(builder.module, modelProvider));
        Provider<WallpaperMainView> viewProvider = DoubleCheck.provider(WallpaperMainContractFactory.create(builder.module));
        this.wallpaperMainPresenterProvider = DoubleCheck.provider(() -> {
            WallpaperMainPresenter presenter = new WallpaperMainPresenter(contractProvider.get(), viewProvider.get());
            WallpaperMainPresenterMembersInjector.injectErrorHandler(presenter, appComponent.rxErrorHandler());
            return presenter;
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WallpaperMainFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, wallpaperMainPresenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private WallpaperMainModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder wallpaperMainModule(WallpaperMainModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public WallpaperMainComponent build() {
            if (module == null) {
                throw new IllegalStateException(WallpaperMainModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWallpaperMainComponent(this);
        }
    }
}
