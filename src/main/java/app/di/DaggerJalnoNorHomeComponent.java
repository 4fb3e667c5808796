package app.di;

import app.provider.JalnoNorHomeConfigFactory;
import app.provider.JalnoNorHomeFactory;
import app.provider.JalnoNorHomeModule;
import app.jalnonor.di.JalnoNorHomeModelContract;
import app.jalnonor.di.JalnoNorHomeModelFactory;
import app.jalnonor.di.JalnoNorHomePresenterFactory;
import app.jalnonor.di.JalnoNorHomeViewContract;
import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeModel;
import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Gives JalnoNorHomeFragment its presenter. The repository manager feeds the model. The model
 * and the module give the model contract, and the module alone gives the view contract. Those two
 * and the error handler build the presenter.
 */
public final class DaggerJalnoNorHomeComponent implements JalnoNorHomeComponent {
  private Provider<JalnoNorHomeViewContract> cacheProvider;

  private Provider<JalnoNorHomeModel> modelProvider;

  private Provider<JalnoNorHomeModelContract> apiProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<JalnoNorHomePresenter> presenterProvider;

  private DaggerJalnoNorHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be set before the model provider below, which receives this value when created.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    this.modelProvider =
        DoubleCheck.provider(JalnoNorHomeModelFactory.create(repositoryManagerProvider));

    // Depends on modelProvider, so it has to follow it.
    this.apiProvider =
        DoubleCheck.provider(JalnoNorHomeFactory.create(builder.module, modelProvider));

    this.cacheProvider =
        DoubleCheck.provider(JalnoNorHomeConfigFactory.create(builder.module));

    // Left uncached, so every get() reads the app component again.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Cached, so all inject calls on one component share one presenter.
    this.presenterProvider =
        DoubleCheck.provider(JalnoNorHomePresenterFactory.create(apiProvider, cacheProvider,
            errorHandlerProvider));
  }

  private JalnoNorHomeFragment injectPresenter(JalnoNorHomeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(JalnoNorHomeFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private JalnoNorHomeModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before appComponent. Either one missing throws IllegalStateException
     * naming its type.
     */
    public JalnoNorHomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(JalnoNorHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerJalnoNorHomeComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, not at build().
     */
    public Builder module(JalnoNorHomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads the app component on each get(). A null result throws NullPointerException carrying the
   * message.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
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
