/*
 * Hosts a web page in a tab: it configures a WebView, sends certain URL schemes to external
 * activities, and shows load progress. initParam stores the URL written by newInstance. initData
 * then configures the settings and attaches the two clients built in the instance initializer. If
 * the URL is blank, it builds a per-tab default URL with the user's mobile number appended, loads
 * it, and installs the back-key handler. The back key walks the WebView history while the fragment
 * is visible. A player-stop event from the event bus requests transient audio focus, using the
 * audio manager and listener that initData creates.
 */
package com.android.ring.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.base.core.ui.view.CustomX5WebView;

import event.PlayerCommand;
import event.RefreshEvent;

import com.jess.arms.di.component.AppComponent;

import app.core.RuntimeConfig;
import app.core.H5TabManager;
import app.login.PhoneNumberFetcher;
import app.util.AppPaths;
import app.util.LogUtils;
import text.StringUtils;

import java.net.URLDecoder;

import org.simple.eventbus.Subscriber;

public class H5TabFragment extends BaseFragment {

    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web)
    WebView mWebView;
    /**
     * Built in the instance initializer, so it exists before initData attaches it to the WebView.
     */
    private WebViewClient webViewClient;
    /**
     * Set from the arguments in initParam; initData replaces it with the default tab URL when it
     * is blank.
     */
    private String url = null;
    WebChromeClient webChromeClient;

    /**
     * Both stay null until the last steps of initData, and onEventMainThread returns early while
     * either is null.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Must run after view binding because it dereferences mWebView, and it uses mContext and
     * getContext(), so the fragment must be attached.
     */
    private void configureWebView() {
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setVerticalScrollBarEnabled(true);
        WebSettings settings = mWebView.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); // enable browser to use wider viewport
        settings.setLoadWithOverviewMode(true);// enable viewport <meta> tag support
        // 设置默认编码为utf-8
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        //设置缓存目录
        settings.setAppCachePath(AppPaths.getRingDir(mContext));
        //开启缓存
        settings.setAppCacheEnabled(true);
        //设置缓存模式,一共有四种模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置渲染等级,高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缩放操作
        settings.setTextSize(WebSettings.TextSize.NORMAL); // 设置文字大小
        settings.setLoadWithOverviewMode(true); // 让WebView能够响应viewport的设定
        settings.setPluginState(WebSettings.PluginState.ON);
        // Lets page media start playing without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        //js在安卓中默认是关闭的，
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不保存用户名和密码
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        //支持应用缓存（Web Storage和appcache）
        settings.setAppCacheEnabled(true);
        // The app cache limit is given in bytes, so this allows 10240 bytes.
        settings.setAppCacheMaxSize(10240);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持数据库
        settings.setDatabaseEnabled(true);
        // A private app directory named database; its path is reused below as the geolocation
        // database location.
        String databasePath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        //支持定位功能
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databasePath);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //添加第三方cookie支持
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
    }

    /**
     * 在这里重写了返回键
     * canGoBack()查看是否还有上一页
     */
    private boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        // Consumes only the first ACTION_DOWN of an unrepeated back press, and only while there is
        // WebView history. The matching ACTION_UP, other keys, and a back press with empty history
        // all return false, so the host handles them normally.
        if (isVisible()) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0
                    && mWebView != null
                    && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        //返回false 系统会自动处理
        return false;
    }

    private static void handleAudioFocusChange(int focusChange) {
    }

    {
        // Each fragment gets its own pair of clients before any lifecycle call; they reach the
        // fragment through getActivity().
        webViewClient = new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate fails validation; an exception from
                // cancel is swallowed.
                if (null != handler) {
                    try {
                        handler.cancel();
                    } catch (Throwable th) {
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each branch below returns true once it has handled the URL outside the WebView,
                // so the WebView does not navigate. Unmatched URLs, and a failed launch in the hap
                // branch, reach the logging and default handling at the end.
                if (url.contains("android_scheme")) {
                    try {
                        String decode = URLDecoder.decode(url, "utf-8");
                        url = decode.substring(decode.indexOf("android_scheme=") + 15, decode.lastIndexOf("?"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector keeps this an implicit browsable view
                        // intent, so only the URI chooses the handler.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Starts only when some activity resolves the intent; true is returned
                        // either way, so an unresolvable link is dropped.
                        if (getActivity().getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                            getActivity().startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (Throwable th) {
                        return false;
                    }
                } else if (url.contains("weixin://")) {
                    try {
                        // URLs with this prefix are opened directly; any other URL of this scheme
                        // only launches the named package's launch activity, if it is installed.
                        if (url.startsWith("weixin://dl/business/?")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = getActivity().getPackageManager()
                                    .getLaunchIntentForPackage("com.tencent.mm");
                            if (intent != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            e.printStackTrace();
                        } catch (Throwable t) {
                        }
                    } finally {
                        // Returning from finally yields true even after an exception, so these
                        // URLs never load in the WebView.
                        return true;
                    }
                } else if (url.contains("mqqapi://")) {
                    try {
                        // The target URI comes from the runtime config key, not from the clicked
                        // URL; nothing is launched when that value is empty.
                        String qq = RuntimeConfig.getInstance().getConfig("os_qq_config");
                        if (StringUtils.isNotEmpty(qq)) {
                            Intent intent = new Intent();
                            Uri contentUrl = Uri.parse(qq);
                            intent.setData(contentUrl);
                            getActivity().startActivity(intent);
                        }
                    } catch (Throwable e) {
                        try {
                            e.printStackTrace();
                        } catch (Throwable t) {
                        }
                    } finally {
                        return true;
                    }
                } else if (url.startsWith("hap")) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // If starting fails, the exception is printed and control falls through to
                        // the default handling below instead of returning.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);

                        return true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("pinduoduo://com.xunmeng.pinduoduo")) {
                    try {
                        // This branch returns true whether or not the start succeeds.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity().startActivity(intent);
                        return true;
                    } catch (Throwable e) {
                        try {
                            e.printStackTrace();
                        } catch (Throwable t) {
                        }
                        return true;
                    }
                }
                LogUtils.logLocated("dev", CustomX5WebView.class.getSimpleName() + " -> url: " + url);

                // The default WebViewClient returns false here, so the WebView loads the URL
                // itself.
                return  super.shouldOverrideUrlLoading(view, url);
            }
        };

        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (mProgressBar == null) {
                        return;
                    }
                    // At 100 the bar is hidden; any lower value shows it, so a new load makes it
                    // reappear.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }

                } catch (Exception ex) {
                    LogUtils.logException("dev", TAG + " -> onProgressChanged", ex);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * Stores the URL in the arguments under the key initParam reads.
     */
    public static H5TabFragment newInstance(String url) {
        H5TabFragment fragment = new H5TabFragment();
        Bundle args = new Bundle();
        args.putString("data_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Everything runs in one try, so an exception at any step skips the later ones, including
        // audio manager and key listener setup, and is only logged.
        try {
            //初始化配置
            configureWebView();
            //webview添加监听
            mWebView.setWebViewClient(webViewClient);
            mWebView.setWebChromeClient(webChromeClient);
            if (StringUtils.isBlank(url)) {
                String mobile = PhoneNumberFetcher.getInstance()
                        .getMobile();
                String defalutUrl = H5TabManager.getInstance()
                        .getTabH5Url();
                if (!TextUtils.isEmpty(defalutUrl)) {
                    if (defalutUrl.contains("?")) {
                        defalutUrl = defalutUrl + "&mobile=" + mobile;
                    } else {
                        defalutUrl = defalutUrl + "?mobile=" + mobile;
                    }
                }
                url = defalutUrl;
            }
            // URLs containing this marker are not loaded here, so the WebView stays empty for
            // them.
            if (!url.contains("pinduoduo")) {
                mWebView.loadUrl(url);
            }
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // onEventMainThread passes this listener to requestAudioFocus.
            audioFocusListener = focusChange -> handleAudioFocusChange(focusChange);
            mWebView.setOnKeyListener((view, keyCode, event) -> handleKeyEvent(view, keyCode, event));
        } catch (Throwable th) {
            LogUtils.logException("dev", TAG + " -> initData", th);
        }
    }

    /**
     * Reads the URL written by newInstance; it is null when the arguments do not carry it.
     */
    @Override
    public void initParam(Bundle bundle) {
        //接收参数
        url = bundle.getString("data_url");
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5_tab, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only the player_stop action is acted on; if the event data is null, the access throws and
     * the catch prints it.
     */
    @Subscriber
    public void onEventMainThread(RefreshEvent<PlayerCommand> event) {
        try {
            if (event != null
                    && "player_stop".equals(event.getData().getAction())) {
                if (audioManager == null || audioFocusListener == null) {
                    return;
                }

                // Requests transient focus on the music stream until it is granted, at most 10
                // times. repeat counts denials and the loop stops when it reaches 10, so ten
                // denials end it without focus.
                int repeat = 0;
                while (true) {
                    if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        break;
                    } else {
                        repeat++;
                        if (repeat >= 10) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


}
