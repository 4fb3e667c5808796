package com.jess.arms.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the framework's BaseRecViewHolder: a plain ViewHolder over the item view. */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
