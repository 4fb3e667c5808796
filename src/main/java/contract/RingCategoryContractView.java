package contract;

import com.android.ring.entity.RingCategory;
import com.jess.arms.mvp.IView;

import java.util.List;

/** What RingCategoryPresenter tells its screen; a null error means an empty or failed answer. */
public interface RingCategoryContractView extends IView {
    void onSuccess(List<RingCategory> list);
}
