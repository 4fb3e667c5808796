/*
 * Keeps the AvatarCategoryView passed to its constructor for getSource(). adaptModel returns an
 * AvatarCategoryModel unchanged as a CategoryDataSource, which requires the model to be of that
 * type.
 */
package app.provider;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryModel;
import app.category.avatar.AvatarCategoryView;
import app.category.avatar.CategoryDataSource;

public class AvatarCategoryModule {

    private AvatarCategoryView source;

    public AvatarCategoryModule(AvatarCategoryView view) {
        source = view;
    }

    CategoryDataSource adaptModel(AvatarCategoryModel model) {
        return model;
    }

    AvatarCategoryView getSource() {
        return source;
    }

}
