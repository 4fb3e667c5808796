/*
 * Supplies a PanoramaPlayFragment with its presenter, built from an AppComponent and a
 * VideoListView passed in directly instead of through a module. The Builder is private and
 * returned as the PanoramaPlayComponent.Builder interface, so callers see only its module,
 * appComponent and build methods. initialize builds the cached PanoramaPlayModel from the
 * repository manager, wraps the given view in an InstanceFactory, and combines model, view and
 * error handler into the cached presenter. inject then stores that presenter on the fragment
 * through BaseFragment_MembersInjector.
 */
package app.di;

import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayFragment;
import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayModel;
import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import app.play.video.PanoramaPlayModel_Factory;
import app.play.video.PanoramaPlayPresenter_Factory;
import app.play.video.VideoListView;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerPanoramaPlayComponent implements PanoramaPlayComponent {
  private Provider<PanoramaPlayModel> panoramaPlayModelProvider;

  private Provider<VideoListView> videoListViewProvider;

  private AppManagerProvider appManagerProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<PanoramaPlayPresenter> panoramaPlayPresenterProvider;

  private DaggerPanoramaPlayComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * Returns the interface type, hiding the concrete Builder from callers.
   */
  public static PanoramaPlayComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Assigned before the model provider, which is built from it; the field declaration order
    // above does not matter, only this assignment order does.
    this.appManagerProvider =
        new AppManagerProvider(Builder.appComponentOf(builder));
    this.panoramaPlayModelProvider = DoubleCheck.provider(PanoramaPlayModel_Factory.create(appManagerProvider));
    // InstanceFactory returns the same view object on every get(), so no DoubleCheck wrapper is
    // needed.
    this.videoListViewProvider = InstanceFactory.create(Builder.viewOf(builder));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(Builder.appComponentOf(builder));
    // The presenter receives the cached model, the fixed view and the uncached error handler, and
    // is itself cached per component.
    this.panoramaPlayPresenterProvider = DoubleCheck.provider(PanoramaPlayPresenter_Factory.create(panoramaPlayModelProvider, videoListViewProvider, errorHandlerProvider));
  }

  private PanoramaPlayFragment injectPanoramaPlayFragment(PanoramaPlayFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, panoramaPlayPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(PanoramaPlayFragment fragment) {
    injectPanoramaPlayFragment(fragment);
  }

  /**
   * Has no declared constructor, so its implicit constructor shares the class's private access and
   * builder() is the way to get one.
   */
  private static final class Builder implements PanoramaPlayComponent.Builder {
    private VideoListView view;

    private AppComponent appComponent;

    @Override
    public PanoramaPlayComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(VideoListView.class.getCanonicalName() + " must be set");
      }
      return new DaggerPanoramaPlayComponent(this);
    }

    @Override
    public Builder module(VideoListView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    private static VideoListView viewOf(Builder builder) {
      return builder.view;
    }

    private static AppComponent appComponentOf(Builder builder) {
      return builder.appComponent;
    }
  }

  /**
   * Re-reads repositoryManager() from the AppComponent on each get() and rejects null with a
   * NullPointerException.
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
   * Re-reads rxErrorHandler() on each get() with the same null check.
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
}
