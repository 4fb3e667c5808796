package app.category.avatar;

import com.android.dmbz.xiu.model.entity.Category;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface AvatarCategoryView extends IView {

    void onSuccess(List<Category> categories);

    /** Also called with null when the answer holds no categories. */
    void onError(Throwable throwable);
}
