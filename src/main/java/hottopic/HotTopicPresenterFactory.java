/*
 * Assembles HotTopicPresenter objects. The service and the view are passed to the constructor,
 * then an RxErrorHandler, the Application, the AppManager and a RuntimeConfig are set one by one
 * through HotTopicPresenter_MembersInjector. The six providers are held until get() or
 * provideInstance asks each of them once for every presenter built. Both methods run the identical
 * sequence, the second taking providers as arguments instead of fields, so a change to the wiring
 * order has to be made in both.
 */
package hottopic;

import android.app.Application;

import com.android.dmbz.xiu.app.hottopic.HotTopicPresenter;
import com.android.dmbz.xiu.app.hottopic.HotTopicPresenter_MembersInjector;

import dagger.internal.Factory;

import app.core.RuntimeConfig;

import javax.inject.Provider;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotTopicPresenterFactory implements Factory<HotTopicPresenter> {
  private final Provider<HotTopicService> hotTopicServiceProvider;

  private final Provider<HotTopicView> hotTopicViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the RuntimeConfig instance that get() hands to injectCacheHelper.
   */
  private final Provider<RuntimeConfig> imageLoaderProvider;

  public HotTopicPresenterFactory(
      Provider<HotTopicService> hotTopicServiceProvider,
      Provider<HotTopicView> hotTopicViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    this.hotTopicServiceProvider = hotTopicServiceProvider;
    this.hotTopicViewProvider = hotTopicViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public HotTopicPresenter get() {
    // When this line completes, the presenter has only its service and view set. The four setter
    // injections below follow, so anything in the constructor sees those members unset.
    HotTopicPresenter instance = new HotTopicPresenter(hotTopicServiceProvider.get(), hotTopicViewProvider.get());
    HotTopicPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    HotTopicPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    HotTopicPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    HotTopicPresenter_MembersInjector.injectCacheHelper(instance, imageLoaderProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling them, so a provider that would fail only fails when get()
   * is later invoked.
   */
  public static HotTopicPresenterFactory create(
      Provider<HotTopicService> hotTopicServiceProvider,
      Provider<HotTopicView> hotTopicViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    return new HotTopicPresenterFactory(hotTopicServiceProvider, hotTopicViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider);
  }

  /**
   * Static path that builds a presenter without a factory object. Each provider is queried once,
   * in the same order as get().
   */
  public static HotTopicPresenter provideInstance(
      Provider<HotTopicService> hotTopicServiceProvider,
      Provider<HotTopicView> hotTopicViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    HotTopicPresenter instance = new HotTopicPresenter(hotTopicServiceProvider.get(), hotTopicViewProvider.get());
    HotTopicPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    HotTopicPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    HotTopicPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    HotTopicPresenter_MembersInjector.injectCacheHelper(instance, imageLoaderProvider.get());
    return instance;
  }
}
