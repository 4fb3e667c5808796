/*
 * Displays one semi-transparent window above other apps and the lock screen, holding a content
 * view built from a string. Callers take the shared instance from getInstance, call init with a
 * Context to choose the window type and layout for the device and SDK level, then show to add the
 * view, and dismiss to remove it. show relies on the context, window manager and layout params
 * that init stores, so init must succeed first. The hasInited and hasAddedView flags turn repeated
 * init or show calls into no-ops.
 */
package core.wechat.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.main.di.LayoutParamsUtil;
import rom.RomUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import com.android.dmbz.xiu.core.wechat.WeChatShowContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowExContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowLayout;

import debug.DebugLogger;

public class WeChatShowOverlay {

    private static final String TAG = "WeChatShowOverlay";

    /**
     * Saved by init and read by show to construct the content view.
     */
    private Context context;

    public static WeChatShowOverlay getInstance() {
        return WeChatShowOverlay.SingletonHolder.get();
    }

    private WeChatShowLayout contentView;
    private android.view.WindowManager windowManager;
    private android.view.WindowManager.LayoutParams layoutParams;
    /**
     * True from the start of show until dismiss removes the view; guards against adding the view
     * twice.
     */
    private boolean hasAddedView;
    /**
     * Set once init has built the layout params; cleared by every dismiss so the next init
     * rebuilds them.
     */
    private boolean hasInited;

    /**
     * Clears hasInited every time, but detaches the window only if a view was added and both view
     * and manager are still held; the view is stopped before removeViewImmediate takes it out
     * synchronously, then the references are dropped. Errors are printed and swallowed.
     */
    public void dismiss() {
        try {
            LogUtils.logLocated("tobin", TAG + "...dismiss");
            DebugLogger.log(TAG + " -> dismiss");
            hasInited = false;
            if (hasAddedView && contentView != null && windowManager != null) {
                hasAddedView = false;
                layoutParams.flags = 0;
                layoutParams.systemUiVisibility = 0;
                contentView.stop();
                windowManager.removeViewImmediate(contentView);
                contentView = null;
                windowManager = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns true at once if already initialised; otherwise fetches the window manager, builds
     * fresh layout params and returns true. Any throwable is logged and yields false with
     * hasInited still false, so a later call tries again.
     */
    public boolean init(Context context, boolean showInLockedScreen) {
        try {
            LogUtils.logLocated("tobin", TAG + " -> init....mHasInited..." + hasInited);

            if (hasInited) {
                return true;
            }
            this.context = context;

            windowManager = (android.view.WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            layoutParams = new android.view.WindowManager.LayoutParams();

            // On the devices this RomUtils check matches, the window covers the whole screen,
            // typed TYPE_SYSTEM_ERROR below Android O and TYPE_APPLICATION_OVERLAY from O on, the
            // only overlay type ordinary apps may use there.
            if (RomUtils.isOppoA77OrA83()) {
                LogUtils.logLocated("tobin", TAG + " -> init....isSpecialOverlayView...");
                layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                layoutParams.alpha = 0.4f;
                layoutParams.format = PixelFormat.RGBA_8888;
                // Lets touches and key input pass through to whatever lies beneath the window.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                LogUtils.logLocated("tobin", TAG + " -> init....normal...");
                // Picks the type by SDK level: 26 and up gets TYPE_APPLICATION_OVERLAY, 23 to 25
                // TYPE_SYSTEM_ALERT, anything older TYPE_PHONE; for example API 24 lands on
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //适配android 8.0
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 23
                    layoutParams.type = android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = android.view.WindowManager.LayoutParams.TYPE_PHONE;
                }
                // Display cutout settings exist only from API 28, so the helper is called just
                // there.
                if (Build.VERSION.SDK_INT >= 28) {
                    LayoutParamsUtil.setCutoutMode(layoutParams, 1);
                }
                layoutParams.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation bar
                //允许用户用滑动屏幕（屏幕其它部分的代码继续执行）、背景不变暗、不响应按键事件
                layoutParams.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.alpha = 0.4f;
                // Unlike the full-screen branch, this window is a band anchored at the bottom
                // edge, full width and 285 dp tall converted to pixels.
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = ScreenUtils.dpToPx(285.0f);
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                layoutParams.x = 0;
                layoutParams.y = 0;
            }

            hasInited = true;
            return true;
        } catch (Throwable throwable) {
            LogUtils.logException("tobin", TAG + " -> init", throwable);
            return false;
        }
    }

    /**
     * Builds and adds the view once per dismiss cycle, choosing the Ex content view when RomUtils
     * reports Android 6 or lower. Any throwable is logged and dismiss is called.
     */
    public void show(String content) {
        try {
            LogUtils.logLocated("tobin", TAG + " show....mHasAddedView..." + hasAddedView);
            DebugLogger.log(TAG + " -> show -> hasAddedView : " + hasAddedView);
            if (!hasAddedView) {
                // Raised before the view is built and added, so a repeated call returns without
                // adding a second window.
                hasAddedView = true;
                if (RomUtils.isAndroid6OrLower()) {
                    contentView = new WeChatShowExContentView(context, content);
                } else {
                    contentView = new WeChatShowContentView(context, content);
                }
                windowManager.addView(contentView, layoutParams);
                LogUtils.logLocated("tobin", TAG + " show....addView");
            }
        } catch (Throwable throwable) {
            LogUtils.logException("tobin", TAG + " -> show", throwable);
            dismiss();
        }
    }

    /**
     * The JVM initialises this holder only on the first getInstance call and only once, so the
     * single instance is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final WeChatShowOverlay INSTANCE = new WeChatShowOverlay();

        static WeChatShowOverlay get() {
            return INSTANCE;
        }
    }

}
