/*
 * Creates the injector that supplies HotRankFragment with its presenter from an AppComponent and a
 * HotRankModule. After the builder validates both, initialize wires the providers once, and inject
 * sets the cached presenter on the fragment. The HotRankDataSource and HotRankView bindings are
 * both produced from the module, and the first also wraps the model built from the repository
 * manager. Each factory-built value is cached per component, so repeated injections share one
 * presenter.
 */
package app.di;

import com.android.dmbz.xiu.app.hotrank.HotRankFragment;
import com.android.dmbz.xiu.app.hotrank.HotRankModel;
import com.android.dmbz.xiu.app.hotrank.HotRankPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.hotrank.HotRankDataSource;
import app.hotrank.HotRankModelFactory;
import app.hotrank.HotRankPresenterFactory;
import app.hotrank.HotRankView;
import com.jess.arms.integration.IRepositoryManager;
import app.provider.HotRankCacheFactory;
import app.provider.HotRankFactory;
import module.HotRankModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerHotRankComponent.</p>
 */
public final class DaggerHotRankComponent implements HotRankInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<HotRankModel> hotRankModelProvider;

  private Provider<HotRankDataSource> hotRankServiceProvider;

  private Provider<HotRankView> cacheProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<HotRankPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers must be assigned in this order because each factory call reads fields set on
   * earlier lines. The model feeds hotRankServiceProvider, and both module-derived bindings plus
   * the error handler feed the presenter.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.hotRankModelProvider = DoubleCheck.provider(HotRankModelFactory.create(repositoryManagerProvider));
    this.hotRankServiceProvider = DoubleCheck.provider(HotRankFactory.create(builder.hotRankModule, hotRankModelProvider));
    // cacheProvider holds the HotRankView binding, which needs only the module.
    this.cacheProvider = DoubleCheck.provider(HotRankCacheFactory.create(builder.hotRankModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(HotRankPresenterFactory.create(hotRankServiceProvider, cacheProvider, rxErrorHandlerProvider));
  }

  /**
   * The first presenterProvider.get creates and caches the presenter, so every fragment injected
   * by this component shares it.
   */
  private HotRankFragment injectFragment(HotRankFragment instance) {
    // Sets the presenter on the framework's base fragment
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(HotRankFragment fragment) {
    injectFragment(fragment);
  }

  private DaggerHotRankComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The setters reject null at once. build requires both values and, if both are missing, reports
   * HotRankModule because it is checked first.
   */
  public static final class Builder {
    private HotRankModule hotRankModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder hotRankModule(HotRankModule hotRankModule) {
      this.hotRankModule = Preconditions.checkNotNull(hotRankModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public HotRankInjector build() {
      if (hotRankModule == null) {
        throw new IllegalStateException(HotRankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHotRankComponent(this);
    }
  }

  /**
   * get queries the AppComponent each time and throws a NullPointerException with this message if
   * the result is null; RxErrorHandlerProvider does the same for the error handler.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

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

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
