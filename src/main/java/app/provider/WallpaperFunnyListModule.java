package app.provider;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListApi;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListView;

/**
 * Module of the funny / themed list screen: keeps its view and hands the model on as the list API.
 */
public class WallpaperFunnyListModule {

    private final WallpaperFunnyListView view;

    public WallpaperFunnyListModule(WallpaperFunnyListView view) {
        this.view = view;
    }

    WallpaperFunnyListApi provideApi(WallpaperFunnyListModel model) {
        return model;
    }

    WallpaperFunnyListView provideView() {
        return view;
    }
}
