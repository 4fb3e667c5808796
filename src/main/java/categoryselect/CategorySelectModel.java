package categoryselect;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the interest picker: the home category list.
 */
public interface CategorySelectModel extends IModel {
    Observable<QueryCategoryResp> queryCategories(BaseReq queryReq);
}
