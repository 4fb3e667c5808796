package bzlist;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * Model side of the mine lists: works from the server, collections page, downloaded videos.
 */
public interface BzListService extends IModel {
    Observable<ProductionResp> queryProduction(BaseQueryReq req);

    List<Video> getVideos();

    void deleteVideo(Video video);

    Observable<QueryVideoResp> queryVideoPage(VideoPageReq req);

    Observable<BaseResp> deleteProduction(DeleteProductionReq req);
}
