/*
 * Lists the device's images from MediaStore as an all-photos album plus one album per folder,
 * shows them in a grid, and keeps an ordered selection. That selection leads to one of four
 * outcomes: one image handed to PhotoVideoActivity, the avatar editor, a plain slideshow, or a
 * template video. Loading runs queryAlbums on a pool thread and returns through uiHandler message
 * 2. Composition runs startComposition on a pool thread, which picks audio, prepares image copies
 * and calls composeSimpleVideo or composeWithTemplate; templates render either through
 * PagMp4Exporter or through FrameRenderTask workers whose AVI segments ffmpeg concatenates.
 * Progress reaches the LoadingDialog through uiHandler message 1 or FfmpegProgressSubscriber, and
 * each composition success ends in openVideoPreview, which depends on composeTime still matching
 * the output file name.
 */
package com.android.dmbz.xiu.app.localfile.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarActivity;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.app.localfile.PhotoPreviewActivity;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.app.play.mould.MouldActivity;
import com.android.dmbz.xiu.impl.EnumEffectType;
import com.android.dmbz.xiu.impl.GPUImageBlurInputFilter;
import com.android.dmbz.xiu.impl.GPUImageThreeInputFilter;
import com.android.dmbz.xiu.impl.MouldConfigInfo;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.YYMediaItem;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.ring.entity.RingItem;
import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;
import com.galmevio.client.domain.entity.IRingInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.picker.AlbumListAdapter;

import biz.BizInterface;

import app.bridge.ContextBridge;

import imaging.BitmapUtil;
import common.HashUtil;
import text.StringUtils;

import com.jess.arms.di.component.AppComponent;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.PermissionConstants;

import debug.DebugLogger;

import app.di.LocalPhotoComponent;

import event.ClearSelectionEvent;
import event.MouldTitleEvent;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.videoio.VideoWriter;
import org.simple.eventbus.Subscriber;

import request.PermissionChecker;

import app.log.LogReporter;

import app.task.AsyncWorker;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.PagMp4Exporter;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ThumbnailHelper;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

public class LocalPhotoFragment extends BasePhotoFragment implements DialogInterface.OnCancelListener
        , OnRefreshListener, OnLoadMoreListener {

    /**
     * Column order matters: queryAlbums reads values by position, so index 0 must stay the ID, 2
     * the file path, 4 the bucket ID and 5 the bucket name; reordering this array changes what
     * those reads return.
     */
    private static final String[] MEDIA_PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
    /**
     * 合成视频的时间戳
     */
    private long composeTime;
    /**
     * Passed on to the preview screens only when positive, so 0 means no related item.
     */
    private int relatedId;
    /**
     * Tab value taken from the arguments; templateMode is set in initData exactly when it equals
     * the 影集模板 tab value, and it is forwarded as module and column of the preview.
     */
    private int columnsId;
    /**
     * Album name to switch to; while it still holds "default", setUserVisibleHint does not switch
     * albums.
     */
    private String albumTitle = "default";
    /**
     * Forwarded as the production type of the preview when positive; otherwise openVideoPreview
     * sends the local-image production type.
     */
    private int productType;
    /**
     * Avatar mode: at most one photo may be picked, and both grid taps and confirm open
     * UserAvatarActivity instead of composing.
     */
    private boolean singleChoose;
    /**
     * Set from the arguments, the host activity, a random ring or the template audio; loadRingList
     * is called only while it is null.
     */
    private IRingInfo audioInfo;//创作音乐
    /**
     * Audio source that composeSimpleVideo falls back to when neither the host activity nor
     * ringItems supplies one; composeWithTemplate overwrites it with the copied template audio.
     */
    private String audioUrl = "http://tyst.migu.cn/public/product5th/product32/2019/05/1711/2019%E5%B9%B405%E6%9C%8817%E6%97%A510%E7%82%B915%E5%88%86%E5%86%85%E5%AE%B9%E5%87%86%E5%85%A5%E4%B9%90%E6%96%B0%E6%96%87%E5%8C%961%E9%A6%96/%E5%BD%A9%E9%93%83/6_mp3-128kbps/6328060098V.mp3";
    /**
     * Replaced by queryAlbums on a pool thread; index 0 is the all-photos album, followed by one
     * album per image folder.
     */
    private List<YYPhotoAlbum> albums;
    //当前选中目录
    private YYPhotoAlbum currentAlbum;
    /**
     * Rebuilt whenever the shown album changes, wrapping that album's own photo list.
     */
    private PhotoGridAdapter photoAdapter;
    private AlbumListAdapter albumAdapter;
    //选中的图片
    private ArrayList<YYMediaItem> selectedPhotos = new ArrayList<>();
    /**
     * Rings from loadRingList; one is drawn at random as audio when no audio was chosen.
     */
    private List<RingItem> ringItems;

    //影集模板相关属性
    private Video mouldVideo;
    /**
     * True only when columnsId is the template tab; it changes the selection limit, padding on
     * confirm, the bottom button and the composition path.
     */
    private boolean templateMode;
    /**
     * Set by queryAlbums; while true the album list never opens and refreshAlbumView leaves the
     * grid as it was.
     */
    private boolean noPhotos;//没有图片
    protected boolean fromHotTopic = false;//是否从话题页跳转而来
    private String relatedTopic;// 关联话题名字
    private int relatedTopicId;// 关联话题ID
    /**
     * True between onResume and onPause; album switching by name happens only in that window.
     */
    private boolean resumed = false;
    /**
     * Confirm taps within 1000 ms of this timestamp are ignored.
     */
    long lastClickTime;//双击防护
    /**
     * Created anew for each confirmed composition; the success, failure, error and cancel paths
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can dispose the ffmpeg subscription still running.
     */
    private FfmpegProgressSubscriber ffmpegSubscriber;
    private double audioDuration;//音频时长(s)
    private int videoDuration;//视频时长(s)
    private String frameDir;//提取的视频帧的存放地址
    private String templateDir;//模板文件存放路径
    /**
     * Set by runByTemplateOld; updateProgress divides the rendered count by it.
     */
    private int totalFrames;//总帧数
    private int mouldImgCount;//需要图片张数
    /**
     * Incremented by several render threads, only inside the synchronized updateProgress.
     */
    private volatile int renderedFrames;//累加帧数
    /**
     * Shared by the render threads, updateProgress and FfmpegProgressSubscriber; reset to 0 at the
     * start of each template composition.
     */
    private volatile int progressPercent;//累加进度
    /**
     * True when the template folder holds an fstate file; the output is then written under the
     * base dir and copyOutputVideo moves it into the video files dir.
     */
    private boolean useNewCompose;//是否使用新的合成方式

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.album_photo_gv)
    GridView mGridPhoto;

    @BindView(R.id.album_list_view)
    ListView mLvAlbum;

    @BindView(R.id.album_btn)
    TextView mBtnAlbum;

    @BindView(R.id.album_photo_bottom_view)
    View mViewBottom;

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;

    /**
     * Filled by updateSelectTip; left untouched in avatar mode.
     */
    @BindView(R.id.tv_select_image_tip)
    TextView mTextSelectTip;//剪头像显示的提示文本

    @BindView(R.id.btn_sure)
    TextView mBtnSure;//确定按钮

    @BindView(R.id.btn_sure_static)
    TextView mBtnSureStatic;//确定按钮(单张)

    @BindView(R.id.btn_sure_dynamic)
    TextView mBtnSureDynamic;//确定按钮(多张)

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;//空布局

    /**
     * Message 1 carries progress text for the loading dialog. Message 2 means queryAlbums has
     * filled albums. Both are sent from pool threads so the view work runs on the handler's thread.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (loadingDialog != null && msg.obj instanceof String) {
                            loadingDialog.setProgressText((String) msg.obj);
                        }
                        break;
                    case 2:
                        refreshAlbumView();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * With no photo albums (noPhotos) the album list is never shown.
     */
    public void toggleAlbumList() {
        try {
            if (noPhotos) {
                return;
            }
            if (mLvAlbum != null && mLvAlbum.getVisibility() == View.VISIBLE) {
                hideAlbumList();
            } else {
                showAlbumList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * While the album list covers the grid, the grid's children are kept from taking focus;
     * hideAlbumList restores the default focus order.
     */
    private void showAlbumList() {
        try {
            mGridPhoto.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mLvAlbum.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void hideAlbumList() {
        try {
            mGridPhoto.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mLvAlbum.setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The static button publishes one image as it is, the confirm and dynamic buttons compose a
     * video or open the avatar editor, and the album button toggles the album list.
     */
    @OnClick({R.id.btn_sure, R.id.btn_sure_static, R.id.btn_sure_dynamic, R.id.album_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.album_btn://显示或者隐藏相册列表
                toggleAlbumList();
                break;
            case R.id.btn_sure_static:
                // Only the first pick is used: buildPhotoVideo wraps it and RuntimeConfig hands it
                // to PhotoVideoActivity, with no composition at all.
                final List<YYMediaItem> list1 = getSelectedItems();
                if (list1 != null && list1.size() > 0) {
                    RuntimeConfig.getInstance().setCurrentVideo(buildPhotoVideo(list1.get(0)));
                    Intent toPlayIntent1 = new Intent(getActivity(), PhotoVideoActivity.class);
                    toPlayIntent1.putExtra("data_module", columnsId);
                    // data_module carries columnsId, while the column extra is the image-upload
                    // tab value.
                    toPlayIntent1.putExtra("data_columns_id", EnumTabType.图片上传.getValue());
                    toPlayIntent1.putExtra("data_video_id", list1.get(0).getPhotoId());
                    toPlayIntent1.putExtra("data_has_more", false);
                    toPlayIntent1.putExtra("jump_from_hot_topic_activity", fromHotTopic);
                    toPlayIntent1.putExtra("data_related_topic", relatedTopic);
                    toPlayIntent1.putExtra("data_related_topic_id", relatedTopicId);
                    if (relatedId > 0) {
                        toPlayIntent1.putExtra("data_related_id", relatedId);
                    }
                    //处理下对象，传递到自定义play页面去下载播放
                    toPlayIntent1.putExtra("key_create_preview", true);//判断是否是创作发布页面
                    toPlayIntent1.putExtra("data_ev_path", "ev.create.detail");//传入监测点信息
                    toPlayIntent1.putExtra("data_product_type", EnumProductionType.创作_本地图片.getValue());
                    // Request code 1: onActivityResult clears the selection unless the preview
                    // reports success.
                    startActivityForResult(toPlayIntent1, 1);

                    //统计上报
                    new LogReporter.LogEventBuilder(LogReporter.getInstance())
                            .self()
                            .startEvPath("ev.create.detail")
                            .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                            .withPcolumnsId(columnsId)
                            .withUrlType("save_columns_log")
                            .appendEvPath("select_single_img")
                            .report();
                }
                break;
            case R.id.btn_sure:
            case R.id.btn_sure_dynamic:
                // mPresenter comes from the base class; without it the tap is ignored.
                if (mPresenter == null) {
                    return;
                }
                // Example: a second tap 600 ms after the first returns here; one 1200 ms later
                // passes and resets the timestamp.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                final List<YYMediaItem> list = getSelectedItems();
                if (list == null || list.size() <= 0) {
                    ToastHelper.getInstance().showTextToast("请先选择图片");
                    return;
                }
                //这里继续用户体验，加入补齐功能
                int selectSize = list.size();
                // Here list is the live selection selectedPhotos itself, so padding appends to the selection.
                // For example, 3 picked with mouldImgCount = 5 adds entries 3%3 = 0 and 4%3 = 1, giving
                // a,b,c,a,b.
                if (templateMode && mouldImgCount >= 2) {
                    if (selectSize < 2) {
                        ToastHelper.getInstance().showTextToast("至少选择2张图片");
                        return;
                    } else {
                        if (selectSize < mouldImgCount) {
                            for (int i = selectSize; i < mouldImgCount; i++) {
                                list.add(list.get(i % selectSize));
                            }
                        }
                    }
                }
                // Avatar mode passes the first pick's path to the editor and composes nothing.
                if (singleChoose) {
                    openAvatarEditor(list.get(0).getMediaPath());
                    break;
                }
                // Outside template mode a slideshow needs at least two photos.
                if (!templateMode && selectSize == 1) {
                    ToastHelper.getInstance().showTextToast("至少选择2张图片");
                    return;
                }
                // 制作 is used for templates and 合成 for slideshows; the same word prefixes the
                // dialog text, the cancel toast and the subscriber's messages.
                final String title = templateMode ? "制作" : "合成";
                loadingDialog = new LoadingDialog(getActivity(), title + "中...");
                // Cancelling the dialog stops both the ffmpeg job and the PAG encoder through
                // cancelProcessing.
                loadingDialog.setCancelCallback(() -> cancelProcessing(title));
                loadingDialog.show();
                // Composition runs off the main thread. Results come back through runOnUiThread or
                // uiHandler.
                ThreadUtils.executeOnPool(() -> {
                    // selectSize is the count before padding, which startComposition needs to trim
                    // the selection back.
                    startComposition(list, selectSize);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Started through the activity, so the result for request code 8 reaches the host activity's
     * onActivityResult, not this fragment's.
     */
    public void openAvatarEditor(String uri) {
        Intent intent = new Intent(getActivity(), UserAvatarActivity.class);
        intent.putExtra("path", uri);
        getActivity().startActivityForResult(intent, 8);
    }

    /**
     * Static so the dialog callback can call it without the fragment; it stops both encoders
     * whichever is running and names the cancelled action in the toast.
     */
    private static void cancelProcessing(String title) {
        RxFFmpegInvoke.getInstance().exit();
        PagMp4Exporter.getInstance().releaseEncoder();
        ToastHelper.getInstance().showTextToast(title + "已取消");
    }

    private void startComposition(List<YYMediaItem> list, int selectSize) {
        // Stops any earlier ffmpeg job before a new composition starts.
        RxFFmpegInvoke.getInstance().exit();
        String originFormat;
        ArrayList<String> filePaths = new ArrayList<>();
        // inJustDecodeBounds makes decodeFile read only the image header, so the loop logs each
        // image's MIME type without loading pixels.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // filePaths keeps selection order, including the padded repeats in template mode.
        for (YYMediaItem item : list) {
            filePaths.add(item.getMediaPath());
            BitmapFactory.decodeFile(item.getMediaPath(), option);
            originFormat = option.outMimeType;
            LogUtils.debug("zephyr", "图片原始格式为：" + originFormat + "," + item.getMediaPath());
        }
        // Audio choice: audio from LocalFileActivity first, else a random ring from ringItems. If neither
        // is set, audioUrl keeps its earlier value.
        if (getActivity() != null && getActivity() instanceof LocalFileActivity) {
            LocalFileActivity activity = (LocalFileActivity) getActivity();
            audioInfo = activity.getAudioInfo();
            if (audioInfo != null) {
                audioUrl = audioInfo.getRingUrl();
            } else {
                if (ringItems != null && ringItems.size() > 0) {
                    Random back = new Random();
                    int result = back.nextInt(ringItems.size());
                    RingItem item = ringItems.get(result);
                    audioInfo = item;
                    audioUrl = audioInfo.getRingUrl();
                }
            }
        } else {
            if (ringItems != null && ringItems.size() > 0) {
                Random back = new Random();
                int result = back.nextInt(ringItems.size());
                RingItem item = ringItems.get(result);
                audioInfo = item;
                audioUrl = audioInfo.getRingUrl();
            }
        }
        // filePaths was already built from the padded list, so it keeps all mouldImgCount paths while the
        // selection shrinks back to the user's own picks.
        if (templateMode) {
            // Example: 3 picked with mouldImgCount 5: entries 3 and 4 are removed, leaving the
            // three originals selected while filePaths keeps five.
            if (selectSize < mouldImgCount) {
                //多余的图片直接过滤掉
                list.subList(selectSize, mouldImgCount).clear();
            }
            // When RomUtils.isAndroid6OrLower() is true, every template input is first re-encoded
            // as a JPEG copy.
            if (RomUtils.isAndroid6OrLower()) {
                compressImages(filePaths);
            }
            composeWithTemplate(filePaths);
        } else {
            //如果是要直接合成视频的话，就需要对图片进行拷贝操作
            copyImageFiles(filePaths);
            composeSimpleVideo(filePaths);
        }
        //统计上报
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath("ev.create.detail")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(columnsId)
                .withUrlType("save_columns_log")
                .appendEvPath("select_img")
                .report();
    }

    /**
     * Writes each image as JPEG at quality 80 to a0.jpg, a1.jpg and so on in the picture dir and
     * replaces the path in place; padded repeats get their own files because the index, not the
     * source, names each copy. cleanTempFiles later deletes this directory.
     */
    private void compressImages(ArrayList<String> filePaths) {
        String temp;
        String outFormat = "jpg";
        String finalPath = AppPaths.getPictureDir(GlobalApp.getAppContext());
        for (int i = 0; i < filePaths.size(); i++) {
            temp = filePaths.get(i);
            String to = finalPath + File.separator + "a" + i + "." + outFormat;
            BitmapUtil.compressToJpeg(temp, to, 80);
            filePaths.set(i, to);
        }
    }

    /**
     * 将图片复制到图片目录下
     */
    private void copyImageFiles(ArrayList<String> filePaths) {
        // Each path is replaced by whatever copyImage returns for the target a<i>.jpg in the
        // picture directory; these copies share names with compressImages output and are removed
        // by cleanTempFiles.
        String finalPath = AppPaths.getPictureDir(GlobalApp.getAppContext());
        for (int i = 0; i < filePaths.size(); i++) {
            String to = finalPath + "/" + "a" + i + ".jpg";
            filePaths.set(i, BitmapUtil.copyImage(filePaths.get(i), to));
        }
    }


    /**
     * 这里把拿到的音频时长进行了重新的定义，videoDuration用作视频的最终时长，audioDuration用作音频的最终时长
     * 先取到音频的时长，再根据选择的图片数量和音频时长决定视频时长和图片的排列
     */
    private void composeSimpleVideo(ArrayList<String> filePaths) {
        // Writes an ffmpeg concat list in which every image entry lasts 2 s, then runs ffmpeg on
        // it asynchronously; the video length depends on the audio length and image count as
        // traced below.
        try {
            // This timestamp names the output file. openVideoPreview, copyOutputVideo and
            // buildSelectionVideo rebuild the same path from composeTime, so composeTime must not change until the
            // preview opens.
            composeTime = System.currentTimeMillis();
            String videoUrl = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
            StringBuilder sb = new StringBuilder();
            audioDuration = VideoWallpaperHelper.getVideoDuration(audioUrl, 48);
            // audioDuration is the audio length in seconds; each image slot lasts 2 s. Example: 3 images with
            // audioDuration = 10 gives 10 > 3*2+1 = 7 and audioDuration < 20, so this branch is taken.
            if ((audioDuration < 20 && audioDuration > filePaths.size() * 2 + 1) || (audioDuration >= 20 && filePaths.size() < 5)) {
                //每张图片在屏幕上停留2s
                int duration;
                if (audioDuration >= 20 && filePaths.size() < 5) {
                    //音频不短于20S且图片少于5张时，视频时长取20S
                    videoDuration = 20;
                    // Example: 4 images with audioDuration 25 take this case: 10 slots of 2 s make
                    // a 20 s video.
                    duration = 10;
                } else {
                    // Otherwise the video follows the audio. Example: audioDuration = 10 gives videoDuration = 10 and
                    // duration = 5 slots.
                    videoDuration = (int) audioDuration;
                    duration = (int) (audioDuration / 2);
                }
                //循环playTime次数
                int playTime = duration / filePaths.size();
                //从图片列表的开始算起，然后不够的话，从开头补一次
                for (int i = 0; i < playTime; i++) {
                    for (int i1 = 0; i1 < filePaths.size(); i1++) {
                        sb.append("file '").append(filePaths.get(i1)).append("'").append("\n").append("duration 2").append("\n");
                    }
                }

                //剩余的时间从图片列表的开始算起
                int remainCount = duration % filePaths.size();
                // Example: 4 images and 10 slots give 10 / 4 = 2 full passes (8 entries) plus 10 %
                // 4 = 2 more entries, images 0 and 1, for 10 entries of 2 s; the last image shown
                // is then image 1.
                String lastFilePath;
                if (remainCount > 0) {
                    for (int i = 0; i < remainCount; i++) {
                        sb.append("file '").append(filePaths.get(i)).append("'").append("\n").append("duration 2").append("\n");
                    }
                    lastFilePath = filePaths.get(remainCount - 1);
                } else {
                    lastFilePath = filePaths.get(filePaths.size() - 1);
                }

                // The last shown image is listed once more without a duration, because ffmpeg's
                // concat demuxer keeps the final duration only when another entry follows it.
                sb.append("file '").append(lastFilePath);
            } else if (audioDuration < 20 && audioDuration <= filePaths.size() * 2 + 1) {
                //每张图片两秒，有n张图片，就是2*n
                videoDuration = filePaths.size() * 2;
                // Short audio: exactly 2 s per image in one pass. Example: 5 images with
                // audioDuration 8 (8 <= 11) give a 10 s video.
                for (int i = 0; i < filePaths.size(); i++) {
                    sb.append("file '").append(filePaths.get(i)).append("'").append("\n").append("duration 2").append("\n");
                }
                sb.append("file '").append(filePaths.get(filePaths.size() - 1)).append("'");
            } else {
                // Remaining case, audio of 20 s or more with 5 or more images: the same single
                // pass, e.g. 6 images with 30 s audio give a 12 s video.
                videoDuration = filePaths.size() * 2;
                for (int i = 0; i < filePaths.size(); i++) {
                    sb.append("file '").append(filePaths.get(i)).append("'").append("\n").append("duration 2").append("\n");
                }
                sb.append("file '").append(filePaths.get(filePaths.size() - 1)).append("'");
            }

            // The list file has a fixed name and is deleted and rewritten on every run.
            String inputPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "input.txt";
            VideoFileUtils.deleteFileByPath(inputPath);
            LogUtils.debug(TAG, "path:" + inputPath);
            VideoFileUtils.writeFileByPath(inputPath, sb.toString());

            // Scales every image to 720x1280 H.264 in yuv420p. The string is split on single
            // spaces, so inputPath and videoUrl must contain no spaces to form correct arguments.
            String commands = "ffmpeg -f concat -safe 0 -i " + inputPath + " -s 720x1280 -vcodec libx264 -pix_fmt yuv420p " + videoUrl;
            String[] command = commands.split(" ");
            // Completion, errors and progress for this job arrive on this subscriber; its onFinish
            // opens the preview.
            ffmpegSubscriber = new FfmpegProgressSubscriber(LocalPhotoFragment.this, "合成");
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command).subscribe(ffmpegSubscriber);
        } catch (Throwable throwable) {
            // Any exception before ffmpeg starts shows the failure toast and closes the dialog on
            // the UI thread.
            throwable.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(LocalPhotoFragment.this::onCompositionFailed);
            }
        }
    }

    /**
     * Needs the template video mouldVideo and a context. Without them nothing is composed.
     */
    private void composeWithTemplate(ArrayList<String> filePaths) {
        try {
            if (mouldVideo == null || getContext() == null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(LocalPhotoFragment.this::onCompositionFailed);
                }
                return;
            }
            // Reset so updateProgress and the subscriber count from 0 for this run.
            progressPercent = 0;
            renderedFrames = 0;
            composeTime = System.currentTimeMillis();
            // New-format output goes to the base dir first; copyOutputVideo moves it into the
            // video files dir after composition.
            String finalVideo = AppPaths.getBaseDir(getContext()) + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
            // Template folder is base dir/tmpl/ID padded to four digits, e.g. ID 37 gives
            // tmpl/0037.
            templateDir = AppPaths.getBaseDir(getContext()) + File.separator + "tmpl" + File.separator + String.format("%04d", mouldVideo.getId());
            String finalVideoExoPlayer = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
            String fstate = templateDir + File.separator + "fstate";
            // The presence of fstate picks the output location and is kept in useNewCompose so
            // copyOutputVideo knows whether to move the file.
            useNewCompose = VideoFileUtils.isFileExists(fstate);
            if (!useNewCompose) {
                //如果是旧版本的，需要替换生成视频地址
                finalVideo = finalVideoExoPlayer;
                templateDir = AppPaths.getBaseDir(GlobalApp.getAppContext()) + File.separator + "tmpl" + File.separator + String.format("%04d", mouldVideo.getId());
            }
            // Rendered segment files go into templateDir/temp, which cleanTempFiles deletes afterwards.
            frameDir = templateDir + File.separator + "temp";
            FileUtils.ensureDirectory(frameDir);
            String audioPath = templateDir + File.separator + "audio.aac";
            //这里需要拷贝一份音频
            String copyAudioPath = AppPaths.getAudioDir(getContext()) + File.separator + String.format("%04d", mouldVideo.getId()) + "_audio.aac";
            // The copy under the audio dir, named by the padded ID plus _audio.aac, becomes
            // audioUrl and the audioInfo sent to the preview, so the preview plays the template's
            // own track.
            VideoFileUtils.copyFileContentByPath(audioPath, copyAudioPath);
            audioUrl = copyAudioPath;
            audioInfo = new RingItem(String.valueOf(mouldVideo.getId()), audioUrl, mouldVideo.getName(), "影集模板");
            //这里获取配置信息，重组帧图片
            String effectJson = FileUtils.readTextFromPath(templateDir + File.separator + "effect.json");
            //获取模板信息
            MouldConfigInfo config = StringUtils.fromJson(effectJson, MouldConfigInfo.class);

            // effect.json from the template folder is parsed into MouldConfigInfo; a null result
            // ends in the failure toast.
            if (config == null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(LocalPhotoFragment.this::onCompositionFailed);
                }
                return;
            }
            // videoDuration (used for progress) and audioDuration (audio length sent to the preview) both take the
            // template duration in seconds.
            videoDuration = config.getDuration();
            audioDuration = config.getDuration();
            // newVersion 1 renders with PagMp4Exporter from filter.xshader; any other value
            // renders shader frames and concatenates them with ffmpeg.
            if (config.getNewVersion() == 1) {
                runByTemplateNew(filePaths, finalVideo);
            } else {
                runByTemplateOld(filePaths, finalVideo, config);
            }
        } catch (Throwable throwable) {
            // This catch only closes the dialog; no failure toast is shown on this path.
            DebugLogger.log(TAG + " -> 合成失败 ：" + throwable.getMessage());
            throwable.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(LocalPhotoFragment.this::dismissLoadingDialog);
            }
        }
    }

    /**
     * exportFromPath is called inline on the pool thread and success is posted as soon as it
     * returns; progress arrives through onProgressUpdate meanwhile.
     */
    private void runByTemplateNew(ArrayList<String> filePaths, String finalVideo) {
        LogUtils.debug("zephyr", " -> runByTemplateNew");
        String filterPath = templateDir + File.separator + "filter.xshader";
        LogUtils.debug("zephyr", " 合成 start");
        PagMp4Exporter.getInstance().exportFromPath(filterPath, filePaths, finalVideo, this::onProgressUpdate);
        LogUtils.debug("zephyr", " 合成 end");
        if (getActivity() != null) {
            getActivity().runOnUiThread(LocalPhotoFragment.this::onCompositionSuccess);
        }
    }

    /**
     * Turns the exporter's fraction into a whole percent, e.g. 0.427f becomes 42, and posts it as
     * message 1 so the dialog text is set on the handler's thread.
     */
    private void onProgressUpdate(Float aFloat) {
        String progressStr = "制作中" + (int) (aFloat * 100) + "%";
        Message msg = uiHandler.obtainMessage(1, progressStr);
        uiHandler.sendMessage(msg);
    }

    /**
     * Runs on the UI thread; the trailing onCancel(null) only tells RxFFmpeg to exit.
     */
    private void onCompositionSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        openVideoPreview(composeTime);
        onCancel(null);
    }

    private void onCompositionFailed() {
        ToastHelper.getInstance().showTextToast("合成失败");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on a pool thread after the preview has started; it removes the picture dir holding the
     * a<i>.jpg copies, the rendered segment folder and the template's concat list.
     */
    private void cleanTempFiles() {
        VideoFileUtils.deleteFileByPath(AppPaths.getPictureDir(GlobalApp.getAppContext()));
        VideoFileUtils.deleteFileByPath(frameDir);
        String txt = templateDir + File.separator + "input.txt";
        VideoFileUtils.deleteFileByPath(txt);
    }

    /**
     * 拆分代码，仅用于老版本影集功能
     */
    private void runByTemplateOld(ArrayList<String> filePaths, String finalVideo, MouldConfigInfo config) {
        LogUtils.debug("zephyr", " -> runByTemplateOld");
        String vshader = FileUtils.readTextFromPath(templateDir + File.separator + "vshader.vsh");
        String fshader = FileUtils.readTextFromPath(templateDir + File.separator + "fshader.fsh");

        // Frame budget at 16 frames per second, used only as the progress denominator. Example:
        // count 200 and duration 15 give max(200, 240) = 240.
        totalFrames = Math.max(config.getCount(), config.getDuration() * 16);
        // change lists frame boundaries: task i renders frames e[i] up to e[i+1] - 1 over picked
        // image i. Example: 0,40,80,120 makes three tasks of 40 frames each.
        int[] e = HashUtil.parseIntArray(config.getChange());
        // The wait ends after image_count countdowns. Each task counts down once, when its run
        // ends.
        CountDownLatch latch = new CountDownLatch(config.getImage_count());
        // A cached pool gives each segment its own thread, so all segments render at once; this is
        // why updateProgress is synchronized.
        ExecutorService executorService = Executors.newCachedThreadPool();
        //创建帧图并保存到指定目录
        for (int i = 0; i < e.length - 1; i++) {
            // i fills startIndex (segment number in the file name), e[i] fills endIndex (first
            // frame) and e[i+1] fills currentIndex (end frame, exclusive).
            executorService.execute(new FrameRenderTask(latch, config, vshader, fshader, templateDir, filePaths.get(i), filePaths,
                    i, e[i], e[i + 1]));
        }
        try {
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // All awaited tasks have counted down by now, so shutdown only lets the pool threads end.
        executorService.shutdown();
        //把各段视频文件拼接起来
        StringBuilder sb = new StringBuilder(mouldImgCount);
        // Lists segments video_00.avi onward, one per template image, in segment order, which is
        // also playback order.
        for (int i = 0; i < mouldImgCount; i++) {
            sb.append(String.format("file '" + frameDir + File.separator + "video_%02d.avi'\n", i));//每个编号至少2位
        }
        String inputTxt = templateDir + File.separator + "input.txt";
        VideoFileUtils.writeFile(new File(inputTxt), sb.toString());
        // Rendering posts at most 95; this jumps to 96, and the subscriber then adds 1 per
        // progress callback.
        progressPercent = 96;
        Message msg = uiHandler.obtainMessage(1, "制作中96%");
        uiHandler.sendMessage(msg);
        // Concatenates the MJPG segments and re-encodes them to H.264 with the fastest preset into
        // finalVideo.
        String command = "ffmpeg -f concat -safe 0 -i " + inputTxt + " -vcodec libx264 -preset ultrafast " + finalVideo;
        String[] command1 = command.split(" ");
        ffmpegSubscriber = new FfmpegProgressSubscriber(LocalPhotoFragment.this, "制作");
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command1).subscribe(ffmpegSubscriber);
    }

    /**
     * Only the first load shows the lottie animation; a pull-to-refresh relies on the refresh
     * layout's own indicator, and refreshAlbumView ends both.
     */
    private void loadAlbums(boolean isLoadMore) {
        LogUtils.debug("zephyr", TAG + " -> getYYPhotoAlbumList");
        if (!isLoadMore) {
            showLoading();
        }
        ThreadUtils.executeOnPool(() -> {
            queryAlbums();
        });
    }

    /**
     * 刷新相册列表和图片网格
     */
    private void refreshAlbumView() {
        LogUtils.debug("zephyr", TAG + " -> refreshAlbumView");
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // With noPhotos the refresh and animation still end, but the adapters stay as they were.
        hideLoading();
        try {
            if (noPhotos) {
                return;
            }
            //默认选择第一个
            currentAlbum = albums.get(0);
            // Index 0 is the all-photos album built by queryAlbums, so the grid opens on every
            // photo.
            currentAlbum.setCurrentChoice(true);
            refreshSelectionUi();
            mBtnAlbum.setText(currentAlbum.getName());
            List<YYMediaItem> photoList = currentAlbum.getPhotoList();
            if (photoList == null) {
                photoList = new ArrayList<>();
            }
            photoAdapter = new PhotoGridAdapter(getActivity(), photoList);
            mGridPhoto.setAdapter(photoAdapter);
            albumAdapter = new AlbumListAdapter(albums, getActivity());
            mLvAlbum.setAdapter(albumAdapter);
            mLvAlbum.setOnItemClickListener(new AlbumItemClickListener());
            // Rings are fetched only when no audio came in, giving startComposition's random
            // choice something to draw from.
            if (audioInfo == null) {
                loadRingList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the ring list in the background with the guide-day count, 1 and 50; errors are
     * ignored and leave ringItems as before.
     */
    private void loadRingList() {
        final BizInterface bizInterface = ContextBridge.getManager(getActivity());
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp response = null;

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void doInBackground() {
                response = bizInterface.queryIndexRingList(String.valueOf(GuideConfig.getInstance().getGuideDays()), 1, 50);
            }

            @Override
            public void onComplete() {
                // ringItems is replaced only when the request reports success.
                if (response.isFlag()) {
                    ringItems = response.getList();
                }
            }
        });
    }

    /**
     * 按名称切换当前相册
     */
    private void selectAlbumByName() {
        // albumTitle is matched against album names. With no match the empty layout is shown and the grid
        // is left unchanged.
        if (currentAlbum != null) {
            // Runs only once albums are loaded, since refreshAlbumView sets currentAlbum first.
            // Names are compared exactly and the first match wins.
            currentAlbum.setCurrentChoice(false);
            int size = albums.size();
            int currentPosition = -1;
            for (int i = 0; i < size; i++) {
                if (albums.get(i).getName().equals(albumTitle)) {
                    currentPosition = i;
                    break;
                }
            }
            if (currentPosition == -1) {
                //显示空图
                mLlEmpty.setVisibility(View.VISIBLE);
                return;
            } else {
                mLlEmpty.setVisibility(View.GONE);
            }
            currentAlbum = albums.get(currentPosition);
            currentAlbum.setCurrentChoice(true);
            refreshSelectionUi();
            mBtnAlbum.setText(currentAlbum.getName());
            List<YYMediaItem> list = currentAlbum.getPhotoList();
            photoAdapter = new PhotoGridAdapter(getActivity(), list);
            mGridPhoto.setAdapter(photoAdapter);
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a MouldActivity host is told the new album name; other hosts are left alone.
     */
    private void sendToMouldActivity(String title) {
        if (getActivity() != null) {
            if (getActivity() instanceof MouldActivity) {
                MouldActivity mouldActivity = (MouldActivity) getActivity();
                if (mouldActivity != null) {
                    mouldActivity.resetAlbumTitle(title);
                }
            }
        }
    }

    /**
     * 获取手机图片列表
     */
    private void queryAlbums() {
        // Without an attached activity no query runs and no message is sent.
        if (getActivity() == null) {
            return;
        }
        // Only images larger than 10 bytes, newest modification first; this order also orders
        // photos inside each album.
        Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MEDIA_PROJECTION, MediaStore.Images.Media.SIZE + ">?", new String[]{String.valueOf(10)},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        YYPhotoAlbum totalAlbum = new YYPhotoAlbum();
        totalAlbum.setName(GlobalApp.getAppContext().getString(R.string.all_photo));
        totalAlbum.setTotal(true);
        String photoId;
        String photoPath;
        String bucketId;
        String bucketName;

        Map<String, YYPhotoAlbum> albumMap = new LinkedHashMap<>();

        try {
            // A null cursor skips the loop, leaving only an empty all-photos album.
            while (null != cursor && cursor.moveToNext()) {
                photoId = cursor.getString(0);
                photoPath = cursor.getString(2);
                bucketId = cursor.getString(4);
                bucketName = cursor.getString(5);
                //过滤一些图片文件夹

                if (VideoFileUtils.isFileExists(photoPath)
                        && !photoPath.contains("xiu/") && !photoPath.contains("ring/") && !photoPath.contains("tab_joke") && !BitmapUtil.isFilteredImage(photoPath)) {
                    // One item object goes into both the all-photos album and its folder album, so
                    // a select flag set on it shows in both.
                    YYMediaItem photoItem = new YYMediaItem(Integer.valueOf(photoId), 0L, photoPath);
                    totalAlbum.addPhotoItem(photoItem);
                    // The newest kept photo becomes the all-photos cover, since rows arrive newest
                    // first.
                    if (TextUtils.isEmpty(totalAlbum.getImageFilePath())) {
                        totalAlbum.setImageFilePath(photoItem.getMediaPath());
                    }
                    // LinkedHashMap keeps folder albums in the order their newest photo appeared.
                    YYPhotoAlbum dirAlbum = albumMap.get(bucketId);
                    if (null == dirAlbum) {
                        dirAlbum = new YYPhotoAlbum(bucketName, photoPath);
                        albumMap.put(bucketId, dirAlbum);
                    }
                    dirAlbum.addPhotoItem(photoItem);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // noPhotos is true only when no photo passed the filter, because every kept photo also lands in a
        // folder album.
        noPhotos = albumMap.isEmpty();
        // albums is replaced rather than cleared, so adapters built on the old list keep it until
        // refreshAlbumView rebuilds them.
        albums = new ArrayList<>();
        albums.add(totalAlbum);
        albums.addAll(albumMap.values());
        // Message 2 makes refreshAlbumView run on the handler's thread.
        Message msg = uiHandler.obtainMessage(2);
        uiHandler.sendMessage(msg);
    }

    /**
     * Called after onCheckClicked set the item's select flag, or with an item returned from the
     * photo preview. A selected item with a false flag is removed; an unselected item with a true
     * flag is added if the limit allows; any other combination changes nothing but still refreshes
     * the UI.
     */
    @SuppressLint("RestrictedApi")
    public void toggleSelection(YYMediaItem photoItem) {
        int index = indexOfSelected(photoItem);
        if (index >= 0 && !photoItem.isSelect()) {
            // Items match by photo ID, so a copy returned from the preview removes the original
            // entry.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                YYMediaItem item = selectedPhotos.get(i);
                if (photoItem.getPhotoId() == item.getPhotoId()) {
                    selectedPhotos.remove(i);
                    break;
                }
            }
        } else if (indexOfSelected(photoItem) < 0 && photoItem.isSelect()) {
            // Limits: mouldImgCount in template mode, 1 in avatar mode, 10 otherwise. Over the limit only a
            // toast is shown.
            if (templateMode && selectedPhotos.size() >= mouldImgCount) {
                ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.photo_max_toast, mouldImgCount));
            } else if ((singleChoose && selectedPhotos.size() >= 1)) {
                ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.photo_max_toast, 1));
            } else if (!templateMode && selectedPhotos.size() >= 10) {
                ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.photo_max_toast, 10));
            } else {
                selectedPhotos.add(photoItem);
            }
        }
        refreshSelectionState(photoItem);
    }

    /**
     * The argument is not read, so clearSelection can pass null.
     */
    public void refreshSelectionState(YYMediaItem photoItem) {
        refreshSelectionUi();
        //刷新显示
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据选中数量刷新底部按钮和提示
     */
    private void refreshSelectionUi() {
        // The count comes from the live selection list, including any padding still in it.
        int count = getSelectedItems().size();
        if (mBtnSure != null && currentAlbum != null) {
            // Template mode fills sure_size with the count and mouldImgCount, e.g. 3 and 5, and
            // keeps the confirm button as it is.
            if (templateMode) {
                mBtnSure.setText(String.format(GlobalApp.getAppContext().getString(R.string.sure_size), count, mouldImgCount));
                updateSelectTip(count);
                return;
            }
            // Video albums never show the bottom bar.
            if (count > 0 && !currentAlbum.isVideo()) {
                mViewBottom.setVisibility(View.VISIBLE);
                if (singleChoose) {
                    mBtnSure.setText(R.string.sure);
                } else {
                    mBtnSure.setVisibility(View.GONE);
                    // One pick offers the static publish button, two or more the dynamic compose
                    // button.
                    if (count == 1) {
                        mBtnSureStatic.setVisibility(View.VISIBLE);
                        mBtnSureDynamic.setVisibility(View.GONE);
                    } else {
                        mBtnSureStatic.setVisibility(View.GONE);
                        mBtnSureDynamic.setVisibility(View.VISIBLE);
                    }
                    updateSelectTip(count);
                }
            } else {
                mViewBottom.setVisibility(View.GONE);
                mBtnSure.setText(R.string.sure);
                mBtnSure.setBackgroundResource(R.drawable.btn_set_red);
            }
        }
    }

    /**
     * Returns the live list, not a copy; onViewClick pads it in place and startComposition trims
     * it.
     */
    public List<YYMediaItem> getSelectedItems() {
        return selectedPhotos;
    }

    /**
     * Linear scan by photo ID that returns the position in selection order, or -1; bindView adds 1
     * to show the pick number.
     */
    public int indexOfSelected(YYMediaItem item) {
        int index = 0;
        for (YYMediaItem selected : selectedPhotos) {
            if (selected.getPhotoId() == item.getPhotoId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * timeMills must be the composeTime used to name the output, since buildSelectionVideo rebuilds the path
     * from composeTime.
     */
    public void openVideoPreview(long timeMills) {
        // Must run before the Video is built, so that new-format output has moved to the video
        // files dir that buildSelectionVideo points at.
        copyOutputVideo();
        composeTime = timeMills;
        //处理下对象，传递到自定义play页面去下载播放
        RuntimeConfig.getInstance().setCurrentVideo(buildSelectionVideo());
        Intent intent = new Intent(getActivity(), PhotoVideoActivity.class);
        intent.putExtra("data_module", columnsId);
        intent.putExtra("data_columns_id", columnsId);
        // The ID is the timestamp in seconds, the same value buildSelectionVideo stores.
        intent.putExtra("data_video_id", (int) (timeMills / 1000));
        intent.putExtra("data_has_more", false);
        intent.putExtra("data_audio_info", audioInfo);
        intent.putExtra("jump_from_hot_topic_activity", fromHotTopic);
        intent.putExtra("data_related_topic", relatedTopic);
        intent.putExtra("data_related_topic_id", relatedTopicId);
        if (relatedId > 0) {
            intent.putExtra("data_related_id", relatedId);
        }
        //处理下对象，传递到自定义play页面去下载播放
        intent.putExtra("data_play_audio", true);
        // For templates this is the template duration; for slideshows the measured audio length.
        intent.putExtra("data_audio_duration", audioDuration);
        intent.putExtra("key_create_preview", true);//判断是否是创作发布页面
        intent.putExtra("data_ev_path", "ev.create.detail");//传入监测点信息
        intent.putExtra("data_product_type", productType > 0 ? productType : EnumProductionType.创作_本地图片.getValue());
        startActivityForResult(intent, 1);

        //释放FFmpeg资源
        RxFFmpegInvoke.getInstance().onDestroy();
        // RxFFmpeg is released once the preview has launched, and temp files are deleted off the
        // main thread.
        ThreadUtils.executeOnPool(() -> {
            cleanTempFiles();
        });
    }

    /**
     * Only for new-format templates: copies the base-dir output into the video files dir under the
     * same name and deletes the original; errors are only printed.
     */
    private void copyOutputVideo() {
        try {
            if (useNewCompose) {
                if (getContext() == null) {
                    return;
                }
                String outputPath = AppPaths.getBaseDir(getContext()) + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
                String outputCopyPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
                VideoFileUtils.copyFileChannelByPath(outputPath, outputCopyPath);
                VideoFileUtils.deleteFileByPath(outputPath);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The local path must equal the output path built in composeSimpleVideo or composeWithTemplate
     * for the same composeTime.
     */
    private Video buildSelectionVideo() {
        Video video = new Video();
        try {
            video.setVideoType(EnumVideoType.普通视频.getValue());
            // Example: composeTime 1234567890123 ms gives ID 1234567890.
            video.setId((int) (composeTime / 1000));
            String localPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext())
                    + File.separator + DateUtils.formatDateTimeSeconds(composeTime) + ".mp4";
            video.setM3u8Url(localPath);
            video.setVideoUrl(localPath);
            video.setVideoOverlayUrl(localPath);
            video.setAudioUrl(audioUrl);
            video.setAacUrl(audioUrl);
            video.setTimeName(DateUtils.formatDateTimeMinutes(composeTime));
            video.setSource(columnsId);
            video.setTime(composeTime);
            // The audio length is truncated to whole seconds, e.g. 10.7 becomes 10.
            video.setDuration((int) audioDuration);
            video.setChangeMusic(true);
            video.setProductionType(2);
            video.setWidth(ScreenUtils.getMetricsWidth());
            video.setHeight(ScreenUtils.getMetricsHeight());
            // Template fields are copied only in template mode with a template video present.
            if (templateMode) {
                if (mouldVideo != null) {
                    video.setMouldId(mouldVideo.getMouldId());
                    video.setMouldName(mouldVideo.getMouldName());
                    video.setMouldSourceUrl(mouldVideo.getMouldSourceUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * Wraps one picked image as a video entry of the image collect type, using its path for the
     * cover and every URL and its photo ID as ID; music changes are turned off.
     */
    private Video buildPhotoVideo(YYMediaItem item) {
        Video video = new Video();
        try {
            video.setVideoType(EnumVideoType.普通视频.getValue());
            video.setId(item.getPhotoId());
            video.setCover(item.getMediaPath());
            video.setCoverStand(item.getMediaPath());
            video.setType(EnumCollectQueryType.图片.getValue());
            video.setM3u8Url(item.getMediaPath());
            video.setVideoUrl(item.getMediaPath());
            video.setVideoOverlayUrl(item.getMediaPath());
            video.setTimeName(System.currentTimeMillis() + "");
            video.setSource(columnsId);
            video.setTime(composeTime);
            video.setChangeMusic(false);
            video.setProductionType(2);
            video.setWidth(ScreenUtils.getMetricsWidth());
            video.setHeight(ScreenUtils.getMetricsHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * Only restored state is read here; the arguments are read in initData.
     */
    @Override
    public void initParam(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromHotTopic = savedInstanceState.getBoolean("jump_from_hot_topic_activity", false);
            relatedTopic = savedInstanceState.getString("data_related_topic");
            relatedTopicId = savedInstanceState.getInt("data_related_topic_id", 0);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without read-storage permission only a toast is shown: no refresh listeners are set and
        // nothing loads.
        if (!PermissionChecker.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            ToastHelper.getInstance().showTextToast("请开启存储权限");
            return;
        } else {
            if (getArguments() != null) {
                audioInfo = (IRingInfo) getArguments().getSerializable("data_audio_info");
                relatedId = getArguments().getInt("data_related_id", 0);
                columnsId = getArguments().getInt("data_columns_id", EnumTabType.创作.getValue());
                productType = getArguments().getInt("data_product_type", EnumProductionType.未知.getValue());
                singleChoose = getArguments().getBoolean("single_choose", false);
                // Template mode depends only on the column value.
                if (columnsId == EnumTabType.影集模板.getValue()) {
                    templateMode = true;
                } else {
                    templateMode = false;
                }
                // Avatar and template modes show the single confirm button from the start;
                // otherwise the bar stays hidden until refreshSelectionUi shows it for a
                // selection.
                if (singleChoose || templateMode) {
                    mViewBottom.setVisibility(View.VISIBLE);
                    mBtnSure.setVisibility(View.VISIBLE);
                    mBtnSureStatic.setVisibility(View.GONE);
                    mBtnSureDynamic.setVisibility(View.GONE);
                } else {
                    mViewBottom.setVisibility(View.GONE);
                    mBtnSure.setVisibility(View.GONE);
                }

                // mouldVideo and mouldImgCount are taken from the current video on every tab, but only template mode
                // uses them.
                Video temp = RuntimeConfig.getInstance().getCurrentVideo();
                mouldVideo = temp;
                if (temp != null) {
                    mouldImgCount = temp.getMouldImgCount();
                }
            }
            refreshLayout.setOnLoadMoreListener(this);//刷新监听
            refreshLayout.setOnRefreshListener(this);//加载监听
            loadAlbums(false);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds LocalPhotoComponent from the app component with this fragment as its view and
        // injects this fragment.
        LocalPhotoComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * 显示加载数据的动画
     */
    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    /**
     * The animation is left alone once the activity is finishing.
     */
    public void hideLoading() {
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    /**
     * The name is always stored; it is applied now only while resumed, otherwise on the next
     * setUserVisibleHint after resuming.
     */
    @Subscriber
    public void onEventMainThread(MouldTitleEvent clearEvent) {
        albumTitle = clearEvent.title;
        if (resumed) {
            selectAlbumByName();
        }
        LogUtils.debug("quill", "收到信息" + clearEvent.title);
    }

    /**
     * Empties the selection on request and refreshes the buttons and grid.
     */
    @Subscriber
    public void onEventMainThread(ClearSelectionEvent clearEvent) {
        clearSelection();
    }

    private void clearSelection() {
        try {
            if (selectedPhotos != null) {
                selectedPhotos.clear();
                refreshSelectionState(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 7: the preview returns the item, which onActivityResult passes to
     * toggleSelection.
     */
    public void openPhotoPreview(YYMediaItem item) {
        if (item != null) {
            Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
            intent.putExtra("photo", item);
            startActivityForResult(intent, 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the publish preview: no result data or a false flag clears the selection, a
        // true flag keeps it. Code 7 toggles the returned photo.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    boolean success = data.getBooleanExtra(PermissionConstants.RESULT_FLAG, false);
                    if (!success) {
                        clearSelection();
                    }
                } else {
                    clearSelection();
                }
                break;
            case 7:
                if (data != null) {
                    if (data.getSerializableExtra("photo") != null) {
                        YYMediaItem select = (YYMediaItem) data.getSerializableExtra("photo");
                        toggleSelection(select);
                    }
                }
                break;
        }
    }

    /**
     * Dialog cancel, success and subscriber callbacks route here; it only stops the ffmpeg job.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        RxFFmpegInvoke.getInstance().exit();
    }

    /**
     * Disposing the subscriber stops ffmpeg callbacks into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            Glide.get(getActivity()).clearMemory();
        }
        if (ffmpegSubscriber != null) {
            ffmpegSubscriber.dispose();
        }
        super.onDestroy();
    }

    /**
     * When the tab becomes visible while resumed, a received album name is applied again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.debug("quill", "调用可见");
        super.setUserVisibleHint(isVisibleToUser);
        if (resumed) {
            if (!"default".equals(albumTitle)) {
                selectAlbumByName();
            }
        }
    }

    /**
     * All photos load in one query, so load-more ends at once with no more data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * The selection is cleared because the reloaded albums hold new item objects.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        clearSelection();
        loadAlbums(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.debug("quill", "调用onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        LogUtils.debug("quill", "调用onPause");
    }

    /**
     * Avatar mode shows no tip. In templates, 0 or more than 2 needed images use
     * mould_more_select_tip and 1 or 2 use mould_select_tip; otherwise the current count is
     * formatted. The text is rendered as HTML.
     */
    private void updateSelectTip(int size) {
        try {
            if (mTextSelectTip == null) {
                return;
            }
            if (!singleChoose) {
                String text;
                if (templateMode) {
                    if (mouldImgCount == 0 || mouldImgCount > 2) {
                        text = String.format(GlobalApp.getAppContext().getResources().getString(R.string.mould_more_select_tip), mouldImgCount);
                    } else {
                        text = String.format(GlobalApp.getAppContext().getResources().getString(R.string.mould_select_tip), mouldImgCount);
                    }
                } else {
                    text = String.format(GlobalApp.getAppContext().getResources().getString(R.string.create_select_photo_tip), size);
                }
                mTextSelectTip.setText(Html.fromHtml(text));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives RxFFmpeg callbacks for one job. The fragment is held weakly, so once it is
     * collected every callback does nothing; action is 合成 or 制作 and prefixes toasts and dialog
     * text.
     */
    public static class FfmpegProgressSubscriber extends RxFFmpegSubscriber {
        private WeakReference<LocalPhotoFragment> fragmentRef;
        /**
         * Last percent shown; 0 means nothing has been shown yet.
         */
        int lastPercent;
        private String action;

        public FfmpegProgressSubscriber(LocalPhotoFragment fragment, String action) {
            fragmentRef = new WeakReference<>(fragment);
            this.action = action;
        }

        @Override
        public void onCancel() {
            LocalPhotoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onCancel(null);
            }
        }

        /**
         * Shows ffmpeg's message, stops the job and closes the dialog.
         */
        @Override
        public void onError(String message) {
            LocalPhotoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                ToastHelper.getInstance().showTextToast(action + "失败," + message);
                fragment.onCancel(null);
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
            }
        }

        /**
         * Closes the dialog and opens the preview with the composeTime that named the output.
         */
        @Override
        public void onFinish() {
            LocalPhotoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                fragment.openVideoPreview(fragment.composeTime);
                fragment.onCancel(null);
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            LocalPhotoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // progressTime is compared against videoDuration seconds times 1,000,000 / 100. Example: videoDuration =
                // 20 and progressTime = 10,000,000 give 10,000,000 / 200,000 = 50%.
                int percent = (int) (progressTime / (fragment.videoDuration * 10000));
                // Template concat progress ignores time. Each callback adds one to progressPercent, which
                // runByTemplateOld left at 96.
                if ("制作".equals(action)) {
                    fragment.progressPercent = fragment.progressPercent + 1;
                    percent = fragment.progressPercent;
                }
                if (fragment.loadingDialog != null) {
                    // Only rising values are shown; an equal or lower percent returns early.
                    if (lastPercent != 0 && lastPercent >= percent) {
                        return;
                    }
                    // Capped because the template step counting up from 96 can pass 100.
                    if (percent > 100) {
                        percent = 100;
                    }
                    String progressStr = action + "中" + percent + "%";
                    fragment.loadingDialog.setProgressText(progressStr);
                    lastPercent = percent;
                }
            }
        }
    }

    /**
     * position indexes albums, the same list the album adapter shows.
     */
    private class AlbumItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideAlbumList();
            // Does nothing until albums are loaded.
            if (currentAlbum != null) {
                currentAlbum.setCurrentChoice(false);
                currentAlbum = albums.get(position);
                currentAlbum.setCurrentChoice(true);
                refreshSelectionUi();
                mBtnAlbum.setText(currentAlbum.getName());
                List<YYMediaItem> list = currentAlbum.getPhotoList();
                photoAdapter = new PhotoGridAdapter(getActivity(), list);
                mGridPhoto.setAdapter(photoAdapter);
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }
                // Lets a MouldActivity host show the chosen album name.
                sendToMouldActivity(currentAlbum.getName());
            }
        }

    }

    /**
     * Grid adapter over one album's photo list; each cell shows the image through Glide, its pick
     * number and a checkbox.
     */
    class PhotoGridAdapter extends BaseAdapter {
        private Context context;
        private List<YYMediaItem> items;

        public PhotoGridAdapter(Context context, List<YYMediaItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public YYMediaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            boolean justCreated = false;
            if (convertView == null) {
                RelativeLayout layout = new RelativeLayout(context);
                convertView = layout;
                // The cell side is a third of the screen width after two margins; e.g. 1080 px
                // with margin_3 at 24 px gives (1080 - 48) / 3 = 344 px square.
                int height = (ScreenUtils.getMetricsWidth() - getResources().getDimensionPixelSize(R.dimen.margin_3) * 2) / 3;
                convertView.setLayoutParams(new AbsListView.LayoutParams(height, height));
                LayoutInflater.from(context).inflate(R.layout.photo_item, layout);
                holder = new ViewHolder();
                holder.photoView = (ImageView) convertView.findViewById(R.id.album_griditem_photo);
                holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.album_griditem_checkbox);
                // The holder is stored under a resource ID key, separate from the view's plain
                // tag.
                convertView.setTag(R.string.viewholder, holder);
                justCreated = true;
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.viewholder);
            }
            // Updated on every bind, so a recycled cell's checkbox listener reads its current
            // position.
            holder.position = position;
            bindView(holder, position, justCreated);
            return convertView;
        }

        private void bindView(ViewHolder holder, int position, boolean justCreated) {
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.photoView.setBackgroundColor(getResources().getColor(R.color.transparent));
            Glide.with(GlobalApp.getAppContext()).load(items.get(position).getMediaPath()).into(holder.photoView);
            // Listeners are set again on every bind, replacing those of the recycled cell.
            holder.photoView.setOnClickListener(v -> onItemClicked(position, v));
            holder.checkBox.setOnClickListener(v -> onCheckClicked(holder, v));
            //是否被选中
            if (indexOfSelected(items.get(position)) >= 0) {
                // The badge shows the 1-based order in the selection, e.g. the second pick shows
                // 2.
                int startIndex = indexOfSelected(items.get(position)) + 1;
                holder.numberView.setVisibility(View.VISIBLE);
                String prefixStr = String.valueOf(startIndex);
                holder.numberView.setText(prefixStr);
            } else {
                holder.numberView.setVisibility(View.GONE);
            }
            holder.checkBox.setChecked(indexOfSelected(items.get(position)) >= 0 ? true : false);
        }

        /**
         * Avatar mode opens the editor directly; otherwise the full preview opens, and its result
         * may toggle the photo.
         */
        private void onItemClicked(int position, View v) {
            if (items != null) {
                //单选时直接进入头像编辑
                if (LocalPhotoFragment.this.singleChoose) {
                    openAvatarEditor(items.get(position).getMediaPath());
                } else {
                    openPhotoPreview(items.get(position));
                }
            }
        }

        private void onCheckClicked(ViewHolder holder, View v) {
            // Reads the position from the holder, which bindView updates, rather than one captured
            // at creation.
            int position = holder.position;
            YYMediaItem photoItem = items.get(position);
            // The flag is set from the current selection before toggleSelection, which reads it.
            photoItem.setSelect(indexOfSelected(photoItem) < 0);
            toggleSelection(photoItem);
        }

        class ViewHolder {
            int position;
            ImageView photoView;
            TextView numberView;
            CheckBox checkBox;
        }


    }

    /**
     * Called once per rendered frame from several render threads; synchronized because
     * renderedFrames++ is not atomic. The percent never drops, and only values up to 95 are
     * posted. Example: 120 of 240 frames gives 50.
     */
    private synchronized void updateProgress() {
        try {
            renderedFrames++;
            int percent = (int) ((((float) renderedFrames) / totalFrames) * 100);
            if (percent >= progressPercent) {
                progressPercent = percent;
            }
            if (progressPercent <= 95) {
                Message msg = uiHandler.obtainMessage(1, String.format("制作中%d", progressPercent) + "%");
                uiHandler.sendMessage(msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 多线程渲染帧图片并写入视频片段
     */
    private class FrameRenderTask implements Runnable {
        private CountDownLatch latch;
        private MouldConfigInfo config;
        private String vshader;
        private String fshader;
        /**
         * Template folder: overlay frames are read from source/ under it and segments are written
         * to temp/.
         */
        private String localPath;
        private String imagePath;
        private ArrayList<String> imagePaths;
        /**
         * Segment number, used as the two-digit suffix in the segment file name.
         */
        private int startIndex;
        /**
         * First frame index this task renders.
         */
        private int endIndex;
        /**
         * End frame index, exclusive.
         */
        private int currentIndex;

        public FrameRenderTask(CountDownLatch latch, MouldConfigInfo config, String vshader, String fshader,
                               String localPath, String imagePath, ArrayList<String> imagePaths,
                               int startIndex, int endIndex, int currentIndex) {
            this.latch = latch;
            this.config = config;
            this.vshader = vshader;
            this.fshader = fshader;
            this.localPath = localPath;
            this.imagePath = imagePath;
            this.imagePaths = imagePaths;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.currentIndex = currentIndex;
        }

        /**
         * 根据图片的拓展名尝试补全图片，找不到时返回传入的bitmap
         */
        private Bitmap decodeWithFallbackExt(String path, Bitmap bitmap) {
            if (VideoFileUtils.isFileExists(path)) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                // Example: a missing f00012.webp tries f00012.jpg, then f00012.png.
                String jpgPath = path.substring(0, path.lastIndexOf(".") + 1) + "jpg";
                if (VideoFileUtils.isFileExists(jpgPath)) {
                    bitmap = BitmapFactory.decodeFile(jpgPath);
                } else {
                    String pngPath = jpgPath.substring(0, jpgPath.lastIndexOf(".") + 1) + "png";
                    if (VideoFileUtils.isFileExists(pngPath)) {
                        bitmap = BitmapFactory.decodeFile(pngPath);
                    }
                }
            }
            return bitmap;
        }

        @Override
        public void run() {
            try {
                // Overlay frames are named prefix, frame number padded to five digits and
                // image_ext, e.g. prefix f, frame 12 and png give f00012.png.
                String rPath = localPath + File.separator + "source" + File.separator + config.getPrefix();
                String sPath = localPath + File.separator + "temp";
                // The picked image is scaled to the 540x960 output size once per task; alpha is
                // the fallback overlay when a frame file is absent.
                Bitmap source = ThumbnailHelper.createThumbnail(GlobalApp.getAppContext(), imagePath, 540, 960);
                Bitmap alpha = BitmapFactory.decodeResource(GlobalApp.getAppContext().getResources(), R.mipmap.alpha);
                GPUImage gpuImage = new GPUImage(GlobalApp.getAppContext());
                Bitmap result;
                String savePath = sPath + File.separator + String.format("video_%02d.avi", startIndex);
                // Each segment is written at 16 fps, matching the 16 frames per second used for totalFrames.
                VideoWriter videoWriter = new VideoWriter(savePath, VideoWriter.fourcc('M', 'J', 'P', 'G'), 16, new Size(540, 960));
                Bitmap filterBitmap = null;
                //按照类型分类图片合成方式
                if (config.getEffect_type() == EnumEffectType.BlurInput.getValue()) {
                    GPUImageBlurInputFilter filter = new GPUImageBlurInputFilter(vshader, fshader);
                    //需要额外的一张mipmap图片，需要图片路径，还有图片的位置
                    int lastIndex = 0;
                    for (int i = endIndex; i < currentIndex; i++) {
                        // offset above 1 delays the overlay: with offset 3, lastIndex 0 and 1 use
                        // alpha, 2 shows frame 0 and 3 frame 1. lastIndex counts from 0 in each
                        // task and restarts once it reaches count; with offset 1 or less the
                        // absolute frame number i picks the overlay.
                        if (config.getOffset() > 1) {
                            if (lastIndex >= config.getOffset() - 1) {
                                filterBitmap = decodeWithFallbackExt(rPath + String.format("%05d." + config.getImage_ext(), lastIndex - config.getOffset() + 1), alpha);
                            } else {
                                filterBitmap = alpha;
                            }
                            if (lastIndex >= config.getCount()) {
                                //到了帧数上限后置为0
                                lastIndex = 0;
                            }
                        } else {
                            filterBitmap = decodeWithFallbackExt(rPath + String.format("%05d." + config.getImage_ext(), i), alpha);
                        }
                        filter.setBitmap(filterBitmap);
                        // Progress is the absolute frame number as a float.
                        filter.setProgress(i * 1.0f);
                        gpuImage.setFilter(filter);
                        gpuImage.setImage(source);
                        result = gpuImage.getBitmapWithFilterApplied();
                        // A Mat of 960 rows by 540 columns matches the 540x960 bitmap; RGBA is
                        // converted to BGR, the 3-channel order OpenCV's VideoWriter takes.
                        Mat temp = new Mat(960, 540, CvType.CV_8UC4);
                        Utils.bitmapToMat(result, temp);
                        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_RGBA2BGR);
                        videoWriter.write(temp);
                        temp.release();
                        gpuImage.deleteImage();
                        // Overlays are freed each frame, except the shared alpha fallback.
                        if (filterBitmap != null && filterBitmap != alpha && !filterBitmap.isRecycled()) {
                            filterBitmap.recycle();
                        }
                        updateProgress();
                        lastIndex++;
                    }
                } else if (config.getEffect_type() == EnumEffectType.TwoInput.getValue()) {
                    // TwoInput uses the same filter class but always picks the overlay by absolute
                    // frame number.
                    GPUImageBlurInputFilter filter = new GPUImageBlurInputFilter(vshader, fshader);
                    for (int i = endIndex; i < currentIndex; i++) {
                        filterBitmap = decodeWithFallbackExt(rPath + String.format("%05d." + config.getImage_ext(), i), alpha);
                        filter.setBitmap(filterBitmap);
                        filter.setProgress(i * 1.0f);
                        gpuImage.setFilter(filter);
                        gpuImage.setImage(source);
                        result = gpuImage.getBitmapWithFilterApplied();
                        Mat temp = new Mat(960, 540, CvType.CV_8UC4);
                        Utils.bitmapToMat(result, temp);
                        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_RGBA2BGR);
                        videoWriter.write(temp);
                        temp.release();
                        gpuImage.deleteImage();
                        if (filterBitmap != null && filterBitmap != alpha && !filterBitmap.isRecycled()) {
                            filterBitmap.recycle();
                        }
                        updateProgress();
                    }
                } else if (config.getEffect_type() == EnumEffectType.ThreeInput.getValue()) {
                    //比较复杂的一种，转场
                    GPUImageThreeInputFilter filter = new GPUImageThreeInputFilter(vshader, fshader);
                    int[] es = null;
                    int[] ps = null;
                    // Transit ranges are read only when transit_start is non-empty; otherwise no
                    // transit image is ever set.
                    if (StringUtils.isNotEmpty(config.getTransit_start())) {
                        es = HashUtil.parseIntArray(config.getTransit_start());
                        ps = HashUtil.parseIntArray(config.getTransit_end());
                    }
                    int lastIndex = 0;
                    int changeIndex = 0;
                    Bitmap token = null;
                    for (int i = endIndex; i < currentIndex; i++) {
                        if (config.getOffset() > 1) {
                            if (lastIndex >= config.getOffset() - 1) {
                                filterBitmap = decodeWithFallbackExt(rPath + String.format("%05d." + config.getImage_ext(), lastIndex - config.getOffset() + 1), alpha);
                            } else {
                                filterBitmap = alpha;
                            }
                            if (lastIndex >= config.getCount()) {
                                lastIndex = 0;
                            }
                        } else {
                            filterBitmap = decodeWithFallbackExt(rPath + String.format("%05d." + config.getImage_ext(), i), alpha);
                        }
                        filter.setFilterBitmap(filterBitmap);
                        filter.setProgress(1.0f * i);
                        //转场图片
                        if (es != null && ps != null) {
                            // Example: transit_start 30 and transit_end 40: frames 30 to 40 blend
                            // a thumbnail of the pick at transit_image[0]; frame 41 resets the
                            // transit input to source and moves on to the next range.
                            if (changeIndex < es.length && es[changeIndex] <= i) {
                                //开始转场
                                if (i <= ps[changeIndex]) {
                                    int[] e = HashUtil.parseIntArray(config.getTransit_image());
                                    // transit_image indexes all picked paths, not only this task's
                                    // image, so any pick can appear in a transition.
                                    token = ThumbnailHelper.createThumbnail(GlobalApp.getAppContext(), imagePaths.get(e[changeIndex]), 540, 960);
                                    filter.setTransitBitmap(token);
                                } else {
                                    filter.setTransitBitmap(source);
                                    changeIndex++;
                                }
                            }
                        }
                        gpuImage.setFilter(filter);
                        gpuImage.setImage(source);
                        result = gpuImage.getBitmapWithFilterApplied();
                        Mat temp = new Mat(960, 540, CvType.CV_8UC4);
                        Utils.bitmapToMat(result, temp);
                        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_RGBA2BGR);
                        videoWriter.write(temp);
                        temp.release();
                        gpuImage.deleteImage();
                        if (filterBitmap != null && filterBitmap != alpha && !filterBitmap.isRecycled()) {
                            filterBitmap.recycle();
                        }
                        // The transit thumbnail is created again for each frame in range and
                        // recycled after that frame is written.
                        if (token != null) {
                            token.recycle();
                        }
                        updateProgress();
                        lastIndex++;
                    }
                }
                // Finalizes the segment file before the task's bitmaps are freed.
                videoWriter.release();
                if (source != null && !source.isRecycled()) {
                    source.recycle();
                }
                if (alpha != null && !alpha.isRecycled()) {
                    alpha.recycle();
                }
                if (filterBitmap != null && !filterBitmap.isRecycled()) {
                    filterBitmap.recycle();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Counted down on success and on failure alike, so runByTemplateOld's await is not
                // held back by a task that threw.
                latch.countDown();
            }
        }
    }
}
