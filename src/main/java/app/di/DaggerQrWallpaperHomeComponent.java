/*
 * Wires a QrWallpaperHomeFragment to its presenter. The Builder gathers a module and the app
 * component, build requires both, and the private constructor creates all providers once in
 * initialize. The repository manager adapter feeds the model; model and module feed the api
 * contract; the module alone gives the view contract; api, view contract and error handler feed
 * the presenter. inject fetches that presenter and sets it on the fragment through the base
 * fragment injector.
 */
package app.di;

import app.provider.QrWallpaperHomeConfigFactory;
import app.provider.QrWallpaperHomeFactory;
import app.provider.QrWallpaperHomeModule;
import app.wallpaper.qr.QrWallpaperHomeModelContract;
import app.wallpaper.qr.QrWallpaperHomeModelFactory;
import app.wallpaper.qr.QrWallpaperHomePresenterFactory;
import app.wallpaper.qr.QrWallpaperHomeViewContract;
import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeModel;
import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerQrWallpaperHomeComponent implements QrWallpaperHomeComponent {
  private Provider<QrWallpaperHomeViewContract> cacheProvider;

  private Provider<QrWallpaperHomeModel> modelProvider;

  private Provider<QrWallpaperHomeModelContract> apiProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<QrWallpaperHomePresenter> presenterProvider;

  private DaggerQrWallpaperHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created as its own step so the model factory below can take the stored field.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    // Memoized: the first get() makes the model and later calls on this component return it again.
    this.modelProvider =
        DoubleCheck.provider(QrWallpaperHomeModelFactory.create(repositoryManagerProvider));

    // Must come after modelProvider, which it receives; earlier it would see a null field.
    this.apiProvider =
        DoubleCheck.provider(QrWallpaperHomeFactory.create(builder.module, modelProvider));

    // Depends only on the module, not on the model chain.
    this.cacheProvider =
        DoubleCheck.provider(QrWallpaperHomeConfigFactory.create(builder.module));

    // Plain adapter without caching; each get() reaches into the app component.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Memoized, so repeated injections through one component share one presenter.
    this.presenterProvider =
        DoubleCheck.provider(QrWallpaperHomePresenterFactory.create(apiProvider, cacheProvider,
            errorHandlerProvider));
  }

  private QrWallpaperHomeFragment injectPresenter(QrWallpaperHomeFragment instance) {
    // Calling get() here is what first builds model, api, view contract and presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(QrWallpaperHomeFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private QrWallpaperHomeModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is validated before the app component; when both are missing, only the module is
     * reported.
     */
    public QrWallpaperHomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(QrWallpaperHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQrWallpaperHomeComponent(this);
    }

    public Builder module(QrWallpaperHomeModule module) {
      // Null is refused immediately with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the app component becomes a NullPointerException with this message.
      IRepositoryManager repositoryManager =
          Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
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
}
