package com.android.dmbz.xiu.app.photovideo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import accessibility.actions.AccessibilityController;
import app.log.LogReporter;
import com.android.dmbz.xiu.log.LogEnums;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The preview/publish screen's layer over BaseVideoFragment: the screen's own state, its lifecycle
 * (component, event bus, view binding, then initParam and initData), and its actions expressed
 * through the base's set flows. The base's hooks are answered by the screen's methods of the same
 * meaning (pause, bindContactView, onCallSetSuccess).
 */
public abstract class PhotoVideoBaseFragment<P extends IPresenter> extends BaseVideoFragment<P> {

    protected View viewContainer;
    protected View bottomMenu;
    protected TextView tvChooseMusic;

    protected int fromType;
    protected int jumpFrom;
    protected boolean hasMore;
    protected boolean createPreview;
    protected boolean playAudio;
    protected String ringName;
    protected String ringAuthor;
    protected int ringVideoId;
    protected int relatedId;

    protected boolean dataInitialized;
    protected boolean adSwitch;
    protected boolean isSetMode;
    protected boolean hasChooseMusic;
    protected boolean hasCombineMusic;
    protected boolean resumeOnPrepared;
    protected int netErrorCount;
    protected boolean isStopped;
    protected boolean ignoreStopped;
    protected boolean pendingWallpaperResult;
    protected boolean fromShare;
    protected int unlockScene;
    protected boolean isUnlocking;

    /** Publishing state: 0 started, 1 saved, 2 save failed, 3 title dialog cancelled. */
    protected int publishStatus = -1;

    private Unbinder unbinder;

    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    public abstract void pause();

    protected abstract void bindContactView(View rootView, ContactInfo contactInfo);

    /** The video (music merged, transcoded or as is) is ready to upload. */
    public abstract void onCallSetSuccess();

    public void onVideoPicked(Video video) {
    }

    public void onVideoChanged(Video targetVideo) {
    }

    public void onVideoAction(Video video, boolean isCallSet) {
    }

    public void onPlayNext() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(requireContext()));
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initParam(getArguments());
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBusManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    // ---- the base's hooks ----

    @Override
    public Video getCurrentVideo() {
        return video;
    }

    @Override
    public void onLockScreenSet() {
        isSetMode = false;
    }

    @Override
    protected void bindContactTip(View view, ContactInfo info) {
        bindContactView(view, info);
    }

    @Override
    public void onPublishMerged() {
        hasCombineMusic = true;
        onCallSetSuccess();
    }

    @Override
    public void pauseVideo() {
        pause();
    }

    /** ColorOS 3 needs no extra step for a preview that is not playing in a list. */
    @Override
    public void handleColorOsV3() {
        pause();
    }

    // ---- the screen's actions ----

    protected void setStatus(int status) {
        this.publishStatus = status;
    }

    /** Leaves the set flow: no action pending, nothing set in progress. */
    protected void resetFlags() {
        clickType = 0;
        settingInProgress = false;
        callShow = false;
        AccessibilityController.getInstance().clearState();
    }

    protected void handleDismiss() {
        hideLoading();
        reportCancel();
    }

    protected void setLockScreen(Video video, boolean isContinue) {
        isSetMode = true;
        unlockLockScreen(video, !canShowVipDialog(), isContinue);
    }

    /** Sets the video as call show; confirmed runs the unlock at once instead of asynchronously. */
    protected void setAsCallShow(Video video, boolean confirmed) {
        isSetMode = true;
        setCallShow(video, true, !canShowVipDialog(), confirmed, 0);
    }

    /** After an unlock (ad watched or membership opened) the picked action runs. */
    protected void watchAdFlow() {
        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
    }

    protected void onCallSet() {
        checkCallShowPermission();
    }

    /** A draft being renamed or published is marked changed. */
    protected void deleteDraftCheck() {
        if (video != null && video.isFromDraft()) {
            dirtyFlag = true;
        }
    }

    /** Opening the preview counts as a play of the charged video. */
    protected void onCollectVideo() {
        if (video != null) {
            logChargeVideo(video);
        }
    }

    protected void showSetResult(String reason, com.android.dmbz.xiu.log.LogEnums.SET_STATE state,
                                 com.android.dmbz.xiu.log.LogEnums.SET_TAB tab) {
        reportSetLog(reason, state, tab);
    }

    /** True when leaving must wait for the save question. */
    public boolean checkUnsavedChanges() {
        return showSaveConfirmDialog();
    }

    /** No upload credentials: the publish dialog closes and publishing can be tried again. */
    public void onUploadFailed2() {
        hidePublishLoading();
        setStatus(2);
    }

    /** Storage granted after "save and exit": save. */
    @Override
    public void onConfirm() {
        sure(null);
    }

    /** Storage answered after "don't save": leave without saving. */
    @Override
    public void onCancel2() {
        cancel();
    }

    /** Call show for every caller. */
    @Override
    public void onSelectAll() {
        setCallShow(video, false, !canShowVipDialog(), true, 0);
    }

    /** Call show for chosen contacts. */
    @Override
    public void onSelectPart() {
        onSetContactsClick();
    }

    /** Every permission the set flow asked for is granted: the picked action runs. */
    @Override
    public void onAllGranted() {
        handleClickOrApply();
    }

    /** Logs the opening of the preview with where it came from. */
    protected void reportSetEvent(int columnsId, int pcolumnsId, int pageIndex, int sourceTab, int fromType, int position,
                                  int keywordId, String keyword, int keywordPosition, int rankId, String creator,
                                  boolean createPreview, int compilationId) {
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withColumnsId(columnsId)
                .withPcolumnsId(pcolumnsId)
                .withSource(sourceTab)
                .withPosition(keywordPosition > 0 ? keywordPosition : position)
                .withKeywordId(keywordId)
                .withKeyword(keyword)
                .withRankId(rankId)
                .withCreator(creator)
                .withCompilationId(compilationId)
                .withUrlType("save_columns_log")
                .appendEvPath(createPreview ? "create_preview" : "preview")
                .report();
    }

    /** A ring's video id as a number; 0 when it has none. */
    protected static int idOf(String videoId) {
        try {
            return videoId == null ? 0 : Integer.parseInt(videoId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onRingtoneResult(Boolean success) {
        onRingtoneSetResult(success != null && success);
    }
}
