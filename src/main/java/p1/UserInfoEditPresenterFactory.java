package p1;

import android.app.Application;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditPresenter;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditPresenter_MembersInjector;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates a fresh UserInfoEditPresenter per get(), resolving all six providers each time;
 * parameter order is the same in the constructor, newInstance and providePresenter.
 */
public final class UserInfoEditPresenterFactory implements dh.b_2<UserInfoEditPresenter> {
  private final a_2<UserInfoEditView> viewProvider;

  private final a_2<UserInfoEditModelContract> modelProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<wd.b_2> imageLoaderProvider;

  private final a_2<ce.d_2> appManagerProvider;

  public UserInfoEditPresenterFactory(a_2<UserInfoEditView> viewProvider,
      a_2<UserInfoEditModelContract> modelProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
      a_2<wd.b_2> imageLoaderProvider, a_2<ce.d_2> appManagerProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserInfoEditPresenter get() {
    return providePresenter(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static UserInfoEditPresenterFactory newInstance(a_2<UserInfoEditView> viewProvider,
      a_2<UserInfoEditModelContract> modelProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
      a_2<wd.b_2> imageLoaderProvider, a_2<ce.d_2> appManagerProvider) {
    return new UserInfoEditPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static, so a presenter can be built from providers without a factory instance; each provider's
   * get() is called exactly once.
   */
  public static UserInfoEditPresenter providePresenter(a_2<UserInfoEditView> viewProvider,
      a_2<UserInfoEditModelContract> modelProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
      a_2<wd.b_2> imageLoaderProvider, a_2<ce.d_2> appManagerProvider) {
    // View and model go through the constructor; the other four dependencies are field-injected
    // afterwards, so they are unset while the constructor runs.
    UserInfoEditPresenter userInfoEditPresenter = new UserInfoEditPresenter(viewProvider.get(), modelProvider.get());
    UserInfoEditPresenter_MembersInjector.injectErrorHandler(userInfoEditPresenter, errorHandlerProvider.get());
    UserInfoEditPresenter_MembersInjector.injectApplication(userInfoEditPresenter, applicationProvider.get());
    UserInfoEditPresenter_MembersInjector.injectImageLoader(userInfoEditPresenter, imageLoaderProvider.get());
    UserInfoEditPresenter_MembersInjector.injectAppManager(userInfoEditPresenter, appManagerProvider.get());
    return userInfoEditPresenter;
  }
}
