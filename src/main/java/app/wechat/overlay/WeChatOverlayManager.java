package app.wechat.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import debug.DebugLogger;
import app.main.di.LayoutParamsUtil;
import app.permission.RomUtils;
import prefs.SpUtils;
import app.util.LogUtils;

import com.android.dmbz.xiu.core.wechat.WeChatShowContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowExContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowLayout;

/**
 * Singleton overlay like KeyguardOverlayManager, but it does not unlock the keyguard and has no
 * auto-dismiss timer. Opacity comes from a stored per-app transparency setting.
 */
public class WeChatOverlayManager {
    private static final String TAG = "WeChatOverlayManager";
    private WindowManager windowManager;
    private WeChatShowLayout contentLayout;
    private boolean hasInited;
    private boolean hasAddedView;
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    public static WeChatOverlayManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Unlike the keyguard overlay, removal is not limited to the main thread. Clearing hasInited
     * makes the next init() read the transparency setting again.
     */
    public void dismiss() {
        try {
            LogUtils.logLocated("wdf", TAG + "...dismiss");
            DebugLogger.log(TAG + " -> dismiss");
            hasInited = false;
            if (hasAddedView && contentLayout != null && windowManager != null) {
                hasAddedView = false;
                layoutParams.flags = 0;
                layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
                contentLayout.stop();
                windowManager.removeViewImmediate(contentLayout);
                contentLayout = null;
                windowManager = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * isWeChat selects which stored transparency applies. After the first success the params are
     * reused, so a later call with a different flag still returns true and keeps the old alpha
     * until dismiss().
     */
    public boolean init(Context context, boolean isWeChat) {
        try {
            LogUtils.logLocated("neil", "init....mHasInited..." + hasInited);
            if (hasInited) return true;
            this.context = context;
            windowManager = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
            layoutParams = new WindowManager.LayoutParams();
            if (RomUtils.isOppoA77OrA83()) {
                LogUtils.logLocated("neil", "init....isSpecialOverlayView...");
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                if (Build.VERSION.SDK_INT < 26) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                if (isWeChat) {
                    // The stored value is a percentage: the default 40 gives alpha 0.4, and a
                    // stored 75 gives 0.75.
                    layoutParams.alpha = SpUtils.getInt("data_wechat_transparency", 40) * 0.01f;
                } else {
                    layoutParams.alpha = SpUtils.getInt("data_qq_transparency", 40) * 0.01f;
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                // Not focusable and not touchable, so input passes through to the window beneath.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            } else {
                LogUtils.logLocated("neil", "init....normal...");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (android.os.Build.VERSION.SDK_INT >= 23) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LayoutParamsUtil.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                }
                layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

                layoutParams.format = PixelFormat.RGBA_8888;
                if (isWeChat) {
                    layoutParams.alpha = SpUtils.getInt("data_wechat_transparency", 40) * 0.01f;
                } else {
                    layoutParams.alpha = SpUtils.getInt("data_qq_transparency", 40) * 0.01f;
                }
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Follows the orientation of the activity beneath, where the keyguard overlay
                // fixes it with NOSENSOR instead.
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                layoutParams.x = 0;
                layoutParams.y = 0;
            }
            hasInited = true;
            return true;
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> init", e);
            return false;
        }
    }

    /**
     * Shows one overlay at a time until dismiss(). Any error while building or adding the view
     * calls dismiss().
     */
    public void show(String path) {
        try {
            LogUtils.logLocated("wdf", "show....mHasAddedView..." + hasAddedView);
            DebugLogger.log(TAG + " -> show -> hasAddedView : " + hasAddedView);
            if (!hasAddedView) {
                hasAddedView = true;
                if (RomUtils.isAndroid6OrLower()) {
                    contentLayout = new WeChatShowExContentView(context, path);
                } else {
                    contentLayout = new WeChatShowContentView(context, path);
                }
                windowManager.addView(contentLayout, layoutParams);
                LogUtils.logLocated("neil", "show....addView");
            }
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> show", e);
            dismiss();
        }
    }

    /**
     * Holder idiom: the class loader creates the instance lazily and only once, on the first
     * getInstance().
     */
    private static class Holder {
        private static final WeChatOverlayManager INSTANCE = new WeChatOverlayManager();

        static WeChatOverlayManager getInstance() {
            return INSTANCE;
        }
    }
}
