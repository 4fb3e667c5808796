package app.parse.callback;

import com.android.dmbz.xiu.parse.error.ParseError;

/** Result of parsing a share page: the real video URL, or why none was found. */
public interface ParseCallback {

    void onSuccess(String url);

    void onError(ParseError error);
}
