/*
 * Model contract for the avatar home screen, with one call that emits the category response as an
 * Observable for a base request.
 */
package avatarhome;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface AvatarHomeModelContract extends IModel {
    /*分类*/
    Observable<QueryCategoryResp> queryCategories(BaseReq req);
}
