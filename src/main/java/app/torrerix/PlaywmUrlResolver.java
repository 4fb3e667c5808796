package app.torrerix;

import app.parse.callback.ParseCallback;
import app.parse.callback.UrlProcessor;
import app.parse.watermark.UrlParser;
import app.parse.watermark.WaterMarkParser;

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

    public boolean resolveWith(String inputUrl, ParseCallback output, UrlProcessor transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
