/*
 * Shows a full-screen overlay window holding a caller view above the lock screen through
 * WindowManager, as a process-wide singleton. init must run first: it stores the Context and
 * WindowManager and builds the LayoutParams once, choosing window type, flags and system UI
 * visibility by device and API level. show adds an InCallShowContentView or
 * InCallShowExContentView and disables the keyguard around the add. dismiss re-enables the
 * keyguard, resets the view's player, removes the window and clears initialized, so the next init
 * rebuilds the parameters. All three catch Throwable instead of throwing.
 */
package incall;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import debug.DebugLogger;
import app.main.di.LayoutParamsUtil;
import app.permission.RomUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import com.android.dmbz.xiu.core.phone.InCallShowContentView;
import com.android.dmbz.xiu.core.phone.InCallShowExContentView;
import com.android.dmbz.xiu.core.phone.InCallShowLayout;

public class InCallShowManager {

    private static final String TAG = "d0";

    /**
     * initialized makes repeated init calls return at once; shown prevents adding the view twice
     * and removing a view that show never added.
     */
    private boolean initialized = false;
    private boolean shown = false;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private InCallShowLayout contentView;
    /**
     * Kept from show until dismiss so the lock that disabled the keyguard is the same one
     * re-enabled.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final InCallShowManager INSTANCE = new InCallShowManager();
        static InCallShowManager getInstance() {
            return INSTANCE;
        }
    }

    public static InCallShowManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing when RomUtils.isFuntouchOs() and both StringUtils version checks against "9.0"
     * and "12.0" pass. An existing keyguardLock is reused instead of a new one being created, so
     * the two calls in show share one lock.
     */
    private void disableKeyguard2(Context context){
        try {
            if (RomUtils.isFuntouchOs() && StringUtils.isNewerThanCurrent("9.0") && StringUtils.isOlderThanCurrent("12.0") ){
                return;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock unLock = keyguardLock != null ? keyguardLock : keyguardManager.newKeyguardLock("unLock");
            unLock.disableKeyguard();
            keyguardLock = unLock;
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Can be called with nothing shown, because the keyguard step and the view step each check
     * their own state first.
     */
    public void dismiss() {
        try {
            DebugLogger.log(TAG + " -> dismiss");
            initialized = false;
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
            if (shown && contentView != null) {
                shown = false;
                // These zeroed values stay on the shared layoutParams; since initialized is now
                // false, the next init replaces them with a new object.
                layoutParams.flags = 0;
                layoutParams.systemUiVisibility = 0;
                contentView.resetPlayer();
                windowManager.removeViewImmediate(contentView);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when already initialized or when setup succeeds, and false only if an exception
     * was thrown. The context passed to a repeated call is ignored.
     */
    public boolean init(Context context) {
        try {
            DebugLogger.log(TAG + " -> init : " + initialized);
            if (initialized) {
                return true;
            }
            this.context = context;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // On devices that RomUtils.isOppoA77OrA83 matches, a shorter flag set is used and no
            // systemUiVisibility is set; the window type switches at API 26, with
            // TYPE_SYSTEM_ERROR below it.
            if (RomUtils.isOppoA77OrA83()) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            } else {
                // Window type by API level: 26 and up uses TYPE_APPLICATION_OVERLAY, 23 to 25 uses
                // TYPE_SYSTEM_ALERT and below 23 uses TYPE_PHONE. On API 24, for example, the
                // middle branch is taken.
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if(Build.VERSION.SDK_INT >= 23) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    LayoutParamsUtil.setLayoutInDisplayCutoutMode(layoutParams, 1);
                }
                layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 FLAG_NOT_TOUCH_MODAL is added, so touches outside the window's
                    // bounds go to the windows behind it.
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                }
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
                layoutParams.x = 0;
                layoutParams.y = 0;
            }
            initialized = true;
            return true;
        } catch (Throwable e) {
            LogUtils.logException("dev", TAG + " -> init", e);
            DebugLogger.log(TAG + " -> init -> ex : " + e.getMessage());
            return false;
        }
    }

    /**
     * Needs a prior successful init, because context, windowManager and layoutParams come from it;
     * without them the add throws and is handled like any other failure. name and contactName go
     * straight to the view constructor.
     */
    public void show(String name, String contactName) {
        try {
            DebugLogger.log(TAG + " -> show : " + shown);
            if (!shown) {
                // shown is set before the add. If addView throws, the catch calls dismiss, which
                // sees shown still true and attempts the removal inside its own try.
                shown = true;
                disableKeyguard2(context);
                // The Ex view variant is used when RomUtils reports Android 6 or lower.
                if (RomUtils.isAndroid6OrLower()){
                    contentView = new InCallShowExContentView(context, name, contactName);
                } else {
                    contentView = new InCallShowContentView(context, name, contactName);
                }
                windowManager.addView(contentView, layoutParams);
                // The keyguard is disabled again after the window is added; this second call
                // reuses the lock from the first.
                disableKeyguard2(context);
            }
        } catch (Throwable e) {
            LogUtils.logException("dev", TAG + " -> show", e);
            DebugLogger.log(TAG + " -> show -> ex : " + e.getMessage());
            dismiss();
        }
    }

}
