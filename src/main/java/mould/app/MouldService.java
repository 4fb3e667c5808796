package mould.app;

import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/** Model side of the mould list: one page of moulds. */
public interface MouldService extends IModel {

    Observable<QueryMouldResp> queryMould(QueryMouldReq req);
}
