/*
 * Supplies a UserInfoActivity with its presenter, built from an AppComponent and a UserInfoModule.
 * initialize first creates three adapters that pull the repository manager, Gson and Application
 * from the AppComponent, and feeds all three into the cached UserInfoModel. The module then turns
 * that model into a UserInfoService and separately provides the UserInfoView; the service, view
 * and error handler produce the cached presenter. inject hands it to the activity through
 * BaseActivity_MembersInjector, the activity counterpart of the fragment injector. The Builder
 * refuses to build until both the AppComponent and the module are set.
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoActivity;
import com.android.dmbz.xiu.app.account.userinfo.UserInfoModel;
import com.android.dmbz.xiu.app.account.userinfo.UserInfoPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;

import app.provider.UserInfoModule;
import app.provider.UserInfoServiceFactory;
import app.provider.UserInfoViewFactory;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import userinfo.UserInfoModelFactory;
import userinfo.UserInfoPresenterFactory;
import userinfo.UserInfoService;
import userinfo.UserInfoView;

public final class DaggerUserInfoComponent implements UserInfoInjector {
  private Provider<UserInfoModel> userInfoModelProvider;

  private Provider<UserInfoService> userInfoServiceProvider;

  private Provider<UserInfoView> userInfoViewProvider;

  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private DaggerUserInfoComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // These three adapters must exist before the model provider, whose factory takes all of them.
    this.appManagerProvider =
        new AppManagerProvider(Builder.appComponentOf(builder));
    // Each get() asks the AppComponent for its Gson; the adapter keeps no copy.
    this.gsonProvider = new GsonProvider(Builder.appComponentOf(builder));
    this.applicationProvider =
        new ApplicationProvider(Builder.appComponentOf(builder));
    // The model is the only node here that needs Gson and the Application; DoubleCheck makes it
    // one model per component.
    this.userInfoModelProvider = DoubleCheck.provider(UserInfoModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));
    // The module produces the UserInfoService from the cached model, and that service is cached
    // too.
    this.userInfoServiceProvider = DoubleCheck.provider(UserInfoServiceFactory.create(Builder.moduleOf(builder), userInfoModelProvider));
    // The view comes from the module alone.
    this.userInfoViewProvider = DoubleCheck.provider(UserInfoViewFactory.create(Builder.moduleOf(builder)));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(Builder.appComponentOf(builder));
    // Built last because it needs the service, view and error handler providers assigned above.
    this.userInfoPresenterProvider = DoubleCheck.provider(UserInfoPresenterFactory.create(userInfoServiceProvider, userInfoViewProvider, errorHandlerProvider));
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    // The presenter is cached, so two activities injected by the same component would share one
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, userInfoPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private UserInfoModule module;

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected at once with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(UserInfoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Checks the module before the AppComponent, so if both are missing the exception names
     * UserInfoModule.
     */
    public UserInfoInjector build() {
      if (module == null) {
        throw new IllegalStateException(UserInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserInfoComponent(this);
    }

    /**
     * Private; only builder() creates a Builder.
     */
    private Builder() {
    }

    private static AppComponent appComponentOf(Builder builder) {
      return builder.appComponent;
    }

    private static UserInfoModule moduleOf(Builder builder) {
      return builder.module;
    }
  }

  /**
   * Calls repositoryManager() on each get() and fails with a NullPointerException on a null
   * return.
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls gson() on each get(); a null Gson fails with the given message instead of reaching the
   * model.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls application() on each get() with the same null rejection.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls rxErrorHandler() on each get() with the same null rejection.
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
