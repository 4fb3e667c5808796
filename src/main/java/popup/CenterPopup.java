package popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nordedor.xiu.R;

/**
 * A dialog showing one layout at the given gravity over a transparent background.
 */
public class CenterPopup {
    private final AlertDialog dialog;
    private final View contentView;

    /** cancelable: back/outside tap closes it; showNow: shown as soon as it is built. */
    public CenterPopup(Activity activity, int layoutId, int gravity, boolean cancelable, boolean showNow) {
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        contentView = activity.getLayoutInflater().inflate(layoutId, null);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        if (!showNow) {
            dialog.hide();
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void close() {
        dismiss();
    }
}
