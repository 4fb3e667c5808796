package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 (UTF-8) text encoding for stored and bridged data. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String encode(String text) {
        if (text == null) return null;
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decode(String text) {
        if (text == null) return null;
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
