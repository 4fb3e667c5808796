/*
 * Renders PermissionEntity items as checklist rows, each with an icon, a description and a state
 * indicator. Each bind sets every view from the entity, so a reused holder carries nothing over.
 * Hidden entries collapse, and the icon switches between the normal and checked drawables
 * according to isOpened. The state image either spins while the permission is being opened or
 * shows a warning or completion mark.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import permission.PermissionEntity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class PermissionGuideAdapter extends BaseRecAdapter<PermissionEntity, PermissionGuideAdapter.VideoViewHolder> {


    public PermissionGuideAdapter(List<PermissionEntity> mBaseDatas) {
        super(mBaseDatas);
    }

    @Override
    public VideoViewHolder onCreateHolder() {
        return new VideoViewHolder(inflate(R.layout.item_permission_guide));
    }

    @Override
    public void onBindHolder(PermissionGuideAdapter.VideoViewHolder holder, PermissionEntity data, int position) {
        // GONE rather than INVISIBLE, so hidden entries take no space in the list.
        if (!data.isVisible()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
        }
        holder.tvPermissitonDesc.setText(data.getDesc());
        holder.ivIcon.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(!data.isOpened() ? data.getNormalDrawable() : data.getCheckDrawable()));
        if (data.isOpening()) {
            holder.ivState.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_processing));
            // The rotation starts on each bind while the entry is opening. setInterpolator below
            // replaces whatever interpolator the animation resource sets.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
            // 匀速旋转
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            holder.ivState.startAnimation(anim);
        } else {
            // Clearing first stops a spin left over from an earlier item bound to this holder.
            holder.ivState.clearAnimation();
            holder.ivState.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(!data.isOpened() ? R.mipmap.icon_warning : R.mipmap.icon_complete));
        }
    }


    public class VideoViewHolder extends BaseRecViewHolder {

        @BindView(com.nordedor.xiu.R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_permissiton_desc)
        TextView tvPermissitonDesc;

        @BindView(R.id.iv_state)
        ImageView ivState;

        @BindView(R.id.root_view)
        LinearLayout rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Binds the four annotated fields through the generated binding.
            ButterKnife.bind(this, itemView);
        }

    }
}
