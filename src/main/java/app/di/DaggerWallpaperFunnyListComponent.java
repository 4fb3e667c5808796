/*
 * Builds and injects the presenter for a WallpaperFunnyListFragment. Unlike the sibling
 * components, its model needs three values from the app component: the repository manager, a Gson
 * instance and the Application, each read lazily through its own adapter. The model and module
 * feed the api provider, the module alone feeds the view, and api, view and error handler feed the
 * presenter. The Builder requires both the module and the app component before build creates the
 * component and runs initialize once.
 */
package app.di;

import android.app.Application;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListApi;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModelFactory;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListPresenterFactory;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListView;
import app.provider.ConfigFactory;
import app.provider.WallpaperFunnyListFactory;
import app.provider.WallpaperFunnyListModule;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListFragment;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerWallpaperFunnyListComponent implements WallpaperFunnyListComponent {
  private Provider<WallpaperFunnyListModel> modelProvider;

  private Provider<WallpaperFunnyListApi> apiProvider;

  private Provider<WallpaperFunnyListView> cacheProvider;

  /**
   * Holds the repository manager adapter; it is the first argument given to the model factory.
   */
  private RepositoryManagerProvider applicationModule;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<WallpaperFunnyListPresenter> presenterProvider;

  private DaggerWallpaperFunnyListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The three app-component adapters are created first because the model factory below takes all
    // of them.
    this.applicationModule = new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // Arguments follow the factory's order: repository manager, Gson, then Application;
    // DoubleCheck keeps the resulting model for the life of this component.
    this.modelProvider =
        DoubleCheck.provider(WallpaperFunnyListModelFactory.newInstance(applicationModule, gsonProvider,
            applicationProvider));

    // Receives modelProvider, so it has to come after the model step.
    this.apiProvider =
        DoubleCheck.provider(WallpaperFunnyListFactory.create(builder.module, modelProvider));

    // Only the module is needed here.
    this.cacheProvider =
        DoubleCheck.provider(ConfigFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Memoized, so every inject through one component hands out the same presenter.
    this.presenterProvider =
        DoubleCheck.provider(WallpaperFunnyListPresenterFactory.newInstance(apiProvider, cacheProvider,
            errorHandlerProvider));
  }

  private WallpaperFunnyListFragment injectPresenter(WallpaperFunnyListFragment instance) {
    // The first get() here constructs the model, api, view and presenter; later calls reuse them.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(WallpaperFunnyListFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private WallpaperFunnyListModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the app component, so with both missing the exception names the
     * module.
     */
    public WallpaperFunnyListComponent build() {
      if (module == null) {
        throw new IllegalStateException(WallpaperFunnyListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWallpaperFunnyListComponent(this);
    }

    public Builder module(WallpaperFunnyListModule module) {
      // A null module fails immediately with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Resolved from the app component on every call; a null result throws a NullPointerException
      // with this message.
      Gson gson = Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
      return gson;
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      RxErrorHandler rxErrorHandler =
          Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
      return rxErrorHandler;
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Same rule for the Application: nothing is cached here, and a null answer throws.
      Application application =
          Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
      return application;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // The repository manager is fetched anew per call and must not be null.
      IRepositoryManager repositoryManager =
          Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
    }
  }
}
