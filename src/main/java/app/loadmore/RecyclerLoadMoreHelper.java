/*
 * Adds load-more behaviour to a RecyclerView whose adapter supports footers. The footer is added
 * to that adapter rather than to the view. loadMore fires when scrolling stops and the view can no
 * longer scroll down. scrollToTop does nothing here.
 */
package app.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class RecyclerLoadMoreHelper implements LoadMoreHelper {
    /**
     * Taken from the RecyclerView in init, so the footer-capable adapter has to be set before init
     * runs.
     */
    private RecyclerAdapterWithHF adapter;
    private View footerView;

    @Override
    public void removeFooter() {
        // Only removes when the adapter reports at least one footer.
        if (adapter.getFootSize() > 0 && footerView != null) {
            adapter.removeFooter(footerView);
        }
    }

    @Override
    public void bind(View inView, OnLoadMoreListener callback, ScrollCallback scrollCallback) {
        RecyclerView recyclerView = (RecyclerView) inView;
        // addOnScrollListener appends rather than replaces, so binding the same view twice fires
        // loadMore twice.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(callback));
    }

    @Override
    public void addFooter() {
        // The footer-size check keeps the footer from being added twice.
        if (adapter.getFootSize() <= 0 && footerView != null) {
            adapter.addFooter(footerView);
        }
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public boolean init(View view, LoadMoreFooterProvider.FooterView footer, View.OnClickListener clickListener) {
        boolean result = false;
        RecyclerView recyclerView = (RecyclerView) view;
        adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
        if (footer != null) {
            result = true;
            final Context context = recyclerView.getContext().getApplicationContext();
            footer.attach(new LoadMoreFooterProvider.FooterInflater() {

                @Override
                public View inflate(int layoutId) {
                    // Inflated with the RecyclerView as parent but not attached, then added to the
                    // adapter as its footer.
                    footerView = LayoutInflater.from(context).inflate(layoutId, recyclerView, false);
                    return addFooterView(footerView);
                }

                public View addFooterView(View footerView) {
                    adapter.addFooter(footerView);
                    return footerView;
                }
            }, clickListener);
        }
        return result;
    }

    private static class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        private OnLoadMoreListener callback;

        public RecyclerScrollListener(OnLoadMoreListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScrolled(RecyclerView view, int scrollX, int scrollY) {
        }

        private boolean canScrollDown(RecyclerView recyclerView) {
            // Direction 1 asks whether the view can still scroll toward the bottom.
            return ViewCompat.canScrollVertically(recyclerView, 1);
        }

        private boolean isAtBottom(RecyclerView recyclerView) {
            return !canScrollDown(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // Checked only when scrolling stops. A list shorter than the screen cannot scroll
            // down, so any scroll that stops there triggers loadMore.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isAtBottom(view)) {
                    if (callback != null)
                        callback.loadMore();
                }
            }
        }
    }
}
