/*
 * Loads one FAQ web page in a CustomX5WebView, using a URL built from the data type passed to
 * newInstance plus device details. A chrome client shows load progress and watches page titles. A
 * title containing the solved marker sets solved and tells the hosting FaqActivity, which then
 * routes back presses to tryGoBackInWebView. That method uses up one back press by stepping the
 * web view back, and its result tells the activity whether it may handle the press.
 */
package com.android.dmbz.xiu.app.question;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.base.core.ui.view.CustomX5WebView;

import common.Strings;

import app.util.DeviceInfo;
import app.util.UrlManager;

/**
 * 问答
 */
public class FaqFragment extends BaseFragment {
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web)
    CustomX5WebView mWebView;
    private String url;
    /**
     * Becomes true when a title containing 问题解决 arrives. It is cleared by the next non-empty title
     * without that text, or by tryGoBackInWebView.
     */
    private boolean solved;

    public static FaqFragment newInstance(int dataType) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putInt("data_type", dataType);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean tryGoBackInWebView() {
        if (solved) {//在html中可以后退
            if (mWebView != null) {
                mWebView.goBack();
            }
            // Returning false tells FaqActivity to stay open. solved is reset here, so the next
            // back press, with the host still pointing at this fragment, returns true and leaves.
            solved = false;
            return false;
        }
        return true;
    }

    public void notifyHostActivity() {
        // The host is cast to FaqActivity, so this fragment works only inside that activity.
        if (getActivity() != null) {
            ((FaqActivity) getActivity()).setCurrentFragment(solved ? this : null);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        return rootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress 100 hides the bar. Any other value shows it and sets it, so 40
                    // shows the bar at 40.
                    if (mProgressBar == null) return;
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    // Empty titles are ignored and leave solved as it was.
                    if (Strings.isNotEmpty(s)) {
                        solved = s.contains("问题解决");
                        notifyHostActivity();
                    }
                    super.onReceivedTitle(webView, s);
                }
            });
            // Relies on url having been built by initParam before this runs.
            mWebView.loadUrl(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initParam(Bundle bundle) {
        String phoneModel = DeviceInfo.getInstance().getBrandName();
        int dataType = bundle.getInt("data_type");
        // data_type is 0 if the bundle lacks it. The timestamp in v makes each built URL distinct.
        url = UrlManager.resolveHttpUrl("http://api.service.example:9001") + "/client/h5/faq_v2?api_key=" + DeviceInfo.getInstance().getAdId() + "&phone_model=" + phoneModel + "&type=" + dataType + "&v=" + System.currentTimeMillis();
    }
}
