package p3;

import ce.h_2;

import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultModel;

import dh.b_2;

import eh.a_2;

/**
 * Needs only the api provider; no Gson or Application is injected, unlike the other model
 * factories.
 */
public final class WallpaperSearchResultModelFactory implements b_2<WallpaperSearchResultModel> {
    private final a_2<h_2> apiProvider;

    public WallpaperSearchResultModelFactory(a_2<h_2> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public WallpaperSearchResultModel get() {
        return provideModel(apiProvider);
    }

    public static WallpaperSearchResultModelFactory newInstance(a_2<h_2> apiProvider) {
        return new WallpaperSearchResultModelFactory(apiProvider);
    }

    public static WallpaperSearchResultModel provideModel(a_2<h_2> apiProvider) {
        return new WallpaperSearchResultModel(apiProvider.get());
    }
}
