/*
 * Creates the presenter for a HotRankListFragment and injects it. Builder takes a module and the
 * app component, both mandatory; build checks them and the constructor runs initialize. The model
 * is built from the repository manager, a HotThemeModel from module and model, a HotThemeView from
 * the module, and the presenter from those two plus the error handler. Memoized providers keep one
 * instance of each per component, so every inject on one component gets the same presenter.
 */
package app.di;

import app.hotrank.di.HotRankListModelFactory;
import app.hotrank.di.HotRankListPresenterFactory;
import app.hotrank.di.HotThemeModel;
import app.hotrank.di.HotThemeView;
import app.provider.HotRankContractFactory;
import app.provider.HotRankModelFactory;
import app.provider.HotRankModule;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListFragment;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListModel;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHotRankListComponent implements HotRankListComponent {
  private Provider<HotThemeModel> apiProvider;

  private Provider<HotRankListModel> modelProvider;

  private Provider<HotThemeView> cacheProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<HotRankListPresenter> presenterProvider;

  private DaggerHotRankListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The repository manager adapter is assigned inline so the model factory receives the same
    // object kept in the field.
    this.modelProvider =
        DoubleCheck.provider(HotRankListModelFactory.create(repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent)));

    // Depends on modelProvider, so it cannot move above the previous statement.
    this.apiProvider = DoubleCheck.provider(HotRankModelFactory.create(builder.module, modelProvider));

    // Only the module is needed for the view binding.
    this.cacheProvider = DoubleCheck.provider(HotRankContractFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // DoubleCheck makes this the single presenter for this component instance.
    this.presenterProvider = DoubleCheck.provider(HotRankListPresenterFactory.create(apiProvider, cacheProvider, errorHandlerProvider));
  }

  private HotRankListFragment injectPresenter(HotRankListFragment instance) {
    // This get() triggers construction of the whole chain on first use.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(HotRankListFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private HotRankModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException when the module, or otherwise the app component, was not
     * supplied.
     */
    public HotRankListComponent build() {
      if (module == null) {
        throw new IllegalStateException(HotRankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHotRankListComponent(this);
    }

    public Builder module(HotRankModule module) {
      // A null module throws a NullPointerException at once.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Not cached: the app component is queried on every call, and null is turned into a
      // NullPointerException with this message.
      RxErrorHandler rxErrorHandler =
          Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
      return rxErrorHandler;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      IRepositoryManager repositoryManager =
          Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
    }
  }
}
