package app.found.home;

import com.android.dmbz.xiu.model.entity.FoundHomeInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View contract. onSuccess receives the whole list of found-home entries.
 */
public interface FoundHomeView extends IView {
    void onSuccess(List<FoundHomeInfo> foundHomeInfo);
}
