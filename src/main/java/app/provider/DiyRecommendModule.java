/*
 * Keeps the SpecialColumnsView passed to its constructor for DiyRecommendRouterFactory, and
 * through adapt lets DiyRecommendPresenterFactory treat a DiyRecommendModel as a
 * SpecialColumnsService.
 */
package app.provider;

import app.recommend.columns.SpecialColumnsService;
import app.recommend.columns.SpecialColumnsView;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendModel;

public class DiyRecommendModule {

    private SpecialColumnsView delegate;

    public DiyRecommendModule(SpecialColumnsView delegate) {
        this.delegate = delegate;
    }

    SpecialColumnsService adapt(DiyRecommendModel model) {
        return model;
    }

    SpecialColumnsView getDelegate() {
        return delegate;
    }
}
