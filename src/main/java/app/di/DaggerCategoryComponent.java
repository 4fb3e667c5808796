/*
 * Supplies CategoryFragment with its presenter by building a small provider graph from an
 * AppComponent and a CategoryModule. The builder checks both inputs, build runs initialize once,
 * and injectCategoryFragment takes the cached presenter and sets it on the fragment. The
 * repository manager and the error handler are read from the AppComponent. The model, the
 * ICategoryModel and CategorySource bindings, and the presenter are created by factories and
 * cached for the life of this component.
 */
package app.di;

import com.android.dmbz.xiu.app.category.list.CategoryFragment;
import com.android.dmbz.xiu.app.category.list.CategoryModel;
import com.android.dmbz.xiu.app.category.list.CategoryPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import contract.ICategoryModel;
import app.category.CategoryPresenterFactory;
import app.category.CategoryServiceFactory;
import contract.CategorySource;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import app.provider.CategoryFactory;
import app.provider.CategorySourceFactory;
import app.provider.CategoryModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerCategoryComponent.</p>
 */
public final class DaggerCategoryComponent implements CategoryFragmentComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<CategoryModel> categoryModelProvider;

  private Provider<ICategoryModel> categoryServiceProvider;

  private Provider<CategorySource> categoryCacheProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<CategoryPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line depends only on fields assigned above it; moving a line earlier would pass a
   * still-null field into a factory. CategoryServiceFactory yields the CategoryModel, which
   * CategoryFactory then combines with the module to yield the ICategoryModel binding.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.categoryModelProvider = DoubleCheck.provider(CategoryServiceFactory.create(repositoryManagerProvider));
    this.categoryServiceProvider = DoubleCheck.provider(CategoryFactory.create(builder.categoryModule, categoryModelProvider));
    // The CategorySource binding needs only the module, not the model.
    this.categoryCacheProvider = DoubleCheck.provider(CategorySourceFactory.create(builder.categoryModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(CategoryPresenterFactory.create(categoryServiceProvider, categoryCacheProvider, rxErrorHandlerProvider));
  }

  /**
   * presenterProvider.get creates the presenter on its first call and returns the cached one
   * afterwards, so all fragments injected through one component share it.
   */
  private CategoryFragment injectFragment(CategoryFragment instance) {
    // Sets the presenter on the framework's base fragment
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void injectCategoryFragment(CategoryFragment mainFragment) {
    injectFragment(mainFragment);
  }

  private DaggerCategoryComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Null arguments fail at once in the setters. build checks categoryModule before appComponent
   * and throws an IllegalStateException naming the first one that is missing.
   */
  public static final class Builder {
    private CategoryModule categoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder categoryModule(CategoryModule categoryModule) {
      this.categoryModule = Preconditions.checkNotNull(categoryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CategoryFragmentComponent build() {
      if (categoryModule == null) {
        throw new IllegalStateException(CategoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryComponent(this);
    }
  }

  /**
   * Reads the value from the AppComponent on every get and throws a NullPointerException with the
   * message when it is null; RxErrorHandlerProvider below does the same for the error handler.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
