/*
 * Binds the image and name views of a VideoListAdapter.PyqViewHolder from its item layout, and
 * releases them on unbind, which throws on a second call.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter$PyqViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.PyqViewHolder target;

    @UiThread
    public VideoListAdapter$PyqViewHolder_ViewBinding(VideoListAdapter.PyqViewHolder target, View source) {
        this.target = target;

        // As in the InputSkinViewHolder binding, the cover field comes from id iv_image and must
        // be a SimpleDraweeView.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivVideoCover'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.PyqViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns any repeat unbind into the exception above.
        this.target = null;

        target.ivVideoCover = null;
        target.tvName = null;
    }
}
