/*
 * Supplies a SkinListFragment with its presenter. The builder needs a SkinModule and an
 * AppComponent; the constructor links providers so the repository manager feeds SkinListModel, the
 * module plus model give the SkinListService, the module gives the SkinListView, and service, view
 * and RxErrorHandler feed SkinListPresenter. Model, service, view and presenter are built once per
 * component instance; the two AppComponent values are fetched anew on each request.
 */
package app.di;

import app.provider.SkinListFactory;
import app.provider.SkinModule;
import app.provider.SkinSourceFactory;
import setskin.SkinListModelFactory;
import setskin.SkinListPresenterFactory;
import setskin.SkinListService;
import setskin.SkinListView;
import com.android.dmbz.xiu.app.setskin.list.SkinListFragment;
import com.android.dmbz.xiu.app.setskin.list.SkinListModel;
import com.android.dmbz.xiu.app.setskin.list.SkinListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SkinListComponentImpl implements SkinListComponent {
  private Provider<SkinListModel> modelProvider;

  private Provider<SkinListService> contractProvider;

  private Provider<SkinListView> viewProvider;

  private HostProvider hostProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<SkinListPresenter> presenterProvider;

  private SkinListComponentImpl(SkinListComponentBuilder builder) {
    initialize(builder);

  }

  public static SkinListComponentBuilder builder() {
    return new SkinListComponentBuilder();
  }

  /**
   * Each line depends only on fields already assigned above it; moving one earlier would give a
   * factory a null provider. The module is passed to two factories, so it produces both the
   * service and the view.
   */
  private void initialize(final SkinListComponentBuilder builder) {

    this.hostProvider = new HostProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(SkinListModelFactory.create(hostProvider));
    this.contractProvider = DoubleCheck.provider(SkinListFactory.create(builder.module, modelProvider));
    this.viewProvider = DoubleCheck.provider(SkinSourceFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(SkinListPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
  }


  @Override
  public void inject(SkinListFragment fragment) {
    injectSkinListFragment(fragment);
  }


  private SkinListFragment injectSkinListFragment(SkinListFragment instance) {
    // Builds the presenter on the first get and returns the cached instance afterwards, so one
    // component gives all its fragments the same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; a null passed to either setter fails immediately with a
   * NullPointerException.
   */
  public static final class SkinListComponentBuilder {
    private SkinModule module;

    private AppComponent appComponent;

    private SkinListComponentBuilder() {
    }

    public SkinListComponent build() {
      // SkinModule is checked first, so its name appears when both inputs are missing.
      if (module == null) {
        throw new IllegalStateException(SkinModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SkinListComponentImpl(this);
    }

    public SkinListComponentBuilder module(SkinModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SkinListComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Every get calls repositoryManager() on the AppComponent again and throws NullPointerException
   * with the message below if it gets null.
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
   * Fetches the RxErrorHandler from the AppComponent on each get, with the same null check.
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
