/*
 * Adds load-more behaviour to a grid that supports footers. init stores the grid and lets the
 * footer inflate its layout and add it as a grid footer. bind installs listeners that call
 * loadMore when the last item is visible. addFooter and removeFooter then toggle the footer. These
 * two read the grid field that init sets, so init must come first; bind uses the view it is given
 * and does not depend on init. scrollToTop does nothing for grids.
 */
package app.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;

public class GridLoadMoreHelper implements LoadMoreHelper {
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Set only when the footer inflates through the inflater handed over in init; while it is
     * null, addFooter and removeFooter do nothing.
     */
    private View footerView;

    @Override
    public void removeFooter() {
        // Only removes when the grid reports at least one footer.
        if (gridView.getFooterViewCount() > 0 && footerView != null) {
            gridView.removeFooterView(footerView);
        }
    }

    @Override
    public void bind(View inView, OnLoadMoreListener callback, ScrollCallback scrollCallback) {
        // Uses the view that was passed in, not the field set by init.
        GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) inView;
        gridView.setOnScrollListener(new GridScrollListener(callback));
        gridView.setOnItemSelectedListener(new GridItemSelectedListener(callback));
    }

    @Override
    public void addFooter() {
        // The count check keeps the footer from being added twice.
        if (gridView.getFooterViewCount() <= 0 && footerView != null) {
            gridView.addFooterView(footerView);
        }
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * Returns true whenever a footer object is given, even if its attach inflated nothing. The
     * adapter is read before the footer is added.
     */
    @Override
    public boolean init(View view, LoadMoreFooterProvider.FooterView footer, View.OnClickListener clickListener) {
        boolean result = false;
        gridView = (GridViewWithHeaderAndFooter) view;
        ListAdapter adapter = gridView.getAdapter();
        if (footer != null) {
            result = true;
            final Context context = gridView.getContext().getApplicationContext();
            footer.attach(new LoadMoreFooterProvider.FooterInflater() {

                @Override
                public View inflate(int layoutId) {
                    // Inflated with the grid as parent but not attached, so that it can be added
                    // as a footer instead.
                    footerView = LayoutInflater.from(context).inflate(layoutId, gridView, false);
                    return addFooterView(footerView);
                }

                public View addFooterView(View footerView) {
                    gridView.addFooterView(footerView);
                    return footerView;
                }
            }, clickListener);

            // set the adapter again so the newly added footer is shown
            if (adapter != null) {
                gridView.setAdapter(adapter);
            }
        }
        return result;
    }

    /**
     * Calls loadMore when scrolling stops with the last item visible. For example, with 20 items
     * and a last visible position of 19, 19 + 1 == 20 fires it.
     */
    private static class GridScrollListener implements AbsListView.OnScrollListener {
        private OnLoadMoreListener callback;

        public GridScrollListener(OnLoadMoreListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                        if (callback != null)
                            callback.loadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same last-item check when the selection moves, so moving the selection onto the
     * final item also loads more.
     */
    private class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private OnLoadMoreListener callback;

        public GridItemSelectedListener(OnLoadMoreListener callback) {
            this.callback = callback;
        }

        @Override
        public void onItemSelected(AdapterView<?> view, View child, int position, long id) {
            if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                if (callback != null)
                    callback.loadMore();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> view) {
        }
    }
}
