package app.collection.inject;

import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the collection screen.
 */
public interface CollectionModelContract extends IModel {
    /** One page (20) of the compilation list. */
    Observable<QueryCompilationListResp> queryCompilationList(int page);
}
