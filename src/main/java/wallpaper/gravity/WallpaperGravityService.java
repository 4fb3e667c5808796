package wallpaper.gravity;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the gravity-wallpaper list: one page of gravity content.
 */
public interface WallpaperGravityService extends IModel {

    Observable<QueryVideoResp> queryGravityVideos(BaseQueryReq req);
}
