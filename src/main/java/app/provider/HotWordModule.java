package app.provider;

import app.hotword.di.HomeData;
import app.hotword.di.HotWordModelContract;
import com.android.dmbz.xiu.app.search.hotword.HotWordModel;

/**
 * Module of the hot-word page: keeps its view and hands the model on as the model contract.
 */
public class HotWordModule {

    private final HomeData delegate;

    public HotWordModule(HomeData delegate) {
        this.delegate = delegate;
    }

    HotWordModelContract adapt(HotWordModel model) {
        return model;
    }

    HomeData getDelegate() {
        return delegate;
    }
}
