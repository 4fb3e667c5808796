package guidestyle;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import guideview.GuideBuilder;

/**
 * Hint shown under the highlighted first item of a wallpaper list by the new-user guide.
 */
public class GuideStyle implements GuideBuilder.Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText("点击查看壁纸效果");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tip;
    }
}
