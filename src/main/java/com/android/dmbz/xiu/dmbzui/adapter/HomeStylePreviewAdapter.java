/*
 * Keeps a single selection over a list of AiHomeStyleInfo entries shown with the item_home_style
 * layout. Binding only attaches a click listener to the row. A tap clears the select flag on every
 * entry, sets it on the tapped one, and redraws the whole list.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class HomeStylePreviewAdapter extends BaseRecAdapter<AiHomeStyleInfo, HomeStylePreviewAdapter.StyleHolder> {

    private List<AiHomeStyleInfo> styles;

    public HomeStylePreviewAdapter(List<AiHomeStyleInfo> styles) {
        super(styles);
        this.styles = styles;
    }

    @Override
    public List<AiHomeStyleInfo> getData() {
        return styles;
    }

    @Override
    public StyleHolder onCreateHolder() {
        return new StyleHolder(inflate(R.layout.item_home_style));
    }

    @Override
    public void onBindHolder(StyleHolder holder, AiHomeStyleInfo data, int position) {
        holder.rootView.setOnClickListener(view -> onStyleClick(position, data, view));
    }

    private void onStyleClick(int position, AiHomeStyleInfo data, View view) {
        selectStyle(position);
    }

    private void selectStyle(int position) {
        // A position at or past the end, for example 3 on a three-item list, changes no flags, yet
        // the list is still redrawn below.
        if (styles != null && styles.size() > position) {
            for (int i = 0; i < styles.size(); i++) {
                AiHomeStyleInfo od = styles.get(i);
                od.setSelect(false);
            }
            AiHomeStyleInfo od = styles.get(position);
            od.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public class StyleHolder extends BaseRecViewHolder {

        public View rootView;

        public StyleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // No field of this holder carries @BindView, so this bind has no views to look up.
            ButterKnife.bind(this, this.itemView);
        }
    }

}
