/*
 * Lists hot search keywords from HsKeywordInfo entries, highlighting the top three with rank icons
 * and a background and numbering the others. It extends RecyclerView.Adapter directly, so it
 * inflates its own rows in onCreateViewHolder, resizes them through applyLayoutParams, and casts
 * back to HotSearchItemHolder when binding. The keyword list is held by reference, so changes to
 * it appear only after a notify call.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HsKeywordInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class HotSearchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Within this class it is used only to fetch the rank drawables; row inflation uses the
     * parent's context instead.
     */
    public Context context;
    private List<HsKeywordInfo> keywords;

    public HotSearchItemAdapter(Context context, List<HsKeywordInfo> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    /**
     * Replaces the layout params produced by inflating against the parent, so each row fills the
     * parent's width and wraps its content's height.
     */
    private void applyLayoutParams(HotSearchItemHolder holder) {
        if (holder.itemView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Layout position is where the holder was last laid out, which can differ from its adapter
     * position while updates are pending.
     */
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binds happen.
        return keywords != null ? keywords.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // getItemViewType returns 1 for every position, so this check always passes and the
            // cast below receives a holder made by onCreateViewHolder.
            if (getItemViewType(position) == 1) {
                final HotSearchItemHolder holder = (HotSearchItemHolder) viewHolder;
                // The keyword and the rank styling below both use the position argument.
                HsKeywordInfo data = keywords.get(position);
                if (position == 0) {
                    holder.mTvPosition.setText("");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rank_1);
                    holder.mTvPosition.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                            null, null);
                    holder.mLlContent.setBackgroundResource(R.drawable.bg_hot_word);
                } else if (position == 1) {
                    holder.mTvPosition.setText("");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rank_2);
                    holder.mTvPosition.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                            null, null);
                    holder.mLlContent.setBackgroundResource(R.drawable.bg_hot_word);
                } else if (position == 2) {
                    holder.mTvPosition.setText("");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rank_3);
                    holder.mTvPosition.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                            null, null);
                    holder.mLlContent.setBackgroundResource(R.drawable.bg_hot_word);
                } else {
                    // Position 3 gives (3 + 1) + "" = "4". The drawable and the background are
                    // cleared because a recycled holder may still carry a top-three icon and
                    // highlight.
                    holder.mTvPosition.setText(position + 1 + "");
                    holder.mTvPosition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.mLlContent.setBackgroundResource(0);
                }
                holder.mTvContent.setText(data.getKeyword());
            }
        } catch (Throwable e) {
            // Any Throwable thrown while binding is printed and not rethrown, so the row keeps
            // whatever its views showed before.
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search_content, parent, false);
        HotSearchItemHolder holder = new HotSearchItemHolder(viewItem);
        applyLayoutParams(holder);
        return holder;
    }

    public class HotSearchItemHolder extends BaseRecViewHolder {

        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;

        public View rootView;

        public HotSearchItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

    }

}
