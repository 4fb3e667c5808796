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
 * Builds the UserWantEditActivity presenter. It needs only the repository and error-handler
 * bindings from the app component, with no Gson or Application.
 */
public final class UserWantEditComponent implements UserWantEditActivityInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private eh.a_2<UserWantEditModel> userWantEditModelProvider;

  private eh.a_2<UserWantDataSource> userWantDataSourceProvider;

  private eh.a_2<UserWantEditView> userWantEditViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<UserWantEditPresenter> userWantEditPresenterProvider;

  private UserWantEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The model needs the repository provider, the data source needs the model, and the presenter
   * needs the data source, view and error handler, so assignments must stay in this order.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.userWantEditModelProvider = dh.a_2.b(UserWantEditModelFactory.create(repositoryManagerProvider));
    // The module provides both the data source, which is built over the model, and the view config
    // on the next line.
    this.userWantDataSourceProvider = dh.a_2.b(UserWantEditFactory.create(builder.userWantEditModule, userWantEditModelProvider));
    this.userWantEditViewProvider = dh.a_2.b(UserWantEditConfigFactory.create(builder.userWantEditModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.userWantEditPresenterProvider = dh.a_2.b(UserWantEditPresenterFactory.create(userWantDataSourceProvider, userWantEditViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(UserWantEditActivity userWantEditActivity) {
    injectActivity(userWantEditActivity);
  }

  /**
   * Activity injection goes through com.jess.arms.base.b_2, not the c_2 helper the fragment
   * components use. The presenter is fetched at this moment.
   */
  private UserWantEditActivity injectActivity(UserWantEditActivity instance) {
    com.jess.arms.base.b_2.a(instance, userWantEditPresenterProvider.get());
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
   * Delegates to appComponent.h() on every get(). Nothing is cached here.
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

  public static final class Builder {
    private ae.a_2 appComponent;

    private UserWantEditModule userWantEditModule;

    private Builder() {
    }

    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    public Builder userWantEditModule(UserWantEditModule userWantEditModule) {
      this.userWantEditModule = dh.d_2.a(userWantEditModule);
      return this;
    }

    /**
     * The module is validated before appComponent, so if both are absent the error names
     * UserWantEditModule.
     */
    public UserWantEditActivityInjector build() {
      if (userWantEditModule == null) {
        throw new IllegalStateException(UserWantEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      return new UserWantEditComponent(this);
    }
  }
}
