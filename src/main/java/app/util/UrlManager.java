/*
 * Keeps a current server base URL and a comma-separated list of alternatives, held in H5TabManager
 * and mirrored in SpUtils preferences, and rewrites request URLs to point at them. switchUrl reads
 * the current URL and the list, then on a pool thread probes the other entries with checkStatus
 * and adopts the first one that answers. If none answers, checkAndUpdateUrls asks the backend for
 * a new list. ensureUrl, resolveHttpUrl, ensureValidDomain and replaceToYaDomain rewrite a given
 * URL from the stored values, and most methods catch and log every Throwable rather than throwing
 * it.
 */
package app.util;

import android.text.TextUtils;

import callback.ResultCallback2;

import app.core.H5TabManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import prefs.SpUtils;
import helper.HttpFetcher;

public class UrlManager {
    public static final String TAG = "y0";

    public static void switchUrl(ResultCallback2<String> callback) {
        try {
            LogUtils.logLocated("neil", TAG + " -> switchUrl");
            // The in-memory value takes priority; preferences are the fallback when it is blank.
            String ldxUrl = H5TabManager.getInstance().getLdxUrl();
            if(StringUtils.isBlank(ldxUrl)) {
                ldxUrl = SpUtils.getString("ldx_url");
            }
            String ldxUrls = H5TabManager.getInstance().getLdxUrls();
            if(StringUtils.isBlank(ldxUrls)) {
                ldxUrls = SpUtils.getString("ldx_urls");
            }

            if(StringUtils.isNonBlank(ldxUrls)) {
                String[] allUrls = ldxUrls.split(",");
                // ldxUrl is reassigned above, so it cannot be captured by the lambda; this final
                // copy can.
                String currentUrl = ldxUrl;
                // The probing runs on the pool, so the callback is invoked on a pool thread rather
                // than on the caller's thread.
                ThreadUtils.executeOnPool(() -> switchToAvailableUrl(allUrls, currentUrl, callback));
            } else {
                ThreadUtils.executeOnPool(() -> checkUrlsFallback(callback));
            }
        } catch(Throwable ex) {
            LogUtils.logException("neil", TAG + " -> switchUrl ", ex);
        }
    }

    private static void switchToAvailableUrl(String[] allUrls, String currentUrl, ResultCallback2<String> callback) {
        boolean hasAvailableUrl = false;

        for(String fullUrl : allUrls) {
            // The current URL is skipped without a network check. The others are probed one at a
            // time in list order, and the first success is stored in memory and in preferences
            // before the callback runs.
            boolean useable = !fullUrl.equals(currentUrl) && checkStatus(fullUrl);
            if(useable) {
                hasAvailableUrl = true;
                H5TabManager.getInstance().setLdxUrl(fullUrl);
                SpUtils.putString("ldx_url", fullUrl);
                if(callback != null) {
                    callback.onResult(fullUrl);
                }
                break;
            }
        }

        // Reached when every alternative fails or the list holds only the current URL; the backend
        // is then asked for a fresh list.
        if(!hasAvailableUrl) {
            checkUrlsFallback(callback);
        }
    }

    private static void checkUrlsFallback(ResultCallback2<String> callback) {
        checkAndUpdateUrls(callback);
    }

    public static void checkAndUpdateUrls(ResultCallback2<String> callback) {
        try {
            // Runs on the calling thread. The callback receives "" when offline or when the
            // response lacks "flag", and the full vurl list when one is present. It is not called
            // at all when vurl is blank or an exception is thrown.
            boolean networkAvailable = NetworkMonitor.getInstance().isNetworkAvailable();
            if(!networkAvailable) {
                if(callback != null) {
                    callback.onResult("");
                }
                return;
            }

            String checkUrl = "https://api.backend.example:99/check_status";
            String result = HttpFetcher.fetchText(checkUrl);
            LogUtils.logLocated("neil", TAG + " checkClearOrUpdateUrls -> result -> " + result);
            if(StringUtils.isNonBlank(result) && result.contains("flag")) {
                JSONObject jsonObject = JSON.parseObject(result);
                String vurls = jsonObject.getString("vurl");
                boolean clearVurls = jsonObject.getBoolean("clear_vurl");
                if(StringUtils.isNonBlank(vurls)) {
                    // The first listed URL becomes the current one, both in memory and in
                    // preferences.
                    String firstUrl = vurls.split(",")[0];
                    H5TabManager.getInstance().setLdxUrls(vurls);
                    H5TabManager.getInstance().setLdxUrl(firstUrl);
                    SpUtils.putString("ldx_urls", vurls);
                    SpUtils.putString("ldx_url", firstUrl);
                    if(callback != null) {
                        callback.onResult(vurls);
                    }
                }

                // This runs after the callback, so when clear_vurl is true the list just stored
                // and reported is wiped from memory and preferences.
                if(clearVurls) {
                    clearUrls();
                }

            } else {
                if(callback != null) {
                    callback.onResult("");
                }
            }
        } catch(Throwable th) {
            LogUtils.logException("neil", TAG + " -> checkClearOrUpdateUrls ", th);
        }
    }

    private static void clearUrls() {
        try {
            H5TabManager.getInstance().clearLdxUrls();
            SpUtils.putString("ldx_urls", "");
            SpUtils.putString("ldx_url", "");
        } catch(Throwable th) {
            LogUtils.logException("neil", TAG + " -> clearUrls ", th);
        }
    }

    /**
     * 把URL里对应当前的服务器域名给替换掉
     */
    public static String ensureUrl(String url) {
        try {
            String oldDomain = stripPath(url);
            String ldxUrl = null;
            ldxUrl = H5TabManager.getInstance().getLdxUrl();
            if(StringUtils.isBlank(ldxUrl)) {
                ldxUrl = SpUtils.getString("ldx_url");
            }

            boolean replace = StringUtils.isNonBlank(ldxUrl) && !oldDomain.startsWith("https://hapis");
            if(replace) {
                String newDoamin = oldDomain.startsWith("https://logs") ? ldxUrl.replace("https://ggs", "https://logs") : ldxUrl;
                url = url.replace(oldDomain, newDoamin);
            }
        } catch(Throwable e) {
            LogUtils.logException("neil", TAG + " -> ensureUrl ", e);
        }
        return url;
    }

    public static String ensureValidDomain(String url) {
        try {
            if(!StringUtils.isBlank(url) && url.startsWith("http")) {
                // While the H5 view is shown, replaceToYaDomain decides the result and the
                // invalid/valid pair below is not used.
                boolean newMode = H5TabManager.getInstance().isH5Shown();
                if(newMode) {
                    url = UrlManager.replaceToYaDomain(url);
                    return url;
                }
                String yaDomains = H5TabManager.getInstance().getResDomains();
                String invalidYa = null, validYa = null;
                if(StringUtils.isNonBlank(yaDomains)) {
                    // The format is "old1,old2#new": each comma-separated old domain is replaced
                    // by the single new one.
                    String[] items = yaDomains.split("#");
                    if(items.length > 1) {
                        invalidYa = items[0];
                        validYa = items[1];
                    }
                }

                // Each half falls back to its own preference, so the pair can mix an in-memory
                // value with a stored one.
                invalidYa = StringUtils.isBlank(invalidYa) ? SpUtils.getString("invalid_res_domain") : invalidYa;
                validYa = StringUtils.isBlank(validYa) ? SpUtils.getString("valid_res_domain") : validYa;
                boolean replace = !(StringUtils.isBlank(invalidYa) || StringUtils.isBlank(validYa));
                if(replace) {
                    String[] allDomains = invalidYa.split(",");
                    for(String item : allDomains) {
                        url = url.replace(item, validYa);
                    }
                }
            }
        } catch(Throwable ex) {
            LogUtils.logException("neil", TAG + " -> ensureValidDomain ", ex);
        }
        return url;
    }

    public static String stripPath(String url) {
        if(!StringUtils.isBlank(url) && url.startsWith("https://")) {
            int found = url.indexOf("/", 8);
            if(found > -1) {
                url = url.substring(0, found);
            }
        }
        return url;
    }

    public static boolean checkStatus(String url) {
        boolean success = false;
        try {
            int start = url.indexOf(".") + 1;
            int end = url.indexOf(":", 8);
            String ldxDomain = url.substring(start, end);
            String statusUrl = "http://api." + ldxDomain + ":9001/check_status";
            String result = HttpFetcher.fetchText(statusUrl);
            // Any non-blank response containing "flag" counts as success; the JSON is not parsed
            // here.
            success = StringUtils.isNonBlank(result) && result.contains("flag");
        } catch(Throwable ex) {
            LogUtils.logException("neil", TAG + " -> checkStatus ", ex);
        }

        return success;
    }

    private static void saveUrls(String ldxUrls, String yaFileDomain, String ldxUrl) {
        try {
            // Blank arguments leave their stored values untouched, and only preferences are
            // written, not H5TabManager. yaFileDomain uses the same "old#new" form that
            // ensureValidDomain reads.
            if(StringUtils.isNonBlank(ldxUrls)) {
                SpUtils.putString("ldx_urls", ldxUrls);
            }
            if(StringUtils.isNonBlank(yaFileDomain)) {
                String[] items = yaFileDomain.split("#");
                if(items.length > 1) {
                    SpUtils.putString("invalid_res_domain", items[0]);
                    SpUtils.putString("valid_res_domain", items[1]);
                }
            }
            if(StringUtils.isNonBlank(ldxUrl)) {
                SpUtils.putString("ldx_url", ldxUrl);
            }
        } catch(Throwable ex) {
            LogUtils.logException("neil", TAG + " -> saveUrls ", ex);
        }
    }

    public static void saveUrlsAsync(String ldxUrls, String yaFileDomain, String ldxUrl) {
        ThreadUtils.executeOnPool(() -> saveUrls(ldxUrls, yaFileDomain, ldxUrl));
    }

    /**
     * 把http接口域名替换成最新的.
     * 保留原地址的协议、子域名前缀、端口和路径, 只替换主域名部分.
     */
    public static String resolveHttpUrl(String orgUrl) {
        try {
            String ldxUrl = H5TabManager.getInstance().getLdxUrl();
            if(StringUtils.isBlank(ldxUrl)) {
                ldxUrl = SpUtils.getString("ldx_url");
            }
            if(TextUtils.isEmpty(ldxUrl))
                return orgUrl;

            int beginIndex = orgUrl.indexOf(".") + 1;
            int endIndex = orgUrl.indexOf(":", 7);
            String part1 = orgUrl.substring(0, beginIndex);
            String part3 = orgUrl.substring(endIndex);
            String ldxDomain;
            if(ldxUrl.startsWith("https://")) {
                ldxDomain = ldxUrl.substring(ldxUrl.indexOf(".") + 1, ldxUrl.indexOf(":", 8));
            } else {
                ldxDomain = ldxUrl.substring(ldxUrl.indexOf(".") + 1, ldxUrl.indexOf(":", 7));
            }
            return part1 + ldxDomain + part3;
        } catch(Throwable ex) {
            LogUtils.logException("RING", TAG + " -> resolveHttpUrl", ex);
        }
        return orgUrl;
    }

    public static String replaceToYaDomain(String fullUrl) {
        try {
            if(StringUtils.isBlank(fullUrl)) {
                return fullUrl;
            }
            String yaFileUrl = SpUtils.getString("ya_file_domain");
            if(StringUtils.isBlank(yaFileUrl)) {
                return fullUrl;
            }

            if(fullUrl.startsWith("https://")) {
                int index = fullUrl.indexOf("/", 8);
                fullUrl = fullUrl.substring(index);
            } else {
                int index = fullUrl.indexOf("/", 7);
                fullUrl = fullUrl.substring(index);
            }

            fullUrl = yaFileUrl + fullUrl;

        } catch(Throwable ex) {
            LogUtils.logException("neil", TAG + " -> replaceToYaDomain ", ex);
        }
        return fullUrl;
    }

}
