/*
 * Creates the presenter for LocalVideoFragment from an AppComponent and a LocalVideoModule. Three
 * AppComponent-backed providers (repository manager, Gson, Application) feed LocalVideoModel. The
 * module turns that model into LocalVideo and separately supplies LocalVideoSource. Those two plus
 * RxErrorHandler build the presenter. Model, LocalVideo, LocalVideoSource and presenter are
 * DoubleCheck-wrapped, so each component builds them once, on the first inject call.
 */
package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoModel;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoPresenter;
import com.google.gson.Gson;

import localvideo.LocalVideo;
import localvideo.LocalVideoModelFactory;
import localvideo.LocalVideoPresenterFactory;
import localvideo.LocalVideoSource;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.LocalVideoFactory;
import app.provider.LocalVideoModule;
import app.provider.LocalVideoSourceFactory;

/**
 * Exposed as LocalVideoFragmentInjector; the private constructor leaves newBuilder() and build()
 * as the only way in.
 */
public final class LocalVideoComponent implements LocalVideoFragmentInjector {
  private GsonProvider gson;

  /**
   * Despite its name, this provider returns AppComponent.repositoryManager().
   */
  private AppServiceProvider appService;

  private ApplicationProvider application;

  private javax.inject.Provider<LocalVideoModel> localVideoModelProvider;

  private javax.inject.Provider<LocalVideo> localVideoProvider;

  private javax.inject.Provider<LocalVideoSource> localVideoSourceProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<LocalVideoPresenter> localVideoPresenterProvider;

  private LocalVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The three AppComponent-backed providers must exist before the model factory receives them, and
   * the model provider before the module's LocalVideo factory. Each factory keeps the field value
   * it is passed, so reordering would leave nulls behind.
   */
  private void initialize(final Builder builder) {
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // The model gets the repository manager, Gson and Application in that order, and DoubleCheck
    // keeps the first model built.
    this.localVideoModelProvider = dagger.internal.DoubleCheck.provider(LocalVideoModelFactory.create(appService, gson, application));
    // The module wraps the cached model as the LocalVideo binding.
    this.localVideoProvider = dagger.internal.DoubleCheck.provider(LocalVideoFactory.create(builder.localVideoModule, localVideoModelProvider));
    // LocalVideoSource depends only on the module, not on the model chain.
    this.localVideoSourceProvider = dagger.internal.DoubleCheck.provider(LocalVideoSourceFactory.create(builder.localVideoModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The presenter factory takes LocalVideo, LocalVideoSource and the error handler in that
    // order.
    this.localVideoPresenterProvider = dagger.internal.DoubleCheck.provider(LocalVideoPresenterFactory.create(localVideoProvider, localVideoSourceProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(LocalVideoFragment localVideoFragment) {
    injectFragment(localVideoFragment);
  }

  /**
   * The first injection builds the chain through the memoized presenter provider. Later injections
   * from this component set the same presenter.
   */
  private LocalVideoFragment injectFragment(LocalVideoFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, localVideoPresenterProvider.get());
    return instance;
  }

  private static class AppServiceProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppServiceProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // Each call goes back to AppComponent. A null result raises NullPointerException with this
      // message rather than reaching the model.
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements javax.inject.Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setters throw NullPointerException for null input. build() then names the missing module
   * before a missing AppComponent.
   */
  public static final class Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private LocalVideoModule localVideoModule;

    private Builder() {
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder localVideoModule(LocalVideoModule localVideoModule) {
      this.localVideoModule = dagger.internal.Preconditions.checkNotNull(localVideoModule);
      return this;
    }

    public LocalVideoFragmentInjector build() {
      if (localVideoModule == null) {
        throw new IllegalStateException(LocalVideoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LocalVideoComponent(this);
    }
  }
}
