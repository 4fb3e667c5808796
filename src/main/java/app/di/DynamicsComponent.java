/*
 * Wires the presenter for DynamicsFragment from an AppComponent and a DynamicsCategoryModule.
 * build() insists that both are present. The constructor turns the repository manager into a
 * DynamicsCategoryModel, uses the module to expose that model as CategoryModelContract, takes
 * CategoryView from the module, and joins contract, view and RxErrorHandler into the presenter.
 * All but the AppComponent-backed providers are DoubleCheck-wrapped, so one component yields one
 * presenter, however often inject is called.
 */
package app.di;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsFragment;

import categorylist.CategoryModelContract;
import categorylist.CategoryView;
import categorylist.DynamicsCategoryModelFactory;
import categorylist.DynamicsCategoryPresenterFactory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.DynamicsCategoryContractFactory;
import app.provider.DynamicsCategoryModule;
import app.provider.DynamicsCategoryViewFactory;

/**
 * Callers receive it as DynamicsFragmentInjector; it is constructed only through newBuilder() and
 * build().
 */
public final class DynamicsComponent implements DynamicsFragmentInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private javax.inject.Provider<DynamicsCategoryModel> dynamicsCategoryModelProvider;

  private javax.inject.Provider<CategoryModelContract> categoryModelContractProvider;

  private javax.inject.Provider<CategoryView> categoryViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<DynamicsCategoryPresenter> dynamicsCategoryPresenterProvider;

  private DynamicsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The order matters because each factory stores the provider field it is handed. A field
   * assigned after its consumer would reach that consumer as null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.dynamicsCategoryModelProvider = dagger.internal.DoubleCheck.provider(DynamicsCategoryModelFactory.create(repositoryManagerProvider));
    // The module maps the memoized DynamicsCategoryModel to the CategoryModelContract type that
    // the presenter factory consumes.
    this.categoryModelContractProvider = dagger.internal.DoubleCheck.provider(DynamicsCategoryContractFactory.create(builder.dynamicsCategoryModule, dynamicsCategoryModelProvider));
    // The view comes from the module alone, so it is independent of the repository manager.
    this.categoryViewProvider = dagger.internal.DoubleCheck.provider(DynamicsCategoryViewFactory.create(builder.dynamicsCategoryModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The presenter factory receives contract, view and error handler in that order, and
    // DoubleCheck keeps the first presenter it builds.
    this.dynamicsCategoryPresenterProvider = dagger.internal.DoubleCheck.provider(DynamicsCategoryPresenterFactory.create(categoryModelContractProvider, categoryViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(DynamicsFragment dynamicsFragment) {
    injectFragment(dynamicsFragment);
  }

  /**
   * Fetching the presenter here is what first triggers creation of model, contract and view.
   * Repeated injections reuse them all.
   */
  private DynamicsFragment injectFragment(DynamicsFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, dynamicsCategoryPresenterProvider.get());
    return instance;
  }

  private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appComponent.repositoryManager() on every get() without caching.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Null arguments to the setters fail at once with NullPointerException. build() then reports a
   * missing module before a missing AppComponent.
   */
  public static final class Builder {
    private DynamicsCategoryModule dynamicsCategoryModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DynamicsFragmentInjector build() {
      if (dynamicsCategoryModule == null) {
        throw new IllegalStateException(DynamicsCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DynamicsComponent(this);
    }

    /**
     * Stores the module whose bindings supply both the contract and the view.
     */
    public Builder dynamicsCategoryModule(DynamicsCategoryModule module) {
      this.dynamicsCategoryModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
