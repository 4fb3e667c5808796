package contract;

import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of a category video list: videos of one tag, or pages of one wallpaper column.
 */
public interface ICategoryModel extends IModel {

    Observable<QueryVideoResp> queryVideosByTag(QueryVideoByTagReq body);

    Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq body);
}
