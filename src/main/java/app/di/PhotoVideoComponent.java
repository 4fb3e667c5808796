/*
 * Supplies PhotoVideoFragment's presenter from an AppComponent and a caller-supplied
 * PhotoVideoView, with no module involved. Callers get only the PhotoVideoInjector.Builder
 * interface, whose build() requires both values. The constructor memoizes a PhotoVideoModel built
 * from the repository manager, Gson and Application, and binds the given view as-is. It then
 * memoizes a presenter made from model, view and RxErrorHandler, so one component always injects
 * the same presenter and the same view.
 */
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
 * Exposed as PhotoVideoInjector; instances exist only through newBuilder() and build().
 */
public final class PhotoVideoComponent implements PhotoVideoInjector {
  private GsonProvider gson;

  private AppServiceProvider appService;

  private ApplicationProvider application;

  private javax.inject.Provider<PhotoVideoModel> photoVideoModelProvider;

  private javax.inject.Provider<PhotoVideoView> photoVideoViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<PhotoVideoPresenter> photoVideoPresenterProvider;

  private PhotoVideoComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the interface type, so callers can use only what PhotoVideoInjector.Builder declares
   * and cannot name the private concrete Builder.
   */
  public static PhotoVideoInjector.Builder newBuilder() {
    return new Builder();
  }

  /**
   * Model, view and error-handler providers are assigned before the presenter factory because it
   * captures them at creation time. A later assignment would pass null.
   */
  private void initialize(final Builder builder) {
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // The first get() creates the model from the repository manager, Gson and Application, and
    // DoubleCheck returns that object afterwards.
    this.photoVideoModelProvider = dagger.internal.DoubleCheck.provider(PhotoVideoModel_Factory.create(appService, gson, application));
    // Nothing is constructed here. InstanceFactory returns the exact view given to
    // photoVideoView() on each get(), so the presenter talks to the caller's own object, and no
    // DoubleCheck wrapper is needed.
    this.photoVideoViewProvider = dagger.internal.InstanceFactory.create(builder.photoVideoView);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The raw Provider cast drops the generic type, so the compiler does not check the model
    // provider against the factory's declared parameter.
    this.photoVideoPresenterProvider = dagger.internal.DoubleCheck.provider(PhotoVideoPresenter_Factory.create((javax.inject.Provider) photoVideoModelProvider, photoVideoViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(PhotoVideoFragment photoVideoFragment) {
    injectFragment(photoVideoFragment);
  }

  /**
   * Injection uses BaseVideoFragment_MembersInjector rather than the shared BaseFragment_MembersInjector. The
   * presenter is fetched at this point.
   */
  private PhotoVideoFragment injectFragment(PhotoVideoFragment instance) {
    BaseVideoFragment_MembersInjector.injectPresenter(instance, photoVideoPresenterProvider.get());
    return instance;
  }

  /**
   * Like the other AppComponent-backed providers here, it queries AppComponent on every get(). It
   * turns a null result into a NullPointerException with this message.
   */
  private static class AppServiceProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppServiceProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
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
   * Private, and reachable only as PhotoVideoInjector.Builder. The overridden setters return the
   * concrete Builder, which still satisfies the interface.
   */
  private static final class Builder implements PhotoVideoInjector.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private PhotoVideoView photoVideoView;

    private Builder() {
    }

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException, so build() sees a null view only if this
     * setter was never called.
     */
    @Override
    public Builder photoVideoView(PhotoVideoView view) {
      this.photoVideoView = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Unlike the module-based components, appComponent is checked first, so a builder missing both
     * names com.jess.arms.di.component.AppComponent.
     */
    @Override
    public PhotoVideoInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (photoVideoView == null) {
        throw new IllegalStateException(PhotoVideoView.class.getCanonicalName() + " must be set");
      }
      return new PhotoVideoComponent(this);
    }
  }
}
