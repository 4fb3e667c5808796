/*
 * Shows a list of AiHomeStyleInfo sub-styles, each with an icon, a name and a selection mark,
 * using the entries' select flags to track which one is chosen. onBindHolder draws a row from its
 * entry's flag. A tap on the row calls selectSubStyle, which rewrites the flags across the whole
 * list and then redraws it, so what is shown follows the data rather than the view. A tap within
 * range leaves only the tapped entry flagged.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;

public class HomeSubStyleAdapter extends BaseRecAdapter<AiHomeStyleInfo, HomeSubStyleAdapter.SubStyleHolder> {

    /**
     * Null until the first bind.
     */
    private Context context;

    private List<AiHomeStyleInfo> subStyles;

    public HomeSubStyleAdapter(List<AiHomeStyleInfo> subStyles) {
        super(subStyles);
        this.subStyles = subStyles;
    }

    @Override
    public List<AiHomeStyleInfo> getData() {
        return subStyles;
    }


    @Override
    public SubStyleHolder onCreateHolder() {
        return new SubStyleHolder(inflate(R.layout.item_home_sub_style));
    }

    @Override
    public void onBindHolder(SubStyleHolder holder, AiHomeStyleInfo data, int position) {
        // Taken from the view on each bind because the constructor receives no Context.
        context = holder.itemView.getContext();
        holder.mTvSubStyleName.setText(data.getName());
        // Both branches set both the visibility and the color. That way a recycled row that last
        // showed a selected entry is fully reset when it shows an unselected one.
        if (data.isSelect()) {
            holder.mIvSubStyleSelect.setVisibility(View.VISIBLE);
            // Colors are resolved through the context field, which is taken from the holder's view
            // at the start of each bind.
            holder.mTvSubStyleName.setTextColor(context.getResources().getColor(R.color.color_e160ff));
        } else {
            holder.mIvSubStyleSelect.setVisibility(View.GONE);
            holder.mTvSubStyleName.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        GlideHelper.loadImage(holder.mIvSubStyle, data.getIconUrl());
        holder.rootView.setOnClickListener(view -> onSubStyleClick(position, data, view));
    }

    private void onSubStyleClick(int position, AiHomeStyleInfo data, View view) {
        selectSubStyle(position);
    }

    private void selectSubStyle(int position) {
        // An out-of-range position skips the flag update but still redraws.
        if (subStyles != null && subStyles.size() > position) {
            for (int i = 0; i < subStyles.size(); i++) {
                AiHomeStyleInfo od = subStyles.get(i);
                od.setSelect(false);
            }
            AiHomeStyleInfo od = subStyles.get(position);
            od.setSelect(true);
        }
        // notifyDataSetChanged rebinds every visible row, which is how the mark and color move off
        // the previously selected row.
        notifyDataSetChanged();
    }

    public class SubStyleHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_sub_style)
        SimpleDraweeView mIvSubStyle;
        @BindView(R.id.iv_sub_style_select)
        ImageView mIvSubStyleSelect;
        @BindView(R.id.tv_sub_style_name)
        TextView mTvSubStyleName;

        public View rootView;

        public SubStyleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }

}
