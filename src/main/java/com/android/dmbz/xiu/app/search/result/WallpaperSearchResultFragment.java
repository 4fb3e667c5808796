/*
 * Shows the results of a wallpaper keyword search as a three-column video grid. Once a search
 * fails, it also shows a fallback panel with a grid of recommended videos. Search parameters
 * arrive as fragment arguments, are copied into fields and are handed to the injected presenter,
 * and initData requests the first page when the network is available. The presenter answers
 * through showVideos, hasMore, onError, appendVideos and handleJump, while both refresh layouts
 * call back into onRefresh and onLoadMore. Tapping a video shares the presenter's list through
 * WeakCache and opens PlayerActivity with the search context as extras.
 */
package com.android.dmbz.xiu.app.search.result;

import app.provider.WallpaperSearchModule;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import app.di.DaggerWallpaperSearchResultComponent;
import app.log.LogReporter;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.JumpInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import debug.DebugLogger;

import java.util.List;

import events.SearchKeywordEvent;

import org.simple.eventbus.Subscriber;


import com.scwang.smartrefresh.layout.api.RefreshLayout;

import analytics.AnalyticsTracker;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.jess.arms.di.component.AppComponent;

/**
 * Serves as the presenter's view and as the listener for both refresh layouts, so every refresh
 * and load-more gesture on either list lands in this class.
 */
public class WallpaperSearchResultFragment extends BaseFragment<WallpaperSearchResultPresenter>
    implements WallpaperSearchResultView, OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.rv_videos) RecyclerView rvVideos;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recommend_refreshLayout) SmartRefreshLayout recommendRefreshLayout;
  @BindView(R.id.ll_default) LinearLayout llDefault;
  @BindView(R.id.ll_empty) LinearLayout llEmpty;
  @BindView(R.id.tv_go_category) TextView tvCategory;
  @BindView(R.id.rv_recommend_videos) RecyclerView rvRecommendVideos;
  /**
   * videoAdapter is created in initRecyclerView, which initData calls. recommendAdapter is created
   * only in initRecommendRecyclerView, which runs from onError, so appendVideos depends on an
   * earlier onError.
   */
  private VideoListNewAdapter videoAdapter;
  private VideoListNewAdapter recommendAdapter;

  /**
   * This default holds only until initParam overwrites it; a missing argument there yields 0
   * rather than this value, because Bundle.getInt falls back to 0.
   */
  private int tabType = EnumTabType.动静混合.getValue();
  private String searchKeyword;
  private int searchKeywordId;
  private int searchKeywordPos;
  private int searchFrom;
  /**
   * Holds the last value passed to hasMore and is forwarded to the player as data_has_more.
   */
  private boolean moreAvailable;

  /**
   * The argument keys written here must match the ones initParam reads back; data_pcolumns_id
   * carries the tab type.
   */
  public static WallpaperSearchResultFragment newInstance(int tabType, String searchKeyword,
      int searchKeywordId, int searchKeywordPos, int searchFrom) {
    WallpaperSearchResultFragment fragment = new WallpaperSearchResultFragment();
    Bundle args = new Bundle();
    args.putInt("data_pcolumns_id", tabType);
    args.putString("data_search_keyword", searchKeyword);
    args.putInt("data_search_keyword_id", searchKeywordId);
    args.putInt("data_search_keyword_pos", searchKeywordPos);
    args.putInt("data_search_from", searchFrom);
    fragment.setArguments(args);
    return fragment;
  }

  private void initRecyclerView() {
    // HackGridLayoutManager can be assigned to a LinearLayoutManager variable, so it is a grid
    // manager subclass; 3 gives three videos per row.
    LinearLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 3);
    layoutManager.setSmoothScrollbarEnabled(true);
    rvVideos.setLayoutManager(layoutManager);
    rvVideos.setHasFixedSize(true);
    rvVideos.setNestedScrollingEnabled(false);

    // The fragment listens for both gestures on the main list; initRecommendRecyclerView registers
    // it again for load-more on the recommended list, so onLoadMore serves both layouts.
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setOnRefreshListener(this);
    videoAdapter = new VideoListNewAdapter(getActivity(), 6);
    rvVideos.setAdapter(videoAdapter);
    videoAdapter.setClickListener((adapter, view, video, position) -> {
      onSearchItemClick(adapter, view, video, position);
    });
  }

  private void initRecommendRecyclerView() {
    // setFlags replaces the whole flag set and so clears anti-aliasing, which the next line turns
    // back on for the underlined text.
    tvCategory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvCategory.getPaint().setAntiAlias(true);
    LinearLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 3);
    layoutManager.setSmoothScrollbarEnabled(true);
    rvRecommendVideos.setLayoutManager(layoutManager);
    rvRecommendVideos.setHasFixedSize(true);
    rvRecommendVideos.setNestedScrollingEnabled(false);

    // The recommended list only pages forward; pull-to-refresh stays with the main list.
    recommendRefreshLayout.setEnableRefresh(false);
    recommendRefreshLayout.setEnableLoadMore(true);
    recommendRefreshLayout.setOnLoadMoreListener(this);
    recommendAdapter = new VideoListNewAdapter(getActivity(), 17);
    rvRecommendVideos.setAdapter(recommendAdapter);
    recommendAdapter.setClickListener((adapter, view, video, position) -> {
      onRecommendItemClick(adapter, view, video, position);
    });
  }

  private void onSearchItemClick(VideoListNewAdapter adapter, View view, Video video, int position) {
    try {
      LogUtils.logLocated("orin", TAG + " OnItemClickListener ->  " + (video != null ? video.getName() : ""));
      if (video != null) {
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("data_search_keyword_id", searchKeywordId);
        intent.putExtra("data_search_keyword_pos", searchKeywordPos);
        intent.putExtra("data_search_keyword", searchKeyword);
        intent.putExtra("data_search_from", searchFrom);
        intent.putExtra("data_video_id", video.getId());
        intent.putExtra("data_pcolumns_id", tabType);
        intent.putExtra("data_is_gravity", video.isGravity());
        // The module and page index are added only when the presenter is injected; the player then
        // gets the search module id and the presenter's current page.
        if (mPresenter != null) {
          intent.putExtra("data_module", EnumTabType.搜索.getValue());
          intent.putExtra("data_page_index", mPresenter.getCurrentPageIndex());
        }
        intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
        intent.putExtra("data_has_more", moreAvailable);
        // The event path depends on the tab. A live tab gives ev.wp_search.live.detail and a
        // static tab gives ev.wp_search.static.detail, while every other value, including the
        // mixed default, gives ev.search.detail. The path is both sent as an extra and set on
        // LogReporter before the launch.
        String evPath = "";
        if (tabType == EnumTabType.动态壁纸.getValue()) {
          evPath = "ev.wp_search.live.detail";
        } else if (tabType == EnumTabType.静态壁纸.getValue()) {
          evPath = "ev.wp_search.static.detail";
        } else {
          evPath = "ev.search.detail";
        }
        intent.putExtra("data_ev_path", evPath);
        LogReporter.getInstance().setEvPath(evPath);
        // The result list is passed through WeakCache under data_video_list rather than as an
        // intent extra, and it is stored before startActivity runs.
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
        startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onRecommendItemClick(VideoListNewAdapter adapter, View view, Video video, int position) {
    try {
      LogUtils.logLocated("orin", TAG + " OnItemClickListener ->  " + (video != null ? video.getName() : ""));
      if (video != null) {
        // A positive rank id marks a ranking entry. It logs a tab_click with tab_type rank and the
        // rank id, then opens RankActivity with the whole video and data_from 1 instead of the
        // player.
        if (video.getRankId() > 0) {
          UserActionLogSaveReq logReq = new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "rank").buildProperties("rank_id", video.getRankId());
          LogReporter.getInstance().saveUserActionLog(logReq);

          Intent intent = new Intent(getActivity(), RankActivity.class);
          intent.putExtra("data_from", 1);
          intent.putExtra("data", video);
          launchActivity(intent);
        } else {
          // Recommended videos always open with the live wallpaper tab and the search-recommend
          // module, and they carry none of the keyword extras or the event path that search
          // results get.
          Intent intent = new Intent(getActivity(), PlayerActivity.class);
          intent.putExtra("data_video_id", video.getId());
          intent.putExtra("data_pcolumns_id", EnumTabType.动态壁纸.getValue());
          intent.putExtra("data_is_gravity", video.isGravity());
          if (mPresenter != null) {
            intent.putExtra("data_module", EnumTabType.搜索推荐.getValue());
            intent.putExtra("data_page_index", mPresenter.getCurrentPageIndex());
          }
          intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
          intent.putExtra("data_has_more", moreAvailable);
          WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
          startActivity(intent);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void initParam(Bundle bundle) {
    // Reads back the keys written by newInstance; any absent key gives 0, or null for the keyword.
    tabType = bundle.getInt("data_pcolumns_id");
    searchKeyword = bundle.getString("data_search_keyword");
    searchKeywordId = bundle.getInt("data_search_keyword_id");
    searchKeywordPos = bundle.getInt("data_search_keyword_pos");
    searchFrom = bundle.getInt("data_search_from");
    // The presenter receives the parameters only if it is already injected; otherwise they are
    // kept only in these fields.
    if (mPresenter != null) {
      mPresenter.setSearchParams(tabType, searchKeyword, searchKeywordId, searchKeywordPos, searchFrom);
    }
  }

  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_wallpaper_search_result, container, false);
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    // Builds the injection component from the app-wide component and a module wrapping this
    // fragment as the view, then injects this fragment.
    DaggerWallpaperSearchResultComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .module(new WallpaperSearchModule(this))
        .build()
        .injectFragment(this);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // The grid and videoAdapter are set up before this method makes its first request.
    initRecyclerView();
    // When offline, the default panel is shown and nothing is requested; btn_refresh retries
    // later.
    if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
      llDefault.setVisibility(View.VISIBLE);
    } else {
      llDefault.setVisibility(View.GONE);
      if (mPresenter != null) {
        mPresenter.dropDown();
      }
    }
  }

  /**
   * Runs for each SearchKeywordEvent. Events with an empty keyword, and events that arrive before
   * the views are bound or the presenter is injected, are ignored.
   */
  @Subscriber
  public void onEventMainThread(SearchKeywordEvent event) {
    DebugLogger.log(TAG + " -> onEventMainThread -> RefreshResultEvent");
    LogUtils.logLocated("orin", TAG + " -> onEventMainThread -> RefreshEvent");
    if (event != null && refreshLayout != null && mPresenter != null && !TextUtils.isEmpty(event.getKeyword())) {
      mPresenter.setKeyword(event.getKeyword());
      // Reuses onRefresh, so the network check and the offline panel still apply, then scrolls the
      // grid back to its first item.
      onRefresh(refreshLayout);
      rvVideos.smoothScrollToPosition(0);
    }
  }

  public void launchActivity(@NonNull Intent intent) {
    // Used only for the RankActivity launch; the other paths call the fragment's own
    // startActivity.
    com.jess.arms.utils.ArmsUtils.startActivity(intent);
  }

  @Override
  public void onError(Throwable e) {
    // Both animations are stopped because the failed request may have come from either a refresh
    // or a load-more.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
    // A failure shows the empty panel, builds the recommended grid and asks the presenter for
    // category videos, then logs a tab_click with tab_type search_fail.
    if (llEmpty != null && mPresenter != null) {
      llEmpty.setVisibility(View.VISIBLE);
      initRecommendRecyclerView();
      mPresenter.doQueryCategoryVideos();
      UserActionLogSaveReq logReq = new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "search_fail");
      LogReporter.getInstance().saveUserActionLog(logReq);
    }
  }

  @Override
  public void appendVideos(int categoryId, List<Video> videos, int totalCount, int pageSize) {
    // Fills the recommended grid, using the same adapter call as showVideos but without touching
    // the empty panel or the main list.
    recommendAdapter.setNewData(videos, totalCount, pageSize);
  }

  @Override
  public void handleJump(JumpInfo jumpInfo) {
    // The host activity is finished before the target screen opens; if no activity is attached,
    // nothing is launched.
    if (getActivity() != null) {
      getActivity().finish();
      processGoFunction(jumpInfo);
    }
  }

  private void processGoFunction(JumpInfo jumpInfo) {
    // ability_id and columns_id feed different targets. The list screens and the skin list take
    // ability_id as data_columns_id, the make screens take columns_id, and the category entry
    // sends 0.
    int type = jumpInfo.getAbility_type();
    int ability_id = jumpInfo.getAbility_id();
    int columns_id = jumpInfo.getColumns_id();
    LogUtils.logLocated("orin", TAG + " -> processGoFunction type : " + type);
    // Type 0 is not logged; any other type logs a jump_enter tab_click with the ability type, even
    // when the switch below has no case for it.
    if (type != 0) {
      UserActionLogSaveReq logReq = new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "jump_enter").buildProperties("ability_type", type);
      LogReporter.getInstance().saveUserActionLog(logReq);
    }
    // Each case opens one screen, and unlisted types, including 0, open nothing. For example, type
    // 17 opens WallpaperMakeActivity with the jump's columns_id, while type 16 opens
    // WallpaperFunnyListActivity with its ability_id.
    switch (type) {
      case 3:
        Intent intent3dWallpaper = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intent3dWallpaper.putExtra("data_title", "3D壁纸");
        intent3dWallpaper.putExtra("data_type", EnumListType.首页功能入口.getValue());
        intent3dWallpaper.putExtra("data_columns_id", ability_id);
        startActivity(intent3dWallpaper);
        break;
      case 4:
        Intent intentInteractiveWallpaper = new Intent(getActivity(), InteractionWallpaperActivity.class);
        startActivity(intentInteractiveWallpaper);
        break;
      case 7:
        Intent intentImport = new Intent(getActivity(), ImportVideoActivity.class);
        startActivity(intentImport);
        break;
      case 6:
        Intent intentDiy = new Intent(getActivity(), DiyWallpaperActivity.class);
        startActivity(intentDiy);
        break;
      case 17:
        Intent intentTemplate = new Intent(getActivity(), WallpaperMakeActivity.class);
        intentTemplate.putExtra("data_title", "创作模板");
        intentTemplate.putExtra("data_columns_id", columns_id);
        startActivity(intentTemplate);
        break;
      case 16:
        Intent intentTextLocker = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentTextLocker.putExtra("data_title", "文字锁");
        intentTextLocker.putExtra("data_type", EnumListType.首页功能入口.getValue());
        intentTextLocker.putExtra("data_columns_id", ability_id);
        startActivity(intentTextLocker);
        break;
      case 12:
        Intent intentTimeGradientWallpaper = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentTimeGradientWallpaper.putExtra("data_title", "时间渐变壁纸");
        intentTimeGradientWallpaper.putExtra("data_type", EnumListType.时间渐变壁纸.getValue());
        intentTimeGradientWallpaper.putExtra("data_columns_id", ability_id);
        startActivity(intentTimeGradientWallpaper);
        break;
      case 14:
        Intent intentComponent = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentComponent.putExtra("data_title", "小组件");
        intentComponent.putExtra("data_type", EnumListType.组件.getValue());
        startActivity(intentComponent);
        break;
      case 15:
        Intent intentDynamicNickname = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentDynamicNickname.putExtra("data_title", "动态昵称");
        intentDynamicNickname.putExtra("data_type", EnumListType.微信昵称.getValue());
        startActivity(intentDynamicNickname);
        break;
      case 8:
        Intent intentAiPainting = new Intent(getActivity(), AiHomeActivity.class);
        intentAiPainting.putExtra("data_title", "AI绘画");
        // Types 8 and 9 both open AiHomeActivity and differ only in title and in a data_type of 0
        // or 1.
        intentAiPainting.putExtra("data_type", 0);
        startActivity(intentAiPainting);
        break;
      case 9:
        Intent intentAiYaoMoe = new Intent(getActivity(), AiHomeActivity.class);
        intentAiYaoMoe.putExtra("data_title", "明星漫画脸");
        intentAiYaoMoe.putExtra("data_type", 1);
        startActivity(intentAiYaoMoe);
        break;
      case 13:
        Intent intentTheme = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentTheme.putExtra("data_title", "主题");
        intentTheme.putExtra("data_type", EnumListType.主题.getValue());
        intentTheme.putExtra("data_from", 0);
        startActivity(intentTheme);
        break;
      case 1:
        Intent intentDynamicAvatar = new Intent(getActivity(), AvatarHomeActivity.class);
        intentDynamicAvatar.putExtra("position", 0);
        startActivity(intentDynamicAvatar);
        break;
      case 10:
        Intent intentQrcodeWallpaper = new Intent(getActivity(), WallpaperMakeActivity.class);
        intentQrcodeWallpaper.putExtra("data_title", "收款码壁纸");
        intentQrcodeWallpaper.putExtra("data_columns_id", columns_id);
        startActivity(intentQrcodeWallpaper);
        break;
      case 11:
        Intent intentLoveWallpaper = new Intent(getActivity(), WallpaperMakeActivity.class);
        intentLoveWallpaper.putExtra("data_title", "情侣壁纸");
        intentLoveWallpaper.putExtra("data_columns_id", columns_id);
        startActivity(intentLoveWallpaper);
        break;
      case 5:
        Intent intentCategory = new Intent(getActivity(), CategoryHomeActivity.class);
        intentCategory.putExtra("data_columns_id", 0);
        startActivity(intentCategory);
        break;
      case 18:
        Intent intentKeyboardSkin = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intentKeyboardSkin.putExtra("data_title", "键盘皮肤");
        intentKeyboardSkin.putExtra("data_type", EnumListType.键盘皮肤.getValue());
        intentKeyboardSkin.putExtra("data_columns_id", ability_id);
        startActivity(intentKeyboardSkin);
        break;
      case 2:
        Intent intentSkinCenterList = new Intent(getActivity(), SkinListActivity.class);
        intentSkinCenterList.putExtra("data_columns_id", ability_id);
        startActivity(intentSkinCenterList);
        break;
      default:
        break;
    }
  }

  @Override
  public void showVideos(int categoryId, List<Video> videos, int totalCount, int pageSize) {
    // A null or empty page shows the empty panel and leaves the adapter's current data untouched.
    // A non-empty page hides the panel and replaces the grid's data with this page and its paging
    // totals.
    if (videos == null || videos.isEmpty()) {
      if (llEmpty != null) {
        llEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      if (llEmpty != null) {
        llEmpty.setVisibility(View.GONE);
      }
      videoAdapter.setNewData(videos, totalCount, pageSize);
    }
    // The refresh and load-more animations end on both branches, so neither gesture is left
    // spinning.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  public void hasMore(boolean hasMore) {
    moreAvailable = hasMore;
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      // With no further pages, the footer is marked as having no more data, which stops further
      // load-more on the main list.
      if (!hasMore) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
    // The recommended list gets the same flag only while the empty panel is visible, which is when
    // that list is the one being paged.
    if (llEmpty != null && llEmpty.getVisibility() == View.VISIBLE) {
      if (recommendRefreshLayout != null) {
        recommendRefreshLayout.finishRefresh();
        recommendRefreshLayout.finishLoadMore();
        if (!hasMore) {
          recommendRefreshLayout.finishLoadMoreWithNoMoreData();
        }
      }
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
      llDefault.setVisibility(View.VISIBLE);
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    } else {
      llDefault.setVisibility(View.GONE);
      if (mPresenter != null) {
        // With the empty view shown, paging continues on the recommended list
        if (llEmpty != null && llEmpty.getVisibility() == View.VISIBLE) {
          mPresenter.doQueryCategoryVideos();
        } else {
          // Otherwise the next page of keyword results is requested.
          mPresenter.doSearch();
        }
      }
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
      llDefault.setVisibility(View.VISIBLE);
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    } else {
      llDefault.setVisibility(View.GONE);
      if (mPresenter != null) {
        // Refresh is disabled on the recommended layout, so this path serves only the main list
        // and keyword events, and it reloads through dropDown.
        mPresenter.dropDown();
      }
    }
  }

  @OnClick({R.id.btn_refresh, R.id.ll_default, R.id.ll_enter_diy, R.id.ll_enter_import, R.id.tv_go_category})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_refresh:
        // Retries only when the network is back and the presenter is injected; otherwise the
        // offline panel stays.
        if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
          llDefault.setVisibility(View.GONE);
          mPresenter.dropDown();
        }
        break;
      case R.id.ll_enter_diy:
        Intent intentDiy = new Intent(getActivity(), DiyWallpaperActivity.class);
        startActivity(intentDiy);
        // Each shortcut tracks its own analytics event after starting its screen.
        AnalyticsTracker.track("action_go_diy_from_search", "点击DIY壁纸");
        break;
      case R.id.ll_enter_import:
        Intent intentImport = new Intent(getActivity(), ImportVideoActivity.class);
        startActivity(intentImport);
        AnalyticsTracker.track("action_go_import_from_search", "点击导入视频");
        break;
      case R.id.tv_go_category:
        // Opens the category home at column 0, the same target as jump type 5.
        Intent intentCategory = new Intent(getActivity(), CategoryHomeActivity.class);
        intentCategory.putExtra("data_columns_id", 0);
        startActivity(intentCategory);
        AnalyticsTracker.track("action_go_category_from_search", "点击去分类");
        break;
      default:
        break;
    }
  }
}
