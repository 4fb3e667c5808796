package app.found.home;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryFoundHomeResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract. The found-home query result arrives as an Observable.
 */
public interface FoundHomeService extends IModel {

    Observable<QueryFoundHomeResp> queryFoundHome(BaseReq baseReq);

}
