package app.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.H5TabManager;

/** URL helpers: resource-domain swap, finding a link in shared text, following one redirect. */
public final class UrlUtils {

    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private UrlUtils() {
    }

    /** Swaps the retired resource domain for the current one (H5TabManager's "old#new" pair). */
    public static String resolveUrl(String url) {
        String domains = H5TabManager.getInstance().getResDomains();
        if (url == null || domains == null || !domains.contains("#")) return url;
        String[] pair = domains.split("#", 2);
        if (pair[0].isEmpty() || pair[1].isEmpty()) return url;
        return url.replace(pair[0], pair[1]);
    }

    /** The first http(s) link in the text, or "" when there is none. */
    public static String extractUrl(String text) {
        if (text == null) return "";
        Matcher m = URL.matcher(text);
        return m.find() ? m.group() : "";
    }

    /** Where the URL redirects to (its Location), the URL itself when it does not redirect, null on failure. */
    public static String getRedirectUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400) return conn.getHeaderField("Location");
            return code < 300 ? url : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
