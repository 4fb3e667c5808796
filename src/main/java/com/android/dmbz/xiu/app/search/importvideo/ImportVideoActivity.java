/*
 * Sends the user to one of two external video apps and, on return, looks on the clipboard for a
 * share link to parse. A tile tap sets awaitingClipboard, logs the click and opens the app by its
 * URL scheme. onResume then clears the need_monitor_clipboard preference and checks the clipboard
 * half a second later. checkClipboardUrl stores the last URL it handled in preferences so the same
 * clipboard text is processed once, and passes new URLs to a WaterMarkPresenter created on first
 * use.
 */
package com.android.dmbz.xiu.app.search.importvideo;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;

import app.parse.watermark.WaterMarkPresenter;

import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ClipboardUtil;
import app.util.AppInstallChecker;
import app.util.PrefsStore;

import common.ToastUtils;

/**
 * 导入视频
 */
public class ImportVideoActivity extends BaseBzShowActivity {

    private WaterMarkPresenter clipboardDialog;
    /**
     * Set by either tile tap and never reset in this class, so every later resume rechecks the
     * clipboard.
     */
    private boolean awaitingClipboard;

    @OnClick({R.id.iv_title_back, R.id.ll_import_kuaishou, R.id.ll_import_douyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.ll_import_kuaishou:
                // Set before the install check, so the clipboard is still checked on return even
                // when the app was missing and only a toast was shown.
                awaitingClipboard = true;
                logImportClick("ev.wp_search.external.kuai_shou");
                if (AppInstallChecker.isKuaishouInstalled()) {
                    openAppUrl("kwai://home/feed");
                } else {
                    ToastUtils.show(getResources().getString(R.string.search_import_no_kuaishou));
                }
                break;
            case R.id.ll_import_douyin:
                awaitingClipboard = true;
                logImportClick("ev.wp_search.external.dou_yin");
                if (AppInstallChecker.isDouyinInstalled()) {
                    openAppUrl("snssdk1128://home");
                } else {
                    ToastUtils.show(getResources().getString(R.string.search_import_no_douyin));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The preference is written only after startActivity returns. If no activity handles the
     * scheme, the exception is printed and the flag stays unset.
     */
    private void openAppUrl(String url) {
        try {
            Uri videoUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
            startActivity(intent);
            PrefsStore.getInstance().putBoolean("need_monitor_clipboard", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkClipboardUrl() {
        //从剪贴版检测url
        String url = ClipboardUtil.getClipboardText(getApplicationContext());
        String lastClearedUrl = PrefsStore.getInstance().getString("sp_last_clear_url");
        // Blank text, or the URL handled last time, is skipped. For example, copying the same link
        // twice parses it only on the first resume.
        if (StringUtils.isNonBlank(url) && !url.equals(lastClearedUrl)) {
            // Saved before the share check, so a link that fails checkShareUrl is not looked at
            // again either.
            PrefsStore.getInstance().putString("sp_last_clear_url", url);
            if (clipboardDialog == null) {
                clipboardDialog = new WaterMarkPresenter(ImportVideoActivity.this);
            }
            if (clipboardDialog.checkShareUrl(url)) {
                clipboardDialog.startParse(false);
            }
        }
    }

    /**
     * Each import click is reported under the 动态壁纸 column with the ACCESS type code, and the
     * reporter is then reset through resetToColumnsDetail.
     */
    private void logImportClick(String evPath) {
        new LogReporter
                .LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath(evPath)
                .withTypeCode(TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(EnumTabType.动态壁纸.getCode())
                .withUrlType("save_columns_log")
                .report();
        LogReporter.getInstance().resetToColumnsDetail();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_import_video;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (awaitingClipboard) {
                PrefsStore.getInstance().putBoolean("need_monitor_clipboard", false);
                // Any failure while scheduling the check is printed and swallowed, so onResume
                // still completes.
                ThreadUtils.postDelayed(() -> checkClipboardUrl(), 500L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
