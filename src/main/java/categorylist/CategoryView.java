/*
 * View callback that receives the loaded category list so it can be shown.
 */
package categorylist;

import com.android.dmbz.xiu.model.entity.Category;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface CategoryView extends IView {
    void showCategories(List<Category> categories);
}
