package app.collection.inject;

import com.android.dmbz.xiu.app.collection.CollectionPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Dagger factory for CollectionPresenter; every get() builds a new one. */
public final class CollectionPresenterFactory implements Factory<CollectionPresenter> {
  private final Provider<CollectionModelContract> modelProvider;

  private final Provider<CollectionViewContract> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public CollectionPresenterFactory(Provider<CollectionModelContract> modelProvider,
      Provider<CollectionViewContract> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public CollectionPresenter get() {
    CollectionPresenter instance = new CollectionPresenter(modelProvider.get(), viewProvider.get());
    instance.errorHandler = rxErrorHandlerProvider.get();
    return instance;
  }

  public static CollectionPresenterFactory create(Provider<CollectionModelContract> modelProvider,
      Provider<CollectionViewContract> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new CollectionPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider);
  }
}
