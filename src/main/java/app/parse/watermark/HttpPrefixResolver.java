/*
 * Resolves a URL through WaterMarkParser.parseVideo, passing a transformer that prefixes "http:",
 * and returns parseVideo's boolean result unchanged.
 */
package app.parse.watermark;

import app.parse.callback.ParseCallback;
import app.parse.callback.UrlProcessor;

public class HttpPrefixResolver implements UrlParser {
    private static String addHttp(String inUrl) {
        return "http:" + inUrl;
    }

    @Override
    public boolean parse(String in, ParseCallback callback) {
        return resolveWith(in, callback, source -> addHttp(source));
    }

    public boolean resolveWith(String inputUrl, ParseCallback output, UrlProcessor transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
