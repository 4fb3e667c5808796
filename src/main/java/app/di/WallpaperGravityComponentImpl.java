/*
 * Supplies a WallpaperGravityFragment with its presenter, exposed as a
 * WallpaperGravityFragmentInjector. The builder takes a WallpaperGravityModule and an
 * AppComponent; the constructor links providers so that the repository manager feeds
 * WallpaperGravityModel, the module plus model give the WallpaperGravityService, the module gives
 * the WallpaperGravityView, and service, view and RxErrorHandler feed WallpaperGravityPresenter.
 * The model, service, view and presenter providers cache their first result, so one component
 * instance hands one presenter to every fragment it injects.
 */
package app.di;

import app.provider.WallpaperGravityFactory;
import app.provider.WallpaperGravityModule;
import app.provider.WallpaperGravityRouterFactory;
import wallpaper.gravity.WallpaperGravityModelFactory;
import wallpaper.gravity.WallpaperGravityPresenterFactory;
import wallpaper.gravity.WallpaperGravityService;
import wallpaper.gravity.WallpaperGravityView;
import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityFragment;
import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperGravityComponentImpl implements WallpaperGravityFragmentInjector {
  private Provider<WallpaperGravityModel> modelProvider;

  private Provider<WallpaperGravityService> contractProvider;

  private Provider<WallpaperGravityView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<WallpaperGravityPresenter> presenterProvider;

  private WallpaperGravityComponentImpl(WallpaperGravityComponentBuilder builder) {
    initialize(builder);

  }

  public static WallpaperGravityComponentBuilder builder() {
    return new WallpaperGravityComponentBuilder();
  }

  /**
   * Line order follows dependencies: the host adapter precedes the model, the model precedes the
   * service, and all three presenter inputs precede the presenter. Any other order would pass a
   * null field into a factory.
   */
  private void initialize(final WallpaperGravityComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(WallpaperGravityModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(WallpaperGravityFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(WallpaperGravityRouterFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(WallpaperGravityPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(WallpaperGravityFragment fragment) {
    injectWallpaperGravityFragment(fragment);
  }


  private WallpaperGravityFragment injectWallpaperGravityFragment(WallpaperGravityFragment instance) {
    // The first get triggers construction of model, service, view and presenter in that dependency
    // order; later gets return the cached presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Collects the module and AppComponent; build() returns the component typed as
   * WallpaperGravityFragmentInjector.
   */
  public static final class WallpaperGravityComponentBuilder {
    private WallpaperGravityModule module;

    private AppComponent appComponent;

    private WallpaperGravityComponentBuilder() {
    }

    public WallpaperGravityFragmentInjector build() {
      // The module check runs first, so a builder with nothing set reports WallpaperGravityModule.
      if (module == null) {
        throw new IllegalStateException(WallpaperGravityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WallpaperGravityComponentImpl(this);
    }

    /**
     * Null is rejected here with a NullPointerException; a second call replaces the stored module.
     */
    public WallpaperGravityComponentBuilder module(WallpaperGravityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public WallpaperGravityComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Uncached: every get re-reads the repository manager from the AppComponent and throws
   * NullPointerException with the message below if it is null.
   */
  private static class HostProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    HostProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-checked lookup for the RxErrorHandler.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
