/*
 * Shows a list of video items as cover images only. Each row inflates item_vrbt_list, the holder
 * binds its cover view through ButterKnife, and each bind loads the item's image URL into that
 * view through FrescoHelper.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;
import com.galmevio.client.domain.entity.VideoItem;

import java.util.List;

import app.util.FrescoHelper;

public class VrbtListAdapter extends BaseRecAdapter<VideoItem, VrbtListAdapter.VrbtListHolder> {

    public VrbtListAdapter(List<VideoItem> data) {
        super(data, false);
    }

    @Override
    public VrbtListHolder onCreateHolder() {
        View view = inflate(R.layout.item_vrbt_list);

        return new VrbtListHolder(view);
    }

    @Override
    public void onBindHolder(VrbtListHolder holder, VideoItem item, int position) {
        // A null item clears the cover, so a recycled holder does not keep the cover it showed before.
        if(item == null){
            FrescoHelper.loadUri(holder.mIvVideoCover, null);
        }else{
            try {
                // Any error from starting the image load, including throwables that are not
                // exceptions, is printed and swallowed instead of propagating out of the bind.
                FrescoHelper.loadStatic(holder.mIvVideoCover, item.getImage_url());
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public class VrbtListHolder extends BaseRecViewHolder {
        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView mIvVideoCover;

        public VrbtListHolder(View view) {
            super(view);
            this.rootView = view;
            // Fills mIvVideoCover through the matching ViewBinding class, which is why the field
            // is not private.
            ButterKnife.bind(this, itemView);
        }
    }
}
