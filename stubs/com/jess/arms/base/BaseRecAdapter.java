package com.jess.arms.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's BaseRecAdapter: onCreateHolder() makes a holder, onBindHolder() binds
 * an item, inflate() inflates a layout, getItem() returns an item, setItemClickListener() sets the
 * item-click listener, replaceData() replaces the data and clearData() lets go of it (the caller's
 * list stays as it is).
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    /** Item-click listener. */
    public interface OnItemClickListener {
        void onItemClick(BaseRecAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    protected Context mContext;
    private ViewGroup parent;
    private OnItemClickListener onItemClickListener;

    public BaseRecAdapter() {
        this(null, true);
    }

    public BaseRecAdapter(List<T> data) {
        this(data, true);
    }

    /** The flag is not used by this stand-in: a listener set with setItemClickListener() gets item clicks either way. */
    public BaseRecAdapter(List<T> data, boolean flag) {
        this.mData = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return mData;
    }

    public abstract K onCreateHolder();

    public abstract void onBindHolder(K holder, T item, int position);

    public View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public T getItem(int position) {
        List<T> data = items();
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the items; a subclass keeping its own list (getData() overridden) has it refilled. */
    public void replaceData(List<T> data) {
        this.mData = data != null ? data : new ArrayList<>();
        List<T> own = getData();
        if (own != null && own != mData) {
            own.clear();
            own.addAll(mData);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        replaceData(data);
    }

    /** Takes the whole list after a page arrived (count items appended at start). */
    public void setNewData(List<T> data, int start, int count) {
        setData(data);
    }

    /** getData(), or the base list while a subclass's own list is still null. */
    private List<T> items() {
        List<T> data = getData();
        return data != null ? data : mData;
    }

    public void clearData() {
        this.mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        this.mContext = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, pos);
            }
        });
        onBindHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        List<T> data = items();
        return data == null ? 0 : data.size();
    }
}
