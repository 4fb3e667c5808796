package app.torrerix;

import app.parse.callback.UrlCallback;
import app.parse.callback.UrlTransformer;
import app.parse.watermark.UrlParser;
import app.parse.watermark.WaterMarkParser;

public class PlainUrlResolver implements UrlParser {
    @Override
    public boolean parse(String in, UrlCallback callback) {
        // Hands the URL to WaterMarkParser with no transformer, unlike the sibling resolvers.
        return resolveWith(in, callback, null);
    }

    public boolean resolveWith(String inputUrl, UrlCallback output, UrlTransformer transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
