package app.search;

import search.HotColumnsView;

/**
 * The hot-search activity's view contract; the presenter sees it as HotColumnsView.
 */
public interface HotSearchView extends HotColumnsView {
}
