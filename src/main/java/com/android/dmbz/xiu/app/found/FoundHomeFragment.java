/*
 * Drives a discover home screen with four lists: recommended videos, avatar columns, compilations
 * and categories. Dagger injects the presenter, and initData builds the lists before it either
 * shows the offline layout or asks the presenter to load. The presenter answers through onSuccess,
 * showMessage or onError, and onSuccess hands each FoundHomeInfo entry to the adapter chosen by
 * its type. Item and "more" clicks start other activities with extras. Before the player or the
 * video list screen is opened, videoList is placed in WeakCache under "data_video_list".
 */
package com.android.dmbz.xiu.app.found;

import app.provider.FoundComponentModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.collection.CollectionActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FoundAvatarAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.FoundCategoryAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.FoundCollectionAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.FoundTodayAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.android.dmbz.xiu.model.entity.FoundHomeInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.galmevio.base.core.ui.decoration.SpacesItemDecoration;
import com.galmevio.client.domain.enums.EnumListType;

import app.di.DaggerFoundHomeComponent;
import app.found.home.FoundHomeView;
import common.DensityUtils;
import app.log.LogReporter;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      desc: 发现 fragment
 * </pre>
 *
 */
public class FoundHomeFragment extends BaseFragment<FoundHomePresenter> implements FoundHomeView {

    /**
     * ButterKnife view fields are assigned by FoundHomeFragment_ViewBinding from the inflated
     * layout and set back to null by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.rl_today_recommend)
    RelativeLayout mRlTodayRecommend;
    @BindView(R.id.rv_today_recommend)
    RecyclerView rvTodayRecommend;

    @BindView(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R.id.rv_avatar)
    RecyclerView rvAvatar;

    @BindView(R.id.rl_collection)
    RelativeLayout mRlCollection;
    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;

    @BindView(R.id.rl_hot_category)
    RelativeLayout    mRlHotCategory;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    /**
     * Offline placeholder, made visible by initData when there is no network and hidden again by a
     * successful refresh click.
     */
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Shown with the text in tvEmpty when the presenter delivers a null or empty list.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView     tvEmpty;

    /**
     * Mirror of the latest type-1 video list. It stays empty until such an entry arrives and is
     * handed over through WeakCache when a video or the recommended list is opened.
     */
    private List<Video> videoList = new ArrayList<>();

    /**
     * Adapters are created with null data in initRecyclerView and filled by bindHomeInfo, which
     * dereferences them without a null check.
     */
    private FoundTodayAdapter      todayAdapter;
    private FoundAvatarAdapter     avatarAdapter;
    private FoundCollectionAdapter collectionAdapter;
    private FoundCategoryAdapter   categoryAdapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a FoundComponentModule wrapping this
        // fragment, then injects fields such as mPresenter; initData checks mPresenter for null
        // before using it.
        DaggerFoundHomeComponent.builder().appComponent(appComponent).module(new FoundComponentModule(this)).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_found_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Lists are set up first so the adapters exist before any response reaches bindHomeInfo.
        initRecyclerView();
        // With no network no request is made; the user must press btn_refresh to load.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            llDefault.setVisibility(View.GONE);
            // If no presenter was injected, neither the loading indicator nor the request is
            // started.
            if (mPresenter != null) {
                showLoading();
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void initParam(Bundle arguments) {
    }

    /** 打开我的收藏 */
    private void openCollectionActivity() {
        // Started through launchActivity, i.e. ArmsUtils.startActivity, rather than the fragment's
        // own startActivity.
        Intent intent = new Intent(getActivity(), CollectionActivity.class);
        intent.putExtra("data_from", 2);
        launchActivity(intent);
    }

    private void openWallpaperFunnyList(String title, int type, int columnsId, int amuseLocation) {
        // The cache entry is written before the activity starts so it already exists when the new
        // screen opens. The tv_today_more case calls this with columnsId 1 and amuseLocation 1.
        WeakCache.getInstance().put("data_video_list", videoList);
        Intent intent = new Intent(mContext, WallpaperFunnyListActivity.class);
        intent.putExtra("data_title", title);
        intent.putExtra("data_type", type);
        intent.putExtra("data_columns_id", columnsId);
        intent.putExtra("data_amuse_location", amuseLocation);
        startActivity(intent);
    }

    /**
     * Stores videoList under "data_video_list" and then launches the intent; playVideo runs this
     * whole step on a pool thread.
     */
    private void launchWithVideoList(Intent intent) {
        WeakCache.getInstance().put("data_video_list", videoList);
        launchActivity(intent);
    }

    /** 今日主推视频播放 */
    private void playVideo(Video video, int position) {
        // Resets the log reporter's path before the player is opened.
        LogReporter.getInstance().resetToColumnsDetail();
        Intent intent = new Intent(mContext, PlayerActivity.class);
        intent.putExtra("data_video_id", video.getId());
        /** 栏目Id */
        intent.putExtra("data_pcolumns_id", EnumTabType.今日主推.getCode());
        intent.putExtra("data_is_gravity", video.isGravity());
        intent.putExtra("data_module", EnumTabType.今日主推.getCode());  // 当前所在的模块：今日主推
        intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getCode());
        intent.putExtra("data_page_index", 2);
        intent.putExtra("data_has_more", true);

        // The intent is built on the calling thread, while the cache write and the launch run on
        // ThreadUtils' pool.
        ThreadUtils.executeOnPool(() -> launchWithVideoList(intent));
    }

    /** 打开头像 */
    private void openAvatarHome(Category category, int position) {
        Intent intent = new Intent(getActivity(), AvatarHomeActivity.class);
        // Only the clicked position is passed, under the key "position"; the "more" button opens
        // the same screen with 0.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void initRecyclerView() {
        // All four lists share one try block. An exception stops the setup of the lists that
        // follow and is only printed, which leaves their adapters null.
        try {
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvTodayRecommend.setLayoutManager(linearLayoutManager1);
            rvTodayRecommend.setHasFixedSize(true);
            // Nested scrolling is turned off so the list does not take part in nested scrolling
            // with its parent.
            rvTodayRecommend.setNestedScrollingEnabled(false);
            todayAdapter = new FoundTodayAdapter(getActivity(), null);
            rvTodayRecommend.setAdapter(todayAdapter);
            // The adapter reports (Video, position) and the method reference routes it to
            // playVideo.
            todayAdapter.setListener(this::playVideo);

            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvAvatar.setLayoutManager(linearLayoutManager2);
            rvAvatar.setHasFixedSize(true);
            rvAvatar.setNestedScrollingEnabled(false);
            avatarAdapter = new FoundAvatarAdapter(getActivity(), null);
            rvAvatar.setAdapter(avatarAdapter);
            avatarAdapter.setListener(this::openAvatarHome);

            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvCollection.setLayoutManager(linearLayoutManager3);
            rvCollection.setHasFixedSize(true);
            rvCollection.setNestedScrollingEnabled(false);
            collectionAdapter = new FoundCollectionAdapter(getActivity(), null);
            rvCollection.setAdapter(collectionAdapter);
            // Adds an 8 dp spacing between compilation items, converted to pixels for the current
            // screen.
            rvCollection.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
            collectionAdapter.setListener(this::playCompilation);

            // HackGridLayoutManager is assigned to a LinearLayoutManager variable and lays
            // categories out in 4 spans.
            LinearLayoutManager linearLayoutManager4 = new HackGridLayoutManager(getActivity(), 4);
            linearLayoutManager4.setSmoothScrollbarEnabled(true);
            rvCategory.setLayoutManager(linearLayoutManager4);
            rvCategory.setHasFixedSize(true);
            rvCategory.setNestedScrollingEnabled(false);
            categoryAdapter = new FoundCategoryAdapter(getActivity(), null);
            rvCategory.setAdapter(categoryAdapter);
            categoryAdapter.setListener(this::openCategoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playCompilation(CompilationInfo info, int position) {
        // The same event path is set on LogReporter and sent to the player with an "ev." prefix.
        LogReporter.getInstance().setEvPath("compilation.find.compilation_list.compilation_video.detail");
        Intent intent = new Intent(mContext, PlayerActivity.class);
        // Video id 0 is sent together with the compilation id, along with page index 1 and
        // has_more false.
        intent.putExtra("data_video_id", 0);
        intent.putExtra("data_compilation_Id", info.getCompilationId());
        intent.putExtra("data_module", EnumTabType.合集.getCode());
        intent.putExtra("data_module_log", EnumMouldLogType.合集.getCode());
        intent.putExtra("data_page_index", 1);
        intent.putExtra("data_has_more", false);
        intent.putExtra("data_ev_path", "ev." + "compilation.find.compilation_list.compilation_video.detail");
        launchActivity(intent);
    }

    /**
     * Maps the category onto list extras: its name is the title, its parent id the column and its
     * own id the second column. A category with id 12 and parent 3 sends columns 3 and second
     * columns 12.
     */
    private void openCategoryList(RecyclerView.Adapter adapter, Category category, int position) {
        LogUtils.logLocated("dev", TAG + " -> category : " + category.toString());
        Intent intent = new Intent(mContext, CategoryListActivity.class);
        intent.putExtra("data_title", category.getName());
        intent.putExtra("data_pcolumns_id", EnumTabType.分类.getCode());
        intent.putExtra("data_columns_id", category.getParentId());
        intent.putExtra("data_second_columns_id", category.getId());
        startActivity(intent);
    }

    /**
     * Each entry fills one section chosen by type (1 today, 2 avatar, 3 compilation, 4 category).
     * Null entries and other types are ignored, so a response of [type 3, type 1] fills the
     * collection list and then the today list.
     */
    private void bindHomeInfo(FoundHomeInfo info) {
        if (info != null) {
            if (info.getType() == 1) {
                todayAdapter.setData(info.getRecVideoList());
                // Clearing before addAll makes videoList match the newest type-1 list instead of
                // growing across reloads.
                videoList.clear();
                videoList.addAll(info.getRecVideoList());
            } else if (info.getType() == 2) {
                avatarAdapter.setData(info.getAvatarColumnsList());
            } else if (info.getType() == 3) {
                collectionAdapter.setData(info.getCompilationList());
            } else if (info.getType() == 4) {
                categoryAdapter.setData(info.getColumnsList());
            }
        }
    }

    @OnClick({R.id.tv_today_more, R.id.tv_avatar_more, R.id.tv_collection_more, R.id.ll_default, R.id.btn_refresh,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Refresh acts only with network and a presenter; otherwise the click does nothing
                // and the offline layout stays visible.
                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    showLoading();
                    mPresenter.dropDown();
                }
                break;

            case R.id.tv_today_more:
                LogUtils.logLocated("dev", TAG + " -> click today more");
                // Passes the list title, the EnumListType.今日主推 code, columns id 1 and amuse
                // location 1.
                openWallpaperFunnyList("今日主推", EnumListType.今日主推.getCode(), 1, 1);
                break;
            case R.id.tv_avatar_more:
                LogUtils.logLocated("dev", TAG + " -> click avatar more");
                Intent avatarIntent = new Intent(getActivity(), AvatarHomeActivity.class);
                avatarIntent.putExtra("position", 0);
                startActivity(avatarIntent);
                break;
            case R.id.tv_collection_more:
                LogUtils.logLocated("dev", TAG + " -> click collection more");
                openCollectionActivity();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Delegates to FoundHomeView's default implementation.
        FoundHomeView.super.showLoading();
    }

    @Override
    public void hideLoading() {
        FoundHomeView.super.hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Loading is hidden here as well, because the presenter routes unsuccessful responses to
        // this method.
        ArmsUtils.snackbarText(message);
        hideLoading();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Every launchActivity call in this class goes through ArmsUtils; the other launches use
        // the fragment's startActivity.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onSuccess(List<FoundHomeInfo> resp) {
        // On an empty result only the empty layout is shown; the adapters keep any data they
        // already had.
        if (resp == null || resp.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            for (FoundHomeInfo bean : resp) {
                bindHomeInfo(bean);
            }
        }
        // Runs in both branches, so the indicator is cleared on empty and non-empty results alike.
        hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged and the loading indicator is hidden; the offline layout is not
        // shown and the lists keep their contents.
        LogUtils.logLocated("dev", TAG + " -> onError");
        hideLoading();
    }
}
