package app.di;

import com.android.dmbz.xiu.app.special.list.CategoryListFragment;

/**
 * The single injection method for CategoryListFragment; DaggerCategoryListComponent implements it.
 */
public interface CategoryListFragmentInjector {
    void inject(CategoryListFragment fragment);
}
