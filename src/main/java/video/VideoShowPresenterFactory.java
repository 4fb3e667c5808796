package video;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowPresenter;
import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Provider of VideoShowPresenter; each get() builds a new presenter and nothing is cached.
 */
public final class VideoShowPresenterFactory implements dh.b_2<VideoShowPresenter> {

  private final eh.a_2<VideoDataSource> repositoryProvider;
  private final eh.a_2<VideoView> viewProvider;
  private final eh.a_2<RxErrorHandler> errorHandlerProvider;

  public VideoShowPresenterFactory(eh.a_2<VideoDataSource> repositoryProvider, eh.a_2<VideoView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static VideoShowPresenterFactory create(eh.a_2<VideoDataSource> repositoryProvider, eh.a_2<VideoView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
    return new VideoShowPresenterFactory(repositoryProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The repository and view go in through the constructor. The error handler is injected
   * afterwards, so the presenter constructor cannot use it.
   */
  public static VideoShowPresenter newInstance(eh.a_2<VideoDataSource> repositoryProvider, eh.a_2<VideoView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
    VideoShowPresenter presenter = new VideoShowPresenter(repositoryProvider.get(), viewProvider.get());
    VideoShowPresenter_MembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
    return presenter;
  }

  @Override
  public VideoShowPresenter get() {
    return newInstance(repositoryProvider, viewProvider, errorHandlerProvider);
  }
}
