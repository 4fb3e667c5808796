/*
 * Resolves a URL via WaterMarkParser.parseVideo, supplying a transformer that rewrites every
 * "playwm" to "play", and returns parseVideo's boolean unchanged.
 */
package app.parse.watermark;

import app.parse.callback.ParseCallback;
import app.parse.callback.UrlProcessor;

public class PlaywmUrlResolver implements UrlParser {
    /**
     * Replaces every occurrence, so ".../playwm/?id=1" becomes ".../play/?id=1".
     */
    private static String replacePlaywm(String inUrl) {
        return inUrl.replace("playwm", "play");
    }

    @Override
    public boolean parse(String in, ParseCallback callback) {
        return resolveWith(in, callback, source -> replacePlaywm(source));
    }

    /**
     * Public, so callers can supply another transformer instead of the playwm rewrite that parse
     * uses.
     */
    public boolean resolveWith(String inputUrl, ParseCallback output, UrlProcessor transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
