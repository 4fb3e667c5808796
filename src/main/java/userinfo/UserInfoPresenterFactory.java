/*
 * Creates UserInfoPresenter objects by passing a UserInfoService and a UserInfoView to the
 * constructor and then setting the RxErrorHandler through UserInfoPresenter_MembersInjector.
 * create records the providers without resolving them. get() resolves all three on every call, and
 * provideInstance offers the same construction as a static call over explicit providers.
 */
package userinfo;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoPresenter;
import com.android.dmbz.xiu.app.account.userinfo.UserInfoPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private final Provider<UserInfoService> userInfoServiceProvider;

  private final Provider<UserInfoView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public UserInfoPresenterFactory(
      Provider<UserInfoService> userInfoServiceProvider, Provider<UserInfoView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.userInfoServiceProvider = userInfoServiceProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // Whatever viewProvider returns, including null, is passed straight to the constructor, since
    // nothing here checks it.
    UserInfoPresenter instance = new UserInfoPresenter(userInfoServiceProvider.get(), viewProvider.get());
    UserInfoPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }

  /**
   * Resolves none of the providers; their values are fetched only when get() runs.
   */
  public static UserInfoPresenterFactory create(
      Provider<UserInfoService> userInfoServiceProvider, Provider<UserInfoView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new UserInfoPresenterFactory(userInfoServiceProvider, viewProvider, rxErrorHandlerProvider);
  }

  public static UserInfoPresenter provideInstance(
      Provider<UserInfoService> userInfoServiceProvider, Provider<UserInfoView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    UserInfoPresenter instance = new UserInfoPresenter(userInfoServiceProvider.get(), viewProvider.get());
    UserInfoPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }
}
