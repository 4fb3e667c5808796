/*
 * Shows a web page in a CustomX5WebView. initData reads finish_type, url and title from the intent
 * and shows an error image when there is no network. It then either appends os_type=1 to the url
 * or, for the 微信跳转页面 type, copies a stored name to the clipboard, and loads the url. Back from the
 * header or the key walks the page history, then finishes or opens MainActivity depending on
 * finishType.
 */
package com.galmevio.client.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.CustomX5WebView;
import com.galmevio.client.domain.enums.EnumWebViewFinishType;

import tools.NetworkUtil;
import text.StringUtils;

import app.util.PrefsStore;

/**
 * h5 公用展示
 */
public class WebViewCommonActivity extends BaseWithHeaderActivity {

    private TextView backView, titleView;

    private CustomX5WebView webView;

    private ImageView errorHintView;

    private String url;

    private String title;

    /**
     * Recomputed from the web view on every back press, so it holds no state between presses.
     */
    private boolean canGoBack;

    /**
     * Falls back to 普通页面 when the intent carries no finish_type.
     */
    private int finishType;

    @Override
    public void initData(Bundle savedInstanceSate) {
        if (NetworkUtil.isNetworkAvailable(this.context)) {
            errorHintView.setVisibility(View.GONE);
        } else {
            errorHintView.setVisibility(View.VISIBLE);
        }

        finishType = getIntent().getIntExtra("finish_type", EnumWebViewFinishType.普通页面.getValue());
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        if (finishType == EnumWebViewFinishType.微信跳转页面.getValue()) {
            copyWebcatName();
        } else if (StringUtils.isNotEmpty(url)) {
            // Uses & when a query already exists: "a?b=1" becomes "a?b=1&os_type=1" and "a"
            // becomes "a?os_type=1". A null or empty url is left untouched.
            if (url.indexOf("?") > -1) {
                url = url + "&os_type=1";
            } else {
                url = url + "?os_type=1";
            }
        }

        // The 微信跳转页面 type still loads its url, unchanged by the os_type step.
        webView.loadUrl(url);
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        errorHintView = findViewById(R.id.iv_error_hint);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(com.nordedor.xiu.R.id.tv_title);
        // emptyViewStub is not declared here; it is assigned through the parent class.
        emptyViewStub = findViewById(R.id.vs_empty);
        webView = findViewById(R.id.cwv_h5);
        backView.setOnClickListener(this);
        errorHintView.setOnClickListener(this);
    }

    private void copyWebcatName() {
        try {
            // This default label is copied when no webcat_name is stored. Any failure is only
            // printed, so loading the page goes on.
            String label = "示例公众号";
            String content = PrefsStore.getInstance().getStringOrDefault("webcat_name", label);
            ClipData clip = ClipData.newPlainText("text", content);
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(clip);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens MainActivity, then closes this screen with the same fade used elsewhere.
     */
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping the error image re-checks the network and reloads the url whether or not the
        // check passes.
        if (id == R.id.iv_error_hint) {
            if (NetworkUtil.isNetworkAvailable(this.context)) {
                errorHintView.setVisibility(View.GONE);
            } else {
                errorHintView.setVisibility(View.VISIBLE);
            }

            webView.loadUrl(url);
        } else if (id == R.id.tv_back) {
            handleBack();
        }
    }

    private void handleBack() {
        // Back steps through the page history first and leaves the screen once none is left.
        canGoBack = webView != null && webView.canGoBack();
        if (canGoBack) {
            if (webView != null) {
                webView.goBack();
            }

            canGoBack = false;
        } else {
            // Only 普通页面 and 微信跳转页面 simply close; any other finishType opens MainActivity instead.
            if (finishType == EnumWebViewFinishType.普通页面.getValue() || finishType == EnumWebViewFinishType.微信跳转页面.getValue()) {
                finish();
            } else {
                goToMain();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_intent);
        initialize(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the superclass never finishes the screen on its
        // own and handleBack decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
