/*
 * Supplies a HomeCategorySelectActivity with its presenter. A builder takes a
 * HomeCategorySelectModule and the AppComponent, and the constructor links providers: the
 * repository manager feeds HomeCategorySelectModel, the module plus that model give the
 * CategorySelectModel contract, the module gives the CategorySelectView, and contract, view and
 * RxErrorHandler feed HomeCategorySelectPresenter. Unlike the fragment components, injection goes
 * through BaseActivity_MembersInjector. Model, contract, view and presenter are cached per
 * component instance, while the repository manager and error handler are read from the
 * AppComponent on each request.
 */
package app.di;

import app.provider.HomeCategorySelectFactory;
import app.provider.HomeCategorySelectModule;
import app.provider.HomeCategorySelectSourceFactory;
import categoryselect.CategorySelectModel;
import categoryselect.CategorySelectView;
import categoryselect.HomeCategorySelectModel_Factory;
import categoryselect.HomeCategorySelectPresenter_Factory;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectActivity;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectModel;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeCategorySelectComponentImpl implements HomeCategorySelectComponent {
  private Provider<HomeCategorySelectModel> modelProvider;

  private Provider<CategorySelectModel> contractProvider;

  private Provider<CategorySelectView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<HomeCategorySelectPresenter> presenterProvider;

  private HomeCategorySelectComponentImpl(HomeCategorySelectComponentBuilder builder) {
    initialize(builder);

  }

  public static HomeCategorySelectComponentBuilder builder() {
    return new HomeCategorySelectComponentBuilder();
  }

  /**
   * Providers are created so that each one's inputs already exist: host before model, model before
   * contract, and contract, view and error handler before presenter. Reordering would pass a null
   * field into a factory.
   */
  private void initialize(final HomeCategorySelectComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(HomeCategorySelectModel_Factory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(HomeCategorySelectFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(HomeCategorySelectSourceFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(HomeCategorySelectPresenter_Factory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(HomeCategorySelectActivity activity) {
    injectHomeCategorySelectActivity(activity);
  }


  private HomeCategorySelectActivity injectHomeCategorySelectActivity(
      HomeCategorySelectActivity instance) {
    // presenterProvider.get() builds the presenter on the first call and returns the cached one
    // afterwards, so two activities injected by one component share it.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * build() refuses to run until both inputs are set; the setters reject null immediately with a
   * NullPointerException.
   */
  public static final class HomeCategorySelectComponentBuilder {
    private HomeCategorySelectModule module;

    private AppComponent appComponent;

    private HomeCategorySelectComponentBuilder() {
    }

    public HomeCategorySelectComponent build() {
      // With both inputs missing, this first check fires, so the message names
      // HomeCategorySelectModule.
      if (module == null) {
        throw new IllegalStateException(HomeCategorySelectModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HomeCategorySelectComponentImpl(this);
    }

    public HomeCategorySelectComponentBuilder module(HomeCategorySelectModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public HomeCategorySelectComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get asks the AppComponent again and throws NullPointerException with the message below if
   * the repository manager is null; no value is cached here.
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
   * Same uncached lookup for the RxErrorHandler.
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
