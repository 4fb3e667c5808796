package app.di;

import app.provider.CalveTraModule;
import app.provider.CalveTraRouterFactory;
import calvetra.CalveTraModelContract;
import calvetra.CalveTraModelFactory;
import calvetra.CalveTraPresenterFactory;
import calvetra.CalveTraView;
import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraFragment;
import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;
import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Gives CalveTraFragment its presenter, built from an AppComponent and an CalveTraModule;
 * scoped objects live per instance.
 */
public final class CalveTraComponentImpl implements CalveTraComponent {
  private Provider<CalveTraModel> modelProvider;

  private Provider<CalveTraModelContract> contractProvider;

  private Provider<CalveTraView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<CalveTraPresenter> presenterProvider;

  private CalveTraComponentImpl(CalveTraComponentBuilder builder) {
    initialize(builder);

  }

  public static CalveTraComponentBuilder builder() {
    return new CalveTraComponentBuilder();
  }

  /**
   * Reordering breaks wiring: each factory stores the provider field value it receives, null if
   * assigned later.
   */
  private void initialize(final CalveTraComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    // Cached by DoubleCheck, so the contract always wraps the same model.
    this.modelProvider = DoubleCheck.provider(CalveTraModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(app.provider.CalveTraPresenterFactory.create(builder.module, modelProvider));
    // Built from the module alone, independent of the model.
    this.viewProvider = DoubleCheck.provider(CalveTraRouterFactory.create(builder.module));
    // Left unscoped, so each get() queries the AppComponent again.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(CalveTraPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(CalveTraFragment fragment) {
    injectCalveTraFragment(fragment);
  }


  private CalveTraFragment injectCalveTraFragment(CalveTraFragment instance) {
    // The presenter is cached; injecting again through this component reuses it.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class CalveTraComponentBuilder {
    private CalveTraModule module;

    private AppComponent appComponent;

    private CalveTraComponentBuilder() {
    }

    /**
     * Setter order does not matter; only the state at build() is checked.
     */
    public CalveTraComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CalveTraComponentBuilder module(CalveTraModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Module is validated before AppComponent; either missing throws IllegalStateException.
     */
    public CalveTraComponent build() {
      if (module == null) {
        throw new IllegalStateException(CalveTraModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CalveTraComponentImpl(this);
    }
  }

  private static class HostProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    HostProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Null from repositoryManager() becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
