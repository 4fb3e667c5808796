/*
 * Creates SkinListPresenter objects from a service, a view and an RxErrorHandler. The service and
 * view go into the constructor, and the error handler is set afterwards through
 * SkinListPresenter_MembersInjector, so it is not yet present while the constructor runs. create
 * stores providers for later get() calls, while provideInstance repeats the build from providers
 * supplied as arguments.
 */
package setskin;

import com.android.dmbz.xiu.app.setskin.list.SkinListPresenter;
import com.android.dmbz.xiu.app.setskin.list.SkinListPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SkinListPresenterFactory implements Factory<SkinListPresenter> {
  private final Provider<SkinListService> skinListServiceProvider;

  private final Provider<SkinListView> skinListViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public SkinListPresenterFactory(
      Provider<SkinListService> skinListServiceProvider,
      Provider<SkinListView> skinListViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.skinListServiceProvider = skinListServiceProvider;
    this.skinListViewProvider = skinListViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public SkinListPresenter get() {
    // Both providers are asked once per call, the service before the view, and a new presenter is
    // constructed every time.
    SkinListPresenter instance = new SkinListPresenter(skinListServiceProvider.get(), skinListViewProvider.get());
    SkinListPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }

  public static SkinListPresenterFactory create(
      Provider<SkinListService> skinListServiceProvider,
      Provider<SkinListView> skinListViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new SkinListPresenterFactory(skinListServiceProvider, skinListViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Keep this in step with get(), because both must inject the same members in the same order.
   */
  public static SkinListPresenter provideInstance(
      Provider<SkinListService> skinListServiceProvider,
      Provider<SkinListView> skinListViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    SkinListPresenter instance = new SkinListPresenter(skinListServiceProvider.get(), skinListViewProvider.get());
    SkinListPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }
}
