package categoryselect;

import com.android.dmbz.xiu.model.entity.Category;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the interest picker.
 */
public interface CategorySelectView extends IView {
    void showCategories(List<Category> categoryList);

    /** The list could not be loaded. */
    void onFailure();

    void onError(Throwable throwable);
}
