package app.provider;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel;

import p4.WallpaperFunnyListApi;
import p4.WallpaperFunnyListView;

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
