/*
 * Wires BzSplashActivity's presenter from an AppComponent and a SplashModule. The builder requires
 * both, build runs initialize once, and inject sets the cached presenter on the activity.
 * SplashServiceFactory builds the BzSplashModel from the repository manager, and SplashFactory
 * combines it with the module into the ISplashModel binding. SplashCacheFactory takes the
 * ISplashView binding from the module, and the presenter factory receives those two bindings plus
 * the error handler.
 */
package app.di;

import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.app.splash.BzSplashModel;
import com.android.dmbz.xiu.app.splash.BzSplashPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import app.provider.SplashCacheFactory;
import app.provider.SplashFactory;
import app.provider.SplashModule;
import app.splash.BzSplashPresenterFactory;
import app.contract.ISplashView;
import app.contract.ISplashModel;
import app.splash.SplashServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerSplashComponent.</p>
 */
public final class DaggerSplashComponent implements SplashInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<BzSplashModel> splashModelProvider;

  private Provider<ISplashModel> splashServiceProvider;

  private Provider<ISplashView> splashCacheProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<BzSplashPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order: each factory is handed provider fields from earlier lines, which would still
   * be null if the lines were reordered. Each DoubleCheck wrapper creates its value on the first
   * get and returns the cached instance afterwards, with locking so that concurrent first calls
   * still produce one.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.splashModelProvider = DoubleCheck.provider(SplashServiceFactory.create(repositoryManagerProvider));
    this.splashServiceProvider = DoubleCheck.provider(SplashFactory.create(builder.splashModule, splashModelProvider));
    this.splashCacheProvider = DoubleCheck.provider(SplashCacheFactory.create(builder.splashModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(BzSplashPresenterFactory.create(splashServiceProvider, splashCacheProvider, rxErrorHandlerProvider));
  }

  /**
   * presenterProvider.get creates the presenter once; later activities injected by this component
   * receive the same instance.
   */
  private BzSplashActivity injectActivity(BzSplashActivity instance) {
    // Sets the presenter on the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(BzSplashActivity activity) {
    injectActivity(activity);
  }

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The setters throw a NullPointerException on null. build throws an IllegalStateException naming
   * SplashModule or AppComponent, checking the module first.
   */
  public static final class Builder {
    private SplashModule splashModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder splashModule(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashInjector build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }
  }

  /**
   * On every get the AppComponent is asked again, and a null result throws a NullPointerException
   * with the message; RxErrorHandlerProvider works the same way for the error handler.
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
