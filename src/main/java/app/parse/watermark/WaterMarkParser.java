package app.parse.watermark;

import android.text.TextUtils;

import com.android.dmbz.xiu.parse.error.ParseError;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.html.HtmlParser;
import app.parse.callback.ParseCallback;
import app.parse.callback.UrlProcessor;
import app.util.LogUtils;
import app.util.UrlUtils;

public final class WaterMarkParser {

    /**
     * Reports exactly one outcome to a non-null callback: onSuccess with the redirected URL, or a
     * single onError. Returns true only on success, and any thrown error becomes
     * URL_GET_EXCEPTION.
     */
    public static boolean parseVideo(UrlParser urlParser, String html, ParseCallback callback, UrlProcessor processor) {
        try {
            Element element = HtmlParser.parse(html);
            if (element == null) {
                if (callback != null) {
                    callback.onError(ParseError.HTML_CONTENT_NULL);
                }
                return false;
            }

            Elements videos = element.getElementsByTag("video");
            LogUtils.logLocated("WaterMark", "video标签: " + videos);
            if (videos == null) {
                if (callback != null) {
                    callback.onError(ParseError.VIDEO_TAG_NULL);
                }
                return false;
            }

            // Jsoup's Elements.attr takes the value from the first element that has it, or returns
            // an empty string.
            String videoUrl = videos.attr("src");
            LogUtils.logLocated("WaterMark", "videoUrl: " + videoUrl);
            if (TextUtils.isEmpty(videoUrl)) {
                if (callback != null) {
                    callback.onError(ParseError.URL_NULL);
                }
                return false;
            }

            // The processor may rewrite the src before the host check below.
            if (processor != null) {
                videoUrl = processor.process(videoUrl);
            }

            // A src not starting with "http" gets the fixed host prefix. Anything else is used as
            // is.
            String baseUrl = videoUrl.startsWith("http") ? videoUrl : "https://aweme.snssdk.com" + videoUrl;
            String redirectUrl = UrlUtils.getRedirectUrl(baseUrl);
            LogUtils.logLocated("WaterMark", "获取重定向的URL: " + redirectUrl);
            if (TextUtils.isEmpty(redirectUrl)) {
                if (callback != null) {
                    callback.onError(ParseError.REDIRECT_URL_NULL);
                }
                return false;
            }

            if (callback != null) {
                callback.onSuccess(redirectUrl);
            }
            return true;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onError(ParseError.URL_GET_EXCEPTION);
            }
            return false;
        }
    }
}
