/*
 * Adds load-more behaviour to a ListView. init stores the list and lets the footer inflate its
 * layout and add it as a list footer. bind installs listeners that call loadMore when the last
 * item is visible and pass each scroll on to an optional ScrollCallback. addFooter, removeFooter
 * and scrollToTop use the list field that init sets, so init must come first. Unlike the grid
 * helper, init does not set the adapter again after adding the footer.
 */
package app.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListLoadMoreHelper implements LoadMoreHelper {
    private ListView listView;
    /**
     * Stays null until the footer inflates through the inflater from init; while null, addFooter
     * and removeFooter do nothing.
     */
    private View footerView;

    @Override
    public void removeFooter() {
        // Only removes when the list reports at least one footer.
        if (this.listView.getFooterViewsCount() > 0 && footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void bind(View inView, OnLoadMoreListener callback, ScrollCallback scrollCallback) {
        // Uses the view that was passed in, not the field set by init.
        ListView listView = (ListView) inView;
        listView.setOnScrollListener(new ListScrollListener(callback, scrollCallback));
        listView.setOnItemSelectedListener(new ListItemSelectedListener(callback));
    }

    @Override
    public void addFooter() {
        // The count check keeps the footer from being added twice.
        if (this.listView.getFooterViewsCount() <= 0 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void scrollToTop() {
        // Selecting position 0 jumps to the top without a smooth scroll.
        listView.setSelection(0);
    }

    @Override
    public boolean init(View view, LoadMoreFooterProvider.FooterView footer, View.OnClickListener clickListener) {
        // Returns true whenever a footer object is given, even if its attach inflated nothing.
        boolean result = false;
        listView = (ListView) view;
        if (footer != null) {
            result = true;
            final Context context = listView.getContext().getApplicationContext();
            footer.attach(new LoadMoreFooterProvider.FooterInflater() {

                @Override
                public View inflate(int layoutId) {
                    // Inflated with the list as parent but not attached, so that it can be added
                    // as a footer instead.
                    footerView = LayoutInflater.from(context).inflate(layoutId, listView, false);
                    return addFooterView(footerView);
                }

                public View addFooterView(View footerView) {
                    listView.addFooterView(footerView);
                    return footerView;
                }
            }, clickListener);
        }
        return result;
    }

    /**
     * Passes every scroll to the optional ScrollCallback, and calls loadMore once scrolling
     * settles with the last item visible.
     */
    public static class ListScrollListener implements AbsListView.OnScrollListener {
        private OnLoadMoreListener callback;
        private ScrollCallback scrollCallback;

        public ListScrollListener(OnLoadMoreListener callback, ScrollCallback scrollCallback) {
            this.callback = callback;
            this.scrollCallback = scrollCallback;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (scrollCallback != null)
                scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // For example, with 15 items and a last visible position of 14, 14 + 1 == 15
                    // triggers loadMore.
                    if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                        if (callback != null) {
                            callback.loadMore();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same end check when the selection moves onto the final item.
     */
    private class ListItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private OnLoadMoreListener callback;

        public ListItemSelectedListener(OnLoadMoreListener callback) {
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
