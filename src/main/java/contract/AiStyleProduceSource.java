package contract;

import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.jess.arms.mvp.IView;

/**
 * Screen side of AI style: upload credentials arrived or failed, and the submit result.
 */
public interface AiStyleProduceSource extends IView {

    void getImageAuthSuccess(UploadInfo uploadInfo);

    void getAuthFailed();

    void onSubmitImgResult(int status, String returnMsg, String requestId);
}
