/*
 * Shows a looping animation while an AI image request is processed and polls the server for its
 * result on a timer. The request id and its source value come from intent extras in initParms, and
 * initData starts the timer only when an id exists. Each tick asks the presenter for one query,
 * and the presenter answers through onGenerateResult. On success the activity stops polling, logs
 * a create event, hands the video to PlayerActivity through WeakCache and closes. On a failure
 * status it shows a toast and closes, and the back key is ignored while waiting.
 */
package com.android.dmbz.xiu.app.aidraw.wait;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import app.di.DaggerAiWaitingComponent;
import aiwaiting.AiWaitingSource;
import app.log.LogReporter;
import app.provider.AiWaitingModule;
import util.FloatWindowUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.WeakCache;

/**
 * AI绘画等待页面
 */
public class AiWaitingActivity extends BaseBzShowActivity<AiWaitingPresenter> implements AiWaitingSource {

    /**
     * Simple class name, used as the prefix of this screen's log lines and read by the presenter's
     * log call.
     */
    public static final String TAG = AiWaitingActivity.class.getSimpleName();
    @BindView(R.id.iv_waiting)
    ImageView mIvWaiting;

    /**
     * Id of the pending generation, read from the "data" extra; it stays null when the extra is
     * missing, and then no polling starts.
     */
    private String requestId;
    /**
     * Source of the request from the "data_from" extra, default 0; the value 1 lengthens the poll
     * interval, selects the painting endpoint and changes the logged product channel.
     */
    private int from;

    /**
     * Holds the finished video so it can be shared with the player through WeakCache under
     * "data_video_list".
     */
    private List<Video> videoList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        try {
            // Both extras are read before initData runs, so the timer and the queries see these
            // values.
            requestId = getIntent().getStringExtra("data");
            from = getIntent().getIntExtra("data_from", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ai_wait; //这里是布局id
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module wrapping this activity as the AiWaitingSource, so the
        // injected presenter calls back into this screen.
        DaggerAiWaitingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aiWaitingModule(new AiWaitingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LogUtils.logLocated("neil", TAG + " -> initData");
        // The animation starts whether or not a request id is present.
        loadWaitingAnimation();
        if (requestId != null) {
            // Poll period in milliseconds: 10 s by default and 15 s when from is 1, so a painting
            // request is polled a third less often.
            long interval = 10000L;
            if (from == 1) {
                interval = 15000;
            }
            // Each tick runs one query; the interval keeps running until FloatWindowUtils.cancel
            // is called on success, failure, exception or destroy.
            FloatWindowUtils.startInterval(interval, (flag) -> {
                queryImgResult(flag);
            });
        }
    }


    /**
     * The tick value in flag is not used; every query sends the same requestId and from.
     */
    private void queryImgResult(long flag) {
        // mPresenter is only set by Dagger injection, so a missing presenter skips the tick
        // instead of throwing.
        if (mPresenter != null) {
            mPresenter.queryImgResult(requestId, from);
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        AiWaitingSource.super.launchActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        AiWaitingSource.super.onError(throwable);
    }

    /**
     * Loads the APNG from assets and puts it into the bound ImageView; the null check covers a
     * view that was never bound.
     */
    private void loadWaitingAnimation() {
        AssetStreamLoader loader = new AssetStreamLoader(this, "apng/ai_draw.png");
        FrameAnimationDrawable animation = new APNGDrawable(loader);
        animation.setLoopLimit(0);
        if (mIvWaiting != null) {
            mIvWaiting.setImageDrawable(animation);
        }
    }

    /**
     * Reports an access event under the 创作 tab whose path is "ev.create.detail" followed by
     * evPath, tagged with the given production type.
     */
    private void reportCreateDetail(String evPath, int productionType) {
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath("ev.create.detail")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(EnumTabType.创作.getValue())
                .withUrlType("save_columns_log")
                .withProductionType(productionType)
                .appendEvPath(evPath)
                .report();
    }

    @Override
    public void onGenerateResult(int status, String message, String imgUrl, Video video) {
        try {
            if (status == 1) {
                //成功
                FloatWindowUtils.cancel();
                if (video != null) {
                    videoList.add(video);
                    // Production type for the log: 10 for ordinary requests and 11 when from is 1,
                    // for example from = 1 reports "ev.create.detail" + "publish" with type 11.
                    int productChannel = 10;
                    if (from == 1) {
                        productChannel = 11;
                    }
                    reportCreateDetail("publish", productChannel);
                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.putExtra("data_video_id", video.getId());
                    intent.putExtra("data_pcolumns_id", EnumTabType.静态壁纸.getValue());
                    intent.putExtra("data_is_gravity", video.isGravity());
                    if (mPresenter != null) {
                        // The module and page-index extras are added only when a presenter exists;
                        // the other extras are always set.
                        intent.putExtra("data_module", EnumTabType.静态壁纸.getValue());
                        intent.putExtra("data_page_index", 1);
                    }
                    intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
                    // The player gets a one-item list with no paging, because has_more is false
                    // and the page index is 1.
                    intent.putExtra("data_has_more", false);
                    intent.putExtra("data_ev_path", "ev.columns.detail");
                    // The list is put into the cache before launch so the player can read it on
                    // start.
                    WeakCache.getInstance().put("data_video_list", videoList);
                    launchActivity(intent);
                }
                // A success with a null video still closes the screen, only without opening the
                // player.
                finish();
            } else if (status == 0 || status == 2 || status == 4) {
                ToastHelper.getInstance().showTextToast(message);
                //失败取消
                FloatWindowUtils.cancel();
                finish();
            }
        } catch (Exception e) {
            // Any exception while handling the result also stops polling and closes, so the screen
            // is never left waiting with a dead handler.
            FloatWindowUtils.cancel();
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 等待结果期间屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick queries on behalf of a destroyed
        // activity.
        FloatWindowUtils.cancel();
        super.onDestroy();
    }
}
