/*
 * Common operations each view-specific helper implements. In the shown helpers, init must run
 * before addFooter and removeFooter, because those read what init stores.
 */
package app.loadmore;

import android.view.View;

public interface LoadMoreHelper {
    public boolean init(View view, LoadMoreFooterProvider.FooterView footerView, View.OnClickListener clickListener);

    public void scrollToTop();

    public void bind(View view, OnLoadMoreListener callback, ScrollCallback scrollCallback);

    public void removeFooter();

    public void addFooter();
}
