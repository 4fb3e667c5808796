/*
 * Shows a list of hot search words in a RecyclerView and hands a tapped word to the hosting
 * HotSearchActivity. initParam reads the column id from the arguments, and initData builds the
 * list over the presenter's hotWords list and, when the network is up, asks the presenter for the
 * dynamic or static word set depending on that id. The presenter answers with onSuccess, passing
 * the word list, or with onError; both toggle the fallback layout mLayoutDefault. selectedWord is
 * shared by onSuccess and onItemClick: the first loaded word fills it only while it is still
 * empty.
 */
package com.android.dmbz.xiu.app.search.hotword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.HotWordModule;

import butterknife.BindView;

import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HotListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;

import app.di.DaggerHotWordComponent;

import util.Logger;
import app.util.NetworkMonitor;

import java.util.List;

import app.hotword.di.HomeData;

public class HotWordFragment extends BaseFragment<HotWordPresenter> implements HomeData, BaseRecAdapter.OnItemClickListener {

    protected final String tag = getClass().getSimpleName();

    @BindView(R.id.rv_hot)
    RecyclerView mRvHotWord;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    private HotListAdapter hotAdapter;

    /**
     * Set only by initParam; it stays 0 when no arguments were passed, and initData then loads
     * nothing unless one of the tab codes equals 0.
     */
    private int columnsId;

    private String selectedWord;

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerHotWordComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .module(new HotWordModule(this))
                .build()
                .inject(this);
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_word, container, false);
    }

    /**
     * The adapter is built over the presenter's own hotWords list. Any failure here, such as a
     * null presenter, is printed and swallowed, which leaves hotAdapter null; onSuccess checks for
     * that before use.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setSmoothScrollbarEnabled(true);
            mRvHotWord.setLayoutManager(layoutManager);
            mRvHotWord.setHasFixedSize(true);
            mRvHotWord.setNestedScrollingEnabled(false);
            hotAdapter = new HotListAdapter(mPresenter.getHotWords());
            mRvHotWord.setAdapter(hotAdapter);
            hotAdapter.setItemClickListener(this);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.initRecyclerView();

        // When offline, the fallback layout is shown and no load is started.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                // A column id that matches neither tab code loads nothing.
                if (columnsId == EnumTabType.动态壁纸.getCode()) {
                    Logger.logLocated("jdoe", "查询动态热词");
                    mPresenter.loadDynamicHotWords();
                } else if (columnsId == EnumTabType.静态壁纸.getCode()) {
                    Logger.logLocated("jdoe", "查询静态热词");
                    mPresenter.loadStaticHotWords();
                }
            }
        }
    }

    /**
     * Items are cast to Video. The tapped name also becomes selectedWord, so a later onSuccess no
     * longer replaces it with the first loaded word.
     */
    @Override
    public void onItemClick(BaseRecAdapter adapter, View itemView, int position) {
        Video video = (Video) adapter.getItem(position);
        if (video != null) {
            selectedWord = video.getName();
            if (getActivity() != null && getActivity() instanceof HotSearchActivity) {
                ((HotSearchActivity) getActivity()).startSearch(selectedWord, video.getId(), position);
            }
        }
    }

    @Override
    public void initParam(Bundle bundle) {
        if (mPresenter != null) {
            // The id is read only when a presenter exists and a bundle was given; otherwise
            // columnsId keeps its previous value.
            if (bundle == null) {
                return;
            }
            //接收来自父组件的参数
            this.columnsId = bundle.getInt("data_pcolumns_id");
        }
    }

    @Override
    public void onSuccess(List<Video> data) {
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(View.GONE);
        }
        // Only the first non-empty load while nothing is selected picks a default. For data [A,
        // B], selectedWord becomes A, and on the 动态壁纸 column A is also shown as the search hint;
        // later loads leave both alone.
        if (TextUtils.isEmpty(selectedWord) && data != null && !data.isEmpty()) {

            if (getActivity() != null && getActivity() instanceof HotSearchActivity) {
                if (columnsId == EnumTabType.动态壁纸.getCode()) {
                    ((HotSearchActivity) getActivity()).setKeywordHint(data.get(0).getName());
                }
            }
            selectedWord = data.get(0).getName();
        }
        if (hotAdapter != null) {
            hotAdapter.replaceData(data);
        }
    }

    /**
     * Shows the fallback layout whenever a presenter request fails.
     */
    @Override
    public void onError() {
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        HomeData.super.onError(e);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
