package app.wallpaper.special;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the wallpaper special columns, one query per request.
 */
public interface WallpaperSpecialModelContract extends IModel {

    Observable<SpecialColumnsResp> querySpecialColumns(final BaseReq req);
}
