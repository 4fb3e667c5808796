/*
 * Pins home-screen shortcuts one at a time for a widget type, each with an icon read from that
 * widget type's directory. buildLabels works out which labels should end up pinned from two
 * things: which icon files exist and which target packages have a launch intent. It stores them in
 * the shared shortcutLabels list. requestShortcuts first calls allLabelsPinned, which rebuilds
 * that list and checks each label against this app's pinned shortcuts through isLabelPinned. If
 * any label is missing, requestShortcuts sends one pin request for the first unpinned candidate
 * and returns false, so repeated calls walk the list one label per call until it returns true.
 */
package app.util;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.nordedor.xiu.R;

import app.permission.RomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds the label list between calls; getInstance and requestShortcuts are its
 * only public methods.
 */
public class ShortcutHelper {
    /**
     * Refilled on every buildLabels call, so it reflects the icon files and installed packages at
     * the latest check; the app branches in requestShortcuts test it with contains() to decide
     * whether they may run.
     */
    private List<String> shortcutLabels=new ArrayList<>();
    /**
     * Every caller gets the same object, the one SingletonHolder creates.
     */
    public static ShortcutHelper getInstance() {
        return SingletonHolder.get();
    }
    /**
     * Private so that the holder's INSTANCE stays the only object of this class.
     */
    private ShortcutHelper() {
    }

    /**
     * Holder idiom: the nested class is initialized only when get() is first reached, and class
     * initialization runs once.
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, on the first getInstance call, not when
         * ShortcutHelper itself is loaded.
         */
        private static final ShortcutHelper INSTANCE = new ShortcutHelper();

        static ShortcutHelper get() {
            return INSTANCE;
        }
    }

    /**
     * Returns the labels that should end up pinned for this widget type, in the same order that
     * requestShortcuts tries them.
     */
    private List<String> buildLabels(Context context,int widgetType){
        // Clearing first stops labels from an earlier widget type, or from a package since
        // removed, from staying in the list; the method returns this same field, so the list it
        // hands back is the one later rebuilds overwrite.
        shortcutLabels.clear();
        // Phone, SMS and camera are listed when their icon files exist in the widget directory,
        // as requestShortcuts pins them only then.
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_phone.png")){
            // Example: with only icon_phone.png and icon_wechat.png in the directory and the
            // package checked for 微信 installed, the list comes out as [电话, 微信].
            shortcutLabels.add("电话");
        }
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_message.png")){
            shortcutLabels.add("短信");
        }
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_camera.png")){
            shortcutLabels.add("相机");
        }
        // Each app entry needs a non-null launch intent for its package, which
        // getLaunchIntentForPackage gives only when it finds a launchable activity for it, and its
        // own icon file; missing either leaves the label out, and requestShortcuts then skips that
        // app's branch too.
        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_wechat.png")){
            shortcutLabels.add("微信");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qq.png")){
            shortcutLabels.add("QQ");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_alipay.png")){
            shortcutLabels.add("支付宝");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douyin.png")){
            shortcutLabels.add("抖音");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.netease.cloudmusic") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_cloudmusic.png")){
            shortcutLabels.add("网易云");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.xingin.xhs") != null && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xhs.png")){
            shortcutLabels.add("小红书");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_weibo.png")){
            shortcutLabels.add("微博");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_taobao.png")){
            shortcutLabels.add("淘宝");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("me.ele") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ele.png")){
            shortcutLabels.add("饿了么");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.douban.frodo") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douban.png")){
            shortcutLabels.add("豆瓣");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.qiyi.video") != null && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qiyi.png")){
            shortcutLabels.add("爱奇艺");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.hunantv.imgo.activity") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_imgo.png")){
            shortcutLabels.add("芒果TV");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.shizhuang.duapp") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_du.png")){
            shortcutLabels.add("得物");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.tmgp.sgame") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_sgame.png")){
            shortcutLabels.add("王者荣耀");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.smile.gifmaker") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_kuaishou.png")){
            shortcutLabels.add("快手");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("ctrip.android.view") != null && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xc.png")){
            shortcutLabels.add("携程");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.sankuai.meituan") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_meituan.png")){
            shortcutLabels.add("美团");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.taobao.idlefish") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ifish.png")){
            shortcutLabels.add("闲鱼");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.lemon.lv") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_jy.png")){
            shortcutLabels.add("剪映");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.quark.browser") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_quark.png")){
            shortcutLabels.add("夸克");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.zhihu.android") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_zhihu.png")){
            shortcutLabels.add("知乎");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.xunmeng.pinduoduo") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_pdd.png")){
            shortcutLabels.add("拼多多");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("tv.danmaku.bili") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_bili.png")){
            shortcutLabels.add("哔哩哔哩");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.tmgp.pubgmhd") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hpjy.png")){
            shortcutLabels.add("和平精英");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.androidqqmail") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qqmail.png")){
            shortcutLabels.add("QQ邮箱");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.ss.android.article.news") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_news.png")){
            shortcutLabels.add("今日头条");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.by.butter.camera") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hcamera.png")){
            shortcutLabels.add("黄油相机");
        }
        if (context.getPackageManager().getLaunchIntentForPackage("com.autonavi.minimap") != null&& VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_gaode.png")){
            shortcutLabels.add("高德地图");
        }
        // This label is expected only when RomUtils.isFuntouchOs() is false and icon_bzxx.png
        // exists; otherwise allLabelsPinned does not wait for it, though requestShortcuts can
        // still pin it from its final branch.
        if (!RomUtils.isFuntouchOs() && VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_bzxx.png")){
            shortcutLabels.add("壁纸酷酷");
        }
        // The order of additions here equals the order of branches in requestShortcuts, so
        // requests follow this list from front to back.
        return shortcutLabels;
    }


    /**
     * Returns true only if every label from a fresh buildLabels has a pinned match; an empty list
     * gives true, so with no matching icon files nothing is ever requested.
     */
    private boolean allLabelsPinned(Context context,int widgetType){
        List<String> labels=buildLabels(context,widgetType);
        // Stops at the first unpinned label, so labels after it are not queried in that call.
        for (int i = 0; i < labels.size(); i++) {
            if (!isLabelPinned(context,labels.get(i))){
                return false;
            }
        }
        return true;

    }

    /**
     * Matches on the short label, not on the shortcut id, so any pinned shortcut of this app whose
     * label text equals the given one counts, whatever id it was created with.
     */
    private boolean isLabelPinned(Context context,CharSequence label){
        // ShortcutManager exists only from API 26, so older versions fall through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null service is also treated as nothing pinned.
            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager!=null){
                // getPinnedShortcuts lists only the calling app's own pinned shortcuts, so
                // shortcuts the launcher holds for other apps never match a label here.
                for (final ShortcutInfo shortcutInfo : shortcutManager.getPinnedShortcuts()) {
                    if (shortcutInfo.getShortLabel().equals(label)) {
                        return true;
                    }
                }
            }
        }
        // False here makes allLabelsPinned report work left, and lets the matching branch in
        // requestShortcuts request that label again.
        return false;
    }
    /**
     * Tells whether the intent resolves to an activity this app can start without holding a
     * permission; used by the SMS branch to test explicit components before relying on them.
     */
    private boolean hasExportedActivity(Intent intent) {
        try {
            // MATCH_DEFAULT_ONLY keeps only activities that declare the default category; with an
            // explicit component set, the result is at most that one activity.
            List<ResolveInfo> intentInfos = GlobalApp.getAppContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (final ResolveInfo info : intentInfos) {
                final ActivityInfo activityInfo = info.activityInfo;
                // An activity counts only when it is exported and declares no permission; one that
                // is unexported or guarded by a permission is passed over.
                if (activityInfo != null && activityInfo.exported && TextUtils.isEmpty(activityInfo.permission)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure while querying is caught here and reported as no match, so the SMS
            // branch moves on to its next option instead of throwing.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when there is nothing more to request: all expected labels are pinned, the API
     * level is below 26, or the launcher cannot pin shortcuts (after a toast). Returns false right
     * after sending one pin request, whose outcome arrives later, if at all, through the broadcast
     * set up below.
     */
    public boolean requestShortcuts(Context context,int widgetType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must run before the branch chain, since it refills shortcutLabels; without it the
            // app branches would test an empty list or one built for another widget type.
            if (allLabelsPinned(context,widgetType)){
                return true;
            }
            // Fetched only once some label is known to be unpinned, so the already-complete case
            // skips this lookup.
            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            // Reports whether the current default launcher accepts pin requests; when it does not,
            // no shortcut is built and the user only sees the toast.
            boolean isRequestPinSupported = shortcutManager.isRequestPinShortcutSupported();
            if (isRequestPinSupported) {
                // Requests the first shortcut that is not pinned yet, the app's own one as the last resort
                ShortcutInfo.Builder pinShortcutBuilder = null;
                // The fixed entries check the icon file here as buildLabels does, so a fixed label
                // whose icon is missing is neither requested nor waited for.
                if (!isLabelPinned(context,"电话")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_phone.png")) {
                    // ACTION_DIAL opens the dialer without placing a call, so tapping this
                    // shortcut needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Each target has its own fixed id, so every request for the same label reuses
                    // the same shortcut id.
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "phone_shortcut")
                            .setShortLabel("电话")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_phone.png")))
                            .setIntent(intent);

                } else if (!isLabelPinned(context,"短信")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_message.png")) {
                    // ACTION_SENDTO is kept across all three SMS options; only the component and
                    // data change below.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // The first candidate is tried explicitly. If it has no exported activity that
                    // needs no permission, the same activity class under another package is used.
                    // If that one is missing too, the default messaging app is reached implicitly.
                    intent.setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
                    // Checked with the explicit component already set, so only that single
                    // activity is considered.
                    boolean conditionsMet = hasExportedActivity(intent);
                    if (!conditionsMet) {
                        // setComponent replaces the first component, so the next check looks at
                        // this package alone.
                        intent.setComponent(new ComponentName("com.hihonor.mms", "com.android.mms.ui.ConversationList"));
                        if (!hasExportedActivity(intent)) {
                            // Clearing the component is what makes the intent implicit again; left
                            // set, the smsto: data would still be aimed at the explicit activity
                            // that failed the check.
                            intent.setComponent(null);
                            intent.setData(Uri.parse("smsto:"));
                        }

                    }
                    // Built from whichever of the three intent forms survived the checks above.
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "sms_shortcut")
                            .setShortLabel("短信")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_message.png")))
                            .setIntent(intent);

                } else if (!isLabelPinned(context,"相机")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_camera.png")) {
                    // The still-image camera action is resolved to whichever app handles it at
                    // launch time, not to a fixed package.
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "camera_shortcut")
                            .setShortLabel("相机")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_camera.png")))
                            .setIntent(intent);

                }else if (shortcutLabels.contains("微信")&&!isLabelPinned(context,"微信")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_wechat.png")) {
                    // The launch intent is looked up again here; shortcutLabels.contains already
                    // showed it was non-null during buildLabels. Trace with list [电话, 微信]: call
                    // one requests 电话 and returns false; call two finds 电话 pinned, skips 短信 and 相机
                    // since their icons are missing, and reaches this branch; call three returns
                    // true at the top.
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "wechat_shortcut")
                            .setShortLabel("微信")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_wechat.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("QQ")&&!isLabelPinned(context,"QQ")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qq.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "qq_shortcut")
                            .setShortLabel("QQ")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qq.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("支付宝")&&!isLabelPinned(context,"支付宝")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_alipay.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "alipay_shortcut")
                            .setShortLabel("支付宝")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_alipay.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("抖音")&&!isLabelPinned(context,"抖音")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douyin.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "douyin_shortcut")
                            .setShortLabel("抖音")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douyin.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("网易云")&&!isLabelPinned(context,"网易云")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_cloudmusic.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.netease.cloudmusic");
                    // The id text does not always follow the icon file name (cloud_shortcut here
                    // for icon_cloudmusic.png), so ids cannot be derived from icon names.
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "cloud_shortcut")
                            .setShortLabel("网易云")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_cloudmusic.png")))
                            .setIntent(intent);

                } else if (shortcutLabels.contains("小红书")&&!isLabelPinned(context,"小红书")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xhs.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.xingin.xhs");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "xhs_shortcut")
                            .setShortLabel("小红书")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xhs.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("微博")&&!isLabelPinned(context,"微博")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_weibo.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "weibo_shortcut")
                            .setShortLabel("微博")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_weibo.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("淘宝")&&!isLabelPinned(context,"淘宝")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_taobao.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "taobao_shortcut")
                            .setShortLabel("淘宝")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_taobao.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("饿了么")&&!isLabelPinned(context,"饿了么")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ele.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("me.ele");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "ele_shortcut")
                            .setShortLabel("饿了么")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ele.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("豆瓣")&&!isLabelPinned(context,"豆瓣")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douban.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.douban.frodo");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "douban_shortcut")
                            .setShortLabel("豆瓣")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_douban.png")))
                            .setIntent(intent);
                }  else if (shortcutLabels.contains("爱奇艺")&&!isLabelPinned(context,"爱奇艺")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qiyi.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.qiyi.video");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "qiyi_shortcut")
                            .setShortLabel("爱奇艺")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qiyi.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("芒果TV")&& !isLabelPinned(context,"芒果TV")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_imgo.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.hunantv.imgo.activity");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "mgo_shortcut")
                            .setShortLabel("芒果TV")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_imgo.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("得物")&&!isLabelPinned(context,"得物")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_du.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.shizhuang.duapp");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "du_shortcut")
                            .setShortLabel("得物")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_du.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("王者荣耀")&&!isLabelPinned(context,"王者荣耀")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_sgame.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.tencent.tmgp.sgame");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "sgame_shortcut")
                            .setShortLabel("王者荣耀")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_sgame.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("快手")&&!isLabelPinned(context,"快手")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_kuaishou.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.smile.gifmaker");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "kuaishou_shortcut")
                            .setShortLabel("快手")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_kuaishou.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("携程")&&!isLabelPinned(context,"携程")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xc.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("ctrip.android.view");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "trip_shortcut")
                            .setShortLabel("携程")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_xc.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("美团")&&!isLabelPinned(context,"美团")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_meituan.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.sankuai.meituan");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "meituan_shortcut")
                            .setShortLabel("美团")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_meituan.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("闲鱼")&&!isLabelPinned(context,"闲鱼")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ifish.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.taobao.idlefish");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "fish_shortcut")
                            .setShortLabel("闲鱼")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_ifish.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("剪映")&&!isLabelPinned(context,"剪映")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_jy.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.lemon.lv");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "jy_shortcut")
                            .setShortLabel("剪映")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_jy.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("夸克")&&!isLabelPinned(context,"夸克")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_quark.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.quark.browser");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "quark_shortcut")
                            .setShortLabel("夸克")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_quark.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("知乎")&&!isLabelPinned(context,"知乎")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_zhihu.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.zhihu.android");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "zhihu_shortcut")
                            .setShortLabel("知乎")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_zhihu.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("拼多多")&&!isLabelPinned(context,"拼多多")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_pdd.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.xunmeng.pinduoduo");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "pdd_shortcut")
                            .setShortLabel("拼多多")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_pdd.png")))
                            .setIntent(intent);
                } else if (shortcutLabels.contains("哔哩哔哩")&&!isLabelPinned(context,"哔哩哔哩")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_bili.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("tv.danmaku.bili");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "bili_shortcut")
                            .setShortLabel("哔哩哔哩")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_bili.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("和平精英")&&!isLabelPinned(context,"和平精英")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hpjy.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.tencent.tmgp.pubgmhd");
                    // Another id that differs from its icon file name: hqjy_shortcut for
                    // icon_hpjy.png.
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "hqjy_shortcut")
                            .setShortLabel("和平精英")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hpjy.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("QQ邮箱")&&!isLabelPinned(context,"QQ邮箱")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qqmail.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.tencent.androidqqmail");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "qqmail_shortcut")
                            .setShortLabel("QQ邮箱")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_qqmail.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("今日头条")&&!isLabelPinned(context,"今日头条")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_news.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.ss.android.article.news");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "news_shortcut")
                            .setShortLabel("今日头条")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_news.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("黄油相机")&&!isLabelPinned(context,"黄油相机")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hcamera.png")) {
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.by.butter.camera");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "hcamera_shortcut")
                            .setShortLabel("黄油相机")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_hcamera.png")))
                            .setIntent(intent);
                }else if (shortcutLabels.contains("高德地图")&&!isLabelPinned(context,"高德地图")&&VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_gaode.png")) {
                    // Last app branch, matching the last app check in buildLabels, so the request
                    // order stays equal to the label order.
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.autonavi.minimap");
                    pinShortcutBuilder = new ShortcutInfo.Builder(context, "gaode_shortcut")
                            .setShortLabel("高德地图")
                            .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_gaode.png")))
                            .setIntent(intent);
                } else {
                    // Reached when no earlier branch qualifies; the shortcut launches this app
                    // itself, and when buildLabels listed 壁纸酷酷 this is the branch that pins it.
                    Intent intent =context.getPackageManager().getLaunchIntentForPackage("com.nordedor.xiu");
                    // Uses icon_bzxx.png when present and the launcher drawable otherwise, so this
                    // branch, like every branch above, leaves pinShortcutBuilder non-null for the
                    // steps below.
                    if(VideoFileUtils.isFileExists(AppPaths.getWidgetDir(widgetType)+ File.separator+"icon_bzxx.png")) {
                        pinShortcutBuilder = new ShortcutInfo.Builder(context, "bzxx_shortcut")
                                .setShortLabel("壁纸酷酷")
                                .setIcon(Icon.createWithBitmap(BitmapFactory.decodeFile(AppPaths.getWidgetDir(widgetType) + File.separator + "icon_bzxx.png")))
                                .setIntent(intent);
                    }else{
                        pinShortcutBuilder = new ShortcutInfo.Builder(context, "bzxx_shortcut")
                                .setShortLabel("壁纸酷酷")
                                .setIcon(Icon.createWithResource(context, R.drawable.ic_launcher))
                                .setIntent(intent);

                    }
                }

                // Skipped when RomUtils.isFuntouchOs() is true, or when both RomUtils.isColorOs()
                // and RomUtils.isAndroid11() are true; e.g. true and true gives !true || !true,
                // which is false, so the builder's activity stays unset there.
                if (!RomUtils.isFuntouchOs() && (!RomUtils.isColorOs() || !RomUtils.isAndroid11())) {
                    // Ties the shortcut to MainActivity as its owning activity; the shortcut's own
                    // intent still decides what tapping it opens.
                    pinShortcutBuilder.setActivity(new ComponentName(context, MainActivity.class));
                }
                // Built only after the optional setActivity call, since the built ShortcutInfo no
                // longer takes builder changes.
                final ShortcutInfo shortCutInfo = pinShortcutBuilder.build();
                // Starts from the intent ShortcutManager makes for this shortcut; the action set
                // next is what lets a receiver for that action pick up the callback.
                Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortCutInfo);
                pinnedShortcutCallbackIntent.setAction("com.android.xiu.action.add.short.success");

                // Request code 0 and the fixed action are the same on every call, so each request
                // goes through this one broadcast setup; the broadcast is sent only when the
                // launcher confirms the pin.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedShortcutCallbackIntent, 67108864);
                // Returns at once; the launcher shows its own confirmation, and a declined request
                // sends no broadcast.
                shortcutManager.requestPinShortcut(shortCutInfo, successCallback.getIntentSender());
                // False means a request is pending, not that it failed; a later call rechecks what
                // was actually pinned.
                return false;
            } else {
                // The user is told once per call; the method then returns true, which reports
                // nothing left to do even though nothing was pinned.
                ToastHelper.getInstance().showTextToast("本手机系统不支持添加图标");
            }
        }
        // Also reached below API 26, where ShortcutManager pinning does not exist, so such devices
        // report done without any request.
        return true;
    }

}
