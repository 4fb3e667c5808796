/*
 * Lists hot search keywords, each preceded by a one-based rank. The first three ranks are drawn in
 * a bold font loaded from the app's assets, each in its own color. Later ranks use the default
 * typeface and one shared color.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HsKeywordInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class HotWordListAdapter extends BaseRecAdapter<HsKeywordInfo, HotWordListAdapter.HotListHolder> {

    public HotWordListAdapter(List<HsKeywordInfo> datas) {
        super(datas);
    }

    public class HotListHolder extends BaseRecViewHolder {

        public View rootView;
        @BindView(R.id.tv_position)
        TextView mPositionTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;

        public HotListHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public HotListHolder onCreateHolder() {
        // Each row inflates item_hot_search through the base adapter's inflate helper.
        return new HotListHolder(inflate(R.layout.item_hot_search));
    }

    @Override
    public void onBindHolder(HotListHolder holder, HsKeywordInfo item, int position) {

        // For ranks 1 to 3 the bold font is loaded from assets on each bind; mContext comes from
        // the base adapter.
        if (position == 0) {
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
            holder.mPositionTv.setTypeface(face);

            holder.mPositionTv.setTextColor(mContext.getResources().getColor(R.color.color_ff6068));
        } else if (position == 1) {
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
            holder.mPositionTv.setTypeface(face);
            holder.mPositionTv.setTextColor(mContext.getResources().getColor(R.color.color_ff60bc));
        } else if (position == 2) {
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
            holder.mPositionTv.setTypeface(face);
            holder.mPositionTv.setTextColor(mContext.getResources().getColor(R.color.color_e160ff));
        } else {
            // Resetting the typeface matters because a recycled holder may still carry the bold
            // font from a top-three row.
            holder.mPositionTv.setTypeface(null, Typeface.NORMAL);
            holder.mPositionTv.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
        // Adding 1 before concatenation gives a one-based rank: position 0 shows "1".
        holder.mPositionTv.setText(position+1+"");
        holder.mContentTv.setText(item.getKeyword());
    }


}
