/*
 * Model contract: fetchVideoList maps a QueryTabVideoListReq to an RxJava Observable emitting a
 * QueryVideoResp.
 */
package video;

import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface VideoDataSource extends IModel {

    Observable<QueryVideoResp> fetchVideoList(QueryTabVideoListReq req);
}
