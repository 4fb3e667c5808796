package highlight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import guideview.GuideBuilder;

/** Guide hint shown under the template's "modify image" entry. */
public class HighlightImageStyle implements GuideBuilder.Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText("点击这里更换图片");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        return hint;
    }
}
