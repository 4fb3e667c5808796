package app.wechat.overlay;

import android.app.KeyguardManager;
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
import util.FloatWindowUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;

import com.android.dmbz.xiu.core.wechat.WeChatShowContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowExContentView;
import com.android.dmbz.xiu.core.wechat.WeChatShowLayout;

/**
 * Process-wide singleton that shows one translucent full-screen overlay, also over the lock
 * screen, and removes it on dismiss() or after a timeout.
 */
public class KeyguardOverlayManager {
    private static final String TAG = "KeyguardOverlayManager";
    private WindowManager windowManager;
    private WeChatShowLayout contentLayout;
    private boolean hasInited;
    private boolean hasAddedView;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    public static KeyguardOverlayManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Timer callback; the tick value is ignored, and any firing removes the overlay.
     */
    private void onAutoDismiss(long t) {
        dismiss();
    }

    /**
     * The lock is kept in a field so dismiss() can re-enable it later. Any failure is swallowed,
     * and the overlay is still shown without unlocking.
     */
    private void unlockKeyguard(Context context) {
        try {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
            //如果处于锁屏状态
            if (keyguardManager.isKeyguardLocked()) {
                //禁用显示键盘锁定
                LogUtils.logLocated("neil", "unlock...");
                keyguardLock.disableKeyguard();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears hasInited first, so the next init() rebuilds the window params. The view is removed
     * only on the main thread; otherwise hasAddedView stays true and show() keeps refusing to add
     * another view.
     */
    public void dismiss() {
        try {
            LogUtils.logLocated("neil", TAG + "...dismiss");
            DebugLogger.log(TAG + " -> dismiss");
            hasInited = false;
            FloatWindowUtils.cancelTimer();
            if (hasAddedView && contentLayout != null && windowManager != null && ThreadUtils.isMainThread()) {
                hasAddedView = false;
                // Resets the shared params object before the view is detached.
                layoutParams.flags = 0;
                layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
                contentLayout.stop();
                windowManager.removeViewImmediate(contentLayout);
                contentLayout = null;
                windowManager = null;
                // The keyguard is re-enabled only when a view was actually removed.
                if (keyguardLock != null) {
                    LogUtils.logLocated("neil", "reenableKeyguard..");
                    //重新启用显示键盘锁定
                    keyguardLock.reenableKeyguard();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once until dismiss(): after that, later calls return true without using the new
     * context. Returns false only if building the params throws.
     */
    public boolean init(Context context) {
        try {
            LogUtils.logLocated("neil", "init....mHasInited..." + hasInited);
            if (hasInited) return true;
            this.context = context;
            windowManager = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
            layoutParams = new WindowManager.LayoutParams();
            // Device-specific window setup that skips the immersive UI flags and the display
            // cutout mode.
            if (RomUtils.isOppoA77OrA83()) {
                LogUtils.logLocated("neil", "init....isSpecialOverlayView...");
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                // TYPE_SYSTEM_ERROR is not accepted for app overlays from API 26, where
                // TYPE_APPLICATION_OVERLAY is required.
                if (Build.VERSION.SDK_INT < 26) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                // Alpha 0.3 draws the whole window at 30% opacity.
                layoutParams.alpha = 0.3f;
                layoutParams.format = PixelFormat.RGBA_8888;
                // Not focusable and not touchable, so input passes through to the window beneath.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            } else {
                LogUtils.logLocated("neil", "init....normal...");
                // Window type by API level: 26 and up require TYPE_APPLICATION_OVERLAY, 23 to 25
                // use TYPE_SYSTEM_ALERT, and older levels use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (android.os.Build.VERSION.SDK_INT >= 23) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                // From API 28 the overlay may extend into the display cutout on the short edges.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LayoutParamsUtil.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                }

                layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE;
                // The touch flags let input fall through to the window beneath. The lock-screen
                // flags make the window visible over the keyguard and wake the screen.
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
                layoutParams.alpha = 0.3f;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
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
     * Adds at most one overlay per dismiss cycle, because hasAddedView is set before the add.
     * Requires a successful init(); any failure falls through to dismiss().
     */
    public void show(String path) {
        try {
            LogUtils.logLocated("neil", "show....mHasAddedView..." + hasAddedView);
            DebugLogger.log(TAG + " -> show -> hasAddedView : " + hasAddedView);
            if (!hasAddedView) {
                hasAddedView = true;
                unlockKeyguard(context);
                // Android 6 and lower get the alternative content view.
                if (RomUtils.isAndroid6OrLower()) {
                    contentLayout = new WeChatShowExContentView(context, path);
                } else {
                    contentLayout = new WeChatShowContentView(context, path);
                }

                windowManager.addView(contentLayout, layoutParams);
                unlockKeyguard(context);
                // Auto-dismiss after 50000 ms, which is 50 seconds; dismiss() cancels this timer.
                FloatWindowUtils.startTimer(50000L, mAutoDismissConsum -> this.onAutoDismiss(mAutoDismissConsum));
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
        private static final KeyguardOverlayManager INSTANCE = new KeyguardOverlayManager();

        static KeyguardOverlayManager getInstance() {
            return INSTANCE;
        }
    }
}
