/*
 * Confirmation dialog that shows a URL and, when confirmed, passes the clipboard text to
 * WaterMarkPresenter for parsing. Setting up the view and a successful import both set the
 * "need_monitor_clipboard" preference to false. show and dismiss act only while ActivityUtils
 * reports the owning activity as valid, and any throwable from them is caught and printed.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import app.parse.watermark.WaterMarkPresenter;

import app.util.ActivityUtils;
import app.util.ClipboardUtil;
import app.util.PrefsStore;
import text.StringUtils;

public class SearchImportConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_url)
    TextView mTvUrl;

    private String url;
    private Activity activity;

    public SearchImportConfirmDialog(@NonNull Activity context, String url) {
        super(context);
        this.activity = context;
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_search_import_confirm;
    }

    @Override
    protected void initView() {
        if (mTvUrl != null) {
            mTvUrl.setText(this.url);
        }
        // The preference is cleared as soon as the view is set up, whichever button is pressed
        // afterwards.
        PrefsStore.getInstance().putBoolean("need_monitor_clipboard", false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 显示时判断activity是否有效,并捕获异常
     */
    @Override
    public void show() {
        try {
            if (!ActivityUtils.isActivityInvalid(activity)) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 消失时判断activity是否有效,并捕获异常
     */
    @Override
    public void dismiss() {
        try {
            if (!ActivityUtils.isActivityInvalid(activity)) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Import runs before dismiss, and the dialog closes even when the clipboard text
                // is blank or rejected.
                importClipboardUrl();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    private void importClipboardUrl() {
        // The clipboard is read at click time; the url passed to the constructor is only
        // displayed.
        String content = ClipboardUtil.getText(activity);
        if (StringUtils.isNonBlank(content)) {
            WaterMarkPresenter waterMarkPresenter = new WaterMarkPresenter(activity);
            // Parsing starts, and the preference is cleared again, only for text that
            // checkShareUrl accepts.
            if (waterMarkPresenter.checkShareUrl(content)) {
                waterMarkPresenter.startParse(false);
                PrefsStore.getInstance().putBoolean("need_monitor_clipboard", false);
            }
        }
    }
}
