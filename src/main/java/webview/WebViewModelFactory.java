/*
 * Builds WebViewModel objects. The repository manager from the first provider is given to the
 * constructor, then WebViewModel_MembersInjector assigns Gson and the Application. get() uses the
 * providers stored by the constructor or by create, querying each once per model. provideInstance
 * runs the same three steps from providers passed in as arguments.
 */
package webview;

import android.app.Application;

import com.android.dmbz.xiu.app.webview.WebViewModel;
import com.android.dmbz.xiu.app.webview.WebViewModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class WebViewModelFactory implements Factory<WebViewModel> {
  private final Provider<IRepositoryManager> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WebViewModelFactory(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebViewModel get() {
    // Gson and Application are injected after this constructor returns, so the constructor itself
    // runs without them.
    WebViewModel instance = new WebViewModel(repositoryProvider.get());
    WebViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    WebViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static WebViewModelFactory create(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new WebViewModelFactory(repositoryProvider, gsonProvider, applicationProvider);
  }

  /**
   * Must stay in line with get(), since both describe how a WebViewModel is wired.
   */
  public static WebViewModel provideInstance(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    WebViewModel instance = new WebViewModel(repositoryProvider.get());
    WebViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    WebViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
