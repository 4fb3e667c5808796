/*
 * Shows the videos of one local album in a grid and opens the editor for the video the user taps.
 * initParam stores the tab and topic arguments and passes the tab to the presenter. initData reads
 * the ring and product arguments, binds the grid to the presenter's list and, when the network is
 * up, calls dropDown. The presenter loads the folder and calls back onVideosLoaded, which moves to
 * the UI thread and renders the batch. An AlbumNameEvent changes albumName; while the fragment is
 * resumed, albums are loaded, the matching path goes to the presenter and the list reloads.
 */
package com.android.dmbz.xiu.app.localfile.video;

import app.provider.LocalVideoModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;

import rom.RomUtils;

import app.request.ResultCallback;
import callback.DialogCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.create.diy.PhotoAlbumLoader;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.entity.IRingInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import localvideo.LocalVideoSource;

import app.core.RingSetManager;
import app.core.RingtoneSetter;

import java.util.List;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import event.AlbumNameEvent;
import event.FavoriteChangedEvent;
import event.LoginEvent;

import org.simple.eventbus.Subscriber;

import app.picker.LocalVideoListAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import stat.StatLogger;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.NetworkMonitor;

import app.di.LocalVideoComponent;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Also serves as the presenter's view through LocalVideoSource, and as the refresh and load-more
 * listener of refreshLayout.
 */
public class LocalVideoFragment extends BaseFragment<LocalVideoPresenter> implements LocalVideoSource, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.gv_video)
    GridView gv_video;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.tv_select_video_tip)
    TextView mTextSelectTip;

    /**
     * Created in initRecyclerView; showVideos replaces its items only when given a non-empty list.
     */
    private LocalVideoListAdapter adapter;

    /**
     * Tab id from initParam. It decides which onActivityResult and FavoriteChangedEvent cases
     * reload, and it is passed to the editor and the stat log.
     */
    private int tabType;

    protected boolean jumpFromHotTopic = false;

    /**
     * Read in initData, 0 when absent, and passed to the editor only together with ringInfo.
     */
    private int relatedId;

    /**
     * Null unless the arguments carry one; when set, the picked video takes its ring URL as its
     * audio.
     */
    private IRingInfo ringInfo;

    private int productType;


    /**
     * Passed to the editor unchanged as data_from.
     */
    private int source;

    private String relatedTopic;

    private int relatedTopicId;

    /**
     * Fills the create_select_tip format with a fixed word. Any failure here is only printed, so
     * setup still goes on.
     */
    private void showSelectTip() {
        try {
            if (mTextSelectTip != null) {
                String tip = String.format(GlobalApp.getAppContext().getString(R.string.create_select_tip), "视频");
                mTextSelectTip.setText(tip);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked video is reset to a fresh production before the editor opens. Its names are
     * cleared and its production type is set to 1, and a passed-in ring replaces its audio. The
     * video is stored in RuntimeConfig before the editor starts. onActivityResult receives request
     * code 1.
     */
    private void openVideoEditor(LocalVideoListAdapter adapter, View view, Video video) {
        if (video != null) {
            video.renameFile(video.getVideoUrl());

            // The topic extras are copied from the values initParam stored, so they reach the
            // editor as null or 0 when the bundle lacked them.
            Intent i = new Intent(getActivity(), PhotoVideoActivity.class);

            i.putExtra("data_module", tabType);
            i.putExtra("jump_from_hot_topic_activity", jumpFromHotTopic);
            i.putExtra("data_related_topic", relatedTopic);
            i.putExtra("data_related_topic_id", relatedTopicId);

            video.setTimeName(null);
            video.setName(null);
            video.setProductionType(1);

            if (ringInfo != null) {
                video.setChangeMusic(true);
                video.setAudioUrl(ringInfo.getRingUrl());
                video.setAacUrl(ringInfo.getRingUrl());
                i.putExtra("data_audio_info", ringInfo);
                i.putExtra("data_related_id", relatedId);
                i.putExtra("data_play_audio", true);
            }


            RuntimeConfig.getInstance().setCurrentVideo(video);

            // Uses the presenter's tab type, which equals tabType only if initParam reached an
            // injected presenter.
            i.putExtra("data_columns_id", mPresenter.getTabType());
            i.putExtra("data_from", source);
            i.putExtra("data_ev_path", "ev.columns.detail");

            // A type of 0 or below falls back to the local-video production value; for example 3
            // stays 3, while 0 becomes EnumProductionType.创作_本地视频.
            i.putExtra("data_product_type", productType <= 0 ? EnumProductionType.创作_本地视频.getValue() : productType);


            startActivityForResult(i, 1);

            // The stat event is sent after the editor is launched and logs tabType as columnsId.
            new StatLogger.Builder(StatLogger.getInstance()).newEvent().evPath("ev.create.detail")
                    .operate(LogEnums.TAB_OPERATE.ACCESS.ordinal()).columnsId(tabType)
                    .logType("save_columns_log").action("select_video").send();
        }
    }

    /**
     * Renders the first batch at once and closes the footer with no-more-data before any second
     * load.
     */
    private void handleVideos(List<Video> videos) {
        onSuccess(videos);
        hasMore(false);
        // A full first page means the folder may hold more, so load the whole folder
        if (videos != null && videos.size() == RomUtils.getPermissionCheckInterval()) {
            // Repeats the load for the same albumPath with the flag set to true. The callback may
            // run off the UI thread, and it is dropped if the fragment has no activity by then.
            AppPaths.loadVideosInFolder(GlobalApp.getAppContext(), albumPath, true, new ResultCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> videos) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // Replaces the first batch on screen with the full folder.
                            showVideos(videos);
                            hasMore(false);

                            if (mPresenter != null) {
                                // Keeps the presenter's list in step with what is shown.
                                mPresenter.setVideos(videos);
                            }
                        });
                    }
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }
    }

    /**
     * Needs mPresenter to be injected already. The adapter starts with whatever list the presenter
     * holds at this point and receives later lists through showVideos.
     */
    private void initRecyclerView() {
        this.refreshLayout.setOnLoadMoreListener(this);
        this.refreshLayout.setOnRefreshListener(this);

        LocalVideoListAdapter adapter = new LocalVideoListAdapter(getActivity(), mPresenter.getVideos());
        this.adapter = adapter;
        this.gv_video.setAdapter(adapter);
        adapter.setClickListener((clickedAdapter, itemView, item) -> openVideoEditor(clickedAdapter, itemView, item));
    }


    /**
     * Resolved by handleAlbums and read by the full-folder reload in handleVideos; null until an
     * album list arrives.
     */
    private String albumPath = null;

    /**
     * The path defaults to the album name itself and takes the path of the first album whose name
     * matches exactly. For example, albumName "Camera" with no match leaves albumPath as "Camera".
     */
    private void handleAlbums(List<YYPhotoAlbum> o) {
        albumPath = albumName;
        // An empty or null album list leaves the presenter untouched, so no reload happens.
        if (o != null && !o.isEmpty()) {
            for (YYPhotoAlbum item : o) {
                if (item != null && item.getName().equals(albumName)) {
                    albumPath = item.getPath();
                    break;
                }
            }

            //加载视频操作逻辑
            if (mPresenter != null) {
                mPresenter.setAlbumPath(albumPath);
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Stops both spinners; when hasMore is false it also marks load-more as finished with no more
     * data.
     */
    public void hasMore(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * An empty or null list shows the no_video message but leaves the adapter's earlier items in
     * place.
     */
    public void showVideos(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            if (mTextSelectTip != null) {
                mTextSelectTip.setVisibility(View.VISIBLE);
            }

            adapter.setVideos(videos);
        } else {
            if (llEmpty != null && tvEmpty != null) {
                llEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.no_video);
            }
            if (mTextSelectTip != null) {
                mTextSelectTip.setVisibility(View.GONE);
            }
        }
        // The spinners are stopped in both branches.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Arguments are read first, then the tip and grid are set up, and the load starts only after
     * the adapter exists, so its result has a grid to fill.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            ringInfo = (IRingInfo) getArguments().getSerializable("data_audio_info");
            relatedId = getArguments().getInt("data_related_id");
            productType = getArguments().getInt("data_product_type", EnumProductionType.未知.getValue());
        }

        showSelectTip();

        initRecyclerView();

        // When offline, the default view replaces the tip and nothing is loaded until a refresh
        // succeeds while online.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            if (mTextSelectTip != null) {
                mTextSelectTip.setVisibility(View.GONE);
            }
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Any exception, including one from a null bundle, is printed and leaves the remaining fields
     * at their defaults. tabType falls back to the local-video tab only when the key is missing.
     */
    @Override
    public void initParam(Bundle bundle) {
        try {
            tabType = bundle.getInt("data_columns_id", EnumTabType.本地视频.getValue());
            source = bundle.getInt("data_from");
            jumpFromHotTopic = bundle.getBoolean("jump_from_hot_topic_activity", false);
            relatedTopic = bundle.getString("data_related_topic");
            relatedTopicId = bundle.getInt("data_related_topic_id", 0);

            String searchKeyword = bundle.getString("data_search_keyword");
            int searchKeywordId = bundle.getInt("data_search_keyword_id");
            // Skipped when mPresenter is not yet injected, which leaves the presenter's tab type
            // at 0.
            if (mPresenter != null) {
                mPresenter.setSearchParams(tabType, searchKeywordId, searchKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video, container, false);
    }

    /**
     * The 收藏, 我设置的来电秀 and 锁屏 tabs reload whatever the result code is, while the 壁纸 tab reloads
     * only on RESULT_OK. The early return happens only when a presenter exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabType == EnumTabType.收藏.getValue() || tabType == EnumTabType.我设置的来电秀.getValue() || tabType == EnumTabType.锁屏.getValue() || (tabType == EnumTabType.壁纸.getValue() && resultCode == Activity.RESULT_OK)) {
            if (mPresenter != null) {
                mPresenter.dropDown();
                return;
            }
        }

        // The editor's request code 1 is acted on only through the tab check above; these two
        // codes are handled separately.
        if (requestCode == 996) {
            GuideConfig.getInstance().setShownOnHome(false);
            RingtoneSetter.getInstance().applyRing();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {
                @Override
                public void dismiss() {

                }

                @Override
                public void onResult(Boolean b) {
                    // Relays the ring result to subscribers as a LoginEvent.
                    EventBusManager.getInstance().post(new LoginEvent(b.booleanValue()));
                }

                @Override
                public void onProgress(int count) {

                }
            });
        }
    }

    /**
     * Reloads on any favorite change for the four listed tabs, whatever the event holds.
     */
    @Subscriber
    public void onEventMainThread(FavoriteChangedEvent event) {
        if (tabType == EnumTabType.收藏.getValue() || tabType == EnumTabType.我设置的来电秀.getValue() || tabType == EnumTabType.锁屏.getValue() || tabType == EnumTabType.壁纸.getValue()) {
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Both views route here, but only btn_refresh acts, and only when online; the default view is
     * hidden before the reload.
     */
    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    mPresenter.dropDown();
                }
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Nothing is fetched here. The method only toggles the offline view and, when offline, closes
     * both spinners.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            if (mTextSelectTip != null) {
                mTextSelectTip.setVisibility(View.GONE);
            }
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
        }
    }

    /**
     * When online, the spinners are closed later by showVideos or hasMore once the load calls
     * back.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * The name is kept even while paused. A later setUserVisibleHint call while resumed requests
     * albums if the name is no longer "default".
     */
    @Subscriber
    public void onEventMainThread(AlbumNameEvent event) {
        albumName = event.albumName;
        if (resumed) {
            requestAlbums();
        }
        LogUtils.logLocated("jdoe", "收到信息" + event.albumName);
    }

    /**
     * Starts as "default", a value for which setUserVisibleHint skips the album request.
     */
    String albumName = "default";

    private void requestAlbums() {
        // The loader's result goes to handleAlbums.
        PhotoAlbumLoader.loadAlbums(GlobalApp.getAppContext(), o -> handleAlbums(o));
    }

    /**
     * True only between onResume and onPause; it gates the album requests.
     */
    private boolean resumed = false;


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Builds the component with a LocalVideoModule around this fragment and injects this
     * fragment's dependencies.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        LocalVideoComponent.newBuilder().appComponent(appComponent).localVideoModule(new LocalVideoModule(this)).build().inject(this);
    }

    public void onSuccess(List<Video> videos) {
        showVideos(videos);
    }

    /**
     * Called by the presenter from its load callback. The work is posted to the UI thread and
     * dropped if the fragment is detached.
     */
    @Override
    public void onVideosLoaded(List<Video> videos) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> handleVideos(videos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the album on every visibility change while resumed, whether the fragment is being
     * shown or hidden, once a name other than "default" has arrived.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (resumed) {
            if (!"default".equals(albumName)) {
                requestAlbums();
            }
        }
    }
}
