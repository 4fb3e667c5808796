package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import app.permission.RomUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.permission.PermissionActivity;
import com.android.dmbz.xiu.app.permission.vivo.VivoPermissionActivity;
import com.android.thememanager.router.detail.entity.VideoInfo;
import com.nordedor.xiu.R;
import com.galmevio.client.ui.activity.IcShowOrderActivity;
import com.galmevio.client.ui.activity.IcShowVrbtOrderActivity;
import com.galmevio.client.ui.activity.WebPayMainActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Activity, task and component helpers. Failures are caught and turned into false, "" or no
 * action.
 */
@SuppressLint("WrongConstant")
public class ActivityUtils {

    public static final String TAG = "ActivityUtils";

    /**
     * 关闭订购/支付界面
     *
     * @param activity
     */
    public static void  finishOrderActivity(Activity activity) {
        // Invalid activities are skipped, so finish is never called on one that is finishing or
        // destroyed. Other activity types are left open.
        try {
            if (isActivityInvalid(activity)) {
                return;
            }

            if (activity instanceof IcShowOrderActivity ||
                    activity instanceof IcShowVrbtOrderActivity ||
                    activity instanceof WebPayMainActivity) {
                activity.finish();
                // Called after finish so the fade applies to the closing transition.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" on any exception, including an empty task list, where get(0) throws.
     */
    public static String getTopActivityClassName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Since API 21, getRunningTasks reports only this app's own tasks.
            ActivityManager.RunningTaskInfo topTask = manager.getRunningTasks(1).get(0);
            String topClassName = topTask.topActivity.getClassName();

            if (StringUtils.isBlank(topClassName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && manager.getAppTasks() != null) {
                Iterator<ActivityManager.AppTask> iterator = manager.getAppTasks().iterator();
                if (iterator.hasNext()) {
                    ActivityManager.AppTask appTask = iterator.next();
                    // This check only logs. The first app task's top activity is used either way.
                    if (appTask.getTaskInfo() != null && appTask.getTaskInfo().topActivity != null &&
                            (appTask.getTaskInfo().topActivity.getClassName().contains("Startup") ||
                                    appTask.getTaskInfo().topActivity.getClassName().contains("PermissionTop"))) {
                        LogUtils.logLocated("auto_start", "topActivity: " + appTask.getTaskInfo().topActivity.getClassName());
                    }

                    topClassName = appTask.getTaskInfo().topActivity.getClassName();
                }
            }

            return topClassName;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * True as soon as one match carries an activityInfo. MATCH_DEFAULT_ONLY limits implicit
     * matches to activities declaring CATEGORY_DEFAULT.
     */
    public static boolean isActivityResolvable(Intent intent) {
        try {
            PackageManager pm = GlobalApp.getAppContext().getPackageManager();
            List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo info : resolves) {
                if (info.activityInfo == null) {
                    continue;
                }
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds an explicit intent for the given component. Any exception counts as unavailable.
     */
    public static boolean isComponentAvailable(String packageName, String className) {
        boolean isComponentAvailable = false;

        try {
            Intent intent = null;
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));

            isComponentAvailable = isActivityResolvable(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isComponentAvailable;
    }

    /**
     * Activity是否无效
     * @param activity
     * @return
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Compares full class names exactly. The app-task scan runs only when the running-task name is
     * blank.
     */
    public static boolean isTopActivity(Context context, String className) {
        boolean flag = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo topTask = manager.getRunningTasks(1).get(0);
            String topClassName = topTask.topActivity.getClassName();

            if (StringUtils.isNonBlank(topClassName)) {
                flag = topClassName.equals(className);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                if (appTasks != null) {
                    for (ActivityManager.AppTask appTask : appTasks ) {
                        if (appTask.getTaskInfo() != null && appTask.getTaskInfo().topActivity != null &&
                                appTask.getTaskInfo().topActivity.getClassName().equals(className)) {
                            LogUtils.logLocated("auto_start", "topActivity: " + appTask.getTaskInfo().topActivity.getClassName());
                            flag = true;
                            break;
                        }
                    }
                }
            }

            LogUtils.logLocated("auto_start", "topClassName: " + topClassName + ", className: " + className + ", flag: " + flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Counts only activities that are exported and need no permission. That means another app can
     * start them without holding a permission.
     */
    public static boolean isExportedActivityAvailable(Intent intent) {
        try {
            PackageManager pm = GlobalApp.getAppContext().getPackageManager();
            List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo info : resolves) {
                ActivityInfo activityInfo = info.activityInfo;

                if (activityInfo == null) {
                    continue;
                }
                if (activityInfo.exported && TextUtils.isEmpty(activityInfo.permission)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void excludeTasksFromRecents(Context context, boolean isExcluded) {
        try {
            if(RomUtils.isEmuiOrHonor()){
                return;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    appTask.setExcludeFromRecents(isExcluded);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void excludeTasksFromRecentsLogged(Context context, boolean isExcluded) {
        try {
            if(RomUtils.isEmuiOrHonor()){
                return;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    if (appTask != null && appTask.getTaskInfo() != null && appTask.getTaskInfo().topActivity != null) {
                        appTask.setExcludeFromRecents(isExcluded);
                        LogUtils.logLocated("neil", TAG + " -> className: " + appTask.getTaskInfo().topActivity.getClassName());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an activity in another package by explicit class name. The extra keys must match what
     * that activity reads. If it is not installed, the launch throws, the exception is caught and
     * no result arrives.
     */
    public static void startVideoDetail(Fragment fragment, int requestCode, String path) {
        try {
            VideoInfo info = new VideoInfo();
            info.previewPath = path;
            info.path = path;

            Intent intent = new Intent();
            intent.setClassName("com.android.thememanager", "com.android.thememanager.detail.video.view.activity.VideoDetailActivity");
            intent.putExtra("extra_serializable_video_info", info);
            intent.putExtra("extra_apply_flag", 2);

            fragment.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void setSoftInputAdjustPan(Activity activity) {
        if (activity != null) {
            try {
                // 始终隐藏软键盘
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks VivoPermissionActivity when RomUtils.isFuntouchOs() is true. The result returns to the
     * activity under requestFlag.
     */
    public static void startPermissionActivity(Activity activity, int requestFlag, boolean isSecondOpen) {
        try {
            Intent intent = new Intent();

            //vivo

            if (RomUtils.isFuntouchOs()) {
                intent.setClass(activity, VivoPermissionActivity.class);
            } else {
                intent.setClass(activity, PermissionActivity.class);
            }

            intent.putExtra("is_second_open", isSecondOpen);
            activity.startActivityForResult(intent, requestFlag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The result goes to the fragment. If the fragment is detached, getActivity() is null,
     * setClass throws and nothing starts.
     */
    public static void startPermissionActivityForFragment(Fragment fragment, int requestFlag, boolean isSecondOpen) {
        if (fragment == null) {
            return;
        }

        try {
            Intent intent = new Intent();

            if (RomUtils.isFuntouchOs()) {
                intent.setClass(fragment.getActivity(), VivoPermissionActivity.class);
            } else {
                intent.setClass(fragment.getActivity(), PermissionActivity.class);
            }

            intent.putExtra("is_second_open", isSecondOpen);
            fragment.startActivityForResult(intent, requestFlag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
