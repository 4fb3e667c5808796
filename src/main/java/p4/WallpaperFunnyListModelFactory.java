package p4;

import android.app.Application;

import ce.h_2;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel_MembersInjector;
import com.google.gson.Gson;

import dh.b_2;

import eh.a_2;

/**
 * Creates a new WallpaperFunnyListModel on every get(); providers are resolved each time, so no
 * instance is shared between calls.
 */
public final class WallpaperFunnyListModelFactory implements b_2<WallpaperFunnyListModel> {
    private final a_2<h_2> apiProvider;

    private final a_2<Gson> gsonProvider;

    private final a_2<Application> applicationProvider;

    public WallpaperFunnyListModelFactory(a_2<h_2> apiProvider,
                                          a_2<Gson> gsonProvider,
                                          a_2<Application> applicationProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public WallpaperFunnyListModel get() {
        return provideModel(apiProvider, gsonProvider, applicationProvider);
    }

    public static WallpaperFunnyListModelFactory newInstance(a_2<h_2> apiProvider,
                                                             a_2<Gson> gsonProvider,
                                                             a_2<Application> applicationProvider) {
        return new WallpaperFunnyListModelFactory(apiProvider, gsonProvider, applicationProvider);
    }

    public static WallpaperFunnyListModel provideModel(a_2<h_2> apiProvider,
                                                       a_2<Gson> gsonProvider,
                                                       a_2<Application> applicationProvider) {
        // This model's injector uses setGson and setApplication rather than inject-prefixed
        // methods; both run after the constructor, so it cannot use Gson or Application.
        WallpaperFunnyListModel wallpaperFunnyListModel = new WallpaperFunnyListModel(apiProvider.get());
        WallpaperFunnyListModel_MembersInjector.setGson(wallpaperFunnyListModel, gsonProvider.get());
        WallpaperFunnyListModel_MembersInjector.setApplication(wallpaperFunnyListModel, applicationProvider.get());
        return wallpaperFunnyListModel;
    }
}
