/*
 * Model contract for the skin list: one call that sends a QueryHomeEnterListReq and emits a
 * QueryVideoResp.
 */
package setskin;

import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface SkinListService extends IModel {

    Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq queryHomeEnterListReq);

}
