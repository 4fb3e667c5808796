/*
 * Runs the search box of a ring search screen. A text watcher shows or hides the clear icon and
 * the suggestion list. It fetches suggestions from a disk cache of JSON arrays keyed by the typed
 * text, or otherwise from suggestRepository on a background worker, and the cached path re-queries
 * when an entry can't be parsed. Both paths fill the one autoData list behind autoAdapter and drop
 * results whose keyword no longer matches the box. Tapping a hint either clicks the search button
 * or saves the term to history and opens the result screen. init() must run first, since it sets
 * every view, the cache and the watcher.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.ring.entity.HotWord;
import com.android.ring.mvp.ui.activity.RIngSearchResultActivity;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.resp.QuerySuggestListRingResp;
import com.galmevio.client.domain.entity.SuggestKeyword;

import java.util.ArrayList;
import java.util.List;

import app.task.AsyncWorker;

import app.global.AppDelegate;

import app.bridge.ContextBridge;

import app.ui.adapter.SearchHintAdapter;

import cache.DiskCache;

import biz.BizInterface;

import common.ActivityGuard;
import common.KeyboardUtils;
import text.StringUtils;

/**
 * 搜索控制器
 */
public class SearchController implements SearchHintAdapter.OnHintClickListener {
    private SearchHistory history;
    private Activity activity;
    private EditText edit_input;
    private TextView tv_search;
    private Intent intent;
    private DiskCache<String> keywordCache;
    private BizInterface suggestRepository;//查询建议词
    private String cachedJson;


    private ImageView iv_clear_search_input;
    private LinearLayout ll_auto_list;
    private ListView lv_auto_list;
    private SearchHintAdapter autoAdapter = null;
    private List<String> autoData = null;
    private ArrayList<HotWord> hotWords = new ArrayList<>();
    /**
     * Set just before a programmatic setText so the next text change only hides the list instead
     * of starting a lookup.
     */
    private boolean needIgnoreTextChangedListenerFlag = false;//是否需要取消监听文字改变

    private void addTextWatcher(final EditText searchEditText) {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The flag is consumed by one change and reset, so later typing works normally
                // again.
                if (needIgnoreTextChangedListenerFlag) {
                    needIgnoreTextChangedListenerFlag = false;
                    ll_auto_list.setVisibility(View.GONE);
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    // A cached keyword takes the local path. Anything else, including text typed
                    // for the first time, triggers a remote query.
                    if (!keywordCache.contains(s.toString())) {
                        showSuggestions(s.toString());
                    } else {
                        showCachedSuggestions(s.toString());
                    }

                    iv_clear_search_input.setVisibility(View.VISIBLE);
                } else {
                    ll_auto_list.setVisibility(View.GONE);
                    iv_clear_search_input.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Linear scan for the first hot word whose name equals the text exactly, or null when none
     * matches. The caller only reaches it when hotWords is non-null.
     */
    private HotWord findHotWord(String name) {
        for (int i = 0; i < hotWords.size(); i++) {
            if (hotWords.get(i).getName().equals(name)) {
                return hotWords.get(i);
            }
        }
        return null;
    }

    @Override
    public void onHintClick(String value) {

        // With no hot word list, the text is set with the watcher muted and the search button's
        // own click handler does the search.
        if (hotWords == null) {
            needIgnoreTextChangedListenerFlag = true;
            edit_input.setText(value);
            tv_search.performClick();
        } else {
            this.edit_input.setText(value);
            //将光标置于输入内容末尾
            ActivityGuard.setCursor(edit_input, value.length());
            KeyboardUtils.hideKeyboard(edit_input);

            // The trimmed text decides the path. Blank text goes to ActivityGuard.onEmptyInput,
            // while anything else is saved to history and becomes the focus of a result intent.
            if (StringUtils.isNotEmpty(edit_input.getEditableText().toString().trim())) {
                // 将输入的内容添加进入搜索历史;
                history.saveRecord(edit_input.getEditableText().toString().trim());
                KeyboardUtils.hideKeyboard(edit_input);
                intent = new Intent(activity, RIngSearchResultActivity.class);
                HotWord hotWord = findHotWord(edit_input.getEditableText().toString().trim());
                // A matching hot word adds its id. For example, a hint equal to a hot word's name
                // sends both focus_name and focus_id, and free text sends only focus_name.
                if (null != hotWord) {
                    intent.putExtra("focus_name", hotWord.getName());
                    intent.putExtra("focus_id", hotWord.getId());
                } else {
                    intent.putExtra("focus_name", edit_input.getEditableText().toString().trim());
                }

            } else {
                ActivityGuard.onEmptyInput(activity, edit_input);
            }
            // The result screen opens with request code 8, this activity is finished and a fade
            // transition replaces the default.
            if (null != intent) {
                activity.startActivityForResult(intent, 8);
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }


        }
    }

    public void init(Activity activity, SearchHistory history, ArrayList<HotWord> hotWords, EditText edit_input, TextView tv_search, ImageView iv_delete) {
        this.activity = activity;
        this.history = history;
        this.hotWords = hotWords;
        this.edit_input = edit_input;
        this.tv_search = tv_search;
        this.iv_clear_search_input = iv_delete;
        // The keyword cache comes from the app-wide delegate, so cached suggestions live longer
        // than this screen.
        keywordCache = AppDelegate.getInstance().getSecondaryCache();

        suggestRepository = ContextBridge.getManager(activity);

        ll_auto_list = (LinearLayout) activity.findViewById(R.id.ll_auto_list);
        lv_auto_list = (ListView) activity.findViewById(R.id.lv_auto_list);
        autoData = new ArrayList<>();
        // autoData is the adapter's backing list; the async callbacks clear and refill it in place
        // and then notify the adapter.
        autoAdapter = new SearchHintAdapter(activity, autoData, R.layout.item_search_hint, this);
        lv_auto_list.setAdapter(autoAdapter);


        // Added last because the watcher's callback uses the list views, cache and adapter set up
        // above.
        addTextWatcher(edit_input);

    }

    /**
     * Queries in the background and fills the shared list when done. Only a successful, non-empty
     * reply for the text still in the box is shown and cached as a JSON array, e.g. "rain" maps to
     * ["rain","rainbow"]. A failed or outdated reply changes nothing, and an empty one hides the list.
     */
    public void showSuggestions(final String keyword) {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            //查询铃声响应体
            QuerySuggestListRingResp resp = null;

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void doInBackground() {
                // Runs off the main thread. onComplete reads the reply stored in this callback's
                // field.
                resp = suggestRepository.querySuggestList(keyword);
            }

            @Override
            public void onComplete() {
                // The equality check drops replies for text the user has since changed, so a slow
                // answer for "ra" can't overwrite the list for "rain".
                if (resp.isFlag() && keyword.equals(edit_input.getText().toString())) {
                    if (resp.getList().size() > 0) {
                        ll_auto_list.setVisibility(View.VISIBLE);
                        autoData.clear();
                        for (SuggestKeyword suggestKeyword : resp.getList()) {
                            autoData.add(suggestKeyword.getName());
                        }
                        autoAdapter.notifyDataSetChanged();

                        //第一次查询，加入缓存
                        if (!keywordCache.contains(keyword)) {
                            cachedJson = JSON.toJSONString(autoData);
                            keywordCache.put(keyword, cachedJson);
                        }
                    } else {
                        ll_auto_list.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Reads cached JSON off the main thread and shows the list at once, unless the text has changed
     * meanwhile. If parsing yields null, the entry is dropped and a fresh query runs, so the list
     * stays empty until that query completes.
     */
    public void showCachedSuggestions(final String keyword) {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            String json = null;

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void doInBackground() {
                // Only the disk read happens in the background; parsing and list updates run in
                // onComplete.
                json = keywordCache.get(keyword);
            }

            @Override
            public void onComplete() {
                // A cached result is discarded if the box text changed while the read ran.
                if (!keyword.equals(edit_input.getText().toString())) {
                    return;
                }
                ll_auto_list.setVisibility(View.VISIBLE);
                autoData.clear();
                // Parses into a raw List of strings; a missing or unreadable entry gives null.
                List<String> dataList = JSON.parseObject(json, List.class);
                if (null == dataList) {
                    keywordCache.remove(keyword);
                    // The notify call publishes the just-cleared list, so old rows disappear while
                    // the new query runs.
                    showSuggestions(keyword);
                    autoAdapter.notifyDataSetChanged();
                } else {
                    autoData.addAll(dataList);
                    autoAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
