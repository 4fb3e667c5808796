/*
 * Renders a list of WebPayMeal rows. Each row shows the meal name and current fee parsed as HTML,
 * an optional struck-through original fee, an optional corner image and a background chosen by the
 * meal's selected flag. BaseRecAdapter calls onCreateHolder to inflate a row and onBindHolder with
 * the meal and its position, and mContext comes from BaseRecAdapter. Selection is read from each
 * meal at bind time, so a change shows only after that row is bound again.
 */
package com.android.ring.mvp.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;
import com.galmevio.client.domain.entity.WebPayMeal;

import java.util.List;

import text.StringUtils;

public class WebPayDetailListAdapter extends BaseRecAdapter<WebPayMeal, WebPayDetailListAdapter.WebPayDetailListHolder> {
    public WebPayDetailListAdapter(List<WebPayMeal> data) {
        super(data, false);
    }

    @Override
    public WebPayDetailListHolder onCreateHolder() {
        View rootView = inflate(R.layout.item_webpay_detail_list);
        WebPayDetailListHolder holder = new WebPayDetailListHolder(rootView);
        return holder;
    }

    @Override
    public void onBindHolder(WebPayDetailListHolder holder, WebPayMeal obj, int position) {
        try {
            // Both strings are parsed as HTML, so markup in the name or fee is rendered rather
            // than shown as text.
            holder.mTvName.setText(Html.fromHtml(obj.getMeal_name()));
            holder.mTvPrice.setText(Html.fromHtml(obj.getCur_fee()));

            if (StringUtils.isNotEmpty(obj.getOri_fee())) {
                // INVISIBLE rather than GONE keeps the original-fee space, so rows with and
                // without it stay aligned.
                holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                holder.mTvOriginalPrice.setText(obj.getOri_fee());
                // setFlags replaces all paint flags with exactly anti-aliasing plus
                // strike-through.
                holder.mTvOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mTvOriginalPrice.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotEmpty(obj.getCorner_mark())) {
                // Only visibility changes here, and the corner image itself comes from the layout.
                // The corner mark text is used only to test for emptiness.
                holder.mIvCorner.setVisibility(View.VISIBLE);
            } else {
                holder.mIvCorner.setVisibility(View.INVISIBLE);
            }

            Drawable drawable = null;
            // Exactly one of two backgrounds is applied on every bind, so a recycled row never
            // keeps the previous meal's selection look.
            if (obj.isSelected()) {
                drawable = mContext.getDrawable(R.mipmap.bg_webpay_meal_selected);
            } else {
                drawable = mContext.getDrawable(R.mipmap.bg_webpay_meal_normal);
            }
            holder.mLayoutItem.setBackground(drawable);
        } catch (Throwable t) {
            // A throw, such as a null name, stops the bind part-way, and the remaining views keep
            // what the previous bind gave them.
            t.printStackTrace();
        }
    }

    public class WebPayDetailListHolder extends BaseRecViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout mLayoutItem;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_corner)
        ImageView mIvCorner;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;

        public View rootView;

        public WebPayDetailListHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, itemView);
        }
    }
}
