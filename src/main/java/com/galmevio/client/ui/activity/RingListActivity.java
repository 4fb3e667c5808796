/*
 * Shows a paged ring list for one column, identified by the item_id, type and header_name intent
 * extras, and loads 20 rings per page through the presenter from ContextBridge. At start-up the
 * cached first page from RingListCache is shown and then refreshed from the network. With no
 * cache, the pull-to-refresh layout is asked to refresh on its own. Later pages are started both
 * by scroll preloading and by the layout's load-more callback, which share pageNo and loadedPages
 * so that a page is not requested twice. Pull-to-refresh, the error hint image and EventBus
 * refresh events all reload from page 1.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ring.entity.RingItem;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.client.access.model.req.SaveLogReq;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;
import com.galmevio.client.domain.enums.EnumColumnsOperateType;
import com.galmevio.client.domain.enums.EnumHeadType;
import com.galmevio.client.domain.enums.EnumLogType;

import app.ui.adapter.RingListAdapter;

import biz.BizInterface;

import app.core.RingSetManager;
import app.core.LogSaver;
import app.core.RingtoneSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.RingHelper;

import com.chanven.lib.cptr.PtrDefaultHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.loadmore.OnLoadMoreListener;
import app.loadmore.ScrollCallback;

import tools.NetworkUtil;

import app.bridge.ContextBridge;

import event.RefreshEvent;

import app.task.AsyncWorker;

import app.core.GuideConfig;

import app.cache.RingListCache;

public class RingListActivity extends RingBaseActivity implements View.OnClickListener, OnLoadMoreListener, ScrollCallback {

    private PtrClassicFrameLayout refreshLayout;
    private ImageView goTopImage;
    private ImageView errorHintImage;
    private ListView ringListView;
    private TextView backText;
    private TextView titleText;
    /**
     * Shares ringItems with this activity; its playing flag decides whether the back text also
     * posts a stop event.
     */
    private RingListAdapter adapter;
    private BizInterface presenter;
    /**
     * Column type from the intent, 0 when absent; passed to the adapter and compared with the
     * quick-entry head type before a visit is logged.
     */
    private Integer type;
    private String itemId;
    /**
     * Set once a cached page is shown and never cleared in this class; while it is true,
     * updateEmptyState leaves the hint image alone.
     */
    private boolean fromCache;

    /**
     * pageNo is the next page to request and advances only after a successful response. A
     * loadedPages key marks a page whose request has already started, so scrolling and load-more
     * never request the same page twice; a failed page load removes its key so it can be retried.
     * The values are always empty strings.
     */
    private int pageNo = 1;
    /**
     * The adapter's backing list; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<RingItem> ringItems = new ArrayList();
    private Map<Integer, String> loadedPages = new HashMap();

    /**
     * Finishes, then posts a stop event through RingHelper; used by the back key and by the back
     * text while the adapter reports playback.
     */
    private void closeAndReturn() {
        finish();
        RingHelper.postStopEvent(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Preload the next page once the first visible item is inside the current page range
        if (firstVisibleItem != 0 && firstVisibleItem > (this.pageNo - 1) * 20 && firstVisibleItem < this.pageNo * 20 && !this.loadedPages.containsKey(Integer.valueOf(this.pageNo))) {
            // Example: with pageNo 2, first visible items 21 to 39 start page 2 once, while items
            // 20 and 40 do not, and item 0 never does.
            this.loadedPages.put(this.pageNo, "");
            loadRingList(false);
        }
        // 8 and 0 are View.GONE and View.VISIBLE. The go-to-top icon shows past item 40 and hides
        // below it, and exactly 40 leaves it unchanged.
        if (firstVisibleItem > 40 && this.goTopImage.getVisibility() == 8) {
            this.goTopImage.setVisibility(0);
        } else if (firstVisibleItem < 40 && this.goTopImage.getVisibility() == 0) {
            this.goTopImage.setVisibility(8);
        }
    }

    /**
     * Same guard as the scroll preload, so whichever fires first claims the page and the other
     * does nothing.
     */
    @Override
    public void loadMore() {
        if (!this.loadedPages.containsKey(Integer.valueOf(this.pageNo))) {
            this.loadedPages.put(this.pageNo, "");
            loadRingList(false);
        }
    }

    /**
     * Stops any playing ring, starts the cache load and logs the visit; the cache load uses
     * refreshLayout and adapter, so it depends on the fields initView sets.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        RingHelper.postStopEvent(this);
        loadCachedRings();
        logColumnVisit();
    }

    /**
     * Reads the intent extras, wires the pull-to-refresh layout for both scroll preload and
     * load-more callbacks, and binds the adapter to ringItems. The footer starts hidden and is
     * shown once a cached page or a response arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        this.refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_lv_ring_list);
        this.goTopImage = (ImageView) findViewById(R.id.iv_go_top);
        this.errorHintImage = (ImageView) findViewById(R.id.iv_error_hint);
        this.ringListView = (ListView) findViewById(R.id.lv_ring_list);
        this.backText = (TextView) findViewById(R.id.tv_back);
        this.titleText = (TextView) findViewById(com.nordedor.xiu.R.id.tv_title);
        this.backText.setOnClickListener(this);
        this.goTopImage.setOnClickListener(this);
        this.errorHintImage.setOnClickListener(this);
        EventBus.getDefault().register(this);
        this.presenter = ContextBridge.getManager(this);
        Intent intent = getIntent();
        this.itemId = intent.getStringExtra("item_id");
        this.type = Integer.valueOf(intent.getIntExtra("type", 0));
        String headerName = intent.getStringExtra("header_name");
        this.titleText.setText(headerName);
        this.refreshLayout.setAutoLoadMoreEnable(true);
        this.refreshLayout.setOnScrollPreLoadListener(this);
        this.refreshLayout.setLoadMoreEnable(true);
        this.refreshLayout.setFooterVisibility(false);
        this.refreshLayout.setOnLoadMoreListener(this);
        this.adapter = new RingListAdapter(this, this.ringItems, this.ringListView, this.type);
        this.ringListView.setAdapter(this.adapter);
        this.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // loadRingList captures pageNo when it is called, so pageNo must be reset before
                // the call.
                RingListActivity.this.pageNo = 1;
                RingListActivity.this.loadRingList(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 996 and 997 both mark the guide as shown on home. 996 then applies a ring
        // through RingtoneSetter, and 997 sets the default ring through RingSetManager.
        if (requestCode == 996) {
            GuideConfig.getInstance().setShownOnHome(true);
            RingtoneSetter.getInstance().applyRing();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            RingSetManager.getInstance().setRingDefault();
        }
    }

    @Override
    public void onClick(View v) {
        // The error hint reloads page 1, go-to-top scrolls the layout up, and back finishes, also
        // posting a stop event when the adapter is playing.
        int id = v.getId();
        if (id != R.id.iv_error_hint) {
            if (id != R.id.iv_go_top) {
                if (id == R.id.tv_back) {
                    if (this.adapter.playing) {
                        closeAndReturn();
                    } else {
                        finish();
                    }
                }
            } else {
                this.refreshLayout.scrollToTop();
            }
        } else {
            this.pageNo = 1;
            loadRingList(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_list);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscriber
    public void onEventMainThread(RefreshEvent<?> event) {
        // Acts only on events addressed to this class's simple name: the empty-collection action
        // shows the empty image, and the refresh-all action reloads page 1.
        if (event.isFor(RingListActivity.class.getSimpleName())) {
            if (event.getAction().equals("refresh_collect_data_null")) {
                this.errorHintImage.setVisibility(0);
                this.errorHintImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_collect_empty));
            }
            if (event.getAction().equals("refresh_all_ring_list")) {
                this.pageNo = 1;
                loadRingList(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. Its first press posts a stop event and finishes, and the
        // event is still passed on to the superclass.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            closeAndReturn();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When not showing a cached page, a missing connection takes priority over the count; a count
     * of zero shows the empty-list image, and any other count hides the hint.
     */
    public void updateEmptyState(int count) {
        // Cached items are already shown, so no empty or error hint is needed
        if (!this.fromCache) {
            if (!NetworkUtil.isConnected(this)) {
                this.errorHintImage.setVisibility(0);
                this.errorHintImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_network_error));
            } else if (count == 0) {
                this.errorHintImage.setVisibility(0);
                this.errorHintImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_normal_list));
            } else {
                this.errorHintImage.setVisibility(8);
            }
        }
    }

    /**
     * Logs a column visit only for the quick-entry type, using LogSaver's throttled save.
     */
    public void logColumnVisit() {
        if (this.type.intValue() == EnumHeadType.快捷入口.getValue()) {
            SaveLogReq req = new SaveLogReq();
            req.setType(EnumLogType.栏目访问.getValue());
            req.setColumns_id(this.itemId);
            req.setColumns_operate_type(EnumColumnsOperateType.访问.getValue());
            LogSaver.saveLogThrottled(this, req);
        }
    }

    /**
     * Requests the pageNo captured on entry, 20 items per page. refresh true replaces the list and
     * forgets marked pages; false appends. Callers mark loadedPages before a page load and set
     * pageNo to 1 before a refresh.
     */
    public void loadRingList(final boolean refresh) {
        final int page = this.pageNo;
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp result = null;

            @Override
            public void onError(Exception e) {
                if (refresh && RingListActivity.this.ringItems.size() > 0) {
                    RingListActivity.this.refreshLayout.refreshComplete();
                } else {
                    if (refresh) {
                        RingListActivity.this.refreshLayout.refreshComplete();
                    } else {
                        RingListActivity.this.loadedPages.remove(page);
                    }
                    RingListActivity.this.refreshLayout.loadMoreComplete(true);
                    RingListActivity.this.updateEmptyState(0);
                }
            }

            @Override
            public void doInBackground() {
                // pageNo is read on the UI thread when the request is queued, not when it
                // runs.
                this.result = RingListActivity.this.presenter.queryIndexRingList(RingListActivity.this.itemId, page, 20);
            }

            @Override
            public void onComplete() {
                if (this.result.isFlag()) {
                    // A page load whose page no longer equals pageNo is dropped. For example, page
                    // 3 finishing after a refresh has set pageNo to 2 is ignored. Refreshes are
                    // always applied.
                    if (!refresh && page != RingListActivity.this.pageNo) {
                        return;
                    }
                    // Advancing only on success lets a failed page be requested again under the
                    // same number.
                    RingListActivity.this.pageNo = page + 1;
                    if (refresh) {
                        // A refresh stops playback, forgets every marked page, replaces the items
                        // and resets the adapter's playing position; has_more decides whether
                        // load-more stays available.
                        RingHelper.postStopEvent(RingListActivity.this);
                        RingListActivity.this.loadedPages.clear();
                        RingListActivity.this.ringItems.clear();
                        RingListActivity.this.ringItems.addAll(this.result.getList());
                        RingListActivity.this.refreshLayout.setFooterVisibility(true);
                        RingListActivity.this.refreshLayout.refreshComplete();
                        RingListActivity.this.adapter.resetPlayingPosition();
                        RingListActivity.this.refreshLayout.loadMoreComplete(this.result.has_more());
                        RingListActivity.this.updateEmptyState(this.result.getList().size());
                        return;
                    }
                    // A page load appends to the shared list and notifies the adapter.
                    RingListActivity.this.ringItems.addAll(this.result.getList());
                    RingListActivity.this.adapter.notifyDataSetChanged();
                    RingListActivity.this.refreshLayout.loadMoreComplete(this.result.has_more());
                    return;
                }
                // An unsuccessful response shows the empty hint only on a refresh. A page load
                // unmarks its page and updates the footer.
                if (refresh) {
                    RingListActivity.this.refreshLayout.refreshComplete();
                    RingListActivity.this.updateEmptyState(0);
                } else {
                    RingListActivity.this.loadedPages.remove(page);
                }
                RingListActivity.this.refreshLayout.setFooterVisibility(true);
                RingListActivity.this.refreshLayout.loadMoreComplete(false);
            }
        });
    }

    public void loadCachedRings() {
        // Show the cached first page, then refresh it from the network
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // Stays null when RingListCache has no first page for this item.
            QueryIndexRingListRingResp result = null;

            // Turns load-more on and asks the layout to start a refresh, whose handler from
            // initView resets to page 1.
            private void enableLoadMore() {
                RingListActivity.this.refreshLayout.setLoadMoreEnable(true);
                RingListActivity.this.refreshLayout.autoRefresh(true);
            }

            @Override
            public void onError(Exception e) {
                // A failed cache read goes straight to a network refresh of page 1.
                RingListActivity.this.pageNo = 1;
                RingListActivity.this.loadRingList(true);
            }

            @Override
            public void doInBackground() {
                this.result = RingListCache.getInstance().getCachedList(RingListActivity.this.itemId, 1);
            }

            @Override
            public void onComplete() {
                if (this.result != null) {
                    // Cached items fill the list and set fromCache, so the network refresh that
                    // follows does not show an empty or error hint over them.
                    RingListActivity.this.loadedPages.clear();
                    RingListActivity.this.ringItems.clear();
                    RingListActivity.this.ringItems.addAll(this.result.getList());
                    RingListActivity.this.adapter.notifyDataSetChanged();
                    RingListActivity.this.refreshLayout.setFooterVisibility(true);
                    RingListActivity.this.fromCache = true;
                    RingListActivity.this.pageNo = 1;
                    RingListActivity.this.loadRingList(true);
                    return;
                }
                // With no cache, posting with a 0 ms delay runs enableLoadMore later from the
                // layout's message queue, after this callback has returned.
                RingListActivity.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableLoadMore();
                    }
                }, 0);
            }
        });
    }
}
