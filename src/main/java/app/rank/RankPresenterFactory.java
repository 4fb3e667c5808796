/*
 * Supplies a new RankPresenter on every get, passing the RankService and RankView from their
 * providers to its constructor and then injecting the RxErrorHandler through
 * RankPresenter_MembersInjector. create builds the factory; newPresenter is the static builder
 * that get delegates to.
 */
package app.rank;

import com.android.dmbz.xiu.app.rank.RankPresenter;
import com.android.dmbz.xiu.app.rank.RankPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RankPresenterFactory implements Factory<RankPresenter> {
  private final Provider<RankService> serviceProvider;
  private final Provider<RankView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public RankPresenterFactory(Provider<RankService> serviceProvider, Provider<RankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public RankPresenter get() {
    return newPresenter(serviceProvider, viewProvider, errorHandlerProvider);
  }

  public static RankPresenterFactory create(Provider<RankService> serviceProvider, Provider<RankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new RankPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
  }

  public static RankPresenter newPresenter(Provider<RankService> serviceProvider, Provider<RankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    // Providers are queried per build, so two presenters share a service or view only if the
    // provider returns the same object.
    RankPresenter instance = new RankPresenter(serviceProvider.get(), viewProvider.get());
    // Injected after construction, so the constructor cannot use the error handler.
    RankPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
