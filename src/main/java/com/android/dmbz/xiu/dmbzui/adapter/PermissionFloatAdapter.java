/*
 * Lists PermissionEntity items as numbered steps, with the base adapter supplying the data list
 * and the inflation helper. Each row shows its one-based step number, and the entry currently
 * being opened is drawn as white text on a black circle.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import permission.PermissionEntity;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class PermissionFloatAdapter extends BaseRecAdapter<PermissionEntity, PermissionFloatAdapter.VideoViewHolder> {


    public PermissionFloatAdapter(List<PermissionEntity> mBaseDatas) {
        super(mBaseDatas);
    }

    @Override
    public VideoViewHolder onCreateHolder() {
        return new VideoViewHolder(inflate(R.layout.item_permission_float));
    }

    @Override
    public void onBindHolder(PermissionFloatAdapter.VideoViewHolder holder, PermissionEntity data, int position) {
        // Steps are numbered from one, so position 0 shows 1 and position 2 shows 3.
        holder.tvCurrentStep.setText(""+(position+1));
        if (data.isOpening()){
            holder.tvCurrentStep.setTextColor(Color.parseColor("#ffffff"));
            holder.tvCurrentStep.setBackgroundResource(R.drawable.bg_black_circle);
        }else {
            // Both branches set the color and the background because a reused holder may still
            // carry the highlight from an earlier item. Resource 0 removes the background.
            holder.tvCurrentStep.setTextColor(Color.parseColor("#000000"));
            holder.tvCurrentStep.setBackgroundResource(0);
        }
    }


    public class VideoViewHolder extends BaseRecViewHolder {

        @BindView(R.id.root_view)
        LinearLayout rootView;

        @BindView(R.id.tv_current_step)
        TextView tvCurrentStep;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Fills rootView and tvCurrentStep through the generated binding; both are null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }

    }
}
