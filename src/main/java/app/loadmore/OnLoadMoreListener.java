package app.loadmore;

/**
 * Called by the load-more helpers when the list reaches its end, and by the footer click.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
