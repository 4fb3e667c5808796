package interactionwallpaper;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the interaction wallpaper screen.
 */
public interface InteractionWallpaperModelApi extends IModel {

    Observable<QueryVideoResp> queryVideos(BaseQueryReq req);
}
