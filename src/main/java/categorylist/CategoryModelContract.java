/*
 * Model contract for the category list, with one call that takes a wallpaper second-category
 * request and emits the category response as an Observable.
 */
package categorylist;

import com.android.dmbz.xiu.model.req.QueryWallpaperSecondCategoryReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface CategoryModelContract extends IModel {
    /*分类*/

    Observable<QueryCategoryResp> queryWallpaperSecondCategory(QueryWallpaperSecondCategoryReq req);
}
