/*
 * Receives raw scroll positions; the list helper forwards every scroll here.
 */
package app.loadmore;

import android.widget.AbsListView;

public interface ScrollCallback {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
