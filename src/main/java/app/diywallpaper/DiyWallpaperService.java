/*
 * Declares the DIY wallpaper model contract: one RxJava call that sends a BaseReq as the request
 * body and emits preview-video results.
 */
package app.diywallpaper;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryDiyPreviewVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface DiyWallpaperService extends IModel {

    //查询DIY预览视频
    Observable<QueryDiyPreviewVideoResp> queryDiyPreviewVideos(@Body BaseReq req);
}
