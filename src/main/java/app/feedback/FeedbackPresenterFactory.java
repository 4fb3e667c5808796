package app.feedback;

import com.android.dmbz.xiu.app.feedback.FeedbackPresenter;
import com.android.dmbz.xiu.app.feedback.FeedbackPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for FeedbackPresenter: model and view through the constructor, the error handler
 * field-injected afterwards.
 */
public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackModelContract> modelProvider;

  private final Provider<FeedbackView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public FeedbackPresenterFactory(Provider<FeedbackModelContract> modelProvider, Provider<FeedbackView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public FeedbackPresenter get() {
    FeedbackPresenter instance = new FeedbackPresenter(modelProvider.get(), viewProvider.get());
    FeedbackPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }

  public static FeedbackPresenterFactory create(Provider<FeedbackModelContract> modelProvider, Provider<FeedbackView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new FeedbackPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider);
  }
}
