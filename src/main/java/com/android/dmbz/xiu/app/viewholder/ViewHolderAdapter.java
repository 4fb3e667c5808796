package com.android.dmbz.xiu.app.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.viewholder.ViewHolder;

/** A list adapter over one row layout: subclasses fill each row's ViewHolder in convert. */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    private List<T> data = new ArrayList<>();

    public ViewHolderAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** null empties the list. */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getItemView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
