package p4;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListPresenter;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListPresenter_MembersInjector;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new WallpaperFunnyListPresenter per get(); providers are ordered model, view, error
 * handler, the same as the search result factory.
 */
public final class WallpaperFunnyListPresenterFactory implements b_2<WallpaperFunnyListPresenter> {
    private final a_2<WallpaperFunnyListApi> modelProvider;

    private final a_2<WallpaperFunnyListView> viewProvider;

    private final a_2<RxErrorHandler> errorHandlerProvider;

    public WallpaperFunnyListPresenterFactory(a_2<WallpaperFunnyListApi> modelProvider,
                                              a_2<WallpaperFunnyListView> viewProvider,
                                              a_2<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WallpaperFunnyListPresenter get() {
        return providePresenter(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static WallpaperFunnyListPresenterFactory newInstance(a_2<WallpaperFunnyListApi> modelProvider,
                                                                 a_2<WallpaperFunnyListView> viewProvider,
                                                                 a_2<RxErrorHandler> errorHandlerProvider) {
        return new WallpaperFunnyListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Each provider's get() is called exactly once per presenter built.
     */
    public static WallpaperFunnyListPresenter providePresenter(a_2<WallpaperFunnyListApi> modelProvider,
                                                               a_2<WallpaperFunnyListView> viewProvider,
                                                               a_2<RxErrorHandler> errorHandlerProvider) {
        // The error handler goes in through setRxErrorHandler after construction, so it is unset
        // while the constructor runs.
        WallpaperFunnyListPresenter wallpaperFunnyListPresenter = new WallpaperFunnyListPresenter(modelProvider.get(), viewProvider.get());
        WallpaperFunnyListPresenter_MembersInjector.setRxErrorHandler(wallpaperFunnyListPresenter, errorHandlerProvider.get());
        return wallpaperFunnyListPresenter;
    }
}
