/*
 * Supplies a WebViewActivity with its presenter, built from an AppComponent and a WebViewView
 * passed straight to the Builder. initialize creates adapters that pull the repository manager,
 * Gson, Application, error handler and AppManager from the AppComponent, plus one that returns the
 * RuntimeConfig singleton. The first three build the cached WebViewModel. The presenter factory
 * then takes the model, the view wrapped in an InstanceFactory, the error handler, the same
 * Application adapter, the AppManager adapter and the RuntimeConfig adapter. inject hands the
 * cached presenter to the activity through BaseActivity_MembersInjector. The private Builder is
 * exposed only as WebViewComponent.Builder and requires both inputs before build().
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.android.dmbz.xiu.app.webview.WebViewModel;
import com.android.dmbz.xiu.app.webview.WebViewPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import app.core.RuntimeConfig;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.AppManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import webview.WebViewModelFactory;
import webview.WebViewPresenterFactory;
import webview.WebViewView;

public final class DaggerWebViewComponent implements WebViewComponent {
  private Provider<WebViewModel> webViewModelProvider;

  private Provider<WebViewView> webViewViewProvider;

  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private CommonProvider commonProvider;

  private Provider<WebViewPresenter> webViewPresenterProvider;

  private DaggerWebViewComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * Returns the interface type, so callers can reach only module, appComponent and build.
   */
  public static WebViewComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The three adapters must be assigned before the model provider, whose factory takes them.
    this.appManagerProvider =
        new AppManagerProvider(Builder.appComponentOf(builder));
    this.gsonProvider = new GsonProvider(Builder.appComponentOf(builder));
    this.applicationProvider =
        new ApplicationProvider(Builder.appComponentOf(builder));
    // Cached, so the model is built once from the repository manager, Gson and Application and
    // then shared.
    this.webViewModelProvider = DoubleCheck.provider(WebViewModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));
    // InstanceFactory returns the same view on every get(), which is why no DoubleCheck wrapper is
    // used.
    this.webViewViewProvider = InstanceFactory.create(Builder.viewOf(builder));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(Builder.appComponentOf(builder));
    // Despite its name this adapter yields the AppComponent's AppManager, which is what the
    // presenter factory receives in that position.
    this.imageLoaderProvider =
        new ImageLoaderProvider(Builder.appComponentOf(builder));
    this.commonProvider = new CommonProvider(Builder.appComponentOf(builder));
    // webViewModelProvider::get makes a new Provider that delegates to the cached one, so the
    // presenter still gets the single model; applicationProvider is shared with the model rather
    // than duplicated.
    this.webViewPresenterProvider = DoubleCheck.provider(WebViewPresenterFactory.create(webViewModelProvider::get, webViewViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, commonProvider));
  }

  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    // The presenter is cached, so repeated inject calls on one component reuse the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, webViewPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(WebViewActivity activity) {
    injectWebViewActivity(activity);
  }

  /**
   * Has no declared constructor; its implicit constructor is private like the class, leaving
   * builder() as the way in.
   */
  private static final class Builder implements WebViewComponent.Builder {
    private AppComponent appComponent;

    private WebViewView view;

    @Override
    public WebViewComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(WebViewView.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder module(WebViewView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private static AppComponent appComponentOf(Builder builder) {
      return builder.appComponent;
    }

    private static WebViewView viewOf(Builder builder) {
      return builder.view;
    }
  }

  /**
   * Calls repositoryManager() on each get() and rejects null with a NullPointerException.
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls gson() on each get() with the same null rejection.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls application() on each get(); the same adapter object serves both the model and the
   * presenter.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls rxErrorHandler() on each get() with the same null rejection.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appManager() on the AppComponent on each get() and rejects a null result.
   */
  private static class ImageLoaderProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the RuntimeConfig returned by RuntimeConfig.getInstance(); a null instance fails with
   * a NullPointerException carrying the given message.
   */
  private static class CommonProvider implements Provider<RuntimeConfig> {
    private final AppComponent appComponent;

    CommonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RuntimeConfig get() {
      return Preconditions.checkNotNull(RuntimeConfig.getInstance(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
