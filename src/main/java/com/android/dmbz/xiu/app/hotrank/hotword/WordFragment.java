/*
 * Shows one hot-word column's keywords in a vertical list and opens the search results screen when
 * a keyword is tapped. newInstance puts the column id into the arguments. initParam reads the id
 * back, takes the shared hot-search groups from WeakCache under "data_hot_word_list", and copies
 * the keywords of each matching group into keywordInfos. initData then builds the RecyclerView
 * around that same list, so initParam has to run first for any rows to appear. onItemClick turns
 * the tapped HsKeywordInfo into Intent extras for SearchResultActivity.
 */
package com.android.dmbz.xiu.app.hotrank.hotword;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HotWordListAdapter;
import com.android.dmbz.xiu.model.entity.HotSearchInfo;
import com.android.dmbz.xiu.model.entity.HsKeywordInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.WeakCache;

public class WordFragment extends BaseFragment implements BaseRecAdapter.OnItemClickListener {
    @BindView(R.id.rv_word)
    RecyclerView mRvHotWord;

    protected final String tag = this.getClass().getSimpleName();

    /**
     * Column id from the arguments, compared with HotSearchInfo.getHotSearchId to choose which
     * keywords to show.
     */
    private int pcolumnsId;
    /**
     * Shared list read from WeakCache and used only to filter keywords in initParam.
     */
    private List<HotSearchInfo> hotSearchInfos;
    /**
     * Starts empty and is handed directly to the adapter, so the keywords gathered in initParam
     * are what the list shows. It stays empty if the cache has no entry or no group matches.
     */
    private List<HsKeywordInfo> keywordInfos = new ArrayList<>();
    private HotWordListAdapter hotWordAdapter;




    /**
     * Stores the column id under "data_pcolumns_id", the key initParam reads back.
     */
    public static WordFragment newInstance(int pcolumnsId){
        WordFragment wordFragment = new WordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("data_pcolumns_id", pcolumnsId);
        wordFragment.setArguments(bundle);

        return wordFragment;
    }




    @Override
    public void initData(@Nullable Bundle bundle) {
        initRecyclerView();
    }

    @Override
    public void initParam(Bundle bundle) {
        LogUtils.logLocated("devlog", tag + " -> initParam");
        // With no arguments, pcolumnsId stays 0 and nothing is collected.
        if(bundle != null){
            pcolumnsId = bundle.getInt("data_pcolumns_id");

            hotSearchInfos =
                    (List<HotSearchInfo>)
                            WeakCache.getInstance().get("data_hot_word_list");
            if(hotSearchInfos != null && hotSearchInfos.size() > 0){
                // Every matching group is appended, so two groups with the same id both add their
                // keywords, in cache order.
                for(HotSearchInfo info : hotSearchInfos){
                    if(pcolumnsId == info.getHotSearchId()){
                        keywordInfos.addAll(info.getHsKeywordInfos());
                    }
                }
            }
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        return layoutInflater.inflate(R.layout.fragment_word, viewGroup, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }


    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        // The cast holds because the adapter was built over keywordInfos.
        HsKeywordInfo keywordInfo = (HsKeywordInfo) adapter.getItem(position);
        if(keywordInfo != null){
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            // Extras are added only when the keyword has a positive id or non-empty text.
            // Otherwise SearchResultActivity still starts, but without them. data_from is set to 2
            // for this entry point.
            if(keywordInfo.getId() > 0 || !TextUtils.isEmpty(keywordInfo.getKeyword())){
                intent.putExtra("data_search_keyword_id", keywordInfo.getId());
                intent.putExtra("data_search_keyword", keywordInfo.getKeyword());

                intent.putExtra("data_from", 2);
            }
            startActivity(intent);
        }
    }


    private void initRecyclerView(){
        // Any failure while wiring the list, such as a null view field, is printed and swallowed,
        // which leaves the screen without a list.
        try {
            LogUtils.logLocated("devlog", tag + " -> initRecyclerView : " + keywordInfos.size());
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setSmoothScrollbarEnabled(true);
            mRvHotWord.setLayoutManager(manager);
            mRvHotWord.setHasFixedSize(true);
            mRvHotWord.setNestedScrollingEnabled(true);
            // The adapter is built over keywordInfos itself, and this fragment is its click
            // listener, so taps reach onItemClick.
            hotWordAdapter = new HotWordListAdapter(keywordInfos);
            mRvHotWord.setAdapter(hotWordAdapter);
            hotWordAdapter.setItemClickListener(this);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }
}
