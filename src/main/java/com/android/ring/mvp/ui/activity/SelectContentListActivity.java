package com.android.ring.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.RingItem;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.bridge.ContextBridge;
import app.global.AppDelegate;
import app.task.AsyncWorker;
import app.ui.adapter.SelectRingListAdapter;
import app.util.ToastHelper;
import helper.RingHelper;

/**
 * Music picker for a call show (request 6): the video's own sound ("data_audio_info") first, then
 * the rings of column "item_id". Tapping a row previews it; choosing one returns it as
 * "ring_list_select_info".
 */
public class SelectContentListActivity extends AppCompatActivity implements SelectRingListAdapter.OnRingSelectedListener {

    private final List<RingItem> items = new ArrayList<>();
    private SelectRingListAdapter adapter;
    private String columnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_content_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Intent intent = getIntent();
        columnId = intent.getStringExtra("item_id");
        RingItem original = (RingItem) intent.getSerializableExtra("data_audio_info");
        if (original != null) {
            items.add(original);
        }
        ListView listView = findViewById(R.id.lv_ring_list);
        adapter = new SelectRingListAdapter(this, items, listView, parseId(columnId), 0, null);
        adapter.setOnRingSelectedListener(this);
        listView.setAdapter(adapter);
        loadRings();
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    private void loadRings() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp result;

            @Override
            public void doInBackground() {
                result = ContextBridge.getManager(GlobalApp.getAppContext()).queryIndexRingList(columnId, 1, 30);
            }

            @Override
            public void onError(Exception exception) {
                ToastHelper.getInstance().showResToast(R.string.net_wrok_erro);
            }

            @Override
            public void onComplete() {
                if (isFinishing() || result == null || !result.isFlag() || result.getList() == null) {
                    return;
                }
                RingItem selected = (RingItem) getIntent().getSerializableExtra("data_select_list");
                for (RingItem item : result.getList()) {
                    // Rows are indexed by position (the original sound is row 0) for the preview state.
                    item.setIndex(String.valueOf(items.size()));
                    if (selected != null && TextUtils.equals(selected.getId(), item.getId())) {
                        item.setSelected(true);
                    }
                    items.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRingSelected(RingItem item) {
        Intent data = new Intent();
        data.putExtra("ring_list_select_info", item);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        RingHelper.postStopEvent(this);
        // a tapped row added the adapter to the app's player: this screen is gone with it
        if (AppDelegate.getInstance().getPlayerService() != null) {
            AppDelegate.getInstance().getPlayerService().removePlayerStateListener(adapter);
        }
        super.onDestroy();
    }
}
