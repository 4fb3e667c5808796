/*
 * Builds the object graph that gives an AiStyleHomeFragment its presenter. The Builder collects a
 * module and the app component, build rejects either one missing, and the private constructor runs
 * initialize once to create every provider. Providers are chained in dependency order: the
 * repository manager feeds the model, the model and module feed the api contract, the module alone
 * feeds the view contract, and those two plus the error handler feed the presenter. inject then
 * asks for the presenter and stores it on the fragment through the base fragment injector.
 */
package app.di;

import app.aistyle.AiStyleHomeModelContract;
import app.aistyle.AiStyleHomeModelFactory;
import app.aistyle.AiStyleHomePresenterFactory;
import app.aistyle.AiStyleHomeViewContract;
import app.provider.AiStyleHomeConfigFactory;
import app.provider.AiStyleHomeFactory;
import app.provider.AiStyleHomeModule;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeFragment;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeModel;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAiStyleHomeComponent implements AiStyleHomeInjector {
  private Provider<AiStyleHomeViewContract> cacheProvider;

  private Provider<AiStyleHomeModel> modelProvider;

  private Provider<AiStyleHomeModelContract> apiProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<AiStyleHomePresenter> presenterProvider;

  private DaggerAiStyleHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory receives provider fields assigned above it; creating
   * apiProvider before modelProvider would hand its factory a field that is still null.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    // DoubleCheck memoizes: the first get() builds the model and every later call on this
    // component returns that same instance.
    this.modelProvider =
        DoubleCheck.provider(AiStyleHomeModelFactory.create(repositoryManagerProvider));

    this.apiProvider =
        DoubleCheck.provider(AiStyleHomeFactory.create(builder.module, modelProvider));

    this.cacheProvider =
        DoubleCheck.provider(AiStyleHomeConfigFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Because this is memoized too, every fragment injected through the same component instance
    // shares one presenter.
    this.presenterProvider = DoubleCheck.provider(AiStyleHomePresenterFactory.create(apiProvider, cacheProvider, errorHandlerProvider));
  }

  private AiStyleHomeFragment injectPresenter(AiStyleHomeFragment instance) {
    // The first get() here is what actually creates the model, api contract, view contract and
    // presenter, since the providers above are lazy.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(AiStyleHomeFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private AiStyleHomeModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so when both inputs are missing the exception names the module.
     */
    public AiStyleHomeInjector build() {
      if (module == null) {
        throw new IllegalStateException(AiStyleHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAiStyleHomeComponent(this);
    }

    public Builder aiStyleHomeModule(AiStyleHomeModule module) {
      // A null argument fails here with a NullPointerException instead of surfacing later in
      // build.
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
      // Not memoized: each get() asks the app component again, and a null answer throws a
      // NullPointerException carrying this message.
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
