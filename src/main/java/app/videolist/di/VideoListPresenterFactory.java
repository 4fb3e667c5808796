/*
 * Supplies VideoListPresenter instances to Dagger from three providers. get and the static
 * newInstance both pass the resolved model and view into the presenter's constructor, then set the
 * RxErrorHandler through the injector afterwards. Each call builds a new presenter and resolves
 * every provider again.
 */
package app.videolist.di;

import com.android.dmbz.xiu.app.videolist.VideoListPresenter;
import com.android.dmbz.xiu.app.videolist.VideoListPresenterInjector;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoListPresenterFactory implements Factory<VideoListPresenter> {
    private final Provider<VideoListContract> modelProvider;

    private final Provider<VideoListView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public VideoListPresenterFactory(Provider<VideoListContract> modelProvider,
                                     Provider<VideoListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public VideoListPresenter get() {
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static VideoListPresenterFactory create(Provider<VideoListContract> modelProvider,
                                                   Provider<VideoListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new VideoListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static VideoListPresenter newInstance(Provider<VideoListContract> modelProvider,
                                                 Provider<VideoListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        // Model and view are constructor arguments, but the error handler is not; it is supplied
        // only by the injector call that follows.
        VideoListPresenter instance = new VideoListPresenter(modelProvider.get(), viewProvider.get());
        // Keep this injection before the return, so no caller receives a presenter without its
        // error handler.
        VideoListPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }
}
