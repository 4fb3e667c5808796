package app.play.video;

import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayModel;
import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayPresenter;
import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayPresenterInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the presenter from the model and view, then injects the error handler.
 */
public final class PanoramaPlayPresenter_Factory implements dagger.internal.Factory<PanoramaPlayPresenter> {
    private final javax.inject.Provider<PanoramaPlayModel> modelProvider;
    private final javax.inject.Provider<VideoListView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    public PanoramaPlayPresenter_Factory(javax.inject.Provider<PanoramaPlayModel> modelProvider, javax.inject.Provider<VideoListView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static PanoramaPlayPresenter_Factory create(javax.inject.Provider<PanoramaPlayModel> modelProvider, javax.inject.Provider<VideoListView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new PanoramaPlayPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public PanoramaPlayPresenter get() {
        PanoramaPlayPresenter presenter = new PanoramaPlayPresenter(modelProvider.get(), viewProvider.get());
        PanoramaPlayPresenterInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
