package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.photovideo.BaseVideoFragment_MembersInjector;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoFragment;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoModel;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoModel_Factory;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoPresenter;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoPresenter_Factory;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoView;
import com.google.gson.Gson;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the PhotoVideoFragment presenter. The view is passed straight to the builder instead of
 * coming from a module.
 */
public final class PhotoVideoComponent implements PhotoVideoInjector {
  private GsonProvider gson;

  private AppServiceProvider appService;

  private ApplicationProvider application;

  private eh.a_2<PhotoVideoModel> photoVideoModelProvider;

  private eh.a_2<PhotoVideoView> photoVideoViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<PhotoVideoPresenter> photoVideoPresenterProvider;

  private PhotoVideoComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The concrete Builder is private, so callers see only the PhotoVideoInjector.Builder interface
   * methods.
   */
  public static PhotoVideoInjector.Builder newBuilder() {
    return new Builder();
  }

  /**
   * Assignment order matters: the model needs the three app wrappers, and the presenter needs the
   * model, view and error-handler fields, all set beforehand.
   */
  private void initialize(final Builder builder) {
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    this.photoVideoModelProvider = dh.a_2.b(PhotoVideoModel_Factory.create(appService, gson, application));
    // builder.photoVideoView is non-null here because build() rejects a missing view.
    this.photoVideoViewProvider = dh.c_2.a(builder.photoVideoView);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.photoVideoPresenterProvider = dh.a_2.b(PhotoVideoPresenter_Factory.create(photoVideoModelProvider, photoVideoViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(PhotoVideoFragment photoVideoFragment) {
    injectFragment(photoVideoFragment);
  }

  /**
   * Injection uses BaseVideoFragment_MembersInjector rather than the shared c_2 helper. The
   * presenter is fetched at this point.
   */
  private PhotoVideoFragment injectFragment(PhotoVideoFragment instance) {
    BaseVideoFragment_MembersInjector.injectPresenter(instance, photoVideoPresenterProvider.get());
    return instance;
  }

  /**
   * Every get() re-reads appComponent. This wrapper stores no result.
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
   * Implements the interface builder. Both appComponent and photoVideoView have no default and
   * must be set before build().
   */
  private static final class Builder implements PhotoVideoInjector.Builder {
    private ae.a_2 appComponent;

    private PhotoVideoView photoVideoView;

    private Builder() {
    }

    @Override
    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    @Override
    public Builder photoVideoView(PhotoVideoView view) {
      this.photoVideoView = dh.d_2.a(view);
      return this;
    }

    /**
     * Unlike the module-based components, appComponent is checked first, so a builder missing both
     * names ae.a_2.
     */
    @Override
    public PhotoVideoInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      if (photoVideoView == null) {
        throw new IllegalStateException(PhotoVideoView.class.getCanonicalName() + " must be set");
      }
      return new PhotoVideoComponent(this);
    }
  }
}
