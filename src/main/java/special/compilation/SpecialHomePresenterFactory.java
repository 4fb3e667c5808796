/*
 * Builds a SpecialHomePresenter for injection from providers of the compilation-list model, its
 * view and an RxErrorHandler. get() delegates to the static providePresenter. That method
 * constructs the presenter from the model and view, then applies injectErrorHandler before
 * returning it. Each call reads every provider again and produces a new presenter.
 */
package special.compilation;

import com.android.dmbz.xiu.app.special.home.SpecialHomePresenter;
import com.android.dmbz.xiu.app.special.home.SpecialHomePresenterInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpecialHomePresenterFactory implements Factory<SpecialHomePresenter> {
  private final Provider<CompilationListModel> modelProvider;

  private final Provider<CompilationListView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public SpecialHomePresenterFactory(
      Provider<CompilationListModel> modelProvider,
      Provider<CompilationListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SpecialHomePresenter get() {
    return providePresenter(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SpecialHomePresenterFactory create(
      Provider<CompilationListModel> modelProvider,
      Provider<CompilationListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new SpecialHomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SpecialHomePresenter providePresenter(
      Provider<CompilationListModel> modelProvider,
      Provider<CompilationListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    SpecialHomePresenter instance = new SpecialHomePresenter(modelProvider.get(), viewProvider.get());
    // The handler is a separately injected member, set after construction and before the instance
    // is returned.
    SpecialHomePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
