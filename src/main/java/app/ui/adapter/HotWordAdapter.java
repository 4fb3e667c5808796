/*
 * Feeds a list widget with hot words, showing each row as a one-based rank followed by the word's
 * name. The list is handed in later through setHotWords, which asks the list to redraw; until then
 * the adapter reports zero rows and a null item. Rows are recycled through a holder kept in each
 * view's tag. The holder also keeps the rank label's original colors, so a recycled row that moves
 * below the top three loses the highlight.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.ring.entity.HotWord;
import com.nordedor.xiu.R;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {

    protected Activity activity;
    private List<HotWord> hotWords;

    private LayoutInflater inflater;

    public HotWordAdapter(Activity activity) {
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
    }

    /**
     * Stores the list by reference and redraws at once; passing null empties the list.
     */
    public void setHotWords(List<HotWord> hotWords) {
        this.hotWords = hotWords;
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView indexView;
        public TextView textView;
        public ColorStateList defaultIndexColors;
    }

    @Override
    public int getCount() {
        return hotWords != null ? hotWords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return hotWords != null ? hotWords.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_hotword, parent, false);
            holder = new ViewHolder();
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_index);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            // Read once, right after inflation and before any highlight is applied, so it always
            // holds the layout's own colors.
            holder.defaultIndexColors = holder.indexView.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 reads "1." and position 9 reads "10.".
        holder.indexView.setText((position + 1) + ".");
        // The first three entries are highlighted
        if(position < 3) {
            holder.indexView.setTextColor(activity.getResources().getColor(R.color.color_cb990a));
        } else {
            // Without this reset, a row first shown in the top three would keep the highlight when
            // reused further down.
            holder.indexView.setTextColor(holder.defaultIndexColors);
        }
        holder.textView.setText(hotWords.get(position).getName());
        return convertView;
    }

}
