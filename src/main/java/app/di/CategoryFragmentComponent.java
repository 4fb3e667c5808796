/*
 * Interface with one void method that takes a CategoryFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.category.list.CategoryFragment;

public interface CategoryFragmentComponent {
    void injectCategoryFragment(CategoryFragment categoryFragment);
}
