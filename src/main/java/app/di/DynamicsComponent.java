package app.di;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsFragment;

import categorylist.CategoryModelContract;
import categorylist.CategoryView;
import categorylist.DynamicsCategoryModelFactory;
import categorylist.DynamicsCategoryPresenterFactory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import provider.DynamicsCategoryContractFactory;
import app.provider.DynamicsCategoryModule;
import provider.DynamicsCategoryViewFactory;

/**
 * Wires the DynamicsFragment presenter from the repository binding and a DynamicsCategoryModule.
 * Each build() gives an independent component.
 */
public final class DynamicsComponent implements DynamicsFragmentInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private eh.a_2<DynamicsCategoryModel> dynamicsCategoryModelProvider;

  private eh.a_2<CategoryModelContract> categoryModelContractProvider;

  private eh.a_2<CategoryView> categoryViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<DynamicsCategoryPresenter> dynamicsCategoryPresenterProvider;

  private DynamicsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The contract provider wraps the model provider, and the presenter takes contract, view and
   * error handler. Each line must therefore follow the fields it uses.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.dynamicsCategoryModelProvider = dh.a_2.b(DynamicsCategoryModelFactory.create(repositoryManagerProvider));
    // dynamicsCategoryModule feeds both the contract and view factories. It is non-null here
    // because build() checks it.
    this.categoryModelContractProvider = dh.a_2.b(DynamicsCategoryContractFactory.create(builder.dynamicsCategoryModule, dynamicsCategoryModelProvider));
    this.categoryViewProvider = dh.a_2.b(DynamicsCategoryViewFactory.create(builder.dynamicsCategoryModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.dynamicsCategoryPresenterProvider = dh.a_2.b(DynamicsCategoryPresenterFactory.create(categoryModelContractProvider, categoryViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(DynamicsFragment dynamicsFragment) {
    injectFragment(dynamicsFragment);
  }

  /**
   * The presenter is obtained at injection time. inject() ignores the returned fragment.
   */
  private DynamicsFragment injectFragment(DynamicsFragment instance) {
    com.jess.arms.base.c_2.a(instance, dynamicsCategoryPresenterProvider.get());
    return instance;
  }

  private static class RxErrorHandlerProvider implements eh.a_2<RxErrorHandler> {
    private final ae.a_2 appComponent;

    RxErrorHandlerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dh.d_2.b(appComponent.f(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appComponent.h() on every get() without caching.
   */
  private static class RepositoryManagerProvider implements eh.a_2<ce.h_2> {
    private final ae.a_2 appComponent;

    RepositoryManagerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ce.h_2 get() {
      return dh.d_2.b(appComponent.h(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setter for the module sits after build(), but the order of calls on the builder does not
   * matter. Both must be set before build().
   */
  public static final class Builder {
    private DynamicsCategoryModule dynamicsCategoryModule;

    private ae.a_2 appComponent;

    private Builder() {
    }

    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    /**
     * The module check runs first, so a builder missing both reports DynamicsCategoryModule.
     */
    public DynamicsFragmentInjector build() {
      if (dynamicsCategoryModule == null) {
        throw new IllegalStateException(DynamicsCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      return new DynamicsComponent(this);
    }

    public Builder dynamicsCategoryModule(DynamicsCategoryModule module) {
      this.dynamicsCategoryModule = dh.d_2.a(module);
      return this;
    }
  }
}
