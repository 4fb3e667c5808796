/*
 * Declares the screen callbacks for template operations: a second pair of loading toggles,
 * messages, submit and upload errors that carry the code, text and file path, and delivery of
 * upload info.
 */
package app.operation;

import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.jess.arms.mvp.IView;

public interface TemplateOperationView extends IView {

    void showLoading2();

    void hideLoading2();

    void showMessage(String msg);

    void showSubmitError(int errorCode, String errorMsg, String filePath);

    void onUploadInfo(UploadInfo uploadInfo);

    void showUploadError(int errorCode, String errorMsg, String filePath);

    /** Publishing failed; the message is shown like any other. */
    default void showPublishFailed(String msg) {
        showMessage(msg);
    }
}
