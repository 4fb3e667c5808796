/*
 * Lets the user pick at least three interest categories from a three-column grid and saves the
 * picks. initParms copies the category list from the shared WeakCache entry "data_category_list",
 * and initData builds the grid and sets the button label. Each item tap rebuilds selectedIds from
 * the adapter's isSelect flags and relabels the button. Pressing complete checks login first. It
 * then saves the comma-joined ids and two flags, posts a PersonalSelectMsgEvent and closes the
 * page. Opening, closing and confirming the page each send a personalized log entry.
 */
package com.android.dmbz.xiu.app.account.personal;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogReporter;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.WeakCache;
import app.util.ToastHelper;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.CategorySelectAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.nordedor.xiu.R;

import common.LoginChecker;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import event.PersonalSelectMsgEvent;

import org.simple.eventbus.EventBus;

public class CategorySelectActivity extends BaseBzShowActivity {
    private CategorySelectAdapter adapter;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.tv_complete_select)
    TextView mTvComplete;
    public static final String TAG = CategorySelectActivity.class.getSimpleName();
    /**
     * Filled once in initParms and handed to the adapter when it is built in initRecyclerView.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Ids of the currently selected categories, in adapter order. Each tap rebuilds it, and
     * submitSelection only reads it.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    @Override
    public void initParms(Bundle bundle) {
        // The cache entry must be present, because addAll on a null list throws
        // NullPointerException.
        List list = (List) WeakCache.getInstance().get("data_category_list");
        categories.addAll(list);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_category_select;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // The grid must be built first, because updateCompleteButton reads its selection from the
        // adapter.
        initRecyclerView();
        updateCompleteButton();
        // The ids argument is empty because nothing has been chosen yet.
        uploadPersonalizedLog("", LogEnums.PERSONALIZED_OP_TYPE.展示分类内容推荐页面);
    }

    private void initRecyclerView() {
        try {
            // GridLayoutManager extends LinearLayoutManager, so the cast below succeeds. The 3
            // sets the column count.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
            ((LinearLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
            mRvCategory.setLayoutManager(layoutManager);
            adapter = new CategorySelectAdapter(this, categories);
            adapter.setOnItemSelectListener(this::onCategoryClick);
            mRvCategory.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCompleteButton() {
        try {
            // When the adapter is null or empty, selectedIds is not cleared and keeps its previous
            // contents.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                selectedIds.clear();
                List<Category> categories = adapter.getData();
                for (Category category : categories) {
                    // For example, if items 1, 3 and 4 of five are selected, selectedIds becomes
                    // their three ids in that order and the label switches to the recommend text.
                    if (category.isSelect()) {
                        selectedIds.add(category.getId());
                    }
                }
            }
            // Label by count: 0 shows the bare prompt, 1 to 2 add progress such as "(2/3)", and 3
            // or more show the recommend text. Submission accepts 3.
            if (selectedIds.size() > 2) {
                mTvComplete.setText("立即推荐");
            } else if (selectedIds.size() > 0) {
                mTvComplete.setText("至少选择3个兴趣" + "(" + selectedIds.size() + "/3)");
            } else {
                mTvComplete.setText("至少选择3个兴趣");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The category and position are ignored, and the whole list is recounted on every tap.
     */
    private void onCategoryClick(Category category, int position) {
        updateCompleteButton();
    }

    @OnClick({R.id.iv_back, R.id.tv_complete_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                uploadPersonalizedLog("", LogEnums.PERSONALIZED_OP_TYPE.关闭分类内容推荐页面);
                finish();
                break;
            case R.id.tv_complete_select:
                // When the login check fails, nothing is saved and the page stays open.
                if (!LoginChecker.check()) {
                    return;
                }
                submitSelection();
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        // More than 2 means at least three. For example, ids 4, 9 and 12 join to "4,9,12".
        if (selectedIds != null && selectedIds.size() > 2){
            String idStr = TextUtils.join(",", selectedIds);
            LogUtils.logLocated("jordan", TAG + " -> selectCategory : " + idStr);
            // The joined ids go to PrefsStore, while one of the two flags below goes to SpUtils
            // instead. Both stores are written before the event is posted.
            PrefsStore.getInstance().putString("sp_like_column_id", idStr);
            uploadPersonalizedLog(idStr, LogEnums.PERSONALIZED_OP_TYPE.分类内容推荐页面立即推荐);
            SpUtils.putBoolean("sp_has_selected_category", true);
            PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", true);
            // The event carries MainActivity's simple class name, and the page then closes itself.
            EventBus.getDefault().post(new PersonalSelectMsgEvent(MainActivity.class.getSimpleName()));
            finish();
        } else {
            ToastHelper.getInstance().showTextToastSilently("最少要选择3个兴趣哦～");
        }
    }

    /**
     * Builds the request from the op type's getType() value and the ids string, which is empty for
     * the show and close events.
     */
    private void uploadPersonalizedLog(String columnIds, LogEnums.PERSONALIZED_OP_TYPE personalizedOPType) {
        LogReporter.getInstance().savePersonalizedLog(new PersonalizedLogSaveReq(personalizedOPType.getType(), columnIds));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
