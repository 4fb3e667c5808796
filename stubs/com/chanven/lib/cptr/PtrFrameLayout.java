package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;

import androidx.recyclerview.widget.RecyclerView;

import app.loadmore.GridLoadMoreHelper;
import app.loadmore.ListLoadMoreHelper;
import app.loadmore.LoadMoreFactory;
import app.loadmore.LoadMoreFooterProvider;
import app.loadmore.LoadMoreHelper;
import app.loadmore.OnLoadMoreListener;
import app.loadmore.RecyclerLoadMoreHelper;
import app.loadmore.ScrollCallback;

/**
 * Stand-in for cptr's PtrFrameLayout (CommonPullToRefresh): pull the content down past a threshold
 * to call the PtrHandler; load-more through the app's load-more helpers and footer (app.loadmore).
 */
public class PtrFrameLayout extends FrameLayout {
    private final int touchSlop;
    private final float threshold;
    private PtrHandler ptrHandler;
    private View header;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    private boolean loadMoreEnable;
    private boolean autoLoadMoreEnable = true;
    private boolean loadingMore;
    private boolean hasMore = true;
    private boolean footerVisible = true;
    private OnLoadMoreListener loadMoreListener;
    private ScrollCallback scrollPreLoadListener;
    private LoadMoreHelper loadMoreHelper;
    private LoadMoreFooterProvider.FooterView footer;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    protected void setHeaderView(View header) {
        this.header = header;
    }

    /** The content is the last child that is not the header. */
    public View getContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || refreshing || ptrHandler == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && ptrHandler.checkCanDoRefresh(this, content, header)) {
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - downY) / 2f);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(offset);
            onPullChanged(offset >= threshold, false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (action == MotionEvent.ACTION_UP && offset >= threshold) {
                content.animate().translationY(threshold).setDuration(150).start();
                beginRefresh();
            } else {
                content.animate().translationY(0).setDuration(150).start();
                onPullChanged(false, false);
            }
        }
        return true;
    }

    /** Lets a header show the pull state. */
    protected void onPullChanged(boolean overThreshold, boolean refreshing) {
    }

    private void beginRefresh() {
        refreshing = true;
        onPullChanged(true, true);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Starts a refresh without a gesture; atOnce skips the header animation. */
    public void autoRefresh(boolean atOnce) {
        if (refreshing) {
            return;
        }
        View content = getContentView();
        if (content != null) {
            if (atOnce) {
                content.setTranslationY(threshold);
            } else {
                content.animate().translationY(threshold).setDuration(150).start();
            }
        }
        beginRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(0).setDuration(150).start();
        }
        onPullChanged(false, false);
    }

    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        if (enable) {
            setUpLoadMore();
        } else if (loadMoreHelper != null) {
            loadMoreHelper.removeFooter();
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnScrollPreLoadListener(ScrollCallback listener) {
        scrollPreLoadListener = listener;
    }

    public void setFooterVisibility(boolean visible) {
        footerVisible = visible;
        if (footer != null) {
            footer.setVisible(visible);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends a load-more; the footer then offers more or reports the end. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (footer == null) {
            return;
        }
        if (hasMore) {
            footer.showLoadMore();
        } else {
            footer.showNoMore();
        }
    }

    public void scrollToTop() {
        if (loadMoreHelper != null) {
            loadMoreHelper.scrollToTop();
        }
    }

    private void setUpLoadMore() {
        View content = getContentView();
        if (loadMoreHelper != null) {
            loadMoreHelper.addFooter();
            return;
        }
        if (content instanceof ListView) {
            loadMoreHelper = new ListLoadMoreHelper();
        } else if (content instanceof GridViewWithHeaderAndFooter) {
            loadMoreHelper = new GridLoadMoreHelper();
        } else if (content instanceof RecyclerView) {
            loadMoreHelper = new RecyclerLoadMoreHelper();
        } else {
            return;
        }
        footer = new LoadMoreFactory().createFooter();
        if (!loadMoreHelper.init(content, footer, v -> {
            if (!loadingMore) {
                startLoadMore();
            }
        })) {
            footer = null;
        }
        if (footer != null) {
            footer.setVisible(footerVisible);
        }
        loadMoreHelper.bind(content, () -> {
            if (autoLoadMoreEnable && hasMore && !loadingMore) {
                startLoadMore();
            }
        }, (view, first, visible, total) -> {
            if (scrollPreLoadListener != null) {
                scrollPreLoadListener.onScroll(view, first, visible, total);
            }
        });
    }

    private void startLoadMore() {
        if (!loadMoreEnable) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            footer.showLoading();
        }
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }
}
