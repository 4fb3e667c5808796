/*
 * Shows one topic taken from the Video passed in the intent extra "data": a header with the topic
 * name, description, participant count and cover, and a list of the topic's videos. The presenter
 * loads these by topic id and hands them back through onSuccess. Each loaded video's collected
 * flag is then looked up in the local collection database on an io thread, and the adapter is
 * refreshed on the main thread. Joining checks the overlay permission and requests the upload
 * permission group when it is missing, then opens the upload screen with the topic's ids. A denial
 * shows a dialog or a settings guide, and returning from the guide with request code 998 retries
 * joining. Share, like and cover taps from the adapter go to the share dialog, the presenter or
 * the player screen.
 */
package com.android.dmbz.xiu.app.hottopic;

import app.provider.HotTopicModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionGuide;
import rom.RomUtils;

import callback.PermissionCallback;
import callback.ActionCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HotTopicAdapter;
import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.RecordPermissionDialog;
import com.android.dmbz.xiu.widget.ShareDialog;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.android.dmbz.xiu.widget.nestScrollLayout.NestedScrollingParent2LayoutImpl2;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import accessibility.actions.AccessibilityController;

import app.common.DownloadHandler;

import app.log.LogReporter;

import app.util.DeviceInfo;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WeakCache;

import app.di.HotTopicComponent;

import com.jess.arms.di.component.AppComponent;

import transform.CornerTransform;

import app.core.PermissionConstants;

import hottopic.HotTopicView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import event.VideoEvent;

import org.simple.eventbus.Subscriber;

import permission.PermissionEntity;

import request.PermissionChecker;

/**
 * 查看某一话题，并参与进去
 *
 *
 */
public class HotTopicActivity extends BaseBzShowActivity<HotTopicPresenter> implements HotTopicView, HotTopicAdapter.HotTopicListener, ActionCallback, PermissionCallback {

    /**
     * Created in initData only when the intent carries a topic video; onSuccess, the event handler
     * and the collect-status refreshes all draw on it.
     */
    private HotTopicAdapter adapter;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_topic_title_top)
    TextView tvTopTopicTitle;
    @BindView(R.id.ll_topic_summry)
    LinearLayout llTopicSummry;
    @BindView(R.id.iv_topic_image)
    ImageView ivTopicImage;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_topic_join_sum)
    TextView tvTopicJoinSum;
    @BindView(R.id.tv_topic_description)
    TextView tvTopicDescription;
    @BindView(R.id.rv_hot_topic)
    RecyclerView rvHotTopic;
    @BindView(R.id.nested_layout)
    NestedScrollingParent2LayoutImpl2 nestLayout;
    @BindView(R.id.iv_my_avatar)
    CircleImageView ivMyAvatar;
    @BindView(R.id.ll_topic_empty)
    RelativeLayout rlTopicEmpty;
    @BindView(R.id.iv_first_in_topic)
    ImageView ivFirstInTopic;

    /**
     * All videos received so far; the event handler inserts new ones at the front and re-sets the
     * adapter from this whole list.
     */
    private List<Video> videoList = new ArrayList<>();

    /**
     * Video from the intent that identifies the topic: its name, id, description and cover fill
     * the header, and its id and topic fields go to the upload screen and the share title.
     */
    private Video currentVideo;
    private ShareDialog shareMenu;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hot_topic;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getSerializableExtra gives null when the extra is absent; then the header, adapter and
        // load below are all skipped.
        currentVideo = (Video) getIntent().getSerializableExtra("data");
        UserInfo user = PrefsStore.getInstance().getObject("key_user_data", UserInfo.class);
        // Marks the summary block as the collapsible top view; the scroll callback then drives
        // updateTitleAlpha.
        nestLayout.setTopView(llTopicSummry);
        nestLayout.setOnScrollListener(alpha -> HotTopicActivity.this.updateTitleAlpha(alpha));
        if (currentVideo != null) {
            tvTopTopicTitle.setText(currentVideo.getTopicName());
            tvTopicTitle.setText(currentVideo.getTopicName());
            if (StringUtils.isNonBlank(currentVideo.getTopicDesc())) {
                tvTopicDescription.setText(currentVideo.getTopicDesc());
            } else {
                tvTopicDescription.setVisibility(View.GONE);
            }
            // The participant count is shown with a fixed suffix, e.g. 12 gives "12人参与".
            tvTopicJoinSum.setText(currentVideo.getTopicPartakeCount() + "人参与");
            // The same cover is loaded twice: with a corner transform for the top background and
            // plain for the topic image.
            GlideHelper.loadImageWithOptions(ivTopBg, currentVideo.getCover(), RequestOptions.bitmapTransform(new CornerTransform(50)));
            GlideHelper.loadImage(ivTopicImage, currentVideo.getCover());

            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvHotTopic.setLayoutManager(manager);
            adapter = new HotTopicAdapter(this);
            // A centered text view, full width and 20 dp tall, is given to the adapter through
            // setHeaderView.
            TextView textview = new TextView(this);
            textview.setTextColor(getResources().getColor(R.color.color_333));
            textview.setText("已经到底啦！");
            textview.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(20.0F));
            textview.setLayoutParams(params);
            adapter.setHeaderView(textview);
            adapter.setListener(this);
            rvHotTopic.setAdapter(adapter);
            // mPresenter comes from the injection in setupActivityComponent; without it no load
            // starts and the list stays empty.
            if (mPresenter != null) {
                mPresenter.loadHotTopics(currentVideo.getTopicId());
            }
        }

        // A missing user or blank avatar url falls back to the bundled logged-in icon.
        if (ivMyAvatar != null) {
            if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                GlideHelper.loadImage(ivMyAvatar, user.getAvatar());
            } else {
                ivMyAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nua_logined));
            }
        }
        // The first-visit hint shows only once: the flag is written on that first visit, so every
        // later visit hides it.
        if (PrefsStore.getInstance().getBooleanOrDefault("data_have_in_topic", false)) {
            ivFirstInTopic.setVisibility(View.GONE);
        } else {
            PrefsStore.getInstance().putBoolean("data_have_in_topic", true);
            ivFirstInTopic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scroll alpha is inverted, so the title fades as the header collapses, e.g. an alpha of
     * 0.25 leaves the title at 0.75 opacity.
     */
    private void updateTitleAlpha(float alpha) {
        tvTopTopicTitle.setAlpha(1 - alpha);
    }

    /**
     * A null or empty page switches to the empty-state layout; a non-empty page is appended to
     * videoList, queued for collect lookups and given to the adapter.
     */
    @Override
    public void onSuccess(List<Video> list) {
        if (list != null && list.size() > 0) {
            videoList.addAll(list);
            checkCollectStatus(list);
            rvHotTopic.setVisibility(View.VISIBLE);
            rlTopicEmpty.setVisibility(View.GONE);
            adapter.setData(list);
        } else {
            rvHotTopic.setVisibility(View.GONE);
            rlTopicEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber
    public void onEventMainThread(VideoEvent event) {
        // Puts the event's video first and re-sets the adapter from videoList, which also replaces
        // the empty state left by an empty first load.
        if (event != null && event.getVideo() != null) {
            Video video = event.getVideo();
            videoList.add(0, video);
            rvHotTopic.setVisibility(View.VISIBLE);
            rlTopicEmpty.setVisibility(View.GONE);
            adapter.setData(videoList);
        }
    }

    /**
     * Starts one Observable per video; each queries the database on the io scheduler and sets that
     * item's flag on the main thread, then refreshes the whole adapter, so results arrive in no
     * fixed order. Database errors reach the empty onError and leave the flag unchanged.
     */
    private void checkCollectStatus(List<Video> list) {
        for (Video item : list) {
            Observable.create((ObservableOnSubscribe<Video>) emitter -> HotTopicActivity.queryCollectStatus(item, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Video>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Video video) {
                    // queryCollectStatus emits only records it found, so a delivered value marks
                    // the item collected.
                    if (video != null) {
                        item.setIsCollect(true);
                    } else {
                        item.setIsCollect(false);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Completion without a record means the item is not collected.
                    item.setIsCollect(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs on the io thread. It emits the stored record for the video id, or calls onComplete
     * when there is none.
     */
    private static void queryCollectStatus(Video video, ObservableEmitter<Video> emitter) throws Exception {
        // findById is a blocking database query, which is why this runs on Schedulers.io.
        Video localCollect = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
        if (localCollect != null) {
            // A found record is emitted without onComplete, so the observer sees either onNext or
            // onComplete, never both.
            emitter.onNext(localCollect);
        } else {
            emitter.onComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 998 is the request code that showPermissionGuide uses; coming back from the guide
        // retries joinTopic whatever resultCode is.
        switch (requestCode) {
            case 998:
                joinTopic();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_join_topic, R.id.iv_first_in_topic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_join_topic:
                // Tapping join also hides the first-visit hint before joining; tapping the hint
                // itself only hides it.
                if (ivFirstInTopic.getVisibility() == View.VISIBLE) {
                    ivFirstInTopic.setVisibility(View.GONE);
                }
                joinTopic();
                break;
            case R.id.iv_first_in_topic:
                ivFirstInTopic.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void joinTopic() {
        // When AccessibilityController reports the overlay permission as granted, the upload
        // screen opens at once; otherwise the upload group is requested and the result goes to
        // onPermissionGranted or onPermissionDenied.
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            PermissionChecker.with(this)
                    .request().permission(PermissionConstants.Group.UPLOAD)
                    .onGranted(this::onPermissionGranted)
                    .onDenied(this::onPermissionDenied).start();
        } else {
            openUploadActivity();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        openUploadActivity();
    }

    /**
     * A denial from the request in joinTopic goes straight to the record permission dialog,
     * without the guide check that onDeny makes.
     */
    private void onPermissionDenied(List<String> permissions) {
        showPermissionDialog();
    }

    /** The record permission dialog got every permission: same as a grant from joinTopic. */
    @Override
    public void onAllGranted() {
        openUploadActivity();
    }

    @Override
    public void onError(Throwable e) {
        HotTopicView.super.onError(e);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects mPresenter,
        // which stays null until this runs.
        HotTopicComponent.builder().appComponent(appComponent).hotTopicModule(new HotTopicModule(this)).build().inject(this);
    }

    public void launchActivity(Intent intent) {
        HotTopicView.super.launchActivity(intent);
    }

    /**
     * The adapter's join callback opens the upload screen directly, without the permission check
     * in joinTopic.
     */
    public void onJoinClick() {
        openUploadActivity();
    }

    @Override
    public void onLikeToggled(RecyclerView.Adapter adapter, Video video, int position) {
        // Passes the item's current collect flag together with the video to the presenter.
        if (mPresenter != null) {
            mPresenter.toggleCollect(video.getIsCollect(), video);
        }
    }

    @Override
    public void onCoverClicked(RecyclerView.Adapter adapter, Video video, int position) {
        if (video != null) {
            // The player gets the video id, column ids 0, page index 1 and no further pages, with
            // module values for the hot topic tab and the log type.
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_columns_id", 0);
            intent.putExtra("data_pcolumns_id", 0);
            intent.putExtra("data_module", EnumTabType.热门主题.getValue());
            intent.putExtra("data_module_log", EnumMouldLogType.来电秀.getValue());
            intent.putExtra("data_page_index", 1);
            intent.putExtra("data_has_more", false);
            // The ev path is the one LogReporter resolves for an empty key, with ".detail"
            // appended.
            intent.putExtra("data_ev_path", (LogReporter.getInstance().resolveEvPath("")) + ".detail");

            // 列表经静态缓存传给播放页
            WeakCache.getInstance().put("data_video_list", this.adapter.getData());
            launchActivity(intent);
        }
    }

    @Override
    public void onShareClicked(RecyclerView.Adapter adapter, Video video, int position) {
        // -41 goes to ShareDialog as given. Each tap builds a new dialog and replaces shareMenu,
        // and the share is logged once per tap whichever option is chosen later.
        shareMenu = new ShareDialog(this, -41, video, shareType -> HotTopicActivity.this.onShareItemSelected(video, shareType));
        if (!shareMenu.isShowing()) {
            shareMenu.show();
        }
        if (mPresenter != null) {
            mPresenter.logShareOperate(video);
        }
    }

    private void onShareItemSelected(Video video, int shareType) {
        // Save-local only downloads the file; every other type reports to the presenter and also
        // opens the share sheet.
        if (shareType == EnumShareType.保存本地.getValue()) {
            saveVideoLocally(video);
        } else {
            if (mPresenter != null) {
                mPresenter.shareToPlatform(video, shareType);
            }
            shareTopic(shareType, video);
        }
    }

    private void saveVideoLocally(Video video) {
        // DownloadHandler checks the storage permission itself before downloading.
        DownloadHandler handler = new DownloadHandler(this, video, null);
        handler.checkPermissionAndDownload();
        // 采集分享信息
        if (mPresenter != null) {
            // This reports the video being saved.
            mPresenter.trackShare(video);
        }
    }

    /**
     * 分享热门主题
     */
    public void shareTopic(int shareMode, Video video) {
        String shareUrl = video.getShareUrl();
        // Each added parameter begins with '&', extending the query the stored url carries;
        // android_schema is left empty.
        shareUrl = shareUrl + "&api_key=" + DeviceInfo.getInstance().getAdId() + "&is_new=true&android_schema=";
        UMWeb web = new UMWeb(shareUrl);
        /*话题*/
        String topicName = currentVideo.getTopicName();
        // The title uses the topic of the intent video, not the shared one; an empty name falls
        // back to the app name.
        if (TextUtils.isEmpty(topicName)) {
            topicName = GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.app_name);
        }
        // A blank cover url falls back to the bundled small logo as the thumbnail.
        UMImage image = StringUtils.isNonBlank(video.getCover()) ? new UMImage(this, video.getCover()) :
                new UMImage(this, R.drawable.icon_logo_small);
        web.setTitle("热点主题#" + topicName);
        web.setThumb(image);
        web.setDescription("邀请你一起参与推荐话题");
        ShareAction shareAction = new ShareAction(this);
        // A share type matching none of the four branches sets no platform on the ShareAction.
        if (shareMode == EnumShareType.QQ好友.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        } else if (shareMode == EnumShareType.QQ空间.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        } else if (shareMode == EnumShareType.微信好友.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (shareMode == EnumShareType.微信朋友圈.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // The callback only logs, except onError, which also shows the failure message in a toast.
        shareAction.withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.logLocated("dev", TAG + " -> onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.logLocated("dev", TAG + " -> onResult: " + share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.logLocated("dev", TAG + " -> onError：" + throwable.getMessage());
                        ToastHelper.getInstance().showTextToast("分享失败," + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.logLocated("dev", TAG + " -> onCancel");
                    }
                }).share();
    }


    /**
     * Sends the intent video's id, topic name and topic id with the hot-topic enum values, so the
     * upload screen links new work to this topic; any exception while building or launching is
     * printed and swallowed.
     */
    public void openUploadActivity() {
        try {
            Intent intent = new Intent(this, LocalFileActivity.class);
            intent.putExtra("data_ev_path", "ev.create.detail");
            intent.putExtra("data_columns_id", EnumTabType.热门主题.getValue());
            intent.putExtra("data_from", EnumTabType.热门主题.getValue());
            intent.putExtra("data_product_type", EnumProductionType.热门主题.getValue());
            intent.putExtra("data_related_id", currentVideo.getId());
            intent.putExtra("data_title", "上传视频/图片");
            intent.putExtra("jump_from_hot_topic_activity", true);
            intent.putExtra("data_related_topic", currentVideo.getTopicName());
            intent.putExtra("data_related_topic_id", currentVideo.getTopicId());
            launchActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void finish() {
        // Pops this page in LogReporter before the activity finishes.
        LogReporter.getInstance().popPage();
        super.finish();
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        // Denial callback from the record permission dialog. Nothing is shown when RomUtils
        // reports Funtouch OS and isVersionInRange("2.5", "3.2") holds; elsewhere, permanently
        // denied permissions lead to the settings guide and others to the dialog again.
        if (!RomUtils.isFuntouchOs() || !StringUtils.isVersionInRange("2.5", "3.2")) {
            if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                showPermissionGuide(permissions);
            } else {
                showPermissionDialog();
            }
        }
    }

    private void showPermissionDialog() {
        // Passes this activity for all three arguments, so the dialog's callbacks arrive at
        // onAllGranted, onDeny and onDismiss here.
        new RecordPermissionDialog(this, this, this).show();
    }

    /**
     * 显示权限引导
     */
    private void showPermissionGuide(List<String> oriPermissions) {
        // Opens the primary node's intent first, then builds the guide text: a ROM-specific base
        // line and, if any labels exist, a position line with 2, one line per label (the first in
        // the basic form, the rest expanded) and a closing line chosen for Funtouch on Android 11
        // or later. The guide intent starts with 998 so onActivityResult retries joining; any
        // exception, including a null entity, is printed and the guide is skipped.
        try {
            Context context = GlobalApp.getAppContext();
            PermissionEntity entity = AccessibilityController.getInstance().getPrimaryNode();
            startActivity(entity.getIntent());
            List<String> permissions = PermissionGuide.getPermissionLabels(this, oriPermissions);
            StringBuilder guideDes = new StringBuilder();
            if (RomUtils.isColorOs()) {
                guideDes.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
            } else if (RomUtils.isFuntouchOs()) {
                guideDes.append(context.getString(R.string.common_permission_guide_basic_vivo));
            } else {
                guideDes.append(context.getString(R.string.common_permission_guide_basic_huawei));
            }
            if (permissions.size() > 0) {
                guideDes.append(String.format(context.getString(R.string.position), 2));
                for (int i = 0; i < permissions.size(); i++) {
                    if (i == 0) {
                        guideDes.append(String.format(context.getString(R.string.basic_permission_guide_vivo), permissions.get(i)));
                    } else {
                        guideDes.append(String.format(context.getString(R.string.basic_permission_guide_vivo_expand), permissions.get(i)));
                    }
                }
                if (RomUtils.isFuntouchAndroid11Plus()) {
                    guideDes.append(context.getString(R.string.basic_permission_open_vivo));
                } else {
                    guideDes.append(context.getString(R.string.basic_permission_open));
                }
            }
            entity.setGuideDesc(guideDes.toString());
            startActivityForResult(entity.getGuideIntent(), 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
