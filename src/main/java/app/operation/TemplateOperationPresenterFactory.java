/*
 * Builds a new TemplateOperationPresenter on every get from three providers. The model and view go
 * into the constructor, then the RxErrorHandler is injected afterwards through
 * TemplateOperationPresenter_MembersInjector; create and the static newPresenter serve callers
 * without a factory instance.
 */
package app.operation;

import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationPresenter;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TemplateOperationPresenterFactory implements Factory<TemplateOperationPresenter> {
  private final Provider<TemplateOperationService> modelProvider;
  private final Provider<TemplateOperationView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public TemplateOperationPresenterFactory(Provider<TemplateOperationService> modelProvider, Provider<TemplateOperationView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public TemplateOperationPresenter get() {
    return newPresenter(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static TemplateOperationPresenterFactory create(Provider<TemplateOperationService> modelProvider, Provider<TemplateOperationView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new TemplateOperationPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static TemplateOperationPresenter newPresenter(Provider<TemplateOperationService> modelProvider, Provider<TemplateOperationView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    // Each provider is asked at build time, so a provider returning fresh objects gives each
    // presenter its own model and view.
    TemplateOperationPresenter instance = new TemplateOperationPresenter(modelProvider.get(), viewProvider.get());
    // The error handler arrives only after the constructor returns, so it is not yet injected
    // while the constructor runs.
    TemplateOperationPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
