package p3;

import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultPresenter;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultPresenterMembersInjector;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new WallpaperSearchResultPresenter per get(); providers are ordered model, view, error
 * handler, the reverse of the history factory's first two.
 */
public final class WallpaperSearchResultPresenterFactory implements b_2<WallpaperSearchResultPresenter> {
    private final a_2<WallpaperSearchResultApi> modelProvider;

    private final a_2<WallpaperSearchResultView> viewProvider;

    private final a_2<RxErrorHandler> errorHandlerProvider;

    public WallpaperSearchResultPresenterFactory(a_2<WallpaperSearchResultApi> modelProvider,
                                                 a_2<WallpaperSearchResultView> viewProvider,
                                                 a_2<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WallpaperSearchResultPresenter get() {
        return providePresenter(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static WallpaperSearchResultPresenterFactory newInstance(a_2<WallpaperSearchResultApi> modelProvider,
                                                                    a_2<WallpaperSearchResultView> viewProvider,
                                                                    a_2<RxErrorHandler> errorHandlerProvider) {
        return new WallpaperSearchResultPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Each provider's get() runs exactly once per call, in model, view, error-handler order.
     */
    public static WallpaperSearchResultPresenter providePresenter(a_2<WallpaperSearchResultApi> modelProvider,
                                                                  a_2<WallpaperSearchResultView> viewProvider,
                                                                  a_2<RxErrorHandler> errorHandlerProvider) {
        // The model is the first constructor argument here; the error handler is set only after
        // construction returns.
        WallpaperSearchResultPresenter wallpaperSearchResultPresenter = new WallpaperSearchResultPresenter(modelProvider.get(), viewProvider.get());
        WallpaperSearchResultPresenterMembersInjector.injectErrorHandler(wallpaperSearchResultPresenter, errorHandlerProvider.get());
        return wallpaperSearchResultPresenter;
    }
}
