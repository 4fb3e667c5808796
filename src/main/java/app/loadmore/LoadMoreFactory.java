/*
 * Supplies the default load-more footer, a layout with a text and a progress bar. Its three states
 * set the text, show or hide the spinner, and decide whether a tap on the footer calls the click
 * listener. The helper's inflater creates the view and adds it as a footer when attach runs.
 */
package app.loadmore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordedor.xiu.R;

public class LoadMoreFactory implements LoadMoreFooterProvider {

    @Override
    public LoadMoreFooterProvider.FooterView createFooter() {
        return new DefaultFooter();
    }

    /**
     * attach must run before any show or setVisible call, because it sets the views those methods
     * use.
     */
    private class DefaultFooter implements FooterView {
        protected View footerView;
        protected View.OnClickListener clickListener;
        protected TextView textView;
        protected ProgressBar progressBar;

        @Override
        public void setVisible(boolean visible) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void attach(FooterInflater footerInflater, View.OnClickListener onClickListener) {
            // Inflating through the helper's inflater both creates the view and adds it to the
            // list as a footer.
            footerView = footerInflater.inflate(R.layout.loadmore_default_footer);
            textView = (TextView) footerView.findViewById(R.id.loadmore_default_footer_tv);
            progressBar = (ProgressBar) footerView.findViewById(R.id.loadmore_default_footer_progressbar);
            this.clickListener = onClickListener;
            // The footer starts in the tappable load-more state.
            showLoadMore();
        }

        @Override
        public void showLoadMore() {
            textView.setText("点击加载更多");
            progressBar.setVisibility(View.GONE);
            // Only this state keeps the listener; showNoMore and showLoading clear it, so taps do
            // nothing then.
            footerView.setOnClickListener(clickListener);
        }

        @Override
        public void showNoMore() {
            textView.setText("已经加载完毕");
            progressBar.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }

        @Override
        public void showLoading() {
            textView.setText("正在加载中...");
            // The spinner is shown only in the loading state.
            progressBar.setVisibility(View.VISIBLE);
            footerView.setOnClickListener(null);
        }
    }
}
