/*
 * Declares the model-side calls the hot-topic presenter is built with: removing and saving a
 * collected item, each answering with a BaseResp, and querying the hot-topic list as a
 * QueryVideoResp, all as RxJava Observables.
 */
package hottopic;

import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.HotTopicReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface HotTopicService extends IModel {

    Observable<BaseResp> deleteCollect(DeleteCollectReq deleteCollectReq);

    Observable<BaseResp> saveCollect(SaveCollectReq saveCollectReq);

    Observable<QueryVideoResp> queryHotTopic(HotTopicReq hotTopicReq);
}
