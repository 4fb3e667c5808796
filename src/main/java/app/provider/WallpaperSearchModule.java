package app.provider;

import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultModel;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultApi;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultView;

/**
 * Module of the page: keeps its view and hands the model on as the model contract.
 */
public class WallpaperSearchModule {
    private final WallpaperSearchResultView view;

    public WallpaperSearchModule(WallpaperSearchResultView view) {
        this.view = view;
    }

    public WallpaperSearchResultApi provideModel(WallpaperSearchResultModel model) {
        return model;
    }

    public WallpaperSearchResultView provideView() {
        return view;
    }
}
