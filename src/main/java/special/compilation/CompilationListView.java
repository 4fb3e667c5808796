/*
 * View contract for the compilation list: it receives loaded items, whether more pages exist, and
 * errors with a code.
 */
package special.compilation;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface CompilationListView extends IView {
    void showError(int code, Throwable throwable);
    void hasMore(boolean hasMore);

    void onSuccess(List<CompilationInfo> compilationInfos);

}
