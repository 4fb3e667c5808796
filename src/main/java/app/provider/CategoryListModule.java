package app.provider;

import app.category.CategoryListService;
import app.category.CategoryListView;
import com.android.dmbz.xiu.app.special.list.CategoryListModel;

/**
 * Keeps the view it was constructed with and hands the model on as the service.
 */
public class CategoryListModule {

    private final CategoryListView view;

    public CategoryListModule(CategoryListView view) {
        this.view = view;
    }

    CategoryListService provideService(CategoryListModel model) {
        return model;
    }

    CategoryListView provideView() {
        return view;
    }
}
