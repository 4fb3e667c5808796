/*
 * Shows Video items as rows that contain only an image, and sends taps to an optional
 * OnTodayClickListener. Each bind picks one cover URL for the row's image and attaches a click
 * lambda with the bound item and position. notifyItemClick reads the listener at tap time and
 * ignores the tap when it is null. getData returns the list field that the constructor fills with
 * the same list it gives the base class.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;
import text.StringUtils;

public class FoundTodayAdapter extends BaseRecAdapter<Video, FoundTodayAdapter.TodayHolder> {

    private List<Video> integers = new ArrayList<>();
    private Context context;
    private OnTodayClickListener listener;

    private void notifyItemClick(Video item, int pos, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item, pos);
        }
    }

    @Override
    public List<Video> getData() {
        return integers;
    }

    public FoundTodayAdapter(Context context, List<Video> integers) {
        super(integers, false);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public TodayHolder onCreateHolder() {
        return new TodayHolder(inflate(R.layout.item_found_today));
    }

    @Override
    public void onBindHolder(TodayHolder holder, Video item, int pos) {
        // getCoverStand is preferred. When StringUtils.isNonBlank returns false for it, getCover
        // is loaded instead without any check, so every bind issues an image load for the row.
        if (StringUtils.isNonBlank(item.getCoverStand())) {
            FrescoHelper.loadStatic(holder.mIvTodayIcon, item.getCoverStand());
        } else {
            FrescoHelper.loadStatic(holder.mIvTodayIcon, item.getCover());
        }
        // The click lambda captures the item and position from this bind, and rebinding a recycled
        // row replaces the lambda.
        holder.containerView.setOnClickListener(v -> notifyItemClick(item, pos, v));
    }

    public interface OnTodayClickListener {
        void onItemClick(Video item, int pos);
    }

    public void setListener(OnTodayClickListener listener) {
        this.listener = listener;
    }

    public class TodayHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_today_icon)
        SimpleDraweeView mIvTodayIcon;

        public View containerView;

        public TodayHolder(View itemView) {
            super(itemView);
            this.containerView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
