/*
 * Carries the CategorySelectView passed in at construction, exposed through getSource().
 * adaptModel narrows a HomeCategorySelectModel to CategorySelectModel by returning it directly,
 * with no copy or wrapper.
 */
package app.provider;

import categoryselect.CategorySelectModel;
import categoryselect.CategorySelectView;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectModel;

public class HomeCategorySelectModule {
    private CategorySelectView source;

    public HomeCategorySelectModule(CategorySelectView source) {
        this.source = source;
    }

    CategorySelectModel adaptModel(HomeCategorySelectModel model) {
        return model;
    }

    CategorySelectView getSource(){
        return source;
    }

}
