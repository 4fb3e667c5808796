package app.provider;

import app.rank.RankService;
import app.rank.RankView;
import com.android.dmbz.xiu.app.rank.RankModel;

/**
 * Module of the rank page: keeps its view and hands the model on as the rank service.
 */
public class RankModule {
    private final RankView view;

    public RankModule(RankView view) {
        this.view = view;
    }

    public RankService provideModel(RankModel model) {
        return model;
    }

    public RankView provideView() {
        return view;
    }
}
