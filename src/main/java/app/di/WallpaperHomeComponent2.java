package app.di;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.WallpaperHomeModule;
import provider.WallpaperHomeViewFactory;
import provider.WallpaperServiceFactory;
import app.tab.WallpaperHomeModel_Factory;
import app.tab.WallpaperHomePresenter_Factory;
import app.tab.WallpaperHomeView;
import app.tab.WallpaperService2;

/**
 * Wires the WallpaperHomeFragment presenter from the repository binding and a WallpaperHomeModule.
 * Each build() gives a separate component.
 */
public final class WallpaperHomeComponent2 implements WallpaperHomeInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private eh.a_2<WallpaperHomeModel> wallpaperHomeModelProvider;

  private eh.a_2<WallpaperService2> wallpaperServiceProvider;

  private eh.a_2<WallpaperHomeView> wallpaperHomeViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<WallpaperHomePresenter> wallpaperHomePresenterProvider;

  private WallpaperHomeComponent2(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The service wraps the model, and the presenter takes service, view and error handler. Fields
   * must therefore be assigned before the lines that read them.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.wallpaperHomeModelProvider = dh.a_2.b(WallpaperHomeModel_Factory.create(repositoryManagerProvider));
    // The module supplies both the WallpaperService2 binding and the view. build() ensures it is
    // set.
    this.wallpaperServiceProvider = dh.a_2.b(WallpaperServiceFactory.create(builder.wallpaperHomeModule, wallpaperHomeModelProvider));
    this.wallpaperHomeViewProvider = dh.a_2.b(WallpaperHomeViewFactory.create(builder.wallpaperHomeModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.wallpaperHomePresenterProvider = dh.a_2.b(WallpaperHomePresenter_Factory.create(wallpaperServiceProvider, wallpaperHomeViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(WallpaperHomeFragment wallpaperHomeFragment) {
    injectFragment(wallpaperHomeFragment);
  }

  /**
   * The presenter is fetched when inject runs, and inject() drops the returned instance.
   */
  private WallpaperHomeFragment injectFragment(WallpaperHomeFragment instance) {
    com.jess.arms.base.c_2.a(instance, wallpaperHomePresenterProvider.get());
    return instance;
  }

  private static class RxErrorHandlerProvider implements eh.a_2<RxErrorHandler> {
    private final ae.a_2 appComponent;

    RxErrorHandlerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dh.d_2.b(appComponent.f(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to appComponent.h() on each call without keeping the result.
   */
  private static class RepositoryManagerProvider implements eh.a_2<ce.h_2> {
    private final ae.a_2 appComponent;

    RepositoryManagerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ce.h_2 get() {
      return dh.d_2.b(appComponent.h(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private WallpaperHomeModule wallpaperHomeModule;

    private ae.a_2 appComponent;

    private Builder() {
    }

    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    /**
     * The module is checked before appComponent, so with neither set the exception names
     * WallpaperHomeModule.
     */
    public WallpaperHomeInjector build() {
      if (wallpaperHomeModule == null) {
        throw new IllegalStateException(WallpaperHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      return new WallpaperHomeComponent2(this);
    }

    public Builder wallpaperHomeModule(WallpaperHomeModule wallpaperHomeModule) {
      this.wallpaperHomeModule = dh.d_2.a(wallpaperHomeModule);
      return this;
    }
  }
}
