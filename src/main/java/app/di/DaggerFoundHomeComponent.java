/*
 * Hands a FoundHomeFragment its presenter by assembling a small chain of providers. Builder needs
 * a module and the app component; build refuses to continue without either, and the private
 * constructor calls initialize once. The model comes from the repository manager, the service from
 * module plus model, the view from the module, and the presenter from service, view and error
 * handler. Every link except the two app-component adapters is memoized, so one component yields
 * one presenter.
 */
package app.di;

import app.found.home.FoundHomeModel_Factory;
import app.found.home.FoundHomePresenter_Factory;
import app.found.home.FoundHomeService;
import app.found.home.FoundHomeView;
import app.provider.FoundComponentModule;
import app.provider.FoundHomeConfigFactory;
import app.provider.FoundHomeFactory;
import com.android.dmbz.xiu.app.found.FoundHomeFragment;
import com.android.dmbz.xiu.app.found.FoundHomeModel;
import com.android.dmbz.xiu.app.found.FoundHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerFoundHomeComponent implements FoundHomeComponent {
  private Provider<FoundHomeService> apiProvider;

  private Provider<FoundHomeModel> modelProvider;

  private Provider<FoundHomeView> cacheProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<FoundHomePresenter> presenterProvider;

  private DaggerFoundHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The assignment inside the argument both stores the adapter field and passes it to the model
    // factory.
    this.modelProvider =
        DoubleCheck.provider(FoundHomeModel_Factory.create(repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent)));

    // Takes modelProvider, so it must follow the line above.
    this.apiProvider = DoubleCheck.provider(FoundHomeFactory.create(builder.module, modelProvider));

    // Built from the module only; it does not depend on the model chain.
    this.cacheProvider = DoubleCheck.provider(FoundHomeConfigFactory.create(builder.module));

    // Left unwrapped: each get() reads the app component afresh.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    this.presenterProvider = DoubleCheck.provider(FoundHomePresenter_Factory.create(apiProvider, cacheProvider, errorHandlerProvider));
  }

  private FoundHomeFragment injectPresenter(FoundHomeFragment instance) {
    // The first call here builds model, service, view and presenter; later calls reuse them.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(FoundHomeFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private FoundComponentModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * With both inputs absent, the module check fires first.
     */
    public FoundHomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(FoundComponentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoundHomeComponent(this);
    }

    public Builder module(FoundComponentModule module) {
      // Rejects null immediately with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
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

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // If the app component returns null, this throws a NullPointerException with the given
      // message rather than passing null on.
      IRepositoryManager repositoryManager =
          Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
    }
  }
}
