/*
 * Lists AiImgStyleInfo entries as text labels and reports taps to an optional
 * OnLabelClickListener. BaseRecAdapter creates holders from item_sub_label and calls onBindHolder.
 * onBindHolder sets the name and adds a row click listener, which passes the item and its position
 * on through onItemClick. setData swaps in a new list and asks the RecyclerView to redraw.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class SubLabelAdapter extends BaseRecAdapter<AiImgStyleInfo, SubLabelAdapter.SubLabelHolder> {
    private Context context;
    /**
     * getData returns this list. setData replaces it, so the list passed to the constructor may no
     * longer be the one getData returns.
     */
    private List<AiImgStyleInfo> items;
    private OnLabelClickListener listener;


    public class SubLabelHolder extends BaseRecViewHolder {
        @BindView(R.id.tv_sub_label_name)
        TextView mTvSubLabelName;
        public View rootView;


        public SubLabelHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public SubLabelAdapter(Context context, List<AiImgStyleInfo> items) {
        super(items, false);
        this.context = context;
        this.items = items;
    }

    @Override
    public List<AiImgStyleInfo> getData() {
        return items;
    }

    @Override
    public SubLabelHolder onCreateHolder() {
        return new SubLabelHolder(inflate(R.layout.item_sub_label));
    }

    @Override
    public void onBindHolder(SubLabelHolder holder, AiImgStyleInfo aiImgStyleInfo, int position) {
        holder.mTvSubLabelName.setText(aiImgStyleInfo.getName());
        holder.rootView.setOnClickListener(v -> {
            onItemClick(aiImgStyleInfo, position, v);
        });
    }

    private void onItemClick(AiImgStyleInfo aiImgStyleInfo, int position, View v) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onClick(aiImgStyleInfo, position);
        }
    }

    public void setOnItemClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onClick(AiImgStyleInfo info, int position);
    }


    public void setData(List<AiImgStyleInfo> items) {
        // A null list is ignored: the old items stay and no refresh is triggered.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
