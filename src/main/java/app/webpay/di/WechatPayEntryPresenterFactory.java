package app.webpay.di;

import android.app.Application;

import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryPresenter;
import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryPresenter_MembersInjector;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() resolves all five providers and returns a new presenter; nothing is cached here.
 */
public final class WechatPayEntryPresenterFactory implements Factory<WechatPayEntryPresenter> {
  private final Provider<WechatPayModel> modelProvider;

  private final Provider<WechatPayView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> payManagerProvider;

  public WechatPayEntryPresenterFactory(Provider<WechatPayModel> modelProvider,
      Provider<WechatPayView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<AppManager> payManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.payManagerProvider = payManagerProvider;
  }

  @Override
  public WechatPayEntryPresenter get() {
    return newInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, payManagerProvider);
  }

  public static WechatPayEntryPresenterFactory create(Provider<WechatPayModel> modelProvider,
      Provider<WechatPayView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<AppManager> payManagerProvider) {
    return new WechatPayEntryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, payManagerProvider);
  }

  /**
   * The presenter is built from the model and view first. The error handler, the Application and
   * the AppManager are then injected into fields in that order. None of the three is available
   * inside the presenter's constructor.
   */
  public static WechatPayEntryPresenter newInstance(Provider<WechatPayModel> modelProvider,
      Provider<WechatPayView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<AppManager> payManagerProvider) {
    WechatPayEntryPresenter instance = new WechatPayEntryPresenter(modelProvider.get(), viewProvider.get());
    WechatPayEntryPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    WechatPayEntryPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    WechatPayEntryPresenter_MembersInjector.injectAppManager(instance, payManagerProvider.get());
    return instance;
  }
}
