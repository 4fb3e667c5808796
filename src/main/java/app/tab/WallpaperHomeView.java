package app.tab;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of the wallpaper home: category tabs, the function row and the search hint words.
 */
public interface WallpaperHomeView extends IView {

    /** The tab categories of the column. */
    void onSuccess(List<Category> categories);

    /** The dynamic-wallpaper categories, cached for other screens. */
    void showTabCategories(List<Category> categories);

    void showHomeFunctions(List<HomeFunctionInfo> functions);

    void showSearchWords(List<String> searchWords);

    void onError(Throwable throwable);

    /** The function row stays as it is by default. */
    default void onHomeFunctionsFailed() {
    }

    /** The search hint stays as it is by default. */
    default void onSearchWordsFailed() {
    }
}
