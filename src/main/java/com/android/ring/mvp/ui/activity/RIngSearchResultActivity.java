package com.android.ring.mvp.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ring.entity.RingItem;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.client.access.model.resp.QuerySearchListRingResp;
import com.galmevio.client.domain.enums.EnumLogType;
import com.nordedor.xiu.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import app.bridge.ContextBridge;
import app.loadmore.OnLoadMoreListener;
import app.task.AsyncWorker;
import app.ui.adapter.RingListAdapter;
import biz.BizInterface;
import event.RefreshEvent;
import helper.RingHelper;
import tools.NetworkUtil;

/**
 * 铃声搜索结果: pages of rings for the "focus_name" keyword; the box at the top searches again.
 * A "focus_id" extra marks the keyword as a hot word in the logs.
 */
public class RIngSearchResultActivity extends RingBaseActivity implements View.OnClickListener, OnLoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;
    private ImageView errorHintImage;
    private ListView ringListView;
    private EditText keywordEdit;
    private RingListAdapter adapter;
    private BizInterface presenter;
    private String keyword;
    // The server time of the first page, sent with the following pages.
    private String now;
    private int pageNo = 1;
    private boolean loading;
    // The number of the latest request; an earlier one's answer, come late, is dropped.
    private int requestNo;
    private List<RingItem> ringItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_search_result);
        initialize(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.ptr_lv_ring_list);
        errorHintImage = findViewById(R.id.iv_error_hint);
        ringListView = findViewById(R.id.lv_ring_list);
        keywordEdit = findViewById(R.id.et_seek_hint);
        findViewById(R.id.tv_back).setOnClickListener(this);
        errorHintImage.setOnClickListener(this);
        EventBus.getDefault().register(this);
        presenter = ContextBridge.getManager(this);
        keyword = getIntent().getStringExtra("focus_name");
        String hotWord = getIntent().hasExtra("focus_id") ? keyword : "";
        keywordEdit.setText(keyword);
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String input = keywordEdit.getText().toString().trim();
                if (input.length() > 0) {
                    keyword = input;
                    refresh();
                }
                return true;
            }
            return false;
        });
        adapter = new RingListAdapter(this, ringItems, ringListView, EnumLogType.搜索操作.getValue(), hotWord, keyword);
        ringListView.setAdapter(adapter);
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RingHelper.postStopEvent(this);
        refresh();
    }

    private void refresh() {
        pageNo = 1;
        now = null;
        loadRingList(true);
    }

    @Override
    public void loadMore() {
        if (!loading) {
            loadRingList(false);
        }
    }

    public void loadRingList(final boolean refresh) {
        loading = true;
        final String word = keyword;
        final int request = ++requestNo;
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QuerySearchListRingResp result = null;

            @Override
            public void doInBackground() {
                result = presenter.querySearchList(word, now, pageNo, 20);
            }

            @Override
            public void onError(Exception e) {
                if (request != requestNo) return;
                loading = false;
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(false);
                if (refresh) updateEmptyState(0);
            }

            @Override
            public void onComplete() {
                if (request != requestNo) return;
                loading = false;
                if (result == null || !result.isFlag() || result.getList() == null) {
                    onError(null);
                    return;
                }
                if (refresh) {
                    RingHelper.postStopEvent(RIngSearchResultActivity.this);
                    now = result.getNow();
                    ringItems.clear();
                    adapter.resetPlayingPosition();
                    refreshLayout.refreshComplete();
                    updateEmptyState(result.getList().size());
                }
                pageNo++;
                ringItems.addAll(result.getList());
                adapter.notifyDataSetChanged();
                refreshLayout.loadMoreComplete(result.has_more());
            }
        });
    }

    /** No connection shows the network picture, an empty result the empty-list picture. */
    private void updateEmptyState(int count) {
        if (!NetworkUtil.isConnected(this)) {
            errorHintImage.setVisibility(View.VISIBLE);
            errorHintImage.setImageResource(R.drawable.pic_network_error);
        } else if (count == 0) {
            errorHintImage.setVisibility(View.VISIBLE);
            errorHintImage.setImageResource(R.drawable.pic_normal_list);
        } else {
            errorHintImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_error_hint) {
            refresh();
        } else if (id == R.id.tv_back) {
            closeAndReturn();
        }
    }

    private void closeAndReturn() {
        finish();
        RingHelper.postStopEvent(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RingHelper.postStopEvent(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscriber
    public void onEventMainThread(RefreshEvent<?> event) {
        if (event.isFor(RIngSearchResultActivity.class.getSimpleName()) && "refresh_all_search_result".equals(event.getAction())) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
