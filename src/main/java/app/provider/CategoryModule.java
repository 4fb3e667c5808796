package app.provider;

import com.android.dmbz.xiu.app.category.list.CategoryModel;

import contract.CategorySource;
import contract.ICategoryModel;

/**
 * Keeps the view it was constructed with and hands the model on as the model contract.
 */
public class CategoryModule {

    private final CategorySource delegate;

    public CategoryModule(CategorySource delegate) {
        this.delegate = delegate;
    }

    ICategoryModel adapt(CategoryModel model) {
        return model;
    }

    CategorySource getDelegate() {
        return delegate;
    }
}
