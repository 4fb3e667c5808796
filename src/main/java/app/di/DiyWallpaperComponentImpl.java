/*
 * Supplies a DiyWallpaperFragment with its presenter, exposed through the
 * DiyWallpaperFragmentInjector interface. The builder must receive a DiyWallpaperModule and an
 * AppComponent before build(); the constructor then links providers so that the repository manager
 * feeds the model, the module plus model give the DiyWallpaperService, the module gives the
 * DiyWallpaperView, and service, view and RxErrorHandler feed the presenter. The four DoubleCheck
 * providers each build once per component instance, so repeated inject calls share one presenter.
 */
package app.di;

import app.diywallpaper.DiyWallpaperModelFactory;
import app.diywallpaper.DiyWallpaperPresenterFactory;
import app.diywallpaper.DiyWallpaperService;
import app.diywallpaper.DiyWallpaperView;
import app.provider.DiyWallpaperModule;
import app.provider.DiyWallpaperViewFactory;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperFragment;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperModel;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiyWallpaperComponentImpl implements DiyWallpaperFragmentInjector {
  private Provider<DiyWallpaperModel> modelProvider;

  private Provider<DiyWallpaperService> contractProvider;

  private Provider<DiyWallpaperView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<DiyWallpaperPresenter> presenterProvider;

  private DiyWallpaperComponentImpl(DiyWallpaperComponentBuilder builder) {
    initialize(builder);

  }

  public static DiyWallpaperComponentBuilder builder() {
    return new DiyWallpaperComponentBuilder();
  }

  /**
   * Each factory call takes provider fields set on the lines above it; swapping lines would pass a
   * still-null field. Only the two adapters for AppComponent values stay uncached, and the rest
   * are wrapped so each is built once.
   */
  private void initialize(final DiyWallpaperComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(DiyWallpaperModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(app.provider.DiyWallpaperModelFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(DiyWallpaperViewFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(DiyWallpaperPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(DiyWallpaperFragment fragment) {
    injectDiyWallpaperFragment(fragment);
  }


  private DiyWallpaperFragment injectDiyWallpaperFragment(DiyWallpaperFragment instance) {
    // The presenter, and with it the whole chain, is built on the first get() only; later
    // fragments receive the same instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Collects the two inputs; build() returns the component as a DiyWallpaperFragmentInjector.
   */
  public static final class DiyWallpaperComponentBuilder {
    private DiyWallpaperModule module;

    private AppComponent appComponent;

    private DiyWallpaperComponentBuilder() {
    }

    public DiyWallpaperFragmentInjector build() {
      // The module is tested first, so a builder with neither input set reports
      // DiyWallpaperModule.
      if (module == null) {
        throw new IllegalStateException(DiyWallpaperModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DiyWallpaperComponentImpl(this);
    }

    /**
     * A null argument fails here with a NullPointerException, not later in build().
     */
    public DiyWallpaperComponentBuilder diyWallpaperModule(DiyWallpaperModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DiyWallpaperComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Uncached bridge: every get calls repositoryManager() on the AppComponent and throws
   * NullPointerException with the message below if the result is null.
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
   * Fetches the RxErrorHandler from the AppComponent on every get, rejecting null the same way.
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
