package app.aistyle;

import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/** Screen side of the AI style home: the styles, or onError (null when the answer was empty). */
public interface AiStyleHomeViewContract extends IView {

    void onSuccess(List<AiHomeStyleInfo> infos);
}
