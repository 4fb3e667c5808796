/*
 * View callback for the avatar home screen that receives the loaded categories through onSuccess.
 */
package avatarhome;

import com.android.dmbz.xiu.model.entity.Category;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface AvatarHomeView extends IView {
    void onSuccess(List<Category> categories);
}
