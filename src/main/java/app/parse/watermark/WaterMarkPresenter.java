package app.parse.watermark;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.parse.error.ParseError;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.WaterMarkWebView;
import com.nordedor.xiu.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

import app.core.RuntimeConfig;
import app.log.LogReporter;
import app.parse.callback.ParseCallback;
import app.util.ActivityUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.UrlUtils;

/**
 * 去水印
 *
 */
public class WaterMarkPresenter implements WaterMarkWebView.WebViewCallback {
    public static final String TAG = "WaterMarkPresenter";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private WaterMarkWebView webView;
    private final PlatformMatcher platformMatcher = new PlatformMatcher();
    private LoadingDialog loadingDialog;
    private Activity activity;
    private String videoUrl;
    private String shareUrl;
    private UrlParser parser;
    private int retryCount;

    public WaterMarkPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tears down the WebView and drops any pending redirect request. Errors are swallowed.
     */
    private void cancelPending() {
        try {
            if (activity != null) {
                // The WebView is destroyed on the UI thread, as WebView calls require.
                activity.runOnUiThread(this::releaseWebView);
            }

            if (disposables != null) {
                disposables.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放 WEBVIEW
     */
    private void releaseWebView() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开编辑页面
     */
    private void openEditor() {
        try {
            dismissLoading();
            LogUtils.logLocated(TAG, "url:" + videoUrl);

            LogReporter.getInstance().setEvPath("ev.wp_search.external.detail");
            // One timestamp feeds the id, time and display name. For example, 1700000000123 ms
            // gives id 1700000000, in seconds cast to int.
            long id = System.currentTimeMillis();
            Intent intent = new Intent(activity, PhotoVideoActivity.class);
            Video curVideo = new Video();
            curVideo.setId((int) (id / 1000));
            curVideo.setVideoUrl(videoUrl);
            curVideo.setVideoOverlayUrl(videoUrl);
            curVideo.setM3u8Url(videoUrl);
            curVideo.setTimeName(DateUtils.formatDateTimeMinutes(id));
            curVideo.setSource(EnumTabType.去水印.getValue());
            curVideo.setTime(id);
            curVideo.setChangeMusic(false);
            curVideo.setWidth(0);
            curVideo.setHeight(0);
            curVideo.setProductionType(4);
            RuntimeConfig.getInstance().setCurrentVideo(curVideo);

            intent.putExtra("data_module", EnumTabType.去水印.getValue());
            intent.putExtra("data_columns_id", EnumTabType.去水印.getValue());
            intent.putExtra("data_pcolumns_id", EnumTabType.动态壁纸.getValue());
            intent.putExtra("data_product_type", EnumProductionType.创作_去水印.getValue());
            // This must equal the id set on curVideo above.
            intent.putExtra("data_video_id", (int) (id / 1000));
            intent.putExtra("data_has_more", false);
            intent.putExtra("key_create_preview", true);
            intent.putExtra("data_jump_from", 1);
            intent.putExtra("data_ev_path", "ev.create.detail");
            // Request code 1, so the result arrives in the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 处理网页解析出来的真实URL
     */
    private void handleVideoUrl(String url) {
        // Pending work stops before the result is acted on, so no further page load can report
        // again.
        cancelPending();

        // The same URL can reach here from both parseUrl and onVideoUrlReceived. The repeat is
        // ignored so the editor opens once.
        if (TextUtils.equals(videoUrl, url)) return;

        // The check ignores case. An .m3u8 URL is rejected before videoUrl is stored, so it never
        // blocks a later, different result.
        if (url.toLowerCase().contains(".m3u8")) {
            dismissLoading();
            showFailDialog("暂不支持该视频格式，请换一个视频再试试");
            return;
        }
        videoUrl = url;

        //跳转编辑页面
        if (activity != null) {
            activity.runOnUiThread(this::openEditor);
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        try {
            if (ActivityUtils.isActivityInvalid(activity)) return;

            // The dialog is reused across retries. dismissLoading nulls it, so the next call
            // builds a fresh one.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, "提取中...");
                // Cancelling only shows a toast and does not stop the parse in progress.
                loadingDialog.setCancelCallback(WaterMarkPresenter::onLoadingCancel);
            }
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void onLoadingCancel() {
        ToastHelper.getInstance().showTextToast("已取消");
    }

    /**
     * 处理重定向获取
     */
    private void resolveRedirect(FlowableEmitter<String> e) throws Exception {
        LogUtils.logLocated(TAG, "shareUrl: " + shareUrl);
        // This runs on the io scheduler, so the blocking redirect lookup stays off the main
        // thread.
        String redirectUrl = UrlUtils.getRedirectUrl(shareUrl);
        LogUtils.logLocated(TAG, "redirectUrl: " + redirectUrl);
        e.onNext(redirectUrl);
        e.onComplete();
    }

    /**
     * 重定向获取成功，准备加载 HTML
     */
    private void onHtmlReady(boolean isSmallWindow, String html) throws Exception {
        loadParsedPage(isSmallWindow, html);
    }

    /**
     * 开始解析 HTML
     */
    public void startParse(boolean isSmallWindow) {
        try {
            showLoading();

            // The WebView is created lazily and reused across retries until releaseWebView nulls
            // it.
            if (webView == null) {
                webView = new WaterMarkWebView(activity);
                webView.setCallback(this);
            }

            // The parser is chosen from shareUrl. If it is null here, parseUrl later does nothing.
            parser = platformMatcher.findParser(shareUrl);
            videoUrl = null;

            // Clearing first drops any earlier request, so only the latest result reaches
            // loadParsedPage.
            disposables.clear();
            // The value named html is the redirected URL emitted by resolveRedirect.
            disposables.add(Flowable.create(this::resolveRedirect, BackpressureStrategy.BUFFER)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(html -> onHtmlReady(isSmallWindow, html), throwable -> {
                                throwable.printStackTrace();
                                dismissLoading();
                                showFailDialog("暂仅支持视频格式，请检查链接无误后再试");
                            }));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            dismissLoading();
            showFailDialog("暂仅支持视频格式，请检查链接无误后再试");
        }
    }

    /**
     * 加载解析的html页面
     */
    private void loadParsedPage(boolean isSmallWindow, String html) {
        try {
            String finalUrl = html;
            // Only on the small-window path and for this host is the link rewritten to a /video/
            // page URL with a desktop user agent.
            if (isSmallWindow && finalUrl.contains("iesdouyin.com")) {

                int pathStart = finalUrl.indexOf("/video/");
                int endPos = finalUrl.indexOf("?region=CN");
                if (pathStart > -1 && endPos > -1) {
                    // "/video/" is 7 characters long, so the id starts at pathStart + 7 and ends
                    // one character before "?region=CN". For example,
                    // ".../video/123456/?region=CN" gives "123456".
                    finalUrl = String.format("https://www.douyin.com/video/%s", finalUrl.substring(pathStart + 7, endPos - 1));

                    String[] userAgents = {
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.140 Safari/537.36 Edge/18.17763 %d",
                            "Mozilla/5.0 (Windows NT 10.1; Win64; x64) AppleWebKit/536.35 (KHTML, like Gecko) Chrome/64.0.3281.130 Safari/536.35 Edge/18.17762 %d",
                            "Mozilla/5.0 (Windows NT 10.2; Win64; x64) AppleWebKit/535.34 (KHTML, like Gecko) Chrome/64.0.3280.120 Safari/535.34 Edge/18.17761 %d",
                            "Mozilla/5.0 (Windows NT 10.3; Win64; x64) AppleWebKit/534.33 (KHTML, like Gecko) Chrome/64.0.3279.110 Safari/534.33 Edge/18.17760 %d",
                            "Mozilla/5.0 (Windows NT 10.4; Win64; x64) AppleWebKit/533.32 (KHTML, like Gecko) Chrome/64.0.3278.100 Safari/533.32 Edge/18.17759 %d",
                            "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:91.0) Gecko/20100101 Firefox/91.0 %d",
                            "Mozilla/5.0 (X10; Ubuntu; Linux x86_64; rv:90.0) Gecko/20100100 Firefox/90.0 %d",
                            "Mozilla/5.0 (X9; Ubuntu; Linux x86_64; rv:89.0) Gecko/20100090 Firefox/89.0 %d",
                            "Mozilla/5.0 (X8; Ubuntu; Linux x86_64; rv:88.0) Gecko/20100080 Firefox/88.0 %d",
                            "Mozilla/5.0 (X7; Ubuntu; Linux x86_64; rv:87.0) Gecko/20100070 Firefox/87.0 %d",
                    };
                    // nextInt(10) yields 0 to 9, which is always a valid index into the ten
                    // entries.
                    int i = new Random().nextInt(10);
                    i = i > 10 ? 0 : i;
                    // Each agent ends in %d, which is filled with the current time in ms so the
                    // string differs per request.
                    String userAgent = String.format(userAgents[i], System.currentTimeMillis());
                    webView.getSettings().setUserAgentString(userAgent);
                }
            }
            LogUtils.logLocated(TAG, "finalUrl: " + finalUrl);
            // Results come back later through parseUrl or onVideoUrlReceived.
            webView.loadUrl(finalUrl);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            dismissLoading();
            showFailDialog("暂仅支持视频格式，请检查链接无误后再试");
        }
    }

    /**
     * 解析出现错误提示信息
     */
    private void showFailDialog(String msg) {
        // Pressing the button only logs, and the dialog has no other effect.
        CommonImageDialog dialog = new CommonImageDialog(activity, R.drawable.icon_parse_video_fail, "视频提取不成功？", msg, null, "知道了", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onSure() {
                LogUtils.logLocated("sam", "" + TAG + " -> CommonImageDialog show");
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 获取html成功回调
     */
    @Override
    public boolean onPageSource(String html) {
        //解析网页内容
        if (parser != null) {
            // Returns whatever the parser returns. With no parser, parseUrl returns false.
            return parser.parse(html, new ParseCallback() {
                @Override
                public void onSuccess(String url) {
                    LogUtils.logLocated(TAG, "onHtmlGet -> parseHtml -> success -> url: " + url);
                    // A success resets the retry budget.
                    retryCount = 0;
                    handleVideoUrl(url);
                }

                @Override
                public void onError(ParseError error) {
                    if (activity != null) {
                        // Error handling is posted to the UI thread because it may call
                        // startParse, which shows dialogs and touches the WebView.
                        activity.runOnUiThread(() -> handleParseError(error));
                    }
                }

                private void handleParseError(ParseError error) {
                    try {
                        // Codes 4 and 5 retry without the small-window rewrite while retryCount is
                        // 0 to 2. Other errors retry with it while retryCount is 0 to 3. Both
                        // paths share one counter, and past the limit everything is torn down and
                        // the failure dialog shown.
                        if (error != null && (error.getCode() == 4 || error.getCode() == 5) && retryCount <= 2) {
                            LogUtils.logLocated(TAG, "提取无水印视频失败重试 -> code: " + error.getCode() + ", msg: " + error.getMessage());
                            retryCount++;
                            startParse(false);
                        } else {
                            if (retryCount <= 3) {
                                retryCount++;
                                startParse(true);
                            } else {
                                LogUtils.logLocated(TAG, "提取无水印视频失败 -> code: " + (error == null ? "null" : error.getCode() + ", msg: " + error.getMessage()));
                                cancelPending();
                                dismissLoading();
                                showFailDialog("暂仅支持视频格式，请检查链接无误后再试");
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }

        return false;
    }

    @Override
    public void onVideoUrl(String url) {
        LogUtils.logLocated(TAG, "onVideoUrlGet -> url: " + url);
        handleVideoUrl(url);
    }

    /**
     * 隐藏加载中
     */
    public void dismissLoading() {
        try {
            // Every dismissal restarts the retry budget, so the count holds only while loading
            // stays up.
            retryCount = 0;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean checkShareUrl(String data) {
        // shareUrl holds only the extracted URL, while the platform check below tests the full
        // input.
        shareUrl = UrlUtils.extractUrl(data);
        if (StringUtils.isBlank(shareUrl)) {
            ToastHelper.getInstance().showTextToastSilently("未找到分享链接");
            return false;
        }

        // 检查是否支持该平台
        if (platformMatcher != null && !platformMatcher.isSupported(data)) {
            ToastHelper.getInstance().showTextToastSilently("暂只支持抖音、快手的视频");
            return false;
        }
        return true;
    }
}
