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
 * Wires the LocalVideoFragment presenter from the app component and a LocalVideoModule. It has the
 * same shape as the list component, with video types swapped in.
 */
public final class LocalVideoComponent implements LocalVideoFragmentInjector {
  private GsonProvider gson;

  private AppServiceProvider appService;

  private ApplicationProvider application;

  private eh.a_2<LocalVideoModel> localVideoModelProvider;

  private eh.a_2<LocalVideo> localVideoProvider;

  private eh.a_2<LocalVideoSource> localVideoSourceProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<LocalVideoPresenter> localVideoPresenterProvider;

  private LocalVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each line consumes fields set above it. The LocalVideo provider needs the model provider, and
   * the presenter needs the video, source and error-handler providers, so the order cannot be
   * shuffled.
   */
  private void initialize(final Builder builder) {
    // These three wrappers only hold the appComponent reference. Nothing is read from it until a
    // provider's get() is called.
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    this.localVideoModelProvider = dh.a_2.b(LocalVideoModelFactory.create(appService, gson, application));
    // localVideoModule supplies both the LocalVideo and LocalVideoSource bindings. build()
    // guarantees it is non-null by this point.
    this.localVideoProvider = dh.a_2.b(LocalVideoFactory.create(builder.localVideoModule, localVideoModelProvider));
    this.localVideoSourceProvider = dh.a_2.b(LocalVideoSourceFactory.create(builder.localVideoModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.localVideoPresenterProvider = dh.a_2.b(LocalVideoPresenterFactory.create(localVideoProvider, localVideoSourceProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(LocalVideoFragment localVideoFragment) {
    injectFragment(localVideoFragment);
  }

  /**
   * The presenter is pulled from its provider on each inject call. The return value is not used by
   * inject().
   */
  private LocalVideoFragment injectFragment(LocalVideoFragment instance) {
    com.jess.arms.base.c_2.a(instance, localVideoPresenterProvider.get());
    return instance;
  }

  /**
   * Every get() delegates to appComponent afresh. No value is kept in this class.
   */
  private static class AppServiceProvider implements eh.a_2<ce.h_2> {
    private final ae.a_2 appComponent;

    AppServiceProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ce.h_2 get() {
      return dh.d_2.b(appComponent.h(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements eh.a_2<Gson> {
    private final ae.a_2 appComponent;

    GsonProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return dh.d_2.b(appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements eh.a_2<RxErrorHandler> {
    private final ae.a_2 appComponent;

    RxErrorHandlerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dh.d_2.b(appComponent.f(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements eh.a_2<Application> {
    private final ae.a_2 appComponent;

    ApplicationProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dh.d_2.b(appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * No default exists for either dependency, so both setters are required. The private constructor
   * leaves newBuilder() as the only entry point.
   */
  public static final class Builder {
    private ae.a_2 appComponent;

    private LocalVideoModule localVideoModule;

    private Builder() {
    }

    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    public Builder localVideoModule(LocalVideoModule localVideoModule) {
      this.localVideoModule = dh.d_2.a(localVideoModule);
      return this;
    }

    /**
     * localVideoModule is checked before appComponent, so with neither set the message names
     * LocalVideoModule.
     */
    public LocalVideoFragmentInjector build() {
      if (localVideoModule == null) {
        throw new IllegalStateException(LocalVideoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      return new LocalVideoComponent(this);
    }
  }
}
