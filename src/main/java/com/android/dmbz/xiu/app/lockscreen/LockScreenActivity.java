/*
 * Shows a full-screen lock screen over the keyguard, in one of three modes that onCreate picks
 * from stored preferences: a replacement theme with tappable suit and background pickers read from
 * a theme directory, an interaction mode whose cover image cycles through a stored list on tap, or
 * a muted looping video with an optional gesture pattern. startInstance passes a file path and an
 * open-lock flag, and both onCreate and onNewIntent run initData, whose checkCloseVideo may finish
 * the activity at once. onResume calls unlockScreen to get the system keyguard out of the way. The
 * receiver, the swipe listener, the gesture result and the buttons all end in finish, which is
 * overridden to release the player, with closeVideo also sending a close broadcast when openLock
 * is set.
 */
package com.android.dmbz.xiu.app.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rom.RomUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.app.themewidget.entity.ThemeConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import debug.DebugLogger;

import prefs.SpUtils;

import immersion.ImageLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.GlideHelper;
import app.util.LogUtils;
import text.StringUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;

/**
 * Implements OnClickListener so that one onClick, switching on view id, serves the home and change
 * buttons, the cover image and the five theme picker slots.
 */
public class LockScreenActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "LockScreenActivity";

    /**
     * Set to true by checkCloseVideo and back to false in onDestroy; nothing in this class reads
     * it.
     */
    public boolean active = false;
    /**
     * Fetched in onCreate and fetched again on each checkCloseVideo; the receiver and unlockScreen
     * both query it.
     */
    private KeyguardManager km;
    private BroadcastReceiver unlockReceiver;
    private TXVodPlayer player;
    RelativeLayout lockContainer;
    private RelativeLayout replacementLayout;
    private ImageView backgroundImage;
    private ImageView foregroundImage;
    private ImageView suit1Icon;
    private ImageView suit1Select;
    private RelativeLayout suit1Layout;
    private ImageView suit2Icon;
    private ImageView suit2Select;
    private ImageView suit3Icon;
    private ImageView suit3Select;
    private ImageView bg1Icon;
    private ImageView bg1Select;
    private ImageView bg2Icon;
    private ImageView bg2Select;
    TextView timeText;
    TextView dateText;
    TextView stateText;
    ImageView shadowTop;
    ImageView shadowBottom;
    private RelativeLayout suit2Layout, suit3Layout;
    private RelativeLayout bg1Layout, bg2Layout;
    /**
     * Created only in unlockScreen's fallback branch and replaced on every resume that takes that
     * branch; onDestroy calls reenableKeyguard on the last one when it is non-null.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    LinearLayout timeLayout;
    LinearLayout scrollLayout;
    TextView changeButton;
    ImageView homeButton;
    TXCloudVideoView videoView;
    ImageView coverImage;
    GestureLockViewGroup gestureLock;
    /**
     * Holds the last path picked by tapping the cover in interaction mode.
     */
    private String imagePath;
    /**
     * Video path from the "data_file_path" extra; initVideoPlayer loads it, and onNewIntent
     * replaces it only when a new intent carries that extra.
     */
    private String filePath;
    /**
     * Decimal text of the stored theme id, set only by initReplacementTheme; the theme cases in
     * onClick build every file path from it, and their click listeners are attached only in that
     * same method.
     */
    private String themeId;
    /**
     * Filled from preferences in the gesture mode, handed to the gesture view, and cleared and
     * nulled in finish.
     */
    private ArrayList<String> textList;
    /**
     * Filled in interaction mode and walked by getNextVideoPath; finish clears and nulls it, so
     * later calls to getNextVideoPath return "".
     */
    private ArrayList<String> videoList;
    /**
     * Decides whether the video starts playing and whether closeVideo sends its broadcast; the
     * intent extra defaults to true when absent, and unlockScreen can flip a false value to true
     * when the screen is on.
     */
    private boolean openLock;
    /**
     * Starts at 0, which is the entry initInteractionLock shows first, so the first tap on the
     * cover moves to index 1.
     */
    private int videoIndex;
    /**
     * Lets the scroll layout be dragged vertically only: each move shifts top and bottom by the
     * raw-Y change while left and right stay at the view's current values. Once the finger is 120
     * or more raw pixels above where it went down, the activity finishes. For example, down at
     * rawY 1500 and a move to 1450 gives 50, so the view follows; a move to 1370 gives 130, so it
     * finishes.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // lastY holds the previous raw Y so that each move applies only the increment since the
        // last event; startRawY stays fixed at the touch-down point; l, t, r and b hold the bounds
        // saved on touch down for the snap-back on release.
        int lastX, lastY, startRawY, l, t, r, b;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                int action = event.getAction();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        startRawY = (int) event.getRawY();
                        l = v.getLeft();
                        b = v.getBottom();
                        r = v.getRight();
                        t = v.getTop();
                        // falls through: the view is laid out at its current position right away
                    case MotionEvent.ACTION_MOVE:
                        // On the fall-through from ACTION_DOWN lastY was just set to the same raw
                        // Y, so dy is 0 and the view keeps its place.
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft();
                        int bottom = v.getBottom() + dy;
                        int right = v.getRight();
                        int top = v.getTop() + dy;
                        // Downward drags make this difference negative and so always stay below
                        // the threshold, which means only an upward swipe can finish the activity.
                        if (startRawY - event.getRawY() < 120) {
                            //下面判断移动是否超出屏幕
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            // Horizontal clamps only change anything when the view already sits
                            // outside the screen width, because left and right come straight from
                            // the view.
                            if (right > screenWidth) {
                                left = screenWidth - v.getWidth();
                                right = screenWidth;
                            }
                            if (bottom > screenHeight) {
                                top = screenHeight - v.getHeight();
                                bottom = screenHeight;
                            }
                            v.layout(left, top, right, bottom);
                            // Updated after each layout so the next move is measured from this
                            // event, not from touch down.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            v.postInvalidate();
                        } else {
                            // Finishing here goes through the overridden finish, which releases
                            // the player and the lists.
                            finish();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // not swiped far enough: restore the position saved on touch down
                        if ((startRawY - event.getRawY()) < 120) {
                            v.layout(l, t, r, b);
                            v.postInvalidate();
                        }
                        break;
                }
            } catch (Exception e) {
                finish();
                e.printStackTrace();
            }
            // Returning true for every event, the down event included, is what makes the later
            // move and up events come to this listener.
            return true;
        }
    };

    /**
     * Starts the activity with the extras that onCreate and onNewIntent read;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and any failure to start is
     * only printed.
     */
    public static void startInstance(Context context, String path, boolean openLock) {
        try {
            LogUtils.logPlain("robin", TAG + " -> startInstance : " + path);
            Intent intent = new Intent(context, LockScreenActivity.class);
            intent.putExtra("data_file_path", path);
            intent.putExtra("is_open_lock", openLock);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers at most once; the null check guards repeated calls. Registration goes through
     * LocalBroadcastManager, for the close broadcasts this app sends in its own process, and
     * through the activity context, so the system broadcasts in the filter are delivered too.
     */
    private void registerUnlockReceiver() {
        if (unlockReceiver == null) {
            try {
                IntentFilter iFilter = new IntentFilter();
                // Priority 1000 is the highest value an IntentFilter priority normally takes, so
                // this receiver is ordered early among ordered-broadcast receivers.
                iFilter.setPriority(1000);
                iFilter.addAction(Intent.ACTION_USER_PRESENT);
                iFilter.addAction("lock.toast");
                iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                unlockReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (Intent.ACTION_USER_PRESENT.equals(action)) {
                            // After a user-present broadcast the screen closes only when the
                            // keyguard is secure; ACTION_CLOSE_SYSTEM_DIALOGS below closes it in
                            // every case, and any other action in the filter is ignored.
                            if (LockScreenActivity.this.km.isKeyguardSecure()) {
                                closeVideo();
                            }
                        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                            closeVideo();
                        }
                    }
                };
                LocalBroadcastManager.getInstance(this).registerReceiver(unlockReceiver, iFilter);
                registerReceiver(unlockReceiver, iFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on create and on each new intent, re-hiding the system bars, clearing keep-screen-on,
     * applying the finish and open-lock extras, and refreshing the clock. openLock changes only
     * when the extra is present, so an intent without it keeps the previous value. initTime still
     * runs even when checkCloseVideo has just called finish.
     */
    private void initData(Intent intent) {
        DebugLogger.log(TAG + " -> initData");
        hideSystemUi();
        clearKeepScreenOn();
        if (intent != null) {
            // hasExtra plus a false default means only an explicit true value closes the screen.
            if (intent.hasExtra("is_finish") && intent.getBooleanExtra("is_finish", false)) {
                closeVideo();
            }
            if (intent.hasExtra("is_open_lock")) {
                openLock = intent.getBooleanExtra("is_open_lock", true);
            }
            checkCloseVideo(openLock);
        }
        initTime();
    }

    private void initGestureLock() {
        // The match result from the gesture view is routed to onGestureEvent, which finishes on a
        // match and shows an error otherwise.
        gestureLock.setGestureEventListener(matched -> onGestureEvent(matched));
        textList = SpUtils.getStringList("lockscreen_text");
        gestureLock.setTextList(textList);
        gestureLock.setInSettingTextMode(false);
    }

    private void initInteractionLock() {
        videoList = SpUtils.getStringList("interaction_lockscreen_list");
        // The first stored entry becomes the cover; an empty list makes get(0) throw, and
        // onCreate's catch then skips every step after it, the receiver and the button listeners
        // included.
        GlideHelper.loadImage(coverImage, videoList.get(0));
    }

    private void initReplacementTheme() {
        // The stored int becomes the directory name used by AppPaths.getThemeDir for every theme
        // file below and in onClick.
        themeId = String.valueOf(SpUtils.getInt("set_replace_lockscreen_theme_id"));
        // Each image is loaded only if its file exists, so a missing file leaves that view with
        // whatever the layout gives it.
        if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "bg_1.png")) {
            GlideHelper.loadImage(backgroundImage, AppPaths.getThemeDir(themeId) + File.separator + "bg_1.png");
        }
        if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "suit_1.png")) {
            GlideHelper.loadImage(foregroundImage, AppPaths.getThemeDir(themeId) + File.separator + "suit_1.png");
        }
        // Without config.json, or when it parses to null, the picker slots keep their layout
        // visibility, yet the click listeners at the end are still attached.
        if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "config.json")) {
            ThemeConfig themeConfig = WidgetUtil.readJsonFile(AppPaths.getThemeDir(themeId) + File.separator + "config.json", ThemeConfig.class);
            if (themeConfig != null) {
                // The suit count picks how many suit slots appear: above 2 shows three, 2 shows
                // two, 1 shows one, and 0 or less hides them all. A count of 5 still shows three
                // slots, since only three views exist.
                if (themeConfig.getSuitCount() > 2) {
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png")) {
                        GlideHelper.loadImage(suit1Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                        GlideHelper.loadImage(suit1Select, AppPaths.getThemeDir(themeId) + File.separator + "select_box.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_2.png")) {
                        GlideHelper.loadImage(suit2Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_2.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_3.png")) {
                        GlideHelper.loadImage(suit3Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_3.png");
                    }
                    suit1Layout.setVisibility(View.VISIBLE);
                    suit2Layout.setVisibility(View.VISIBLE);
                    suit3Layout.setVisibility(View.VISIBLE);
                    // The hint animation on the second suit slot keeps playing on each launch
                    // until a click on suit 2, suit 3 or background 2 stores has_show_animation as
                    // true.
                    if (!SpUtils.getBoolean("has_show_animation", false)) {
                        ViewAnimations.playHintAnimation(suit2Layout, -1);
                    }
                } else if (themeConfig.getSuitCount() > 1) {
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png")) {
                        GlideHelper.loadImage(suit1Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                        GlideHelper.loadImage(suit1Select, AppPaths.getThemeDir(themeId) + File.separator + "select_box.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_2.png")) {
                        GlideHelper.loadImage(suit2Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_2.png");
                    }
                    suit1Layout.setVisibility(View.VISIBLE);
                    suit2Layout.setVisibility(View.VISIBLE);
                    suit3Layout.setVisibility(View.GONE);
                    if (!SpUtils.getBoolean("has_show_animation", false)) {
                        ViewAnimations.playHintAnimation(suit2Layout, -1);
                    }
                } else if (themeConfig.getSuitCount() > 0) {
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png")) {
                        GlideHelper.loadImage(suit1Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_suit_1.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                        GlideHelper.loadImage(suit1Select, AppPaths.getThemeDir(themeId) + File.separator + "select_box.png");
                    }
                    suit1Layout.setVisibility(View.VISIBLE);
                    suit2Layout.setVisibility(View.GONE);
                    suit3Layout.setVisibility(View.GONE);
                } else {
                    suit1Select.setVisibility(View.GONE);
                    suit1Layout.setVisibility(View.GONE);
                    suit2Layout.setVisibility(View.GONE);
                    suit3Layout.setVisibility(View.GONE);
                }
                // The background count works the same way with two slots: above 1 shows both, 1
                // shows one, and 0 or less hides both.
                if (themeConfig.getBgCount() > 1) {
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_1.png")) {
                        GlideHelper.loadImage(bg1Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_1.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                        GlideHelper.loadImage(bg1Select, AppPaths.getThemeDir(themeId) + File.separator + "select_box.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_2.png")) {
                        GlideHelper.loadImage(bg2Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_2.png");
                    }
                    bg1Layout.setVisibility(View.VISIBLE);
                    bg2Layout.setVisibility(View.VISIBLE);
                    if (!SpUtils.getBoolean("has_show_animation", false)) {
                        ViewAnimations.playHintAnimation(bg2Layout, -1);
                    }
                } else if (themeConfig.getBgCount() > 0) {
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_1.png")) {
                        GlideHelper.loadImage(bg1Icon, AppPaths.getThemeDir(themeId) + File.separator + "icon_bg_1.png");
                    }
                    if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                        GlideHelper.loadImage(bg1Select, AppPaths.getThemeDir(themeId) + File.separator + "select_box.png");
                    }
                    bg1Layout.setVisibility(View.VISIBLE);
                    bg2Layout.setVisibility(View.GONE);
                } else {
                    bg1Select.setVisibility(View.GONE);
                    bg1Layout.setVisibility(View.GONE);
                    bg2Layout.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are set whatever the config said, so a hidden slot simply receives no taps
        // while a visible one always responds.
        suit1Layout.setOnClickListener(this);
        suit2Layout.setOnClickListener(this);
        suit3Layout.setOnClickListener(this);
        bg1Layout.setOnClickListener(this);
        bg2Layout.setOnClickListener(this);
    }

    /**
     * Fills the clock and date once; they are refreshed only when initData runs again on a new
     * intent.
     */
    private void initTime() {
        DebugLogger.log(TAG + " -> initTime");
        // When RomUtils.isEmui91 reports true, both shadow images are hidden.
        if (RomUtils.isEmui91()) {
            shadowTop.setVisibility(View.GONE);
            shadowBottom.setVisibility(View.GONE);
        }
        timeText.setText(DateUtils.formatTime(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January reads 0 and is shown as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        dateText.setText(month + "月" + day + "日" + "  " + DateUtils.getWeekdayName());
    }

    /**
     * Gives the cover image and the video view the same layout params from VideoWallpaperHelper,
     * shows the file in the cover through Glide, then builds a looping, muted, auto-playing
     * TXVodPlayer bound to the video view. The inner try lets sizing or image failures through
     * without stopping player creation.
     */
    private void initVideoPlayer() {
        try {
            LogUtils.logPlain("robin", TAG + " -> initVideoPlayer : " + filePath);
            DebugLogger.log(TAG + " -> initVideoPlayer : " + filePath);
            try {
                RelativeLayout.LayoutParams params = VideoWallpaperHelper.createVideoLayoutParamsForFile(filePath, 3);
                coverImage.setLayoutParams(params);
                // Paths containing "lockScreen.mp4" skip both Glide caches, so a file rewritten
                // under that name is decoded afresh instead of being taken from a cached copy.
                if (filePath.contains("lockScreen.mp4")) {
                    Glide.with(GlobalApp.getAppContext())
                            .load(filePath)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(coverImage);
                } else {
                    Glide.with(GlobalApp.getAppContext())
                            .load(Uri.fromFile(new File(filePath)))
                            .into(coverImage);
                }
                videoView.setLayoutParams(params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
            // The player's cache folder comes from AppPaths, and the config is applied before
            // playback starts below.
            mPlayConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(this));
            player = new TXVodPlayer(this);
            player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            player.setLoop(true);
            player.setMute(true);
            player.setConfig(mPlayConfig);
            player.setAutoPlay(true);
            player.setPlayerView(videoView);
            // With openLock false the player is built but left idle; a later onNewIntent with
            // openLock true calls startPlay on it.
            if (openLock) {
                LogUtils.logPlain("robin", TAG + " -> startPlay1 : " + filePath);
                player.startPlay(filePath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns PowerManager.isScreenOn, or false if the service call throws; unlockScreen uses it
     * to turn a false openLock into true.
     */
    private boolean isScreenOn2() {
        try {
            PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return manager.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * reset runs after both outcomes, so the pattern is cleared for another try after a mismatch.
     */
    private void onGestureEvent(boolean matched) {
        LogUtils.logPlain("robin", "onGestureEvent matched: " + matched);
        if (!matched) {
            stateText.setText("密码错误");
            stateText.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            finish();
        }
        gestureLock.reset();
    }

    /**
     * Releases the player and the video view and nulls both, so later stop or reset calls do
     * nothing. finish() and onDestroy call this.
     */
    private void resetMediaPlayer() {
        try {
            DebugLogger.log(TAG + " -> resetMediaPlayer");
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the navigation bar and lays content out fullscreen; SYSTEM_UI_FLAG_IMMERSIVE keeps the
     * bars hidden until the user swipes from a screen edge.
     */
    private void hideSystemUi() {
        try {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app's own launcher entry with the type in "data_lock_screen_start": 1 from the
     * home button, 2 from the change button. If building that intent throws, the splash activity
     * is started directly with the same extras; if it is merely null, nothing starts. The lock
     * screen finishes in every case.
     */
    private void startApp(int type) {
        DebugLogger.log(TAG + " -> startApp : " + type);
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.putExtra("data_not_repeat_launch", false);
                intent.putExtra("data_lock_screen_start", type);
                startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(this, BzSplashActivity.class);
            intent.putExtra("data_not_repeat_launch", false);
            intent.putExtra("data_lock_screen_start", type);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Stops playback only while it is playing and keeps the player object, so onNewIntent can
     * restart it; releasing happens in resetMediaPlayer.
     */
    private void stopMediaPlayer() {
        try {
            DebugLogger.log(TAG + " -> stopMediaPlayer");
            if (player != null && player.isPlaying()) {
                player.stopPlay(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the window show above the keyguard, then tries to dismiss the keyguard, and finally
     * updates openLock from the screen state.
     */
    private void unlockScreen() {
        try {
            LogUtils.logPlain("robin", TAG + " -> unlockScreen");
            // API 27 and later use setShowWhenLocked; older levels set the window flags on the
            // current attributes.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                Window window = getWindow();
                window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
            // requestDismissKeyguard is used only on API 26 and later while the keyguard is locked
            // and not secure. Every other case, older API, not locked, or secure, takes the
            // KeyguardLock path, which calls disableKeyguard only while the keyguard is locked.
            if (Build.VERSION.SDK_INT >= 26 && km.isKeyguardLocked() && !km.isKeyguardSecure()) {
                km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                    }
                });
            } else {
                keyguardLock = km.newKeyguardLock("unLock");
                if (km.isKeyguardLocked()) {
                    LogUtils.logPlain("robin", "unlock...");
                    keyguardLock.disableKeyguard();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the block above threw; once the screen is on, openLock becomes true, so
        // later closes send the close broadcast.
        if (!openLock) {
            openLock = isScreenOn2();
        }
    }

    /**
     * Stores the flag and marks the screen active, then closes it right away in two cases: a
     * secure keyguard that is already unlocked, or an active audio stream or a stored
     * "sp_is_clock_ring" of true. The early return avoids a second close check after the first
     * one. When called from initData the argument is the field itself, so openLock does not change
     * there.
     */
    public void checkCloseVideo(boolean openLock) {
        LogUtils.logPlain("robin", TAG + " -> checkCloseVideo");
        DebugLogger.log(TAG + " -> checkCloseVideo : " + openLock);
        this.openLock = openLock;
        active = true;
        try {
            km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (km.isKeyguardSecure() && !km.isKeyguardLocked()) {
                closeVideo();
                return;
            }
            if (isStreamActive() || SpUtils.getBoolean("sp_is_clock_ring", false)) {
                closeVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeVideo() {
        DebugLogger.log(TAG + " -> closeVideo");
        // The isFinishing guard makes repeated triggers, such as the receiver firing after a close
        // has begun, send at most one broadcast and one finish.
        if (!isFinishing()) {
            if (this.openLock) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.nordedor.xiu.lockscreen_close"));
            }
            finish();
        }
    }

    /**
     * Moves the index one step around the list and returns that entry. With 3 entries, index 0
     * gives 1, 1 gives 2, and 2 gives 3 % 3 = 0. An index already at or past the size is reset to
     * 0, and a null or empty list returns "".
     */
    public String getNextVideoPath() {
        LogUtils.logPlain("robin", TAG + " -> getNextVideoPath");
        if (videoList != null && videoList.size() > 0) {
            if (videoIndex < videoList.size()) {
                videoIndex++;
                videoIndex %= videoList.size();
            } else {
                videoIndex = 0;
            }
            LogUtils.logPlain("robin", TAG + " -> count after: " + videoIndex);
            return videoList.get(videoIndex);
        } else {
            return "";
        }
    }

    /**
     * Releases the player before super.finish, so every exit path stops the video, including the
     * swipe, the gesture match, startApp and closeVideo. The top-out animation is used for both
     * the enter and the exit slot.
     */
    @Override
    public void finish() {
        LogUtils.logPlain("robin", TAG + " -> finish");
        DebugLogger.log(TAG + " -> finish");
        resetMediaPlayer();
        if (textList != null) {
            textList.clear();
            textList = null;
        }
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }
        super.finish();
        overridePendingTransition(R.anim.action_top_out, R.anim.action_top_out);
    }

    /**
     * Calls the hidden AudioSystem.isStreamActive(int, int) through reflection with the arguments
     * 4 and 0 and returns its result. Any reflection failure, such as a missing class or method,
     * leaves the result false.
     */
    public boolean isStreamActive() {
        LogUtils.logPlain("robin", TAG + " -> isStreamActive");
        DebugLogger.log(TAG + " -> isStreamActive");
        Boolean isActive = false;
        try {
            Class<?> classType = Class.forName("android.media.AudioSystem");
            Method m = classType.getDeclaredMethod("isStreamActive", new Class[]{Integer.TYPE, Integer.TYPE});
            if (m != null) {
                isActive = (Boolean) m.invoke((Object) null, new Object[]{4, 0});
                LogUtils.logPlain("robin", TAG + " -> isStreamActive1 : " + isActive);
                DebugLogger.log(TAG + " -> isStreamActive1 : " + isActive);
                return isActive;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logPlain("robin", TAG + " -> isStreamActive2 : " + isActive);
        return isActive;
    }

    @Override
    public void onBackPressed() {
        //重写空方法，屏蔽系统返回键
    }

    /**
     * The cover case is reachable only in interaction mode, and the theme cases only when
     * initReplacementTheme attached their listeners, since that is the only place they are set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                startApp(1);
                break;
            case R.id.tv_change:
                startApp(2);
                break;
            case R.id.iv_cover:
                //动态壁纸->点击切换壁纸
                imagePath = getNextVideoPath();
                LogUtils.logPlain("robin", TAG + " -> mImagePath: " + imagePath);
                // An empty result, such as after finish has nulled the list, leaves the current
                // image shown.
                if (StringUtils.isNotEmpty(imagePath)) {
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
                break;
            case R.id.rl_background1:
                //背景更换
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                    bg1Select.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png"));
                }
                // Resource id 0 clears the image, so only the tapped slot shows the select box.
                bg2Select.setImageResource(0);
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "bg_1.png")) {
                    backgroundImage.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "bg_1.png"));
                }
                break;
            case R.id.rl_background2:
                //背景更换
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                    bg2Select.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png"));
                }
                bg1Select.setImageResource(0);
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "bg_2.png")) {
                    backgroundImage.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "bg_2.png"));
                }
                // Tapping the second background stores that the hint has been seen and stops the
                // hint on that slot.
                SpUtils.putBoolean("has_show_animation", true);
                if (bg2Layout != null) {
                    bg2Layout.clearAnimation();
                }
                break;
            case R.id.rl_suit1:
                //换装
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                    suit1Select.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png"));
                }
                // Both other suit slots lose their select box, keeping a single selection among
                // the three.
                suit2Select.setImageResource(0);
                suit3Select.setImageResource(0);
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "suit_1.png")) {
                    foregroundImage.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "suit_1.png"));
                }
                break;
            case R.id.rl_suit2:
                //换装
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                    suit2Select.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png"));
                }
                suit1Select.setImageResource(0);
                suit3Select.setImageResource(0);
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "suit_2.png")) {
                    foregroundImage.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "suit_2.png"));
                }
                //标记只展示一次
                SpUtils.putBoolean("has_show_animation", true);
                if (suit2Layout != null) {
                    suit2Layout.clearAnimation();
                }
                break;
            case R.id.rl_suit3:
                //换装
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png")) {
                    suit3Select.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "select_box.png"));
                }
                suit1Select.setImageResource(0);
                suit2Select.setImageResource(0);
                if (VideoFileUtils.isFileExists(AppPaths.getThemeDir(themeId) + File.separator + "suit_3.png")) {
                    foregroundImage.setImageBitmap(BitmapFactory.decodeFile(AppPaths.getThemeDir(themeId) + File.separator + "suit_3.png"));
                }
                SpUtils.putBoolean("has_show_animation", true);
                // The suit hint plays on suit2Layout, so choosing suit 3 also stops it there.
                if (suit2Layout != null) {
                    suit2Layout.clearAnimation();
                }
                break;
        }
    }

    /**
     * Reads the launch extras, finds every view, and sets up one mode, then runs initData,
     * registers the receiver and attaches the swipe and button listeners. All of this sits in one
     * try, so a failure at any step skips everything after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.logPlain("robin", TAG + " -> onCreate");
        DebugLogger.log(TAG + " -> onCreate");
        // Portrait is requested on every API level except 26 (Build.VERSION_CODES.O), and before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        try {
            ImageLoader.with(this).statusBarColor(R.color.transparent).init();
            getWindow().setBackgroundDrawable(null);
            km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            videoView = (TXCloudVideoView) findViewById(R.id.lock_video);
            coverImage = (ImageView) findViewById(R.id.iv_cover);
            homeButton = (ImageView) findViewById(R.id.iv_home);
            changeButton = (TextView) findViewById(R.id.tv_change);
            lockContainer = (RelativeLayout) findViewById(R.id.lock_container);
            timeText = (TextView) findViewById(R.id.tv_time);
            dateText = (TextView) findViewById(R.id.tv_date);
            timeLayout = (LinearLayout) findViewById(R.id.ll_time);
            gestureLock = (GestureLockViewGroup) findViewById(R.id.gesturelock);
            stateText = (TextView) findViewById(R.id.tv_state);
            scrollLayout = (LinearLayout) findViewById(R.id.ll_scroll);
            shadowTop = (ImageView) findViewById(R.id.iv_shadow_top);
            shadowBottom = (ImageView) findViewById(R.id.iv_shadow_bottom);
            replacementLayout = (RelativeLayout) findViewById(R.id.rl_replacement);
            backgroundImage = (ImageView) findViewById(R.id.iv_background);
            foregroundImage = (ImageView) findViewById(R.id.iv_foreground);
            suit1Layout = (RelativeLayout) findViewById(R.id.rl_suit1);
            suit1Icon = (ImageView) findViewById(R.id.iv_suit1);
            suit1Select = (ImageView) findViewById(R.id.iv_select1);
            suit2Layout = (RelativeLayout) findViewById(R.id.rl_suit2);
            suit2Icon = (ImageView) findViewById(R.id.iv_suit2);
            suit2Select = (ImageView) findViewById(R.id.iv_select2);
            suit3Layout = (RelativeLayout) findViewById(R.id.rl_suit3);
            suit3Icon = (ImageView) findViewById(R.id.iv_suit3);
            suit3Select = (ImageView) findViewById(R.id.iv_select3);
            bg1Layout = (RelativeLayout) findViewById(R.id.rl_background1);
            bg1Icon = (ImageView) findViewById(R.id.iv_background1);
            bg1Select = (ImageView) findViewById(R.id.iv_background_select1);
            bg2Layout = (RelativeLayout) findViewById(R.id.rl_background2);
            bg2Icon = (ImageView) findViewById(R.id.iv_background2);
            bg2Select = (ImageView) findViewById(R.id.iv_background_select2);
            // Read before the mode branch, because initVideoPlayer uses both filePath and
            // openLock.
            filePath = getIntent().getStringExtra("data_file_path");
            openLock = getIntent().getBooleanExtra("is_open_lock", true);
            // The replacement flag takes precedence over the interaction flag; the video mode runs
            // only when neither is set.
            if (SpUtils.getBoolean("wallpaper_is_set_replace_lockscreen", false)) {
                initReplacementTheme();
                replacementLayout.setVisibility(View.VISIBLE);
                gestureLock.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
            } else if (SpUtils.getBoolean("wallpaper_is_set_interaction_lockscreen", false)) {
                initInteractionLock();
                replacementLayout.setVisibility(View.GONE);
                gestureLock.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                coverImage.setOnClickListener(this);
            } else {
                replacementLayout.setVisibility(View.GONE);
                // The gesture lock shows only with the text-lockscreen flag and a stored
                // "GestureLock" value other than the literal "null" returned when none is stored.
                // Hiding the scroll layout then removes the swipe, so a matching pattern is the
                // only way out apart from the receiver and checkCloseVideo.
                if (SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false) && !"null".equals(SpUtils.getString("GestureLock", "null"))) {
                    gestureLock.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.GONE);
                    homeButton.setVisibility(View.INVISIBLE);
                    changeButton.setVisibility(View.INVISIBLE);
                    initGestureLock();
                } else {
                    gestureLock.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                    changeButton.setVisibility(View.VISIBLE);
                }
                // Only this mode creates a player; in the other two modes player stays null, so
                // stopMediaPlayer, resetMediaPlayer and the replay in onNewIntent do nothing.
                initVideoPlayer();
            }
            initData(getIntent());
            registerUnlockReceiver();
            // The swipe listener is attached in every mode, but the scroll layout is hidden in
            // gesture mode.
            scrollLayout.setOnTouchListener(touchListener);
            homeButton.setOnClickListener(this);
            changeButton.setOnClickListener(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the screen time out normally while the lock screen is showing.
     */
    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Unregisters from both the local and the context receiver registries, matching the two
     * registrations in registerUnlockReceiver. It then re-enables the keyguard if unlockScreen
     * disabled it and releases the player; after finish has already released it, the nulled fields
     * make that call a no-op.
     */
    @Override
    public void onDestroy() {
        try {
            LogUtils.logPlain("robin", TAG + " -> onDestroy");
            DebugLogger.log(TAG + " -> onDestroy");
            if (unlockReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockReceiver);
                unregisterReceiver(unlockReceiver);
            }
            if (keyguardLock != null) {
                LogUtils.logPlain("robin", TAG + "reenableKeyguard..");
                keyguardLock.reenableKeyguard();
            }
            resetMediaPlayer();
            active = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Replays the video for a repeated launch, then runs initData with the new intent. openLock
     * changes only when the extra is present, and playback restarts, muted, only when openLock is
     * true and a player exists.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("is_open_lock")) {
            openLock = intent.getBooleanExtra("is_open_lock", true);
        }
        if (openLock) {
            // filePath is read from the new intent when it carries one; otherwise the current
            // path is kept.
            if (intent.hasExtra("data_file_path")) {
                filePath = intent.getStringExtra("data_file_path");
            }
            try {
                if (player != null) {
                    player.setMute(true);
                    LogUtils.logPlain("robin", TAG + " -> startPlay2 : " + filePath);
                    player.startPlay(filePath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        initData(intent);
    }

    /**
     * unlockScreen runs on every resume, not just the first, so the keyguard handling repeats each
     * time the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        unlockScreen();
    }

    /**
     * Stops playback without releasing the player, so a later new intent can restart it; the full
     * release is left to finish and onDestroy.
     */
    @Override
    protected void onStop() {
        try {
            stopMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
