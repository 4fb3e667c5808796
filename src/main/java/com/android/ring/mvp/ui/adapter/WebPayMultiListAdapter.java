/*
 * Renders a list of ClientChargeProduct rows showing the name, a price, an optional original fee,
 * an optional discount badge and colors chosen by the product's selected flag. BaseRecAdapter
 * calls onCreateHolder to inflate a row and onBindHolder with the product and its position, and
 * mContext comes from BaseRecAdapter. The price depends on both the canceled flag and the original
 * fee. The badge's look and the strike-through on the original fee both follow the corner mark
 * text.
 */
package com.android.ring.mvp.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;
import com.galmevio.client.domain.entity.ClientChargeProduct;

import java.util.List;

import text.StringUtils;

public class WebPayMultiListAdapter extends BaseRecAdapter<ClientChargeProduct, WebPayMultiListAdapter.WebPayMultiListHolder> {
    public WebPayMultiListAdapter(List<ClientChargeProduct> data) {
        super(data, false);
    }

    @Override
    public WebPayMultiListHolder onCreateHolder() {
        View rootView = inflate(R.layout.item_webpay_multi_list);
        WebPayMultiListHolder holder = new WebPayMultiListHolder(rootView);
        return holder;
    }

    @Override
    public void onBindHolder(WebPayMultiListHolder holder, ClientChargeProduct obj, int position) {
        try {
            holder.mTvName.setText(obj.getMeal_name());
            // A canceled product shows its original fee without the 元 unit, so "30元" becomes "30".
            // A canceled product without an original fee shows its fee instead.
            if (obj.isCanceled() && StringUtils.isNotEmpty(obj.getOri_fee())) {
                holder.mTvPrice.setText(obj.getOri_fee().replace("元", ""));
            } else {
                holder.mTvPrice.setText(obj.getFee());
            }

            // INVISIBLE rather than GONE keeps the original-fee space, so rows with and without it
            // stay aligned.
            if (StringUtils.isNotEmpty(obj.getOri_fee())) {
                holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                holder.mTvOriginalPrice.setText(obj.getOri_fee());
            } else {
                holder.mTvOriginalPrice.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotEmpty(obj.getCorner_mark())) {
                // A mark containing 新用户 gets the dis_n background with dark text, and any other
                // mark gets dis_b with white text.
                if (obj.getCorner_mark().contains("新用户")) {
                    holder.mTvDiscount.setBackground(mContext.getDrawable(R.mipmap.icon_webpay_dis_n));
                    holder.mTvDiscount.setTextColor(mContext.getResources().getColor(R.color.color_5f2606));
                } else {
                    holder.mTvDiscount.setBackground(mContext.getDrawable(R.mipmap.icon_webpay_dis_b));
                    holder.mTvDiscount.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                holder.mTvDiscount.setVisibility(View.VISIBLE);
                holder.mTvDiscount.setText(obj.getCorner_mark());

                // Strike-through is applied only when the mark contains 折. Otherwise setFlags(0)
                // clears every paint flag, including anti-aliasing, so the original fee is drawn
                // plain.
                if (obj.getCorner_mark().contains("折")) {
                    holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    holder.mTvOriginalPrice.getPaint().setFlags(0);
                }
            } else {
                // GONE frees the badge's space. In this branch the original-fee paint flags are
                // not touched and keep whatever an earlier bind of this holder set.
                holder.mTvDiscount.setVisibility(View.GONE);
            }

            Drawable bgLayout = null;
            int textColor = 0;
            int oTextColor = 0;
            // The selected state shares one color across all texts. The unselected state uses one
            // color for name, sign and price and a separate lighter one for the original fee.
            if (obj.isSelected()) {
                bgLayout = mContext.getDrawable(R.drawable.bg_webpay_selected);
                textColor = mContext.getResources().getColor(R.color.color_805e32);
                oTextColor = mContext.getResources().getColor(R.color.color_805e32);
            } else {
                bgLayout = mContext.getDrawable(R.drawable.bg_webpay_unselect);
                textColor = mContext.getResources().getColor(R.color.color_333);
                oTextColor = mContext.getResources().getColor(R.color.color_999);
            }

            holder.mLayoutItem.setBackground(bgLayout);
            holder.mTvName.setTextColor(textColor);
            // mTvSign gets only a color here. Its text comes from the layout and is never set by
            // this adapter.
            holder.mTvSign.setTextColor(textColor);
            holder.mTvPrice.setTextColor(textColor);
            holder.mTvOriginalPrice.setTextColor(oTextColor);
        } catch (Throwable t) {
            // A throw stops the bind part-way, and views not yet updated keep the previous
            // product's text and colors.
            t.printStackTrace();
        }
    }

    public class WebPayMultiListHolder extends BaseRecViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout mLayoutItem;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_sign)
        TextView mTvSign;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_discount)
        TextView mTvDiscount;

        public View rootView;

        public WebPayMultiListHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, itemView);
        }
    }
}
