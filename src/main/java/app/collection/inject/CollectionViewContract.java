package app.collection.inject;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View contract of the collection screen.
 */
public interface CollectionViewContract extends IView {
    /** A page arrived: page 1 replaces the list, later pages append. */
    void onCompilations(List<CompilationInfo> list, int page, boolean hasMore);

    void onLoadFinished();
}
