package app.category;

import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of a compilation's video list.
 */
public interface CategoryListService extends IModel {

    Observable<QueryVideoResp> fetchVideos(VideoPageReq videoPageReq);
}
