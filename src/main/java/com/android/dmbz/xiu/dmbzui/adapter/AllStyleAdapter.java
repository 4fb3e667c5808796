package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;
import com.nordedor.xiu.R;

import java.util.List;

/**
 * Top-level AI style labels; one item is selected at a time and a tap selects it and reaches the listener.
 */
public class AllStyleAdapter extends BaseRecAdapter<AiImgStyleInfo, AllStyleAdapter.StyleHolder> {
    private final Context context;
    private List<AiImgStyleInfo> items;
    private OnItemClickListener listener;

    public AllStyleAdapter(Context context, List<AiImgStyleInfo> items) {
        super(items, false);
        this.context = context;
        this.items = items;
    }

    @Override
    public List<AiImgStyleInfo> getData() {
        return items;
    }

    @Override
    public StyleHolder onCreateHolder() {
        return new StyleHolder(inflate(R.layout.item_all_style));
    }

    @Override
    public void onBindHolder(StyleHolder holder, AiImgStyleInfo info, int position) {
        holder.mTvName.setText(info.getName());
        holder.mTvName.setSelected(info.isSelect());
        holder.itemView.setOnClickListener(v -> {
            refreshData(items, position);
            if (listener != null) {
                listener.onItemClick(this, info, position);
            }
        });
    }

    /** Takes the list and marks the item at selected as the only selected one. */
    public void refreshData(List<AiImgStyleInfo> list, int selected) {
        if (list == null) {
            return;
        }
        this.items = list;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == selected);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, AiImgStyleInfo info, int position);
    }

    public static class StyleHolder extends BaseRecViewHolder {
        final TextView mTvName;

        public StyleHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_all_style_name);
        }
    }
}
