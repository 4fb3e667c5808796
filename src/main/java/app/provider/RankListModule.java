package app.provider;

import com.android.dmbz.xiu.app.rank.list.RankListModel;
import rank.RankDataSource;
import rank.RankView;

/**
 * Module of one rank list: keeps its view and hands the model on as the data source.
 */
public class RankListModule {
    private final RankView view;

    public RankListModule(RankView view) {
        this.view = view;
    }

    public RankDataSource provideModel(RankListModel model) {
        return model;
    }

    public RankView provideView() {
        return view;
    }
}
