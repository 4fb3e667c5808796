/*
 * Assembles the presenter for WallpaperHomeFragment from an AppComponent and a
 * WallpaperHomeModule. build() checks that both are set, then the constructor chains providers.
 * The repository manager feeds the model, the model and module feed the service binding, the
 * module feeds the view, and service, view and RxErrorHandler feed the presenter. Everything after
 * the repository manager is DoubleCheck-wrapped, so within one component the presenter and its
 * inputs are created once, on the first inject call.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.WallpaperHomeModule;
import app.provider.ThemeMainFactory;
import app.provider.WallpaperHomePresenterFactory;
import app.tab.WallpaperHomeModel_Factory;
import app.tab.WallpaperHomePresenter_Factory;
import app.tab.WallpaperHomeView;
import app.tab.WallpaperHomeService;

/**
 * Callers see it as WallpaperHomeInjector, and only newBuilder() plus build() can create an
 * instance.
 */
public final class DaggerWallpaperHomeComponent implements WallpaperHomeInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private javax.inject.Provider<WallpaperHomeModel> wallpaperHomeModelProvider;

  private javax.inject.Provider<WallpaperHomeService> wallpaperServiceProvider;

  private javax.inject.Provider<WallpaperHomeView> wallpaperHomeViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<WallpaperHomePresenter> wallpaperHomePresenterProvider;

  private DaggerWallpaperHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The assignments follow dependency order because each factory captures the provider field as it
   * is at that moment. Assigning a field later would leave an earlier consumer holding null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // The model needs only the repository manager from AppComponent. Its DoubleCheck wrapper gives
    // the service factory the same model on every call.
    this.wallpaperHomeModelProvider = dagger.internal.DoubleCheck.provider(WallpaperHomeModel_Factory.create(repositoryManagerProvider));
    // The module supplies both the WallpaperHomeService binding and the view. build() ensures it is
    // set.
    this.wallpaperServiceProvider = dagger.internal.DoubleCheck.provider(WallpaperHomePresenterFactory.create(builder.wallpaperHomeModule, wallpaperHomeModelProvider));
    // The view is derived from the module alone through ThemeMainFactory and does not depend on
    // the model chain.
    this.wallpaperHomeViewProvider = dagger.internal.DoubleCheck.provider(ThemeMainFactory.create(builder.wallpaperHomeModule));
    // This provider is left unwrapped, so it queries AppComponent on each get(). With the
    // presenter memoized, that happens once per component.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.wallpaperHomePresenterProvider = dagger.internal.DoubleCheck.provider(WallpaperHomePresenter_Factory.create(wallpaperServiceProvider, wallpaperHomeViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(WallpaperHomeFragment wallpaperHomeFragment) {
    injectFragment(wallpaperHomeFragment);
  }

  /**
   * The first call here builds the whole chain. Later inject calls on the same component set the
   * identical presenter instance.
   */
  private WallpaperHomeFragment injectFragment(WallpaperHomeFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, wallpaperHomePresenterProvider.get());
    return instance;
  }

  private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to appComponent.repositoryManager() on each call without keeping the result.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * build() checks the module before AppComponent, so with neither set the message names
   * WallpaperHomeModule. The setters reject null with NullPointerException, so a null field means
   * its setter never ran.
   */
  public static final class Builder {
    private WallpaperHomeModule wallpaperHomeModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WallpaperHomeInjector build() {
      if (wallpaperHomeModule == null) {
        throw new IllegalStateException(WallpaperHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWallpaperHomeComponent(this);
    }

    /**
     * The order of setter calls does not matter, as long as both run before build().
     */
    public Builder wallpaperHomeModule(WallpaperHomeModule wallpaperHomeModule) {
      this.wallpaperHomeModule = dagger.internal.Preconditions.checkNotNull(wallpaperHomeModule);
      return this;
    }
  }
}
