package contract;

import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of "more functions": the full grid of home function entries.
 */
public interface MoreFunctionView extends IView {

    void showFunctionList(List<HomeFunctionInfo> functionInfos);

    /** Nothing came back; the screen shows its empty state. */
    void showEmptyState();
}
