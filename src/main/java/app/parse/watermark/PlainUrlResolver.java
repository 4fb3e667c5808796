/*
 * Resolves a URL by handing it to WaterMarkParser, with this object as the parser. parse passes no
 * processor, while resolveWith lets a caller supply a UrlProcessor.
 */
package app.parse.watermark;

import app.parse.callback.ParseCallback;
import app.parse.callback.UrlProcessor;

public class PlainUrlResolver implements UrlParser {
    @Override
    public boolean parse(String in, ParseCallback callback) {
        return resolveWith(in, callback, null);
    }

    public boolean resolveWith(String inputUrl, ParseCallback output, UrlProcessor transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
