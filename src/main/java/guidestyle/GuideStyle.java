package guidestyle;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Tip shown under the highlighted first item of a wallpaper list by the new-user guide: the view,
 * where it sits against the highlighted target, and its offsets (dp).
 */
public class GuideStyle {

    public static final int ANCHOR_BOTTOM = 4;

    public static final int FIT_CENTER = 32;

    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText("点击查看壁纸效果");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tip;
    }

    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    public int getFitPosition() {
        return FIT_CENTER;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 10;
    }
}
