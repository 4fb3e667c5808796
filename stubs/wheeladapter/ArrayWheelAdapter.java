package wheeladapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the android-wheel library's numeric text adapter: items minValue..maxValue as text. */
public class ArrayWheelAdapter {
    protected Context context;
    private final int minValue;
    private final int maxValue;
    private int textGravity = Gravity.CENTER;

    public ArrayWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(minValue + index);
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        view.setGravity(textGravity);
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextSize(16);
        view.setLines(1);
        view.setPadding(0, 12, 0, 12);
    }
}
