package app.torrerix;

import app.parse.callback.UrlCallback;
import app.parse.callback.UrlTransformer;
import app.parse.watermark.UrlParser;
import app.parse.watermark.WaterMarkParser;

public class HttpPrefixResolver implements UrlParser {
    private static String addHttp(String inUrl) {
        return "http:" + inUrl;
    }

    @Override
    public boolean parse(String in, UrlCallback callback) {
        return resolveWith(in, callback, source -> addHttp(source));
    }

    public boolean resolveWith(String inputUrl, UrlCallback output, UrlTransformer transformer) {
        return WaterMarkParser.parseVideo(this, inputUrl, output, transformer);
    }
}
