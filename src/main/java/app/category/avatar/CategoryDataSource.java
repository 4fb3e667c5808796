package app.category.avatar;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the avatar category tab: the avatar column list.
 */
public interface CategoryDataSource extends IModel {

    Observable<QueryCategoryResp> queryCategories(BaseReq req);
}
