package app.provider;

import app.functionrank.FunctionRankService;
import app.functionrank.FunctionRankView;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankModel;

/**
 * Module of the function-rank page: keeps its view and hands the model on as the service.
 */
public class FunctionRankModule {
    private final FunctionRankView view;

    public FunctionRankModule(FunctionRankView view) {
        this.view = view;
    }

    public FunctionRankService provideModel(FunctionRankModel model) {
        return model;
    }

    public FunctionRankView provideView() {
        return view;
    }
}
