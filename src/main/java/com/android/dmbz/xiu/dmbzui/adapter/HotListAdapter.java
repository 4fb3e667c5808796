/*
 * Renders a ranked list of Video names, marking the first three rows with rank icons and bold text
 * and numbering the rest. BaseRecAdapter inflates item_hot_search through onCreateHolder and calls
 * onBindHolder for each row. The rank comes from the adapter position, not from any field of the
 * Video.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class HotListAdapter extends BaseRecAdapter<Video, HotListAdapter.HotListHolder> {

    public HotListAdapter(List<Video> videos) {
        super(videos);
    }

    @Override
    public HotListHolder onCreateHolder() {
        return new HotListHolder(inflate(R.layout.item_hot_search));
    }

    @Override
    public void onBindHolder(HotListHolder holder, Video data, int position) {
        // Every branch sets the typeface, the text and the left drawable because holders are
        // recycled. A row that last showed rank 1 must lose its icon and bold style when it is
        // reused for rank 5.
        if (position == 0) {
            holder.mContentTv.setTypeface(null, Typeface.BOLD);
            holder.mPositionTv.setText("");
            // mContext is inherited from BaseRecAdapter.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_rank_1);
            holder.mPositionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else if (position == 1) {
            holder.mContentTv.setTypeface(null, Typeface.BOLD);
            holder.mPositionTv.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_rank_2);
            holder.mPositionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else if (position == 2) {
            holder.mContentTv.setTypeface(null, Typeface.BOLD);
            holder.mPositionTv.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_rank_3);
            holder.mPositionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else {
            holder.mContentTv.setTypeface(null, Typeface.NORMAL);
            // Concatenation runs left to right, so position 4 gives (4 + 1) + "" = "5", which
            // numbers the rows from 1.
            holder.mPositionTv.setText(position + 1 + "");
            holder.mPositionTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.mContentTv.setText(data.getName());
    }

    public class HotListHolder extends BaseRecViewHolder {

        @BindView(R.id.tv_position)
        TextView mPositionTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;

        public View rootView;

        public HotListHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }

}
