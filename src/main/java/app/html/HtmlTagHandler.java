package app.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for the order texts: text inside a {@code <big>}-like {@code <size>} tag is
 * drawn larger by the given scale (0.2 = 20 % larger by default).
 */
public class HtmlTagHandler implements Html.TagHandler {
    private final float scale;
    private int start = -1;

    public HtmlTagHandler() {
        this(0.2f);
    }

    public HtmlTagHandler(float scale) {
        this.scale = scale;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0 && start < output.length()) {
            output.setSpan(new RelativeSizeSpan(1f + scale), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
