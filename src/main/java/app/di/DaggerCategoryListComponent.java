/*
 * Supplies a CategoryListFragment with its presenter. The Builder must receive a module and the
 * app component before build succeeds; the constructor then runs initialize, which creates the
 * providers once and keeps them in fields. The repository manager feeds the model, the model and
 * module feed the service, the module alone feeds the view, and service, view and error handler
 * together feed the presenter. inject resolves the presenter on demand and hands it to the base
 * fragment injector.
 */
package app.di;

import app.category.CategoryListModel_Factory;
import app.category.CategoryListPresenter_Factory;
import app.category.CategoryListService;
import app.category.CategoryListView;
import app.provider.CategoryListConfigFactory;
import app.provider.CategoryListFactory;
import app.provider.CategoryListModule;
import com.android.dmbz.xiu.app.special.list.CategoryListFragment;
import com.android.dmbz.xiu.app.special.list.CategoryListModel;
import com.android.dmbz.xiu.app.special.list.CategoryListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerCategoryListComponent implements CategoryListFragmentInjector {
  private Provider<CategoryListService> apiProvider;

  private Provider<CategoryListModel> modelProvider;

  private Provider<CategoryListView> cacheProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<CategoryListPresenter> presenterProvider;

  private DaggerCategoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The repository manager adapter is created and stored inside this call, so it exists before
    // the model factory receives it.
    this.modelProvider = DoubleCheck.provider(CategoryListModel_Factory.create(repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent)));

    // Needs modelProvider from the line above; reordering these two would pass a null field to the
    // factory.
    this.apiProvider = DoubleCheck.provider(CategoryListFactory.create(builder.module, modelProvider));

    this.cacheProvider = DoubleCheck.provider(CategoryListConfigFactory.create(builder.module));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

    // Wrapped in DoubleCheck, so repeated inject calls on one component receive the same presenter
    // object.
    this.presenterProvider = DoubleCheck.provider(CategoryListPresenter_Factory.create(apiProvider, cacheProvider, errorHandlerProvider));
  }

  private CategoryListFragment injectPresenter(CategoryListFragment instance) {
    // Nothing is constructed until this get(), which pulls the whole chain through the memoized
    // providers.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CategoryListFragment fragment) {
    injectPresenter(fragment);
  }

  public static final class Builder {
    private CategoryListModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the module if it was never set, then does the same for
     * the app component.
     */
    public CategoryListFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(CategoryListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryListComponent(this);
    }

    public Builder module(CategoryListModule module) {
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
      // Each call goes back to the app component; a null result raises a NullPointerException with
      // this message.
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
