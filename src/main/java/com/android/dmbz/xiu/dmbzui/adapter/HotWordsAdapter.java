/*
 * Shows hot search keywords, each with an optional marker icon chosen from the keyword's flags,
 * and reports taps to a KeywordClickListener as the keyword text plus its position. Binding reads
 * each HotSearchKeyword from the list given to the base adapter, and null entries bind as blank
 * rows.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HotSearchKeyword;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class HotWordsAdapter extends BaseRecAdapter<HotSearchKeyword, HotWordsAdapter.KeywordHolder> {

    private KeywordClickListener listener;
    private List<HotSearchKeyword> keywords;

    public HotWordsAdapter(List<HotSearchKeyword> keywords) {
        super(keywords, false);
        this.keywords = keywords;
    }

    public class KeywordHolder extends BaseRecViewHolder {

        public View rootView;
        @BindView(R.id.iv_mark)
        ImageView mIvMark;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        public KeywordHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public KeywordHolder onCreateHolder() {
        return new KeywordHolder(inflate(R.layout.item_keyword));
    }

    @Override
    public void onBindHolder(KeywordHolder holder, HotSearchKeyword keyword, int position) {

        // Null entries are shown blank and get no click handler.
        if (keyword == null) {
            holder.mTvTitle.setText(null);
            // Resource id 0 clears any marker left over on a recycled holder.
            holder.mIvMark.setImageResource(0);
            holder.rootView.setOnClickListener(null);
            return;
        }
        holder.mTvTitle.setText(keyword.getKeyword());
        // Only one marker shows, by priority: bomb, then hot, then newest. A keyword with both
        // bomb and hot set to 1 shows the bomb icon, and with no flag equal to 1 the marker is
        // cleared.
        if (keyword.getBomb() == 1) {
            holder.mIvMark.setImageResource(R.mipmap.icon_search_word_popu);
        } else if (keyword.getHot() == 1) {
            holder.mIvMark.setImageResource(R.mipmap.icon_search_word_hot);
        } else if (keyword.getNewest() == 1) {
            holder.mIvMark.setImageResource(R.mipmap.icon_search_word_new);
        } else {
            holder.mIvMark.setImageResource(0);
        }

        // The click listener is replaced on every bind, so a recycled row reports its current
        // keyword and position.
        holder.rootView.setOnClickListener(view -> {
            onKeywordClick(keyword, position, view);
        });

    }

    public void setListener(KeywordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Taps are dropped while no listener is set; the listener gets only the keyword text, not the
     * keyword object.
     */
    private void onKeywordClick(HotSearchKeyword keyword, int position, View view) {
        if (this.listener != null) {
            this.listener.onKeywordSelected(keyword.getKeyword(), position);
        }
    }


    public interface KeywordClickListener {
        void onKeywordSelected(String keywordName, int position);
    }
}
