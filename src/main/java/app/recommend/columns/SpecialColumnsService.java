package app.recommend.columns;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/** Model side of the create hub: its columns (tabs). */
public interface SpecialColumnsService extends IModel {

    Observable<SpecialColumnsResp> querySpecialColumns(BaseReq req);
}
