package app.hotrank.di;

import com.android.dmbz.xiu.model.req.HotThemeReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Data source for the hot theme screen; both queries share the HotThemeReq request type.
 */
public interface HotThemeModel extends IModel {

    Observable<QueryHotThemeListResp> queryHotThemeList(HotThemeReq req);

    Observable<QueryVideoResp> queryHotThemeVideos(HotThemeReq req);
}
