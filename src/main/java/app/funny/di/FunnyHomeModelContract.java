/*
 * Declares the data operation behind the amuse home screen, which callers consume as an RxJava
 * Observable.
 */
package app.funny.di;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAmuseHomeResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * @description:认趣首页的model层
 */

public interface FunnyHomeModelContract extends IModel {

    Observable<QueryAmuseHomeResp> queryAmuseHome(BaseReq req);

}
