package app.provider;

import com.android.dmbz.xiu.app.setskin.list.SkinListModel;

import setskin.SkinListService;
import setskin.SkinListView;

/**
 * Keeps the view it was constructed with and hands the model on as the service.
 */
public class SkinModule {

    private final SkinListView delegate;

    public SkinModule(SkinListView delegate) {
        this.delegate = delegate;
    }

    SkinListService adapt(SkinListModel model) {
        return model;
    }

    SkinListView getDelegate() {
        return delegate;
    }
}
