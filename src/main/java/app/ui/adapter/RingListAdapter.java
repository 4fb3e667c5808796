/*
 * Backs a ListView that mixes ringtone rows and feed-ad rows. getItemViewType picks the row kind
 * from whether an item carries a feed ad, and getView inflates or recycles the matching holder.
 * Tapping a ringtone row sends a play command over EventBus to the player service, which reports
 * back through onPlayerStateChanged so the play icon on the row at playingPosition can be
 * repainted. Setting a ring goes through a rewarded-video unlock and then a RingDownloader, whose
 * progress comes back through onRefresh to toggle the download bar and write logs. playingPosition
 * and getRowOffset are shared by every method that maps a list position to a visible child view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumChargeResourceType;
import com.android.dmbz.xiu.model.req.BellLogReq;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.ring.entity.RingItem;
import com.android.ring.mvp.ui.activity.RIngSearchResultActivity;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.access.model.req.SaveLogReq;
import com.galmevio.client.domain.enums.EnumBizType;
import com.galmevio.client.domain.enums.EnumColumnsVisitFromType;
import com.galmevio.client.domain.enums.EnumDownloadRefreshType;
import com.galmevio.client.domain.enums.EnumLogType;
import com.galmevio.client.domain.enums.EnumRingOperateType;
import com.galmevio.client.service.PlayerService;

import app.core.ActorDialog;
import app.core.BellLogUploader;
import app.core.LogSaver;
import app.core.RingDownloader;
import app.core.RingSetManager;

import callback.DialogCallback;

import event.PlayerCommand;
import event.RefreshEvent;

import app.global.AppDelegate;
import app.global.RingConstants;

import app.util.DateUtils;
import app.util.FrescoHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import helper.RingHelper;

import callback.ResultCallback;
import callback.RingRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.simple.eventbus.EventBus;

import tools.NetworkUtil;
import text.StringUtils;
import common.ToastUtils;

/**
 * 铃音列表适配器，列表中包含铃音项和信息流广告项
 */
public class RingListAdapter extends BaseAdapter implements PlayerService.OnPlayerStateListener, RingRefreshListener<Integer, Integer, RingItem>, ResultCallback<Integer, RingItem> {

    /**
     * Used to inflate rows, check the network, show dialogs and save logs; bindDislike also reads
     * its runtime type and finishing state.
     */
    private Activity activity;  //上下文
    /**
     * The list reference is held as given, not copied. It stays null after the column constructor
     * until setItems is called, and getCount reports 0 while it is null.
     */
    private List<RingItem> items;  //数据
    /**
     * Needed to turn playingPosition into a visible child through getFirstVisiblePosition and
     * getChildAt, so rows can be updated without a full rebind.
     */
    private ListView listView;
    private LayoutInflater inflater;  //布局加载器

    /**
     * Set to true by playRing. Together with selectMode it decides whether getRingView hides the
     * play UI, and it gates getPlayingPosition.
     */
    public boolean playing = false;  //正在播放标志位
    /**
     * Holds the parsed item index, as returned by getIndex(offsetEnabled), of the row being
     * previewed or set. When that index is not numeric it falls back to the adapter position, plus
     * one when offsetEnabled is set. -1 means no row.
     */
    private int playingPosition = -1;  //播放时的项目位置，默认-1
    /**
     * The value playingPosition had before the latest play or set request. playRing uses it to
     * reset the icon and cover on the row that was playing before.
     */
    private int lastPlayingPosition = -1;  //上次播放时的项目位置，默认-1

    /**
     * While true and nothing is playing, every bind of a ringtone row hides its video card and
     * play icon and posts a stop event.
     */
    public boolean selectMode = false; //选中模式

    private RingItem currentItem;

    /**
     * Compared with the search-operation log type to decide whether operation logs are filed as
     * search logs or column logs.
     */
    private int logType;  //列表类型
    /**
     * Set only by the column constructor; the other constructors leave it at 0 and columnsName at
     * null.
     */
    private int columnsId;  //栏目id
    /**
     * Any non-empty value marks bell logs as hot in logRingAction.
     */
    private String hotWord;  //热门词

    /**
     * An empty value routes bell logs to the column event path, and a non-empty one to the search
     * path. saveRingOperateLog can overwrite it from the search field, which also changes later
     * bell and charge logs.
     */
    private String keyword;  //搜索关键词
    private String columnsName;  //栏目名字
    /**
     * Byte count from the last download pause that raised a toast. It is shared by every ad
     * download listener in this adapter.
     */
    private long pausedProgress = 0;
    /**
     * This field and hotPosition are only set through setHotInfo and only read when logRingAction
     * builds a report.
     */
    private boolean hasResult;  //查询结果
    private int hotPosition;

    /**
     * Keyed by ad holder. A download listener acts only while it is still the value stored for its
     * holder, so rebinding a recycled holder to a new ad mutes the old listener. The weak keys let
     * holders that are no longer referenced drop out.
     */
    private Map<AdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * Column-list form: items are supplied later through setItems, and keyword is set to "" so
     * bell logs take the column path.
     */
    public RingListAdapter(Activity activity, ListView listView, int columnsId, String columnsName) {
        this.activity = activity;
        this.listView = listView;
        this.columnsId = columnsId;
        this.columnsName = columnsName;
        this.keyword = "";
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Unboxes logType, so a null argument throws NullPointerException before delegation; hotWord
     * and keyword become "".
     */
    public RingListAdapter(Activity activity, List<RingItem> items, ListView listView, Integer logType) {
        this(activity, items, listView, logType.intValue(), "", "");
    }

    /**
     * List form used for search or plain lists; columnsId stays 0 and columnsName stays null in
     * logs.
     */
    public RingListAdapter(Activity activity, List<RingItem> items, ListView listView, int logType, String hotWord, String keyword) {
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.logType = logType;
        this.hotWord = hotWord;
        this.keyword = keyword;
        this.inflater = LayoutInflater.from(activity);
    }

    //播放位置的偏移
    private boolean offsetEnabled;

    //设置列表数据
    public void setItems(List<RingItem> items) {
        // Replaces the reference and redraws every visible row, which also recomputes each row's
        // play icon against playingPosition.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Search-result context copied into every bell log: whether the search had results, and the
     * hot-word position.
     */
    public void setHotInfo(boolean hasResult, int hotPosition) {
        this.hasResult = hasResult;
        this.hotPosition = hotPosition;
    }

    /**
     * When true, getRowOffset returns 1, getIndex receives true, and fallback positions are
     * shifted by one. All child lookups depend on this value staying constant while rows are
     * shown.
     */
    public void setOffsetEnabled(boolean offsetEnabled) {
        this.offsetEnabled = offsetEnabled;
    }

    //Item类型的数量
    @Override
    public int getViewTypeCount() {
        // Must agree with the values 0 and 1 returned by getItemViewType, so the ListView only
        // hands getView a convertView of the same layout kind.
        return 2;
    }

    //数据总数
    @Override
    public int getCount() {
        // A null list yields an empty adapter, so no position is ever requested.
        return items == null ? 0 : items.size();
    }

    // 相应位置的数据
    @Override
    public RingItem getItem(int position) {
        // Returns null only when no list is set; an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions cannot be told apart by id.
        return 0L;
    }

    //返回每个条目的类型：0铃音，1广告
    @Override
    public int getItemViewType(int position) {
        // Reads the list directly, so it relies on getCount having bounded position. An item that
        // holds either kind of feed ad becomes an ad row (type 1).
        RingItem item = items.get(position);
        if (item != null && (item.getTt_feed_ad() != null || item.getGdt_feed_ad() != null)) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 binds a ringtone row and any other type binds an ad row; each path returns the
        // convertView it filled or inflated.
        int type = getItemViewType(position);
        return type == 0 ? getRingView(convertView, parent, position) : getAdView(convertView, parent, position);
    }

    /**
     * Builds or recycles the ringtone row, then rebinds its text, cover, duration, play icon and
     * click listeners. Any exception is printed, and the possibly half-bound view is still
     * returned so the list keeps drawing.
     */
    private View getRingView(View convertView, ViewGroup parent, int position) {
        ViewHolder holder = null;
        try {
            LogUtils.logLocated("dddddd", "重置项目getView");
            if (convertView == null) {
                // Inflated without a parent, so the item layout's root layout params are not
                // applied.
                convertView = inflater.inflate(R.layout.item_ring, null);

                // Views are looked up once per inflated row and cached in the holder. Recycled
                // rows then reuse the holder through getTag.
                holder = new ViewHolder();
                //root
                holder.rootLayout = convertView.findViewById(R.id.rl_unexpanded);
                //名称
                holder.nameView = convertView.findViewById(R.id.tv_name);
                //作者
                holder.authorView = convertView.findViewById(R.id.tv_author);
                //长度
                holder.lengthView = convertView.findViewById(R.id.tv_length);
                //图片封面
                holder.pictureCard = convertView.findViewById(R.id.cv_picture);
                holder.pictureView = convertView.findViewById(R.id.iv_picture);
                //状态
                holder.playStatusView = convertView.findViewById(R.id.iv_play_status);
                //数量
                holder.ringCountView = convertView.findViewById(R.id.tv_ring_count);
                //设铃 + 进度条
                ViewHolder.setTinkleView(holder, convertView.findViewById(R.id.tv_set_tinkle));
                ViewHolder.setDownloadBar(holder, convertView.findViewById(R.id.pb_download));
                //视频封面
                ViewHolder.setVideoCard(holder, convertView.findViewById(R.id.cv_video));

                // Besides recycling, playRing, onPlayerStateChanged and onRefresh read this tag
                // from visible children to reach the row's widgets.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //获取item
            final RingItem item = getItem(position);
            //设置item基本数据
            holder.nameView.setText(item.getName());

            // Without a cover URL the default icon is set explicitly, so a recycled row does not
            // keep the previous item's picture.
            if (!TextUtils.isEmpty(item.getSinger_cover())) {
                FrescoHelper.loadStatic(holder.pictureView, item.getSinger_cover());
            } else {
                holder.pictureView.setImageResource(R.drawable.icon_ring_default);
            }

            holder.ringCountView.setVisibility(View.VISIBLE);
            holder.ringCountView.setText(item.getHot_count());

            String author = item.getAuthor();
            // Video items show the fixed label "视频" instead of their author.
            if (item.isVideo()) {
                author = "视频";
            }
            holder.authorView.setText(author);

            // Only the part after the first colon is shown as seconds, and the full duration set
            // just before is overwritten. For example, "01:23" splits to ["01","23"] and shows
            // "23秒"; "45" shows "45秒"; an empty duration falls back to "48秒".
            if (!TextUtils.isEmpty(item.getDuration())) {
                String arr[] = item.getDuration().split(":");
                String second = "";
                if (arr.length > 1) {
                    holder.lengthView.setText(item.getDuration());
                    second = arr[1];
                } else if (arr.length > 0) {
                    second = arr[0];
                }
                holder.lengthView.setText(second + "秒");
            } else {
                holder.lengthView.setText("48秒");
            }

            //选中模式且未播放时，隐藏视频封面和播放状态并停止播放
            if (selectMode && !playing) {
                ViewHolder.getVideoCard(holder).setVisibility(View.GONE);
                holder.pictureCard.setVisibility(View.VISIBLE);
                if (holder.playStatusView != null) {
                    holder.playStatusView.setVisibility(View.GONE);
                }

                RingHelper.postStopEvent(activity);
            }

            //播放时
            if (playing && item.getIndex(offsetEnabled).equals(String.valueOf(playingPosition))) {
                holder.playStatusView.setVisibility(View.VISIBLE);
                if (AppDelegate.getInstance().getPlayerService() != null) {
                    int statusPlay = AppDelegate.getInstance().getPlayerService().getPlaybackState();
                    // State 3 shows the pause icon and state 4 the play icon. States 1 and 2 leave
                    // whatever icon the view already shows.
                    switch (statusPlay) {
                        case 2:
                            break;

                        case 1:
                            break;

                        case 3:
                            holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                            break;

                        case 4:
                            holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                            break;
                    }

                }

            } else {
                holder.playStatusView.setVisibility(View.GONE);
            }

            //点击事件
            ViewHolder finalHolder = holder;
            holder.rootLayout.setOnClickListener(view -> onCardClick(finalHolder, item, position, view));
            if (finalHolder.playStatusView != null) {
                finalHolder.playStatusView.setOnClickListener(view -> onPlayStatusClick(finalHolder, item, view));
            }
            ViewHolder.getTinkleView(finalHolder).setOnClickListener(view -> onSetRingClick(finalHolder, item, position, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A tap anywhere on the row starts a preview of that item.
     */
    private void onCardClick(ViewHolder holder, RingItem item, int position, View view) {
        playRing(holder, item, position);
    }

    private void onPlayStatusClick(ViewHolder holder, RingItem item, View view) {
        // The icon tap pauses or resumes based on the player's current state, not on this row's
        // position.
        togglePlay(holder, item);
    }

    /**
     * Order matters: playback is stopped and the icon reset first, a set_ring log with status 0 is
     * written, then the rewarded-ad unlock starts. The charge log is stored last, so a later
     * payment step can read it.
     */
    private void onSetRingClick(ViewHolder holder, RingItem item, int position, View view) {
        stopPlayingView(holder);
        logRingAction(item, "set_ring", 0);
        playWithAd(item, false, position);
        saveChargeLog(item);
    }

    /**
     * Reward callback: marks the item opened and downloading, then finds the row for
     * playingPosition, which playWithAd has just set. If that row is not visible, getChildAt
     * returns null and no download is started. The downloader reports back to this adapter, so
     * progress arrives in onRefresh.
     */
    private void onUnlockRewarded(RingItem item, Integer bizType, String[] params) {
        item.setOpened(true);
        item.setDownloading(true);
        // Child index = playingPosition − first visible − 1 + row offset. For example, with the
        // offset on, playingPosition 6 and first visible 3 give child 3; with it off,
        // playingPosition 5 and first visible 3 give child 1.
        View target = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
        if (target != null) {
            RingDownloader downloader = new RingDownloader(activity, item, target);
            downloader.setCallbacks(RingListAdapter.this);
            downloader.requestStoragePermission();
        }
    }

    /**
     * Removes the whole ad content from the row. Any Throwable is printed, so a close tap never
     * propagates an error.
     */
    private void clearAdContainer(AdViewHolder holder) {
        try {
            holder.adContainer.removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and uploads a bell analytics report. The path is "ev.bell_columns.list.<event>" when
     * keyword is empty, for example "ev.bell_columns.list.play", and "ev.bell_search.list.<event>"
     * otherwise. setStatus values used in this file are 0 on tap or play, 4 when offline or on a
     * failed download, 1 on cancel and 3 on success.
     */
    private void logRingAction(RingItem item, String eventPath, int setStatus) {
        try {
            BellLogReq req = new BellLogReq();
            req.setPcolumns_id(0); // 父栏目ID
            req.setPcolumns_name(""); // 父栏目名字
            req.setColumns_id(columnsId); // 当前栏目ID
            req.setColumns_name(columnsName); // 当前栏目名称
            String path = "ev.bell_search";
            if (StringUtils.isEmpty(keyword)) {
                path = "ev.bell_columns";
            }
            req.setEv_path(path + ".list." + eventPath); // 指定埋点项
            // id and index must be plain integers, duration plain seconds or colon-separated; a
            // non-numeric part throws and the whole report is skipped by the catch below.
            req.setResource_id(Integer.parseInt(item.getId())); // 资源ID
            req.setResource_name(item.getName()); // 资源名称
            req.setDuration(DateUtils.toSeconds(item.getDuration())); // 资源时长

            // Uses the index without the offset flag, unlike the position matching elsewhere.
            req.setPosition(Integer.parseInt(item.getIndex())); // 资源位置
            req.setResource_type(item.getType()); // 资源类型
            req.setResource_author(item.getAuthor()); // 资源作者
            if (item.isVideo()) {
                // Video items must carry video info; otherwise the dereference throws and the
                // catch drops the whole report.
                req.setResource_category(item.getVideoInfo().getCategory());
            }

            req.setKeyword(keyword); // 搜索关键字
            req.setHot(StringUtils.isNotEmpty(hotWord));
            req.setHot_position(hotPosition); // 热词位置
            req.setSet_status(setStatus); // 设置铃声状态
            req.setHas_result(hasResult); // 有无结果
            BellLogUploader.getInstance().reportBellLog(req);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 设铃，带激励视频广告
    private void playWithAd(final RingItem item, boolean video, int defaultPosition) {
        // 网络判断
        if (!NetworkUtil.isConnected(activity)) {
            // Offline: logs set_ring with status 4 and returns before playingPosition changes, so
            // the reward callback never runs.
            ToastUtils.show(R.string.net_error);
            logRingAction(item, "set_ring", 4);
            return;
        }
        // Saves the previous position, then stores the new one for onUnlockRewarded and onRefresh
        // to locate the row.
        currentItem = item;  //记录当前的项目
        lastPlayingPosition = playingPosition;  //记录上次播放时的项目位置
        try {
            playingPosition = Integer.parseInt(item.getIndex(offsetEnabled));
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for a non-numeric index, for example defaultPosition 7 becomes 8 when
            // offsetEnabled is set and stays 7 when it is not.
            playingPosition = offsetEnabled ? defaultPosition + 1 : defaultPosition;
        }
        RingConstants.debugFlag = true;
        call(item, video);
    }

    /**
     * Starts the set-ring flow with the rewarded-video unlock show type. The reward result is
     * forwarded to onUnlockRewarded with the same item.
     */
    private void call(final RingItem item, boolean video) {
        RingSetManager.getInstance().startSetRingWithCallback(
                activity,
                EnumAdShowType.解锁功能激励视频.getType(),
                item,
                video,
                (integer, params) -> onUnlockRewarded(item, integer, params)
        );
    }

    //播放列表
    private void playRing(ViewHolder holder, RingItem item, int position) {

        // Without a player service, a RefreshEvent tagged with AppDelegate's simple name is posted
        // and the tap ends without playback, so the user has to tap again.
        if (AppDelegate.getInstance().getPlayerService() == null) {
            EventBus.getDefault().post(new RefreshEvent(AppDelegate.class.getSimpleName(), new RefreshEvent()));
            return;
        }

        // Registers this adapter for player state changes before playback starts, so
        // onPlayerStateChanged can repaint the row.
        AppDelegate.getInstance().getPlayerService().setPlayerStateListener(this);
        RingConstants.defaultListType = RingConstants.listType;

        //没有网且无法离线播放时直接提示网络错误
        if (!NetworkUtil.isConnected(activity) && !RingHelper.isCached(item)) {
            // Offline playback is still allowed when RingHelper reports the item as cached; only
            // uncached items stop here.
            ToastUtils.show(R.string.net_error);
            return;
        }

        // Guards against a stale position captured by a row's click listener after the list
        // shrank.
        if (position >= items.size()) {
            return;
        }

        // Logs a preview (试听) operation with the mobile number saved in preferences.
        saveRingOperateLog(item, PrefsStore.getInstance().getString("mobile"), EnumRingOperateType.试听.getValue());

        playing = true;  //标记播放状态

        //刷新当前
        holder.playStatusView.setVisibility(View.VISIBLE);
        // The pause icon is shown right away. onPlayerStateChanged later corrects it as the player
        // reports states 3 or 4.
        holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);

        // Must run before playingPosition is overwritten, so the block below can find and reset
        // the row that was playing before.
        lastPlayingPosition = playingPosition;

        try {
            playingPosition = Integer.parseInt(item.getIndex(offsetEnabled));
        } catch (Exception e) {
            e.printStackTrace();
            playingPosition = offsetEnabled ? position + 1 : position;
        }

        // The player service receives this command over EventBus by the tag of its simple name and
        // plays the item's play URL.
        EventBus.getDefault().post(new RefreshEvent(PlayerService.class.getSimpleName(), new PlayerCommand("player_play", item.getPlay_url())));
        logRingAction(item, "play", 0);

        //上次播放的项目在可见范围内时，复位它的显示状态
        if (lastPlayingPosition >= listView.getFirstVisiblePosition() && lastPlayingPosition <= listView.getLastVisiblePosition() + 1 + getRowOffset()) {
            // -1 means nothing was playing before, and the same position is skipped so the new
            // row's icon is not hidden again. For example, with first visible 2, last 8 and the
            // offset on, previous positions 2 to 10 pass the range check above.
            if (lastPlayingPosition != -1 && lastPlayingPosition != playingPosition) {
                View v = listView.getChildAt(lastPlayingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (v != null) {
                    ViewHolder last = (ViewHolder) v.getTag();
                    if (last != null) {
                        // Views are looked up again from the child itself, so the reset acts on
                        // the widgets of that exact child even if its holder fields were last set
                        // elsewhere.
                        last.playStatusView = v.findViewById(R.id.iv_play_status);
                        ViewHolder.setVideoCard(last, v.findViewById(R.id.cv_video));
                        last.pictureCard = v.findViewById(R.id.cv_picture);
                        last.pictureView = v.findViewById(R.id.iv_picture);
                        ViewHolder.getVideoCard(last).setVisibility(View.GONE);
                        last.pictureCard.setVisibility(View.VISIBLE);  //隐藏视频，播放状态
                        last.playStatusView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Binds only the feed-ad object of the item. Because getViewTypeCount separates the layouts, a
     * convertView here always carries an AdViewHolder tag. Errors are printed and the view is
     * still returned.
     */
    private View getAdView(View convertView, ViewGroup parent, int position) {
        RingListAdapter.AdViewHolder holder;
        RingItem item = items.get(position);
        TTFeedAd ttFeedAd = item.getTt_feed_ad();

        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_ring_ad, parent, false);
                holder = new AdViewHolder();
                holder.adContainer = convertView.findViewById(R.id.cl_ad_layout);
                holder.imageView = convertView.findViewById(R.id.iv_image);
                holder.titleView = convertView.findViewById(R.id.tv_ad_name);
                holder.descView = convertView.findViewById(R.id.tv_ad_desc);
                holder.dislikeView = convertView.findViewById(R.id.ll_dislike);
                convertView.setTag(holder);
            } else {
                holder = (RingListAdapter.AdViewHolder) convertView.getTag();
            }
            // Made visible on every bind, because recycled ad rows may come from rows whose
            // dislike view was hidden.
            holder.dislikeView.setVisibility(View.VISIBLE);
            bindAd(holder, ttFeedAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Registers the whole container as both the click area and the creative area with the SDK,
     * then fills title, description and the first image. The interaction callbacks do nothing.
     */
    private void bindAd(RingListAdapter.AdViewHolder holder, TTFeedAd ad) {
        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(holder.adContainer);

        //触发创意广告的view
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.adContainer);

        ad.registerViewForInteraction(holder.adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }

        });

        //dislike设置
        bindDislike(holder, ad);
        //下载类广告设置下载监听
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Download-type ads need the activity to start the app download, and a listener to
            // report progress.
            ad.setActivityForDownloadApp(activity);
            bindDownloadListener(holder, ad);
        }

        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());

        TTImage image = null;
        // Only the first image of the list is used, and only when the SDK marks it valid.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                FrescoHelper.loadStatic(holder.imageView, image.getImageUrl());
            }
        }
    }

    /**
     * Does nothing without a dislike view or while the activity is finishing. On the search-result
     * screen, a tap only clears the ad content; elsewhere it opens the SDK dislike dialog first.
     */
    private void bindDislike(final RingListAdapter.AdViewHolder holder, final TTNativeAd ad) {
        if (holder.dislikeView == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof RIngSearchResultActivity) {
            holder.dislikeView.setOnClickListener(view -> onCloseAd(holder, view));
        } else {
            TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
            holder.dislikeView.setOnClickListener(view -> onDislikeClick(ttAdDislike, holder, view));
        }

    }

    /**
     * The holder is held weakly, so the listener does not keep a recycled row alive. Its callbacks
     * act only while the map still pairs the holder with this exact listener.
     */
    private void bindDownloadListener(RingListAdapter.AdViewHolder holder, TTFeedAd ad) {
        final WeakReference<RingListAdapter.AdViewHolder> holderRef = new WeakReference<>(holder);
        TTAppDownloadListener listener = new TTAppDownloadListener() {
            // Fails when the holder was collected or has since been bound to another ad's
            // listener.
            private boolean isCurrent() {
                RingListAdapter.AdViewHolder current = holderRef.get();
                return current != null && getDownloadListeners().get(current) == this;
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
                // Shows the pause toast once per byte count. A repeated pause callback at the same
                // progress, from any ad, shows no new toast.
                if (currBytes == getPausedProgress()) {
                    return;
                }
                setPausedProgress(currBytes);
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
            }
        };
        // The map entry is replaced after the SDK gets the listener. From then on, the previous
        // listener for this holder fails its isCurrent check.
        ad.setDownloadListener(listener);
        getDownloadListeners().put(holder, listener);
    }

    //播放位置的偏移量
    public int getRowOffset() {
        // Shifts every position-to-child mapping by one row when offsetEnabled is set.
        return offsetEnabled ? 1 : 0;
    }

    //刷新播放状态
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ignores updates for an off-screen row. For example, with first visible 3, last visible
        // 10 and the offset on, only playingPosition 3 to 12 gets through.
        if (playingPosition < listView.getFirstVisiblePosition() || playingPosition - 1 > listView.getLastVisiblePosition() + getRowOffset()) {
            //不在可见范围
            return;
        }

        // States 1 and 2 only refresh the holder's icon reference, state 3 shows the pause icon
        // and state 4 the play icon. Any other state, or a child without a holder or icon, leaves
        // the row unchanged.
        switch (playbackState) {
            case 2:
                View bufferingView = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (bufferingView != null) {
                    ViewHolder vh = (ViewHolder) bufferingView.getTag();
                    if (vh == null || vh.playStatusView == null) {
                        return;
                    }
                    vh.playStatusView = bufferingView.findViewById(R.id.iv_play_status);
                }
                break;

            case 1:
                View idleView = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (idleView != null) {
                    ViewHolder vh = (ViewHolder) idleView.getTag();
                    if (vh != null && vh.playStatusView != null) {
                        vh.playStatusView = idleView.findViewById(R.id.iv_play_status);
                    }
                }
                break;

            case 3:
                //刷新播放状态
                View item = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (item != null) {
                    ViewHolder vh = (ViewHolder) item.getTag();
                    if (vh == null || vh.playStatusView == null) {
                        return;
                    }
                    vh.playStatusView = item.findViewById(R.id.iv_play_status);
                    vh.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                }
                break;

            case 4:
                View item1 = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (item1 != null) {
                    ViewHolder vh = (ViewHolder) item1.getTag();
                    if (vh == null || vh.playStatusView == null) {
                        return;
                    }
                    vh.playStatusView = item1.findViewById(R.id.iv_play_status);

                    if (vh.playStatusView != null) {
                        vh.playStatusView.setImageResource(R.drawable.icon_ring_play);
                    }
                }
                break;
        }

    }

    //获取播放位置
    public int getPlayingPosition() {
        // Returns -1 whenever the playing flag is false, whatever playingPosition holds.
        if (this.playing) {
            return playingPosition;
        } else {
            return -1;
        }
    }

    /**
     * The stop event is posted even when the holder is null; only the icon reset needs a holder.
     */
    public void stopPlayingView(ViewHolder holder) {
        RingHelper.postStopEvent(activity);  //停止播放事件
        if (holder != null && holder.playStatusView != null) {
            holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
        }
    }

    //开始/暂停播放
    public void togglePlay(ViewHolder holder, RingItem item) {
        // States 1 and 2 replay the item's URL and show the pause icon. States 3 and 4 post a stop
        // event and show the play icon. Without a player service, or in any other state, nothing
        // happens.
        if (AppDelegate.getInstance().getPlayerService() != null) {
            AppDelegate.getInstance().getPlayerService().setPlayerStateListener(this);
            int statusPlay = AppDelegate.getInstance().getPlayerService().getPlaybackState();
            switch (statusPlay) {
                case 2:
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                    EventBus.getDefault().post(new RefreshEvent(PlayerService.class.getSimpleName(), new PlayerCommand("player_play", item.getPlay_url())));
                    break;

                case 1:
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                    EventBus.getDefault().post(new RefreshEvent(PlayerService.class.getSimpleName(), new PlayerCommand("player_play", item.getPlay_url())));
                    break;

                case 3:
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                    RingHelper.postStopEvent(activity);
                    break;

                case 4:
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                    RingHelper.postStopEvent(activity);
                    break;
            }
        }

    }

    //重置播放位置
    public void resetPlayingPosition() {
        // The playing flag is left unchanged. Because no index can match -1, the redraw hides the
        // play icon on every row.
        try {
            this.playingPosition = -1;
            RingListAdapter.this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBack(Integer url, RingItem[] callback) {
        if (callback != null && callback.length > 0) {
            ActorDialog actorDialog = new ActorDialog(activity, callback[0], 11, "演员");
            actorDialog.setListener(this);
            actorDialog.show();
        }
    }

    /**
     * Starts as a column log and switches to a search log when the list is a search list or the
     * item has no column id. The operation type is copied only when it equals one of the five
     * known values; otherwise it is left unset. A null ringOperateType throws from equals.
     */
    public void saveOperateLog(RingItem item, Integer ringOperateType) {
        if (item == null) {
            return;
        }
        SaveLogReq req = new SaveLogReq();
        req.setType(EnumLogType.栏目操作.getValue());
        req.setColumns_id(item.getColumns_id());
        req.setPosition(item.getIndex(offsetEnabled));
        if (logType == EnumLogType.搜索操作.getValue() || item.getColumns_id() == null) {
            req.setType(EnumLogType.搜索操作.getValue());
            req.setColumns_id(null);
            req.setPosition(item.getIndex(offsetEnabled));
            if (keyword != null) {
                req.setSearch_keyword(keyword);
            }
        }
        if (ringOperateType.equals(EnumRingOperateType.试听.getValue())) {
            req.setRing_operate_type(EnumRingOperateType.试听.getValue());
        }
        if (ringOperateType.equals(EnumRingOperateType.下载.getValue())) {
            req.setRing_operate_type(EnumRingOperateType.下载.getValue());
        }
        if (ringOperateType.equals(EnumRingOperateType.设置来电.getValue())) {
            req.setRing_operate_type(EnumRingOperateType.设置来电.getValue());
        }
        if (ringOperateType.equals(EnumRingOperateType.设置闹钟.getValue())) {
            req.setRing_operate_type(EnumRingOperateType.设置闹钟.getValue());
        }
        if (ringOperateType.equals(EnumRingOperateType.设置短信.getValue())) {
            req.setRing_operate_type(EnumRingOperateType.设置短信.getValue());
        }
        req.setRing_type(item.getRingType());
        req.setResource_id(item.getId());
        LogSaver.saveLogThrottled(activity, req);
    }

    /**
     * Like saveOperateLog, but it takes the type and mobile number as given. Column logs are
     * tagged as visited from 热词, and the search keyword is attached only when non-empty.
     */
    public void saveRingOperateLog(RingItem item, String mobile, int ringOperateType) {
        if (item == null) {
            return;
        }

        // On an activity whose local class name contains "SearchResult", the keyword is read again
        // from the search field. This assumes that layout contains et_seek_hint.
        if (activity.getLocalClassName().contains("SearchResult")) {
            //保存keyword
            EditText v = activity.findViewById(R.id.et_seek_hint);
            Editable editable = v.getEditableText();
            keyword = editable.toString().trim();
        }

        SaveLogReq req = new SaveLogReq();
        req.setType(EnumLogType.栏目操作.getValue());
        req.setColumns_id(item.getColumns_id());
        req.setPosition(item.getIndex(offsetEnabled));

        if (logType == EnumLogType.搜索操作.getValue() || item.getColumns_id() == null) {
            req.setType(EnumLogType.搜索操作.getValue());
            req.setColumns_id(null);
            req.setPosition(item.getIndex(offsetEnabled));
            if (StringUtils.isNotEmpty(keyword)) {
                req.setSearch_keyword(keyword);
            }
        } else {
            req.setColumns_visit_from(EnumColumnsVisitFromType.热词.getValue());
        }

        req.setRing_operate_type(ringOperateType);
        req.setRing_type(item.getRingType());
        req.setResource_id(item.getId());
        req.setMobile(mobile);
        LogSaver.saveLogThrottled(activity, req);
    }

    // 下载状态刷新回调
    @Override
    public void onRefresh(Integer type, Integer status, RingItem item) {
        // Handles only download notifications. Cancel, success, failure and already-existing hide
        // the bar; init shows it. Success and already-existing also set the ring and write a 设置来电
        // log. Each result is then reported to logRingAction with status 4, 1 or 3. The row is
        // always found through playingPosition.
        if (type.intValue() == EnumBizType.下载.getValue()) {
            // 下载结束时隐藏进度条
            if ((status.intValue() == EnumDownloadRefreshType.取消下载.getValue()) || (status.intValue() == EnumDownloadRefreshType.下载成功.getValue()) || (status.intValue() == EnumDownloadRefreshType.下载失败.getValue()) || (status.intValue() == EnumDownloadRefreshType.铃音文件已存在.getValue())) {
                // Cleared before the view lookup, so the item's flag is correct even when its row
                // is off screen.
                item.setDownloading(false);
                View v = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (v != null) {
                    ViewHolder last = (ViewHolder) v.getTag();
                    if (last != null) {
                        //重新获取视图
                        ViewHolder.setDownloadBar(last, v.findViewById(R.id.pb_download));
                        ViewHolder.setVideoCard(last, v.findViewById(R.id.cv_video));
                        last.pictureCard = v.findViewById(R.id.cv_picture);
                        last.pictureView = v.findViewById(R.id.iv_picture);
                        //再刷新bar的显示
                        ViewHolder.getDownloadBar(last).setVisibility(View.GONE);
                    }
                }
            }

            // 显示进度条
            if (status.intValue() == EnumDownloadRefreshType.下载前初始化.getValue()) {
                View v = listView.getChildAt(playingPosition - listView.getFirstVisiblePosition() - 1 + getRowOffset());
                if (v != null) {
                    ViewHolder last = (ViewHolder) v.getTag();
                    if (last != null) {
                        //重新获取视图
                        ViewHolder.setDownloadBar(last, v.findViewById(R.id.pb_download));
                        ViewHolder.setVideoCard(last, v.findViewById(R.id.cv_video));
                        last.pictureCard = v.findViewById(R.id.cv_picture);
                        last.pictureView = v.findViewById(R.id.iv_picture);
                        //再刷新bar的显示
                        ViewHolder.getDownloadBar(last).setVisibility(View.VISIBLE);
                    }
                }
            }
            // 下载完成后设置
            if (status.intValue() == EnumDownloadRefreshType.铃音文件已存在.getValue() || status.intValue() == EnumDownloadRefreshType.下载成功.getValue()) {
                //铃音来电
                RingSetManager.getInstance().setRingWithSetType(-1, 1, new DialogCallback() {
                    // The outcome callbacks are empty, and the operation log below is written
                    // right after the request without waiting for them.
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(int errCode) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });

                saveOperateLog(item, EnumRingOperateType.设置来电.getValue());

            }

            // 下载失败
            if (status.intValue() == EnumDownloadRefreshType.下载失败.getValue()) {
                logRingAction(item, "set_ring", 4);
            } else if (status.intValue() == EnumDownloadRefreshType.取消下载.getValue()) {
                logRingAction(item, "set_ring", 1);
            } else if (status.intValue() == EnumDownloadRefreshType.铃音文件已存在.getValue() || status.intValue() == EnumDownloadRefreshType.下载成功.getValue()) {
                logRingAction(item, "set_ring", 3);
            }
        }
    }

    /**
     * The anonymous download listener reaches the map and the pause progress through these private
     * accessors.
     */
    private Map<RingListAdapter.AdViewHolder, TTAppDownloadListener> getDownloadListeners() {
        return downloadListeners;
    }

    private long getPausedProgress() {
        return pausedProgress;
    }

    private void setPausedProgress(long pausedProgress) {
        this.pausedProgress = pausedProgress;
    }

    //保存充值日志，支付时取出
    public void saveChargeLog(RingItem item) {
        // Builds the charge context for the ring being set, and stores it under "data_charge_log"
        // in preferences, replacing any earlier entry.
        ChargeLogReq req = new ChargeLogReq();
        req.ev_path = "ev.charge.ring.set_ring";  //设置铃声

        // Video items take id, category and name from their video info, which must be non-null
        // here, because no catch surrounds this branch.
        if (item.isVideo()) {
            req.resource_type = EnumChargeResourceType.视频.getValue();  //资源类型
            req.resource_id = item.getVideoInfo().getId();  //资源id
            req.resource_category_id = item.getVideoInfo().getCategoryId();  //资源分类id
            req.resource_category = item.getVideoInfo().getCategory();  //资源分类
            req.resource_name = item.getVideoInfo().getName();  //资源名称
            req.resource_author = item.getVideoInfo().getCreator();  //资源作者
        } else {
            req.resource_type = EnumChargeResourceType.铃声.getValue();   //资源类型
            // Integer.parseInt is not caught here; a non-numeric id throws to the caller.
            req.resource_id = Integer.parseInt(item.getId());       //资源id
            req.resource_name = item.getName();                     //资源名称
            req.resource_author = item.getAuthor();                 //资源作者
        }

        req.pcolumns_id = 0;  //父级栏目id
        req.pcolumns_name = "";  //父级栏目名称
        req.columns_id = columnsId;  //栏目id
        req.columns_name = columnsName;  //栏目名称
        req.keyword = keyword;  //搜索关键词
        try {
            // A non-numeric index falls back to the item's position in the list. For example, an
            // item at list position 2 stores 2, and an item that is not in the list stores -1.
            req.position = Integer.parseInt(item.getIndex());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            req.position = items.indexOf(item);
        }
        LogUtils.logLocated("charge_log", "saveChargeVideoLog....." + req.toString());
        PrefsStore.getInstance().putObject("data_charge_log", req);
    }

    //铃音项的ViewHolder
    public static final class ViewHolder {
        public RelativeLayout rootLayout;
        public TextView nameView, authorView, lengthView;
        public ImageView playStatusView;
        private TextView tinkleView;
        private ProgressBar downloadBar;  //设铃进度条
        private CardView videoCard;  //视频封面
        public CardView pictureCard;   //图片封面
        public SimpleDraweeView pictureView;   //图片
        public TextView ringCountView;

        /**
         * The private fields are exposed only through these static helpers, which take the holder
         * as their first argument.
         */
        public static void setDownloadBar(ViewHolder finalHolder, ProgressBar downloadBar) {
            finalHolder.downloadBar = downloadBar;
        }

        public static void setTinkleView(ViewHolder finalHolder, TextView tinkleView) {
            finalHolder.tinkleView = tinkleView;
        }

        public static CardView getVideoCard(ViewHolder finalHolder) {
            return finalHolder.videoCard;
        }

        public static void setVideoCard(ViewHolder finalHolder, CardView videoCard) {
            finalHolder.videoCard = videoCard;
        }

        public static ProgressBar getDownloadBar(ViewHolder holder) {
            return holder.downloadBar;
        }

        public static TextView getTinkleView(ViewHolder finalHolder) {
            return finalHolder.tinkleView;
        }
    }

    /**
     * Used as a WeakHashMap key with Object identity equality, since no equals override is
     * declared, so each holder instance is its own key.
     */
    private static class AdViewHolder {
        ConstraintLayout adContainer;
        SimpleDraweeView imageView;
        TextView titleView;
        TextView descView;
        LinearLayout dislikeView;
    }

    /**
     * On the search-result screen, closing just empties this row's container; the list data is not
     * changed.
     */
    private void onCloseAd(AdViewHolder holder, View view) {
        clearAdContainer(holder);
    }

    /**
     * Shows the SDK dislike dialog when one was created, and clears the container at once without
     * waiting for the user's choice.
     */
    private void onDislikeClick(TTAdDislike ttAdDislike, AdViewHolder holder, View view) {
        if (ttAdDislike != null) {
            ttAdDislike.showDislikeDialog();
        }

        clearAdContainer(holder);
    }
}
