/*
 * Declares one model call: the request bean, marked as a Retrofit @Body, goes out, and a
 * QueryVideoResp comes back through an Observable.
 */
package app.wallpaper.auto;

import com.android.dmbz.xiu.model.req.QueryAutoWallpaperListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface AutoWallpaperModel extends IModel {

    Observable<QueryVideoResp> queryAutoWallpaperList(@Body QueryAutoWallpaperListReq bean);
}
