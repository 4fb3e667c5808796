package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cptr's GridViewWithHeaderAndFooter: a GridView whose footers follow the items,
 * each on its own row at the grid's full width.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> footers = new ArrayList<>();
    private ListAdapter innerAdapter;
    private FooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
            }
        }
    }

    public boolean removeFooterView(View view) {
        boolean removed = footers.remove(view);
        if (removed && wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        return removed;
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof FooterAdapter) {
            adapter = ((FooterAdapter) adapter).inner;
        }
        innerAdapter = adapter;
        wrapper = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public ListAdapter getAdapter() {
        return wrapper;
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** Items, then empty cells to finish the row, then one full row per footer. */
    private class FooterAdapter extends BaseAdapter {
        final ListAdapter inner;

        FooterAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int paddedItems() {
            int n = inner.getCount();
            int c = columns();
            return footers.isEmpty() ? n : (n + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            return paddedItems() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < inner.getCount() ? inner.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < inner.getCount() ? inner.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < inner.getCount()) {
                return inner.getItemViewType(position);
            }
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < inner.getCount() && inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < inner.getCount()) {
                return inner.getView(position, convertView, parent);
            }
            int rel = position - paddedItems();
            if (rel >= 0 && rel % columns() == 0) {
                View footer = footers.get(rel / columns());
                FullWidthHolder holder = new FullWidthHolder(parent.getContext());
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                holder.addView(footer);
                return holder;
            }
            // Placeholder cell; it takes the height of the row's first view.
            View empty = new View(parent.getContext());
            empty.setVisibility(INVISIBLE);
            return empty;
        }
    }

    /** Measures its footer at the grid's inner width, spanning the row. */
    private class FullWidthHolder extends FrameLayout {
        FullWidthHolder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int full = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (full > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
