package app.aidraw;

import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/** Screen side of AI painting. */
public interface AiDrawHomeView extends IView {

    /** Label rows; null when nothing came back. */
    void showStyles(List<AiImgStyleInfo> styles);

    /** Style rows. */
    void onSuccess(List<AiImgStyleInfo> styles);

    /** A sample prompt. */
    void onSuccess(String content);

    /** Submit answer: status, message and request id. */
    void showError(int code, String err, String requestId);
}
