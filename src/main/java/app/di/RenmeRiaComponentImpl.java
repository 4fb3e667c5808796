package app.di;

import app.renmeria.RenmeRiaModelFactory;
import app.renmeria.RenmeRiaPresenterFactory;
import app.renmeria.RenmeRiaService;
import app.renmeria.RenmeRiaView;
import app.provider.RenmeRiaModule;
import app.provider.RenmeRiaModule2;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaFragment;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaModel;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the DIY wallpaper fragment's presenter from an AppComponent and a RenmeRiaModule;
 * scoped objects live as long as this instance.
 */
public final class RenmeRiaComponentImpl implements RenmeRiaFragmentInjector {
  private Provider<RenmeRiaModel> modelProvider;

  private Provider<RenmeRiaService> contractProvider;

  private Provider<RenmeRiaView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<RenmeRiaPresenter> presenterProvider;

  private RenmeRiaComponentImpl(RenmeRiaComponentBuilder builder) {
    initialize(builder);

  }

  public static RenmeRiaComponentBuilder builder() {
    return new RenmeRiaComponentBuilder();
  }

  /**
   * Order matters: each provider is handed to the next factory by value, so one assigned later
   * would be captured as null.
   */
  private void initialize(final RenmeRiaComponentBuilder builder) {

    // Not cached: every get() asks the AppComponent again.
    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(RenmeRiaModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(app.provider.RenmeRiaModelFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(RenmeRiaModule2.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    // DoubleCheck keeps the first value, so two fragments injected through one component share a
    // single presenter and model.
    this.presenterProvider = DoubleCheck.provider(RenmeRiaPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(RenmeRiaFragment fragment) {
    injectRenmeRiaFragment(fragment);
  }


  private RenmeRiaFragment injectRenmeRiaFragment(RenmeRiaFragment instance) {
    // The first get() here builds the model, contract and view as well.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class RenmeRiaComponentBuilder {
    private RenmeRiaModule module;

    private AppComponent appComponent;

    private RenmeRiaComponentBuilder() {
    }

    /**
     * Both inputs are required; a missing one fails here with IllegalStateException instead of
     * later inside a provider.
     */
    public RenmeRiaFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(RenmeRiaModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RenmeRiaComponentImpl(this);
    }

    public RenmeRiaComponentBuilder renmeRiaModule(RenmeRiaModule module) {
      // Null is rejected at once with NullPointerException; calling again replaces the earlier
      // module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public RenmeRiaComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class HostProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    HostProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager fails here with this message rather than reaching the model.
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
