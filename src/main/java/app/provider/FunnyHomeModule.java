package app.provider;

import app.funny.di.FunnyHomeModelContract;
import app.funny.di.FunnyHomeViewContract;
import com.android.dmbz.xiu.app.funny.FunnyHomeModel;

/**
 * Module of the funny home page: keeps its view and hands the model on as the model contract.
 */
public class FunnyHomeModule {
    private final FunnyHomeViewContract view;

    public FunnyHomeModule(FunnyHomeViewContract view) {
        this.view = view;
    }

    public FunnyHomeModelContract provideModel(FunnyHomeModel model) {
        return model;
    }

    public FunnyHomeViewContract provideView() {
        return view;
    }
}
