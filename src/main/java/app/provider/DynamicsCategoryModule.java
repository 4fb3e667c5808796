/*
 * Keeps the CategoryView passed to its constructor for later retrieval through getPresenter, and
 * bindModel exposes a DynamicsCategoryModel as a CategoryModelContract by returning the same
 * object without wrapping it.
 */
package app.provider;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;
import categorylist.CategoryModelContract;
import categorylist.CategoryView;

/**
 * @Description:dynamics module
 */
public class DynamicsCategoryModule {

    private CategoryView presenter;

    public DynamicsCategoryModule(CategoryView presenter) {
        this.presenter = presenter;
    }


    CategoryModelContract bindModel(DynamicsCategoryModel model) {
        return model;
    }

    CategoryView getPresenter() {
        return presenter;
    }
}
