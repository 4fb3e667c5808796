package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads the text on the clipboard. */
public final class ClipboardUtil {

    private ClipboardUtil() {
    }

    /** The first clip item as text, or "" when the clipboard holds none. */
    public static String getClipboardText(Context context) {
        if (context == null) return "";
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) return "";
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String getText(Context context) {
        return getClipboardText(context);
    }
}
