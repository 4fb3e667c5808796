package app.html;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/** Parses page source with jsoup; null for empty source. */
public final class HtmlParser {

    private HtmlParser() {
    }

    public static Element parse(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        return Jsoup.parse(html);
    }
}
