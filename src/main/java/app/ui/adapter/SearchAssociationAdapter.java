/*
 * Shows a list of suggestion strings, one line of text per row, and reuses row views through a
 * holder kept in each view's tag. The list passed to the constructor is kept by reference and read
 * on every count and bind.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordedor.xiu.R;

import java.util.List;

public class SearchAssociationAdapter extends BaseAdapter {

    protected Activity activity;
    private List<String> suggestions;

    private LayoutInflater inflater;

    public SearchAssociationAdapter(Activity activity, List<String> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
        inflater = LayoutInflater.from(activity);
    }

    public final class ViewHolder {
        public TextView text;
    }

    @Override
    public int getCount() {
        // The list is required; a null list from the constructor fails here on the first count.
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so a click handler has to read the suggestion from its
        // own copy of the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_association, parent, false);
            holder = new ViewHolder();
            // The holder's text view is found once per inflated row and reused on every later
            // bind.
            holder.text = (TextView) convertView.findViewById(com.nordedor.xiu.R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(suggestions.get(position));
        return convertView;
    }

}
