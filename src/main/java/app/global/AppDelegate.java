/*
 * A lazily created singleton that holds process-wide state: the Application and its context set by
 * init, the tracked activities, a string-keyed object map, two disk caches built by initCaches,
 * and a bound player service. init, initCaches and bindPlayService all read fields that init sets,
 * so init has to run first. init registers with the default EventBus and binds the player service
 * on a pool thread, and a matching RefreshEvent binds it again. destroy undoes registrations and
 * clears the caches and data, and exitApp finishes the tracked activities before killing the
 * process.
 */
package app.global;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.webkit.WebView;

import com.galmevio.client.domain.mobile.MobileNetworkMonitor;
import com.galmevio.client.service.PlayerService;

import prefs.SpUtils;

import app.mobileorder.MobileOrderManager;
import app.mobileorder.MobileOrderInitializer;

import app.login.SsoActivityCallbacks;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cache.DataCache;
import cache.DiskCache;
import cache.SearchCache;

import helper.RingHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;

import event.RefreshEvent;

import startup.StartupManager;

public class AppDelegate {

    /**
     * Created by the first getInstance call and reused after that.
     */
    public static AppDelegate instance = null;
    public static final String logTag = "c";
    /**
     * Null until initCaches succeeds, so getPrimaryCache can return null.
     */
    DiskCache<String> primaryCache;
    DiskCache<String> secondaryCache;
    private List<Activity> activities = new LinkedList<>();
    private Map<String, Object> dataMap = new HashMap<>();
    /**
     * Set only when the connection delivers a PlayerBinder and reset to null on disconnect, so
     * getPlayerService can return null before binding completes.
     */
    private PlayerService playerService;
    private Application application;
    private Context appContext;
    /**
     * One connection object is reused by every bindService call.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type leaves playerService unchanged.
            if (service instanceof PlayerService.PlayerBinder) {
                PlayerService.PlayerBinder playerBinder = (PlayerService.PlayerBinder) service;
                playerService = playerBinder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }
    };

    public static AppDelegate getInstance() {
        if (instance == null) {
            instance = new AppDelegate();
        }
        return instance;
    }

    private void clearPrimaryCache() {
        if (primaryCache != null) {
            primaryCache.clear();
        }
    }

    // The main process rotates through four WebView data directories; other processes use their process name.
    private void initWebViewDataDir() {
        // setDataDirectorySuffix throws if a WebView was already used in this process, and this
        // catch keeps that from failing cache setup.
        try {
            int symbol = Build.VERSION.SDK_INT;
            // setDataDirectorySuffix exists only from API 28 (P), so older devices keep the
            // default directory and the counter is not advanced.
            if (symbol < Build.VERSION_CODES.P) {
                return;
            }
            int maxSuffixIndex = 4;
            String valueKey = "init_index";
            int index = SpUtils.getInt(valueKey);
            // For example, a stored index of 6 gives 6 % 4 = 2, so the suffix is "wv_data_2".
            String suffix = "wv_data_" + index % maxSuffixIndex;
            if (!RingHelper.isMainProcess()) {
                suffix = Application.getProcessName();
            }
            LogUtils.logLocated("sam", logTag + " -> initWebViewDataDir -> suffix: " + suffix);
            WebView.setDataDirectorySuffix(suffix);
            // The counter advances even for non-main processes, and destroy resets it to 0.
            index++;
            SpUtils.putInt(valueKey, index);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Submitted to the thread pool by init, so the bind request does not run on the calling
     * thread.
     */
    private void bindPlayServiceLater() {
        bindPlayService();
    }

    /**
     * A LinkedList accepts duplicates, so adding the same activity twice makes exitApp see it
     * twice.
     */
    public void addActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    public void bindPlayService() {
        try {
            Intent service = new Intent(application, PlayerService.class);
            int flags = Context.BIND_AUTO_CREATE;
            application.bindService(service, serviceConnection, flags);
        } catch (Throwable e) {
            LogUtils.logException("RING", logTag + " -> bindBizPlayService", e);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public void clearData() {
        if (dataMap != null) {
            dataMap.clear();
        }
    }

    /**
     * All steps share one try, so if an early step throws, the later clears and the counter reset
     * are skipped.
     */
    public void destroy() {
        try {
            RingHelper.postStopEvent(appContext);
            MobileNetworkMonitor.getInstance().unregister();
            EventBus.getDefault().unregister(this);
            MobileOrderManager.getInstance().registerEventBus();
            clearPrimaryCache();
            clearData();
            SpUtils.putInt("init_index", 0);
        } catch (Throwable e) {
            LogUtils.logException("RING", logTag + " -> destroy", e);
        }
    }

    /**
     * The finally block kills the process even if finishing an activity throws.
     */
    public void exitApp() {
        try {
            if (activities != null) {
                for (Activity activity : activities) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        } finally {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getData(String key) {
        if (dataMap != null && dataMap.containsKey(key)) {
            return dataMap.get(key);
        }
        return null;
    }

    public DiskCache<String> getPrimaryCache() {
        return primaryCache;
    }

    public PlayerService getPlayerService() {
        return playerService;
    }

    public DiskCache<String> getSecondaryCache() {
        return secondaryCache;
    }

    /**
     * Every call resets the listed preference flags and counters, but an exception in an earlier
     * step skips the remaining resets.
     */
    public void init(Application app) {
        try {
            application = app;
            appContext = app.getApplicationContext();
            EventBus.getDefault().register(this);
            // bindService is asynchronous, so playerService is filled in later by
            // serviceConnection, not when this call returns.
            ThreadUtils.executeOnPool(this::bindPlayServiceLater);
            app.registerActivityLifecycleCallbacks(new SsoActivityCallbacks());
            // These system properties turn off persistent HTTP connections and make the JVM prefer
            // IPv4 addresses.
            System.setProperty("http.keepAlive", "false");
            System.setProperty("java.net.preferIPv6Addresses", "false");
            StartupManager.getInstance().init();
            MobileOrderInitializer.getInstance().init(appContext);
            PrefsStore.getInstance().putInt("retry_count", 0);
            PrefsStore.getInstance().putBoolean("show_order_page", true);
            PrefsStore.getInstance().putBoolean("unicom_show_page", true);
            PrefsStore.getInstance().putBoolean("has_shown", false);
            PrefsStore.getInstance().putBoolean("ready_to_show", false);
            PrefsStore.getInstance().putBoolean("has_showing_play_rec", false);
            PrefsStore.getInstance().putBoolean("has_shown_order_activity", false);
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            PrefsStore.getInstance().putInt("order_from", 0);
            PrefsStore.getInstance().putInt("query_custom_config_Limit", 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Binds the player service again only for events whose matches accepts this class's simple
     * name, "AppDelegate".
     */
    @Subscriber
    public void onEventMainThread(RefreshEvent<?> event) {
        String className = AppDelegate.class.getSimpleName();
        boolean matched = event.matches(className);
        if (!matched) {
            return;
        }
        bindPlayService();
    }

    /**
     * Must follow init because it reads appContext, and it has to run before any WebView is
     * created so the data directory suffix can still be applied.
     */
    public void initCaches() {
        try {
            PrefsStore.getInstance().putBoolean("has_opened_vip_error", false);
            PrefsStore.getInstance().putBoolean("can_not_open_vip", false);
            String cachePath = AppPaths.getRingDir(appContext);
            int maximum = 10;
            this.primaryCache = new DataCache(appContext, maximum, cachePath);
            maximum = 5;
            this.secondaryCache = new SearchCache(appContext, maximum, cachePath);
            initWebViewDataDir();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void putData(String key, Object data) {
        if (dataMap != null) {
            dataMap.put(key, data);
        }
    }
}
