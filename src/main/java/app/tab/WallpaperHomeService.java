package app.tab;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperCategoryReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the wallpaper home: column categories, home function entries and search words.
 */
public interface WallpaperHomeService extends IModel {

    Observable<QueryCategoryResp> queryWallpaperCategories(QueryWallpaperCategoryReq req);

    Observable<SearchWordsResp> querySearchWords(BaseReq req);

    Observable<HomeFunctionResp> queryHomeFunctions(QueryHomeEnterReq req);
}
