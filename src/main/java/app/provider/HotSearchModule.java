package app.provider;

import app.search.hot.HotSearchService;
import app.search.hot.HotSearchView;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchModel;

/**
 * Module of the hot-column video list: keeps its view and hands the model on as the service.
 */
public class HotSearchModule {
    private final HotSearchView view;

    public HotSearchModule(HotSearchView view) {
        this.view = view;
    }

    public HotSearchService provideModel(HotSearchModel model) {
        return model;
    }

    public HotSearchView provideView() {
        return view;
    }
}
