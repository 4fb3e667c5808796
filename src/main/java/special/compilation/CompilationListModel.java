/*
 * Model contract for the compilation list: loadCompilations turns a query request into an
 * Observable of the list response.
 */
package special.compilation;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface CompilationListModel extends IModel {

    Observable<QueryCompilationListResp> loadCompilations(BaseQueryReq req);
}
