package bzlist;

import com.android.dmbz.xiu.app.minebzlist.BzListPresenter;
import com.android.dmbz.xiu.app.minebzlist.BzListPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BzListPresenterFactory implements Factory<BzListPresenter> {
  private final Provider<BzListService> modelProvider;

  private final Provider<BzListView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public BzListPresenterFactory(Provider<BzListService> modelProvider,
      Provider<BzListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public BzListPresenter get() {
    BzListPresenter instance = new BzListPresenter(modelProvider.get(), viewProvider.get());
    BzListPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static BzListPresenterFactory create(Provider<BzListService> modelProvider,
      Provider<BzListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new BzListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
