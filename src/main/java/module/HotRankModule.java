package module;

import app.hotrank.HotRankDataSource;
import app.hotrank.HotRankView;
import com.android.dmbz.xiu.app.hotrank.HotRankModel;

/**
 * Module of the hot-search rank page: keeps its view and hands the model on as the data source.
 */
public class HotRankModule {
    private final HotRankView view;

    public HotRankModule(HotRankView view) {
        this.view = view;
    }

    public HotRankDataSource provideModel(HotRankModel model) {
        return model;
    }

    public HotRankView provideView() {
        return view;
    }
}
