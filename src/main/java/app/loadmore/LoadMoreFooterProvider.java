/*
 * Connects footer implementations with the list helpers. A provider creates a footer, a helper
 * hands it an inflater through attach, and the footer then switches between its load-more, loading
 * and no-more states.
 */
package app.loadmore;

import android.view.View;

public interface LoadMoreFooterProvider {
    public FooterView createFooter();

    public interface FooterView {
        public void showLoadMore();

        public void showNoMore();

        public void showLoading();

        public void setVisible(boolean visible);

        public void attach(FooterInflater footerInflater, View.OnClickListener clickListener);
    }

    public interface FooterInflater {
        public View inflate(int layoutId);
    }
}
