package app.videolist.di;

import com.android.dmbz.xiu.app.videolist.VideoListPresenter;
import com.android.dmbz.xiu.app.videolist.VideoListPresenterInjector;

import dh.b_2;
import eh.a_2;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoListPresenterFactory implements b_2<VideoListPresenter> {
    private final a_2<VideoListContract> modelProvider;

    private final a_2<VideoListView> viewProvider;

    private final a_2<RxErrorHandler> errorHandlerProvider;

    public VideoListPresenterFactory(a_2<VideoListContract> modelProvider,
                                     a_2<VideoListView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public VideoListPresenter get() {
        // Each call builds a new presenter; the providers are queried again each time.
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static VideoListPresenterFactory create(a_2<VideoListContract> modelProvider,
                                                   a_2<VideoListView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
        return new VideoListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static VideoListPresenter newInstance(a_2<VideoListContract> modelProvider,
                                                 a_2<VideoListView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
        // The constructor takes only model and view; the error handler is missing until the next
        // line.
        VideoListPresenter instance = new VideoListPresenter(modelProvider.get(), viewProvider.get());
        // The error handler is set here, after construction, so the constructor cannot use it.
        VideoListPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }
}
