package com.android.dmbz.xiu.app.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmevio.base.core.ui.view.CustomX5WebView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import app.di.DaggerWebViewComponent;
import butterknife.BindView;
import butterknife.OnClick;
import webview.WebViewView;

/**
 * Shows the H5 page of the "data_url" extra under the "data_title" extra (agreements, policies).
 */
public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web)
    CustomX5WebView mWebView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerWebViewComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("data_title");
        String url = getIntent().getStringExtra("data_url");
        mTvTitle.setText(title);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar == null) return;
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title shows only when the caller gave none.
                if (mTvTitle != null && TextUtils.isEmpty(title)) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
