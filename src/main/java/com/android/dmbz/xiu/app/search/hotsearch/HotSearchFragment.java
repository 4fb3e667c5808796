/*
 * Shows the videos of one hot column in a three-column grid and opens the matching screen when one
 * is tapped. The column id comes from the fragment arguments built by newInstance. initData sets
 * up the list and asks the presenter to load that column, and the presenter calls back onSuccess
 * with the videos. The fragment copies each delivered list so that a tap can hand the whole list
 * to the player through WeakCache. Dagger builds the presenter in setupFragmentComponent from a
 * module that wraps this fragment as the view.
 */
package com.android.dmbz.xiu.app.search.hotsearch;

import app.provider.HotSearchModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.HotColumnsInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.ViewKiller;

import java.util.ArrayList;
import java.util.List;

import app.search.hot.HotSearchView;

import app.util.WeakCache;

import app.di.DaggerHotSearchComponent;

import com.jess.arms.di.component.AppComponent;

import app.log.LogReporter;

public class HotSearchFragment extends BaseFragment<HotSearchPresenter> implements HotSearchView {
    protected final String tag = getClass().getSimpleName();

    @BindView(R.id.rv_items)
    RecyclerView mRvItems;

    /**
     * Sent in the load request, in click logs and to the player; it stays 0 when no arguments were
     * set.
     */
    private int hotColumnsId;
    private VideoListNewAdapter adapter;

    /**
     * Holds the latest received videos so a click can hand them to the player through WeakCache.
     */
    private List<Video> videos = new ArrayList<>();

    private void initRecyclerView() {
        // Setup errors are printed and not rethrown, so initData still goes on to request the
        // column's videos.
        try{
            // The HackGridLayoutManager is held through its LinearLayoutManager supertype; a span
            // count of 3 puts three videos on each row.
            LinearLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRvItems.setLayoutManager(layoutManager);

            mRvItems.setHasFixedSize(true);
            mRvItems.setNestedScrollingEnabled(true);
            adapter = new VideoListNewAdapter(getActivity(), 17);
            mRvItems.setAdapter(adapter);

            adapter.setClickListener(this::onVideoClick);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void onVideoClick(VideoListNewAdapter adapter, View v, Video item, int position) {
        // A null item is ignored before anything is logged.
        if (item == null) {
            return;
        }
        try {
            // Every handled tap first logs a tab click tagged with this column's id and sets the
            // event path, whichever screen opens next.
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                    .buildProperties("tab_type", "hot_production")
                    .buildProperties("columns_id", hotColumnsId)
            );
            LogReporter.getInstance().setEvPath("ev.hot_columns.detail");

            // Templates and themes open their own screens; everything else goes to the player
            if (item.getDetailShowType() == EnumShowType.创作模版.getValue() && item.getCreateTemplateInfo() != null) {
                Intent intent;
                // Template type 5 opens the dynamic template screen; any other type opens the
                // regular one.
                if (item.getCreateTemplateInfo().getType() == 5) {
                    intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                } else {
                    intent = new Intent(getActivity(), TemplateOperationActivity.class);
                }
                intent.putExtra("data", item.getCreateTemplateInfo());
                startActivity(intent);
            } else if (item.getDetailShowType() == EnumShowType.主题.getValue() && item.getSubjectInfo() != null) {
                Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
                intent.putExtra("data", item.getSubjectInfo());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", item.getId());
                intent.putExtra("data_hot_columns_id", hotColumnsId);
                intent.putExtra("data_pcolumns_id", EnumTabType.热门壁纸.getValue());
                // Gravity takes precedence: a video with positive detailShowType that is also
                // gravity gets only data_is_gravity, and one with detailShowType 0 and isGravity
                // false gets neither flag.
                if (item.getDetailShowType() == EnumShowType.重力壁纸.getValue() || item.isGravity()) {
                    intent.putExtra("data_is_gravity", true);
                } else if (item.getDetailShowType() > 0) {
                    intent.putExtra("data_is_amuse", true);
                }

                // These two extras are added only when a presenter was injected.
                if (mPresenter != null) {
                    intent.putExtra("data_module", EnumTabType.热门壁纸.getValue());
                    intent.putExtra("data_page_index", 1);
                }

                intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
                intent.putExtra("data_has_more", false);
                intent.putExtra("data_ev_path", "ev.columns.detail");
                // The list is shared through WeakCache instead of the intent, and it is stored
                // before the player is started.
                WeakCache.getInstance().put("data_video_list", videos);

                startActivity(intent);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    public static HotSearchFragment newInstance(HotColumnsInfo columnsInfo) {
        HotSearchFragment fragment = new HotSearchFragment();
        // With null columns info the fragment gets no arguments at all.
        if (columnsInfo != null) {
            Bundle args = new Bundle();
            args.putInt("data_hot_search_id", columnsInfo.getId());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        if (mPresenter != null) {
            mPresenter.loadHotVideos(hotColumnsId);
        }
    }

    @Override
    public void initParam(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when the key is missing.
            hotColumnsId = bundle.getInt("data_hot_search_id");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_search, container, false);
    }

    @Override
    public void onError(Throwable t) {
        ViewKiller.handleError(this, t);
    }

    @Override
    public void onError() {

    }


    @Override
    public void onSuccess(List<Video> videos) {
        // The parameter shadows the field. this.videos keeps the latest list received for the player,
        // while the adapter gets the argument as passed.
        this.videos.clear();
        this.videos.addAll(videos);
        adapter.setVideos(videos);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a module wrapping this fragment, then
        // injects this fragment's fields.
        DaggerHotSearchComponent.builder()
                .coreComponent(appComponent)
                .hotSearchModule(new HotSearchModule(this))
                .build().inject(this);
    }
}
