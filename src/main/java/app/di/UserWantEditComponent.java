/*
 * Wires the presenter for UserWantEditActivity from an AppComponent and a UserWantEditModule.
 * build() requires both. The constructor makes a UserWantEditModel from the repository manager,
 * uses the module to expose it as UserWantDataSource, takes UserWantEditView from the module, and
 * combines data source, view and RxErrorHandler into the presenter. Everything except the
 * AppComponent-backed providers is DoubleCheck-wrapped, so one component builds one presenter, on
 * the first inject call.
 */
package app.di;

import com.android.dmbz.xiu.app.search.want.UserWantEditActivity;
import com.android.dmbz.xiu.app.search.want.UserWantEditModel;
import com.android.dmbz.xiu.app.search.want.UserWantEditPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.UserWantEditConfigFactory;
import app.provider.UserWantEditFactory;
import app.provider.UserWantEditModule;
import app.userwant.UserWantDataSource;
import app.userwant.UserWantEditModelFactory;
import app.userwant.UserWantEditPresenterFactory;
import app.userwant.UserWantEditView;

/**
 * Exposed as UserWantEditActivityInjector and created only through newBuilder() followed by
 * build().
 */
public final class UserWantEditComponent implements UserWantEditActivityInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private javax.inject.Provider<UserWantEditModel> userWantEditModelProvider;

  private javax.inject.Provider<UserWantDataSource> userWantDataSourceProvider;

  private javax.inject.Provider<UserWantEditView> userWantEditViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<UserWantEditPresenter> userWantEditPresenterProvider;

  private UserWantEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each factory stores the provider field it receives, so the fields are assigned in dependency
   * order. Assigning one after its consumer would give that consumer null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.userWantEditModelProvider = dagger.internal.DoubleCheck.provider(UserWantEditModelFactory.create(repositoryManagerProvider));
    // The module turns the memoized model into the UserWantDataSource binding the presenter
    // consumes.
    this.userWantDataSourceProvider = dagger.internal.DoubleCheck.provider(UserWantEditFactory.create(builder.userWantEditModule, userWantEditModelProvider));
    // The view binding depends only on the module.
    this.userWantEditViewProvider = dagger.internal.DoubleCheck.provider(UserWantEditConfigFactory.create(builder.userWantEditModule));
    // This provider is left unwrapped, so it queries AppComponent each time. The memoized
    // presenter limits that to one query per component.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The presenter factory takes data source, view and error handler in that order.
    this.userWantEditPresenterProvider = dagger.internal.DoubleCheck.provider(UserWantEditPresenterFactory.create(userWantDataSourceProvider, userWantEditViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(UserWantEditActivity userWantEditActivity) {
    injectActivity(userWantEditActivity);
  }

  /**
   * Activity injection goes through BaseActivity_MembersInjector, not the BaseFragment_MembersInjector the fragment
   * components use. The presenter is fetched at this moment.
   */
  private UserWantEditActivity injectActivity(UserWantEditActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, userWantEditPresenterProvider.get());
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
   * Delegates to appComponent.repositoryManager() on every get(). Nothing is cached here.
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
   * The setters throw NullPointerException on null. build() reports a missing module before a
   * missing AppComponent.
   */
  public static final class Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private UserWantEditModule userWantEditModule;

    private Builder() {
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder userWantEditModule(UserWantEditModule userWantEditModule) {
      this.userWantEditModule = dagger.internal.Preconditions.checkNotNull(userWantEditModule);
      return this;
    }

    /**
     * Both checks run before construction, so initialize never sees a null module or AppComponent.
     */
    public UserWantEditActivityInjector build() {
      if (userWantEditModule == null) {
        throw new IllegalStateException(UserWantEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserWantEditComponent(this);
    }
  }
}
