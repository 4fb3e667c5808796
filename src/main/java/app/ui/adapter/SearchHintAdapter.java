/*
 * Binds search-hint strings into rows of a caller-chosen layout through the shared
 * BaseListAdapter's convert step. A tap anywhere on a row passes that row's string to an optional
 * listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nordedor.xiu.R;

import java.util.List;

import app.viewholder.BaseListAdapter;
import app.viewholder.ViewHolder;

public class SearchHintAdapter extends BaseListAdapter<String> {
    private OnHintClickListener listener;

    public SearchHintAdapter(Context context, List<String> data, int item_layout_id, OnHintClickListener listener) {
        super(context, data, item_layout_id);
        this.listener = listener;
    }

    private void dispatchClick(String hot, View view) {
        // With no listener, taps are ignored.
        if (listener != null) {
            listener.onHintClick(hot);
        }
    }

    @Override
    public void convert(ViewHolder holder, String hot, int position) {
        holder.setText2(R.id.tv_search_hint_name, hot);
        // Set again on each bind, so a reused row reports the string it shows now rather than the
        // one it first showed.
        holder.getItemView().setOnClickListener(view -> {
            dispatchClick(hot, view);
        });
    }

    public interface OnHintClickListener {
        void onHintClick(String hot);
    }
}
