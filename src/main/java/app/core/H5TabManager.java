/*
 * Holds the H5 tab configuration and a set of remote resource and page URL strings as a lazily
 * created singleton. The tab configuration is loaded from PrefsStore at construction and replaced
 * and persisted by updateTabConfig. The URL fields start empty and are filled either by setters or
 * by loadRemoteUrlsAsync, which reads them from SpUtils on a pool thread. The setters and the
 * loader both ignore blank values, so a stored URL is replaced only by a non-blank one, while the
 * clear methods are the way to empty them.
 */
package app.core;

import com.android.dmbz.xiu.model.entity.AppConfig;
import com.android.dmbz.xiu.model.entity.H5TabConfig;

import prefs.SpUtils;

import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;

/**
 * H5 Tab 管理器
 * 集中管理H5 Tab相关的单例和配置
 */
public class H5TabManager {
    /**
     * The field is volatile for the double-checked locking in getInstance.
     */
    private static volatile H5TabManager instance;
    private H5TabConfig tabConfig;
    /**
     * This flag is kept only in memory and is not part of the persisted H5TabConfig, so it reads
     * false in each new process until setTabEnabled is called.
     */
    private boolean tabEnabled;

    private String resDomains;
    private String ringUrl;
    private String ringUrls;

    private String ldxUrl;
    private String ldxUrls;

    // H5展示状态
    private boolean h5Shown;

    public H5TabManager() {
        // A missing or unreadable stored config is replaced by an empty H5TabConfig, so the tab
        // getters can call tabConfig without a null check.
        tabConfig = PrefsStore.getInstance().getObject("key_h5_tab_config", H5TabConfig.class);
        if (tabConfig == null) {
            tabConfig = new H5TabConfig();
        }
    }

    public static H5TabManager getInstance() {
        if (instance == null) {
            synchronized (H5TabManager.class) {
                if (instance == null) {
                    instance = new H5TabManager();
                }
            }
        }
        return instance;
    }

    /**
     * This runs on a pool thread through loadRemoteUrlsAsync and writes plain fields without
     * synchronization. A getter called on another thread right afterwards may still see the
     * previous values.
     */
    private void loadRemoteUrls() {
        try {
            // 域名
            String invalidDomain = SpUtils.getString("invalid_res_domain");
            String validDomain = SpUtils.getString("valid_res_domain");
            // The domains are combined only when both stored values are non-blank. For example,
            // "a" and "b" give "a#b", and if either is blank the previous resDomains is kept.
            if (StringUtils.isNonBlank(invalidDomain) && StringUtils.isNonBlank(validDomain)) {
                resDomains = invalidDomain + "#" + validDomain;
            }

            String localLdxs = SpUtils.getString("ldx_urls");
            if (StringUtils.isNonBlank(localLdxs)) {
                ldxUrls = localLdxs;
            }
            String localLdx = SpUtils.getString("ldx_url");
            if (StringUtils.isNonBlank(localLdx)) {
                ldxUrl = localLdx;
            }
            String localRings = SpUtils.getString("ring_urls");
            if (StringUtils.isNonBlank(localRings)) {
                ringUrls = localRings;
            }
            String localRing = SpUtils.getString("ring_url");
            if (StringUtils.isNonBlank(localRing)) {
                ringUrl = localRing;
            }


        } catch (Throwable ignored) {
        }
    }

    /**
     * This sets both ring fields to empty strings rather than null. setRingUrl and setRingUrls
     * cannot do this because they ignore blank input.
     */
    public void clearRingUrls() {
        ringUrls = "";
        ringUrl = "";
    }

    public void clearLdxUrls() {
        ldxUrls = "";
        ldxUrl = "";
    }

    public String getResDomains() {
        return resDomains;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public String getRingUrls() {
        return ringUrls;
    }

    public String getTabH5Url() {
        return tabConfig.getTab_h5_url();
    }

    public String getLdxUrl() {
        return ldxUrl;
    }

    public String getLdxUrls() {
        return ldxUrls;
    }

    // --- 配置 ---

    public boolean isTabEnabled() {
        return tabEnabled;
    }

    public boolean isTabVerified() {
        return tabConfig.isVerified();
    }

    public void loadRemoteUrlsAsync() {
        ThreadUtils.executeOnPool(this::loadRemoteUrls);
    }

    // --- H5状态 ---

    public boolean isH5Shown() {
        return h5Shown;
    }

    /**
     * The old config is replaced by one built from the server AppConfig and is persisted at once,
     * so the next construction in a new process loads these values.
     */
    public void updateTabConfig(AppConfig config) {
        this.tabConfig = new H5TabConfig(
                config.isShow_h5_tab(),
                config.getTab_h5_url(),
                config.getTab_img_url(),
                config.getTab_name(),
                config.isVerified()
        );
        PrefsStore.getInstance().putObject("key_h5_tab_config", tabConfig);
    }

    public void setResDomains(String domains) {
        // A null or blank argument is ignored and leaves the current value in place. The four URL
        // setters below follow the same rule.
        if (StringUtils.isNonBlank(domains)) {
            this.resDomains = domains;
        }
    }

    public void setTabEnabled(boolean enabled) {
        this.tabEnabled = enabled;
    }

    public void setRingUrl(String url) {
        if (StringUtils.isNonBlank(url)) {
            this.ringUrl = url;
        }
    }

    public void setRingUrls(String url) {
        if (StringUtils.isNonBlank(url)) {
            this.ringUrls = url;
        }
    }

    public void setLdxUrl(String url) {
        if (StringUtils.isNonBlank(url)) {
            this.ldxUrl = url;
        }
    }

    public void setLdxUrls(String url) {
        if (StringUtils.isNonBlank(url)) {
            this.ldxUrls = url;
        }
    }


}
