/*
 * Shows a list of template images in which at most one item is marked selected, drawing the
 * overlay and tip only on that item. Selection lives in each TemplateObjectInfo's select flag.
 * selectItem sets it from the constructor (index 0), from setData and from taps, and each of these
 * calls ends in a full refresh so every row rebinds. A tap first moves the selection, then
 * notifies the OnItemSelectListener if one is set.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.TemplateObjectInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;


public class TemplateImageAdapter extends BaseRecAdapter<TemplateObjectInfo, TemplateImageAdapter.TemplateImageHolder> {

    private Context context;
    /**
     * getData is overridden to return this field, and setData replaces it.
     */
    private List<TemplateObjectInfo> data;
    private OnItemSelectListener listener;

    public TemplateImageAdapter(Context context, List<TemplateObjectInfo> data) {
        super(data, false);
        this.context = context;
        this.data = data;
        selectItem(0);

    }

    /**
     * Clears every flag before setting the one at index, so only one item stays selected. With 3
     * items and index 5, no flag changes, yet the list is still refreshed.
     */
    private void selectItem(int index) {

        if ((data != null && data.size() > index)) {
            for (int i = 0; i < data.size(); i++) {
                TemplateObjectInfo info = data.get(i);
                info.setSelect(false);
            }
            TemplateObjectInfo info = data.get(index);
            info.setSelect(true);

        }
        notifyDataSetChanged();

    }

    @Override
    public List<TemplateObjectInfo> getData() {
        return data;
    }

    @Override
    public TemplateImageHolder onCreateHolder() {
        return new TemplateImageHolder(inflate(R.layout.item_template_image));
    }

    @Override
    public void onBindHolder(TemplateImageHolder holder, TemplateObjectInfo item, int position) {
        if (item.isSelect()) {
            holder.mIvImageSelect.setVisibility(View.VISIBLE);
            holder.mIvSelectTip.setVisibility(View.VISIBLE);
        } else {
            holder.mIvImageSelect.setVisibility(View.GONE);
            holder.mIvSelectTip.setVisibility(View.GONE);
        }
        GlideHelper.loadRounded(holder.mIvImage, item.getImgUrl(), 8);


        // The position is captured at bind time. It stays current because every selection change
        // rebinds all rows through notifyDataSetChanged.
        holder.rootView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    private void onItemClick(int position, TemplateObjectInfo item, View v) {
        selectItem(position);
        if (listener != null) {
            listener.onItemSelected(item, position);
        }
    }

    /**
     * A null list is ignored and keeps the current data and selection.
     */
    public void setData(List<TemplateObjectInfo> data, int currentPos) {
        if (data != null) {
            this.data = data;
            this.selectItem(currentPos);
        }

    }

    /**
     * 选择监听器
     */
    public interface OnItemSelectListener {
        /**
         * 选择item回调
         */
        void onItemSelected(TemplateObjectInfo item, int position);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {

        this.listener = listener;
    }

    public class TemplateImageHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.iv_image_select)
        ImageView mIvImageSelect;
        @BindView(R.id.iv_select_tip)
        ImageView mIvSelectTip;
        public View rootView;

        public TemplateImageHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, itemView);
        }


    }
}
