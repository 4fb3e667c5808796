package guide;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import guideview.GuideBuilder;

/** Hint under the highlighted "set static wallpaper" button of the detail new-user guide. */
public class StaticHighlightStyle implements GuideBuilder.Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText("点击设为静态壁纸");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tip;
    }
}
