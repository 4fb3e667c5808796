/*
 * Drives one page that shows a Video's cover, title and like count over a SetWallpaperSurfaceView,
 * and forwards user actions to a PanoramaListener. initView must run first: it binds the
 * ButterKnife fields every other method touches, sets the uncollected icon, starts an async
 * collection lookup, wires clicks and fills the views. The tab type decides which controls appear
 * and which key the lookup uses. Whether the operation controls are shown comes from the shared
 * RuntimeConfig reward flag, so every page reads one state. onRecycle releases the surface view
 * and deletes the video's cache directory.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.PanoramaListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.de.dmbz.wallpager.parallax.SetWallpaperSurfaceView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.RuntimeConfig;
import app.util.AppPaths;
import app.util.DateUtils;
import app.util.ImageDispatcher;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;
import app.util.ViewAnimations;

public class PanomaraPlayWidget implements View.OnClickListener {

    private Video video;
    /**
     * Also used as the root view's id in initView, and passed back in the back and collect
     * callbacks.
     */
    public int position;
    /**
     * Set by loadVideo and flipped by each iv_collection click. It decides whether the like count
     * goes up or down.
     */
    private boolean collected;
    public static final String TAG = "PanomaraPlayWidget";
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_set_swallpaper)
    TextView mBtnSetSWallpaper;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.iv_back)
    ImageButton mIvBack;
    @BindView(R.id.tv_close_panorama_wallpaper)
    TextView mTvClose;
    private PanoramaListener listener;
    /**
     * Compared with EnumTabType values through getValue() to choose the visible controls and the
     * lookup key.
     */
    private int tabType;
    @BindView(R.id.rl_panorama_operation)
    RelativeLayout mLayoutOperation;
    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout mLayoutBottomMenu;
    @BindView(R.id.ll_operate)
    LinearLayout mLLOperation;
    private Context context;
    @BindView(R.id.wallpaper_surface_view)
    SetWallpaperSurfaceView mSurfaceView;

    public PanomaraPlayWidget(Context context, Video video, int position, int type) {
        this.context = context;
        this.video = video;
        this.position = position;
        this.tabType = type;
    }

    /**
     * Every control routes to this class's onClick, including a tap anywhere on
     * rl_panorama_operation.
     */
    private void bindClickListeners() {
        mIvBack.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mIvCollection.setOnClickListener(this);
        mBtnSetSWallpaper.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mLayoutOperation.setOnClickListener(this);
    }

    private void loadVideo() {

        // Pages from the EnumTabType.收藏 tab count as collected at once, so no database query runs.
        if (tabType == EnumTabType.收藏.getValue()) {
            collected = true;
            updateCollectIcon(collected);
            return;
        }

        // The query runs on the io scheduler, and results arrive on the main thread, where views
        // may be changed. If the query throws, onError receives the exception and the page keeps
        // the uncollected icon set by initView.
        Observable.<Video>create(emitter -> queryVideo(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Video>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Video mResult) {

                        if (mResult != null) {
                            // Keeps the stored row's relatedId on the Video that later listener
                            // calls receive.
                            video.setRelatedId(mResult.getRelatedId());
                            collected = true;
                            updateCollectIcon(collected);
                        } else {
                            collected = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void initCommonView() {
        // Any failure while filling the views is printed and caught, so the rest of initView still
        // runs.
        try {
            LogUtils.logLocated("neil"," -> initCommonViewAndAction");
            // These three tab types show only the close button. The operation column, bottom menu
            // and both collection controls are hidden.
            if (tabType == EnumTabType.我设置的来电秀.getValue()
                    || tabType == EnumTabType.壁纸.getValue()
                    || tabType == EnumTabType.其他设置.getValue()) {
                mLLOperation.setVisibility(View.GONE);
                mLayoutBottomMenu.setVisibility(View.GONE);
                mTvCollection.setVisibility(View.GONE);
                mIvCollection.setVisibility(View.GONE);
                mTvClose.setVisibility(View.VISIBLE);

            } else {
                mLLOperation.setVisibility(View.VISIBLE);
                mLayoutBottomMenu.setVisibility(View.VISIBLE);
                mTvClose.setVisibility(View.GONE);
            }

            // When there is no name, the 我的设置历史 tab shows the record time, formatted month-day
            // hour:minute, as the title. Other tabs hide the title.
            if (!TextUtils.isEmpty(video.getName())) {
                mTvTitle.setText(video.getName());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                if (tabType == EnumTabType.我的设置历史.getValue()) {
                    mTvTitle.setText(DateUtils.formatTimestamp(video.getTime(), "MM-dd HH:mm"));
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
            }

            // An empty like count leaves tv_collection with its layout text.
            if (!TextUtils.isEmpty(video.getLikeCount())) {
                mTvCollection.setText(video.getLikeCount());
            }
            ImageDispatcher.display(mIvCover, video.getCover());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置未收藏图标
     */
    private void setUncollectIcon() {
        mIvCollection.setImageDrawable(GlobalApp.getAppContext().getResources()
                .getDrawable(R.drawable.icon_uncollect));
    }

    /**
     * For the 发布详情 tab, the lookup key is the first present value among video code, media id and a
     * non-zero id. Every other tab looks up by id. An exception thrown here reaches the observer's
     * onError through Observable.create.
     */
    private void queryVideo(ObservableEmitter emitter) throws Exception {

        Video mResult = null;
        if (tabType == EnumTabType.发布详情.getValue()) {
            if (!TextUtils.isEmpty(video.getVideoCode())) {
                mResult = CollectionDatabase.getInstance().collectionDao().findByVideoCode(video.getVideoCode());
            } else if (!TextUtils.isEmpty(video.getMediaId())) {
                mResult = CollectionDatabase.getInstance().collectionDao().findByMediaId(video.getMediaId());
            } else if (video.getId() != 0) {
                mResult = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
            }
        } else {
            mResult = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
        }
        emitter.onNext(mResult);
    }



    /**
     * Runs when a click turns collected on. It plays the collect_anim_list animation, then adjusts
     * the count. Example: 41 becomes 42, shown and stored. A non-numeric count makes parseInt
     * throw, so the text stays unchanged while the animation still plays.
     */
    private void updateLikeCount() {
        mIvCollection.setImageResource(R.drawable.collect_anim_list);
        // The cast throws if collect_anim_list is not an animation-list drawable, and the
        // exception is not caught here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvCollection.getDrawable();
        animationDrawable.start();

        String likeStr = null;
        try {
            int likeCount = Integer.parseInt(video.getLikeCount());
            // A count of exactly 9999 is shown as "1w"; the stored count becomes 10000.
            if (likeCount == 9999) {

                likeCount += 1;
                likeStr = "1w";

            } else {
                if (collected) {
                    //点赞
                    likeCount += 1;
                    likeStr = String.valueOf(likeCount);

                } else {
                    //取消点赞
                    if (likeCount > 0) {
                        likeCount -= 1;
                        likeStr = String.valueOf(likeCount);

                    }
                }
            }
            mTvCollection.setText(likeStr);
            // When no new text was produced, the Video keeps its old count.
            if (!TextUtils.isEmpty(likeStr)) {
                video.setLikeCount(String.valueOf(likeCount));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏其它操作，show 为 true 时使用动画
     *
     */
    public void showOperation(boolean show) {
        try {
            // updateOperationVisibility calls this with false when a page opens. toggleOperation
            // calls it with true on a tap.
            if (show) {
                ViewAnimations.slideLeftOut(context, mIvBack);
                ViewAnimations.slideLeftOut(context, mTvTitle);
                ViewAnimations.slideBottomOut(context, mBtnSetSWallpaper);
                ViewAnimations.slideRightOut(context, mLLOperation);

            } else {
                mIvBack.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mBtnSetSWallpaper.setVisibility(View.GONE);
                mLLOperation.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定视图并初始化
     */
    public void initView(View rootView) {
        try {
            LogUtils.logLocated("neil"," -> init");
            // Must come first, because every later step reads the @BindView fields.
            ButterKnife.bind(this, rootView);
            rootView.setId(position);
            // Collected entries with no like count start at 1, so the text and the click
            // arithmetic have a number to parse.
            if (video != null && tabType == EnumTabType.收藏.getValue()) {
                if (TextUtils.isEmpty(video.getLikeCount())) {
                    video.setLikeCount("1");
                }
            }
            // The uncollected icon is set before loadVideo, so the 收藏 shortcut or the async result
            // can replace it.
            if (video != null) {
                setUncollectIcon();
                loadVideo();
                bindClickListeners();
                initCommonView();
                updateOperationVisibility();


            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the gravity-wallpaper tab toggles. The shared reward flag in RuntimeConfig is the state:
     * true means the operations are hidden. Because it is a singleton, the state applies to every
     * page.
     */
    public void toggleOperation() {
        if (tabType == EnumTabType.重力壁纸.getValue()) {
            if (RuntimeConfig.getInstance().isRewardEnabled()) {
                setOperationVisible(true);
                RuntimeConfig.getInstance().setRewardEnabled(false);
            } else {
                showOperation(true);
                RuntimeConfig.getInstance().setRewardEnabled(true);
            }
        }
    }

    /**
     * Needs initView to have bound mSurfaceView, or the first call throws NullPointerException.
     * The deleted directory is derived from the video id.
     */
    public void onRecycle() {
        LogUtils.logLocated("neil", PanomaraPlayWidget.TAG + " -> onRecycle");
        mSurfaceView.unRegister();
        mSurfaceView.clear();
        if (video != null) {
            String cachePath=AppPaths.getGravityParallaxDir(String.valueOf(video.getId()));
            VideoFileUtils.deleteFileByPath(cachePath);
        }
        System.gc();
    }


    public void setListener(PanoramaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each branch acts only when a listener is set, except the tap on the operation area,
        // which toggles locally.
        switch (view.getId()) {
            case R.id.iv_collection:
                if (listener != null) {
                    // The flag flips before any count change, so updateLikeCount sees the new
                    // collected state.
                    collected = !collected;
                    video.setIsCollect(collected);
                    if (!collected) {
                        mIvCollection.setImageDrawable(GlobalApp.getAppContext()
                                .getResources().getDrawable(R.drawable.icon_uncollect));
                        try {
                            String shownText = null;
                            String likeStr = "";
                            // A non-numeric count throws here. The catch leaves the text
                            // unchanged, and the listener is still notified below.
                            int likeCount = Integer.parseInt(video.getLikeCount());

                            // Example of un-collecting: a count of 5 shows and stores 4. A count
                            // of 0 shows 赞 and leaves the stored count at 0.
                            if (likeCount > 0) {
                                likeCount -= 1;
                                shownText = String.valueOf(likeCount);
                                likeStr = shownText;
                            } else {
                                shownText = "赞";
                            }
                            mTvCollection.setText(shownText);
                            if (!TextUtils.isEmpty(likeStr)) {
                                video.setLikeCount(likeStr);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        // The count updates at once, before the listener below is notified.
                        updateLikeCount();
                    }

                    // Receives the flipped state, the Video with its updated isCollect and count,
                    // and this page's position.
                    listener.onCollectChanged(collected, video, position);
                }
                break;
            case R.id.btn_set_swallpaper:
                if (listener != null) {
                    listener.onSetWallpaper(video);
                }
                break;
            case R.id.iv_back:
                if (listener != null) {
                    listener.onBack(position, false);
                }
                break;
            case R.id.tv_close_panorama_wallpaper:
                if (listener != null) {
                    listener.onClosePanorama();
                }
                break;
            case R.id.rl_panorama_operation:
                LogUtils.logLocated("neil",PanomaraPlayWidget.TAG + " -> click");
                toggleOperation();
                break;
        }
    }

    /**
     * 显示其它操作，visible 为 true 时使用动画
     */
    public void setOperationVisible(boolean visible) {
        if (visible) {
            ViewAnimations.slideLeftIn(context, mIvBack);
            ViewAnimations.slideLeftIn(context, mTvTitle);
            ViewAnimations.slideBottomIn(context, mBtnSetSWallpaper);
            ViewAnimations.slideRightIn(context, mLLOperation);

        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mBtnSetSWallpaper.setVisibility(View.VISIBLE);
            mLLOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the shared flag without animation. If the flag is true, back, title, wallpaper
     * button and operation column are hidden; if false, they are shown. A new page thus matches
     * the state that toggleOperation left on another page.
     */
    public void updateOperationVisibility() {
        boolean rewardEnabled = RuntimeConfig.getInstance().isRewardEnabled();
        if (rewardEnabled) {
            showOperation(false);
        } else {
            setOperationVisible(false);
        }
    }


    /**
     * For a liked 发布详情 item with no count, the count is set to 1 so the text agrees with the
     * collected icon. On other tabs, only the icon changes.
     */
    public void updateCollectIcon(boolean isLike) {

        if (isLike && video != null && tabType == EnumTabType.发布详情.getValue()) {
            if (TextUtils.isEmpty(video.getLikeCount())) {
                video.setLikeCount("1");
                mTvCollection.setText("1");
            }
        }
        mIvCollection.setImageDrawable(GlobalApp.getAppContext()
                .getResources().getDrawable(isLike ? R.drawable.icon_collected : R.drawable.icon_uncollect));
    }
}
