package homecreate;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the creation list: one page of user creations.
 */
public interface HomeCreateModelInterface extends IModel {

    Observable<QueryVideoResp> queryVideos(BaseQueryReq req);
}
