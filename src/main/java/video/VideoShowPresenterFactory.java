/*
 * Dagger factory for VideoShowPresenter. Each get call builds a new presenter from the current
 * VideoDataSource and VideoView provider values, then sets its error handler through
 * VideoShowPresenter_MembersInjector. Because the handler is injected after construction, it is
 * not yet set while the constructor runs.
 */
package video;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowPresenter;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoShowPresenterFactory implements dagger.internal.Factory<VideoShowPresenter> {

  private final javax.inject.Provider<VideoDataSource> repositoryProvider;
  private final javax.inject.Provider<VideoView> viewProvider;
  private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  public VideoShowPresenterFactory(javax.inject.Provider<VideoDataSource> repositoryProvider, javax.inject.Provider<VideoView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static VideoShowPresenterFactory create(javax.inject.Provider<VideoDataSource> repositoryProvider, javax.inject.Provider<VideoView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
    return new VideoShowPresenterFactory(repositoryProvider, viewProvider, errorHandlerProvider);
  }

  public static VideoShowPresenter newInstance(javax.inject.Provider<VideoDataSource> repositoryProvider, javax.inject.Provider<VideoView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
    // Each provider is read once per call, in this order: data source, view, error handler.
    VideoShowPresenter presenter = new VideoShowPresenter(repositoryProvider.get(), viewProvider.get());
    // Member injection must follow construction; a presenter built with its constructor directly
    // gets no error handler.
    VideoShowPresenter_MembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
    return presenter;
  }

  @Override
  public VideoShowPresenter get() {
    return newInstance(repositoryProvider, viewProvider, errorHandlerProvider);
  }
}
