/*
 * Shows PermissionEntity items in rows inflated from item_permission_gui_dialog. Each bind sets
 * the description text, colours it and picks a complete or warning icon by isOpened. isVisible
 * hides or shows the whole row.
 */
package com.android.dmbz.xiu.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import permission.PermissionEntity;

public class PermissionGuideDialogAdapter extends BaseRecAdapter<PermissionEntity,PermissionGuideDialogAdapter.VideoViewHolder> {


    @Override
    public VideoViewHolder onCreateHolder() {
        return new VideoViewHolder(inflate(R.layout.item_permission_gui_dialog));
    }

    @Override
    public void onBindHolder(VideoViewHolder vHolder, PermissionEntity scrollEntity, int position) {



        // Both branches set visibility. If a holder is bound again for a visible entity, setting
        // only GONE would leave that row hidden.
        if(!scrollEntity.isVisible()){
            vHolder.rootView.setVisibility(View.GONE);
        }else{
            vHolder.rootView.setVisibility(View.VISIBLE);
        }
        vHolder.tvPermissitonDesc.setText(scrollEntity.getDesc());


            // Open permissions get #FF3C6E text and icon_complete. All others get #B9BABD and
            // icon_warning.
            vHolder.tvPermissitonDesc.setTextColor(Color.parseColor(scrollEntity.isOpened()?"#FF3C6E":"#B9BABD"));
        vHolder.ivState.setImageDrawable(GlobalApp.getAppContext().getResources()
                .getDrawable(scrollEntity.isOpened()? R.mipmap.icon_complete:R.mipmap.icon_warning));


    }








    public  class VideoViewHolder extends BaseRecViewHolder {
        @BindView(R.id.tv_permissiton_desc)
        TextView tvPermissitonDesc;
        @BindView(R.id.iv_state)
        ImageView ivState;
        public View rootView;
        public VideoViewHolder(View listItemView) {
            super(listItemView);
             // rootView is the item view itself, so hiding it hides the whole row.
             // ButterKnife.bind then fills both @BindView fields.
             this.rootView=listItemView;
            ButterKnife.bind(this, itemView);
        }
    }






}
