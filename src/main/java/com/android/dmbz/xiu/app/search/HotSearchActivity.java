/*
 * Search landing screen with a search box, a three-column grid of hot words, and tab pages of
 * columns shown in a ViewPager2. On start, initParms shows a loading dialog and asks the presenter
 * for columns and hot words. onSuccess stores the columns, hides the dialog and builds the tabs,
 * and showHotKeywords fills the grid. keyword, keywordId, keywordPos and fromType are shared
 * state: the text watcher, the keyboard action, the search button, grid taps and list item clicks
 * write them, and openSearchResult packs them into the intent for SearchResultActivity.
 * onActivityResult clears the word and position when that screen returns.
 */
package com.android.dmbz.xiu.app.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import common.LoginChecker;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HotListAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.HotSearchPagerAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.HotWordsAdapter;
import com.android.dmbz.xiu.model.entity.HotColumnsInfo;
import com.android.dmbz.xiu.model.entity.HotSearchInfo;
import com.android.dmbz.xiu.model.entity.HotSearchKeyword;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.base.BaseRecAdapter;

import app.core.RuntimeConfig;

import app.search.HotSearchView;

import app.di.HotSearchComponent;

import event.AdShowEvent;
import event.MessageEvent;
import event.RingtoneRecordDao;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.log.LogReporter;

import common.KeyboardUtils;
import text.StringUtils;

/**
 * Acts as its own text watcher, keyboard action listener and list item listener, so all of the
 * search box and list callbacks below write to the same keyword fields.
 */
public class HotSearchActivity extends BaseBzShowActivity<HotSearchPresenter> implements HotSearchView, TextWatcher,
        TextView.OnEditorActionListener, BaseRecAdapter.OnItemClickListener {
    @BindView(R.id.nsv_content)
    NestedScrollView mNestLayout;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_head_search)
    LinearLayout mLlHeadSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView mIvCancel;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_everyone_search)
    TextView mTvEveryOneSearch;
    @BindView(R.id.rv_hot_words)
    RecyclerView mRvHotWords;
    @BindView(R.id.tab_hot_search)
    TabLayout mTabHotSearch;
    @BindView(R.id.vp_hot_search)
    ViewPager2 mVpHotSearch;
    /**
     * Kept after attach so the tab-to-page link stays alive for the life of the screen.
     */
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Replaced wholesale by onSuccess, and read by index when tabs are titled and styled.
     */
    private List<HotColumnsInfo> columns = new ArrayList<>();  //tab列表
    private List<HotSearchKeyword> hotWords = new ArrayList<>();   //热词列表
    private HotWordsAdapter hotWordsAdapter;    //热词
    /**
     * Word sent to the result screen; set by typing, grid taps, item clicks and the intent hint,
     * and set back to null when the result screen returns.
     */
    private String keyword;
    /**
     * A value of 0 marks a free-text word; only a list item click sets a nonzero id, and the
     * result intent carries extras only when the id is above 0 or the word is non-empty.
     */
    private int keywordId;
    /**
     * Read only by onItemClick, which ignores clicks within 1000 ms of the last item click that
     * started a search.
     */
    private long lastClickTime;   //上次点击时间（防抖）
    /**
     * Word passed in by the launching intent; the search button compares it with keyword to choose
     * between fromType 5 and 1.
     */
    private String intentKeyword;
    private LoadingDialog loadingDialog;   //加载框
    private int keywordPos;
    /**
     * Sent as "data_from". Grid taps set it to 4, typed searches set it to 1, and the search
     * button sets 5 when the word still equals intentKeyword.
     */
    private int fromType;
    /**
     * Handles a grid tap, which supplies only a word and position, so the id is forced to 0 before
     * the search opens.
     */
    private void searchHotWord(String word , int pos) {
        LogUtils.logLocated("neil",TAG+" -> HotAdapter : "+ "keyword : "+word );
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "hotword")
                .buildProperties("keyword",word));
        keywordId = 0;
        keyword = word;
        keywordPos = pos;
        fromType = 4;
        startSearch(word,keywordId, pos);
    }
    /**
     * 刷新tab自定义view
     *
     * @param view       tab的自定义view
     * @param title      标题
     * @param isSelected 是否选中
     */
    private void updateTabView(View view, String title, boolean isSelected) {
        // Selected tabs get color ff3c6e at 18dp in the bundled bold font; unselected tabs revert
        // to color 333 at 16dp with the normal default typeface. The font asset is loaded on each
        // call, whichever branch runs.
        TextView textView = view.findViewById(R.id.tv_tab_layout);
        textView.setText(title);
        //选中时使用阿里数黑体
        Typeface typeFace = Typeface.createFromAsset(GlobalApp.getAppContext().getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.color_ff3c6e));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView.setTypeface(typeFace);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void initRecyclerView(){
        try {
            LogUtils.logLocated("neil",TAG+" -> initRecyclerView : ");
            // Three spans, so hot words are laid out three to a row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this,3);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            mRvHotWords.setLayoutManager(linearLayoutManager);
            mRvHotWords.setHasFixedSize(true);
            mRvHotWords.setNestedScrollingEnabled(true);
            hotWordsAdapter = new HotWordsAdapter(hotWords);
            mRvHotWords.setAdapter(hotWordsAdapter);

            // The adapter reports the tapped word and its position, and both are forwarded
            // unchanged.
            hotWordsAdapter.setListener((word, pos) -> {
                searchHotWord(word,pos);
            });
        }catch (Throwable err){
            err.printStackTrace();
        }
    }

    /**
     * 添加tab自定义view
     */
    private void addTabCustomViews() {
        try {
            // Indexes columns by tab position, so it relies on the mediator having created exactly
            // one tab per column; an index outside columns throws, and the catch below swallows
            // it.
            for (int i = 0; i < mTabHotSearch.getTabCount(); i++) {
                HotColumnsInfo info = columns.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_text, null);
                //设置第0个是选中状态
                updateTabView(view, info.getName(), i == 0);
                mTabHotSearch.getTabAt(i).setCustomView(view);
            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }

    private int getPcolumnsId(){
        // Constant column id, sent with every search as "data_pcolumns_id" whatever tab is
        // showing.
        return EnumTabType.动静混合.getId();
    }

    /**
     * 设置栏目 tab，链接viewpager
     */
    private void setupTabs() {
        // The adapter must be set before attach, because TabLayoutMediator refuses to attach to a
        // ViewPager2 with no adapter. Custom tab views are added last so that the tabs created by
        // attach already exist.
        try {
            if (mTabHotSearch != null){

                mVpHotSearch.setAdapter(new HotSearchPagerAdapter(this, columns));
                tabLayoutMediator = new TabLayoutMediator(mTabHotSearch, mVpHotSearch, (tab, position) -> {
                    bindTabTitle(tab,position);
                });
                tabLayoutMediator.attach();
                mTabHotSearch.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            // Switching tabs scrolls the outer scroll view back to the top so the
                            // new page starts from its beginning.
                            if (mNestLayout != null)
                                mNestLayout.smoothScrollTo(0,0);
                            if (tab!=null){
                                if (tab.getCustomView()!=null ){
                                    // The tab text was set earlier by bindTabTitle through the
                                    // mediator, and it is copied into the custom view.
                                    updateTabView(tab.getCustomView(),tab.getText().toString(),true);
                                }else{
                                    // Covers a selected tab that has no custom view yet by
                                    // inflating one and attaching it.
                                    View view = LayoutInflater.from(HotSearchActivity.this).inflate(R.layout.layout_tab_text,null);
                                    updateTabView(view,tab.getText().toString(),true);
                                    tab.setCustomView(view);
                                }
                            }
                        }catch (Throwable err){
                            err.printStackTrace();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {
                            if (tab!=null){
                                if (tab.getCustomView()!=null ){
                                    updateTabView(tab.getCustomView(),tab.getText().toString(),false);
                                }
                            }
                        }catch (Throwable err){
                            err.printStackTrace();
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                addTabCustomViews();
            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }

    /**
     * Shows the search header in place of the plain title bar, and hooks the search box to this
     * activity's watcher and keyboard action handler.
     */
    private void initSearchViews(){
        try{
            mLlHeadSearch.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.GONE);
            //字体设置为阿里数黑体
            Typeface typeFace = Typeface.createFromAsset(GlobalApp.getAppContext().getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
            mTvEveryOneSearch.setTypeface(typeFace);
            //设置搜索文本监听
            mEtSearch.addTextChangedListener(this);
            //设置虚拟键盘搜索按钮监听
            mEtSearch.setOnEditorActionListener(this);
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * 设置栏目名
     *
     * @param tab      tab
     * @param position 下标
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        try {
            // Positions outside the column list leave the tab without a title rather than
            // throwing.
            if (columns != null && position > -1 && position < columns.size()) {
                tab.setText(columns.get(position).getName());
            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }

    /**
     * A null or empty word does nothing. The intent is built from the fields before the box is
     * cleared, and the clear then reaches afterTextChanged with empty text, which only hides the
     * clear icon, so keyword and id survive until the result screen returns.
     */
    public void startSearch(String word,int id ,int pos) {
        if(TextUtils.isEmpty(word)) return;
        keywordId = id;
        keyword = word;
        keywordPos = pos;
        openSearchResult();
        if(mEtSearch!=null)
            mEtSearch.setText("");
    }
    /**
     * The intent word becomes the hint and also the keyword. Pressing search with an empty box
     * therefore searches for the hint, with fromType 5 because it equals intentKeyword.
     */
    public void setKeywordHint(String keyword) {
        if(mEtSearch!=null)
            mEtSearch.setHint(keyword);
        this.keyword = keyword;
    }
    public void openSearchResult() {
        try{
            KeyboardUtils.hideSoftInput(mEtSearch);
            Intent intent = new Intent(this, SearchResultActivity.class);
            // When both the id and the word are missing, the result screen opens with no extras.
            // Through startSearch the word is never empty, so extras are always added on that
            // path.
            if (keywordId > 0 || !TextUtils.isEmpty(keyword)) {//关键词的id和关键词不能都没有
                intent.putExtra("data_pcolumns_id", getPcolumnsId());
                intent.putExtra("data_search_keyword_id", keywordId);
                intent.putExtra("data_search_keyword_pos", keywordPos);
                intent.putExtra("data_search_keyword", keyword);
                intent.putExtra("data_from",fromType);
            }
            // Request code 0 is the one onActivityResult checks before resetting the keyword
            // state.
            startActivityForResult(intent,0);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The debounced listeners in the view binding route all five views here, and the method
     * switches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_search_cancel, R.id.tv_refresh_word, R.id.tv_search, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_title_back:   //关闭本页面
               onBackPressed();
                break;
            case R.id.iv_search_cancel://x清除文本框
                 // The id is reset here because the empty-text branch of afterTextChanged leaves
                 // both the word and the id untouched. The previous word stays in keyword, so
                 // pressing search afterwards still searches for it.
                 mEtSearch.setText("");
                 keywordId = 0;
                 break;
            case R.id.tv_refresh_word://换一批
                if(mPresenter!=null)
                    mPresenter.loadKeywordList();
                break;
            case R.id.tv_search:
                //搜索
                if(StringUtils.isNotEmpty(intentKeyword)&& StringUtils.isNotEmpty(keyword) && intentKeyword.equals(keyword)){
                    fromType = 5;
                }else{
                    fromType = 1;
                }
                if(!TextUtils.isEmpty(keyword)) {
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("do_search")
                            .buildProperties("keyword", keyword)
                            .buildProperties("keyword_id", this.keywordId));
                }
                startSearch(keyword,keywordId,0);
                break;
        }
    }

    @Subscriber
    public void onEventMainThread(MessageEvent event){
        try{
            if (null == event) {
                return;
            }
            // The screen closes only when the event asks for it and the activity is still usable.
            if(event.shouldFinish() && !ActivityUtils.isActivityInvalid(this)){
                finish ();//结束本 activity
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
    @Subscriber
    public void onEventMainThread(RingtoneRecordDao event){
        try{
            if (null == event) {
                return;
            }
            //接收其它页面发送过来的 EventBus 消息
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hot_search;
    }

    @Override
    public void initParms(Bundle parms) {
        if(mPresenter!=null){
            showLoading();  //显示加载框
            mPresenter.loadHotColumns();
            mPresenter.loadKeywordList();
            LogReporter.getInstance().setEvPath("ev.wp_search");
            LogReporter.getInstance().pushPage("ev.wp_search");
            mPresenter.logSearchClick();
        }
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The assignment inside the condition stores the intent word even when the condition then
        // fails.
        if(getIntent()!=null && StringUtils.isNotEmpty(intentKeyword =getIntent().getStringExtra("data_search_keyword"))){
            setKeywordHint(intentKeyword);
        }
        initSearchViews();
        initRecyclerView();
        // Notifies the main screen to show an ad of the given type.
        EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getValue()));    //通知首页展示广告
    }
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        HotSearchComponent
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }
    @Override
    public void onError(Throwable throwable) {
        HotSearchView.super.onError(throwable);
    }


    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(mEtSearch);
        finish();
    }

    /**
     * 当搜索框内容变化时触发该方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 当搜索框内容变化前触发该方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当搜索框内容变化后触发该方法
     *
     * @param s 输入框内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, non-empty text becomes the keyword. The id drops to 0 only when that text
        // differs from the current keyword, so setting a list item's name (see onItemClick) keeps its id.
        // Empty text hides the clear icon but keeps keyword and id.
        if (!TextUtils.isEmpty(s.toString().trim())) {//输入框有文本时
            if(!TextUtils.equals(keyword,s.toString().trim())){
                keywordId = 0;     //不一致，然id变为0
            }
            keyword = s.toString().trim();
            // The clear icon is visible exactly while the box holds non-blank text.
            mIvCancel.setVisibility(View.VISIBLE);
        } else {
            mIvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 键盘搜索按钮动作处理
     *
     * @param v 控件
     * @param actionId 回车键的actionId
     * @return 始终返回 false
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on the search or go keys, and only when LoginChecker.isFastClick(300) returns
        // true. Returning false leaves the key to its default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO)) {
            if(!LoginChecker.isFastClick(300))return false;
            // The emptiness check runs on the untrimmed text, so whitespace-only input passes it.
            // It then trims to an empty keyword, startSearch ignores it, and no toast appears.
            if (!StringUtils.isEmpty(v.getText().toString())) {
                keyword = v.getText().toString().trim();
                fromType = 1;
                if(!TextUtils.isEmpty(keyword)) {
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("do_search")
                            .buildProperties("keyword", keyword)
                            .buildProperties("keyword_id", keywordId));
                }
                startSearch(keyword,keywordId, 0);
            } else {
                ToastHelper.getInstance().showResToast(R.string.input_keyword);
            }
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the focused edit box the keyboard is hidden, and the event is still
        // dispatched normally.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            View view = getCurrentFocus();
            if(isTouchOutside(view, event) && view != null){
                KeyboardUtils.hideSoftInput(view);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first and fall back to onTouchEvent only when nothing in
        // the window handled them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    public boolean isTouchOutside(View view, MotionEvent event){
        // Only an EditText can count as outside; any other view or null returns false. The bounds
        // use strict comparisons, so edges count as outside: with left 40 and width 200, x 41 to
        // 239 is inside and x 40 is outside.
        if(view != null && (view instanceof EditText)){
            int[] location = {0,0};
            view.getLocationInWindow(location);
            int left = location[0],top = location[1],bottom = top + view.getHeight(),right = left +view.getWidth();
            if(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    /**
     * 显示加载框
     */
    public void showLoading(){
        // Each call creates a new dialog and overwrites the reference, so hideLoading can only
        // dismiss the most recent one.
        try {
            loadingDialog = new LoadingDialog(this,"");
            loadingDialog.show();
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * 隐藏加载框
     */
    public void hideLoading(){
        try{
            Dialog dialog = loadingDialog;
            if(dialog!=null && dialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    @Override
    public void onFailed() {
        hideLoading();
    }
    @Override
    public void onSuccess(List<HotColumnsInfo> res) {
        hideLoading();
        // Replaces the column list before building the tabs, since the pager adapter and the tab
        // titles read from it.
        columns = res;
        setupTabs();//设置Tab栏目
    }

    @Override
    public void showHotKeywords(List<HotSearchKeyword> res) {
        // A null or empty result keeps the current words, as does a call before initRecyclerView
        // has created the adapter.
        if(res !=null && res.size()>0&& hotWordsAdapter!=null){
            hotWordsAdapter.replaceData(res);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets a shared dialog-shown flag in RuntimeConfig when the screen is destroyed.
        RuntimeConfig.getInstance().setDialogShown(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the word and position but keeps keywordId. The box was already emptied by
        // startSearch, so the search button does nothing until new text is typed.
        if(requestCode==0){  //打开搜索页面的返回值
            keyword = null;
            keywordPos = 0;
        }
    }
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        // Ignores clicks within 1000 ms of the last item click that started a search; clicks that
        // are not handled do not update lastClickTime.
        if (System.currentTimeMillis()-lastClickTime<1000){
            return;
        }
        if(adapter instanceof HotListAdapter){
            HotSearchInfo hotSearchInfo = (HotSearchInfo) adapter.getItem(position);
            if (hotSearchInfo != null){
                keywordId = hotSearchInfo.getHotSearchId();
                keyword = hotSearchInfo.getHotSearchName();
                keywordPos = position;
                startSearch(keyword,keywordId, position);
                lastClickTime = System.currentTimeMillis();
                //点击热词 开始搜索，设置文本框
                if (!TextUtils.isEmpty(hotSearchInfo.getHotSearchName())){
                    // This runs after startSearch has cleared the box. Putting the item name back
                    // shows the chosen word, and because it equals keyword, afterTextChanged keeps
                    // the item's id.
                    mEtSearch.setText(hotSearchInfo.getHotSearchName());
                    mEtSearch.setSelection(hotSearchInfo.getHotSearchName().length());
                }
            }
        }
    }
}
