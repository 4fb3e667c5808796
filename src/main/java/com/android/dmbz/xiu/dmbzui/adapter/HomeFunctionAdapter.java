/*
 * Shows the home function entries, each a name plus an icon loaded through FrescoHelper, and
 * reports a tap on a whole item to the FunctionClickListener given through setClickListener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

public class HomeFunctionAdapter extends BaseRecAdapter<HomeFunctionInfo, HomeFunctionAdapter.HomeFunctionHolder> {
    /**
     * The same list passed to super, and the one getData returns.
     */
    private List<HomeFunctionInfo> functions;
    private Context context;


    public HomeFunctionAdapter(Context context, List<HomeFunctionInfo> datas) {
        super(datas, false);
        this.context = context;
        this.functions = datas;
    }

    /**
     * The listener is read at tap time, so it may be set after binding; with none set, taps are
     * dropped.
     */
    private void handleClick(HomeFunctionInfo info, int position, View view) {
        if (clickListener != null) {
            clickListener.onFunctionClick(info, position);
        }
    }

    @Override
    public List<HomeFunctionInfo> getData() {
        return functions;
    }

    @Override
    public HomeFunctionHolder onCreateHolder() {
        return new HomeFunctionHolder(inflate(R.layout.item_home_function));
    }

    @Override
    public void onBindHolder(HomeFunctionHolder holder, HomeFunctionInfo info, int position) {
        holder.mTvFunctionName.setText(info.getName());
        FrescoHelper.loadStatic(holder.mIvFunctionIcon, info.getIconUrl());

        // info and position are captured when the row is bound, so the click reports the values
        // from that bind.
        holder.rootView.setOnClickListener(v -> handleClick(info, position, v));// item 监听
    }

    public void setClickListener(FunctionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private FunctionClickListener clickListener;

    /**
     * One method, called with the tapped entry and its position in the list.
     */
    public interface FunctionClickListener {
        /**
         * 首页功能选择点击
         *
         * @param info
         * @param position
         */
        void onFunctionClick(HomeFunctionInfo info, int position);
    }


    public class HomeFunctionHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_function_icon)
        SimpleDraweeView mIvFunctionIcon;
        @BindView(R.id.tv_function_name)
        TextView mTvFunctionName;
        public View rootView;

        /**
         * rootView is the item view, kept for the click listener set in onBindHolder.
         */
        public HomeFunctionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
