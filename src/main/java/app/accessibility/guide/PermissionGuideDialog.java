package app.accessibility.guide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.widget.PermissionGuideDialogAdapter;
import com.nordedor.xiu.R;

import permission.PermissionEntity;

/**
 * The floating panel shown over the system settings while permissions are being opened: one
 * row per permission with its state, and a line of progress. One instance for the whole app;
 * it needs the overlay permission, without which show() does nothing.
 */
public class PermissionGuideDialog {

    private static final PermissionGuideDialog INSTANCE = new PermissionGuideDialog();

    private View view;
    private PermissionGuideDialogAdapter adapter;
    private boolean showing;
    private boolean fullScreen;

    public static PermissionGuideDialog getInstance() {
        return INSTANCE;
    }

    private WindowManager windowManager() {
        return (WindowManager) GlobalApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private WindowManager.LayoutParams layoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    private void ensureView() {
        if (view != null) {
            return;
        }
        Context context = GlobalApp.getAppContext();
        view = LayoutInflater.from(context).inflate(R.layout.layout_permission_guide_float, null);
        RecyclerView list = view.findViewById(R.id.rv_permission);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PermissionGuideDialogAdapter();
        list.setAdapter(adapter);
    }

    public void show() {
        if (showing) {
            return;
        }
        try {
            ensureView();
            windowManager().addView(view, layoutParams());
            showing = true;
            updateProgress();
        } catch (Throwable t) {
            // No overlay permission: nothing is shown.
            t.printStackTrace();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        try {
            windowManager().removeViewImmediate(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Full screen covers the settings page; otherwise the panel sits at the bottom. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (showing) {
            try {
                windowManager().updateViewLayout(view, layoutParams());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /** Re-reads every row's permission state. */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateProgress();
        }
    }

    private void updateProgress() {
        if (view == null || adapter == null) {
            return;
        }
        int total = 0;
        int opened = 0;
        for (PermissionEntity entity : adapter.getData()) {
            if (entity.isVisible()) {
                total++;
                if (entity.isOpened()) {
                    opened++;
                }
            }
        }
        TextView progress = view.findViewById(R.id.tv_repair_progress);
        progress.setText("正在开启权限 " + opened + "/" + total);
    }
}
