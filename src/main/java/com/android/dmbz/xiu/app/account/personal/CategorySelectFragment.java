/*
 * Runs the same category-picking flow as the activity, but as a page inside the personalized tab
 * pager. It reads the cached list in initData with a null guard, builds the three-column grid, and
 * relabels the complete button on each tap. A successful submit saves the ids and flags and posts
 * the event, then closes the host activity. Unlike the activity, it sends no personalized log
 * entries and handles only the complete button.
 */
package com.android.dmbz.xiu.app.account.personal;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.WeakCache;
import app.util.ToastHelper;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.adapter.CategorySelectAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import common.LoginChecker;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import event.PersonalSelectMsgEvent;

import org.simple.eventbus.EventBus;

public class CategorySelectFragment extends BaseFragment {
    private CategorySelectAdapter adapter;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.tv_complete_select)
    TextView mTvComplete;
    public static final String TAG = CategorySelectFragment.class.getSimpleName();
    private List<Category> categories = new ArrayList<>();
    /**
     * Rebuilt from the adapter on each tap, and read by submitSelection.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * Takes no arguments. All data comes from WeakCache in initData.
     */
    public static CategorySelectFragment newInstance() {
        CategorySelectFragment fragment = new CategorySelectFragment();
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("jordan", TAG + " -> initData");
        List list = (List) WeakCache.getInstance().get("data_category_list");
        // When the cache entry is missing, the grid stays empty and the label shows the bare
        // prompt. Submitting then only shows the toast.
        if (list != null) {
            categories.addAll(list);
        }
        initRecyclerView();
        updateCompleteButton();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_select, container, false);
    }

    private void initRecyclerView() {
        try {
            // The cast is valid because GridLayoutManager extends LinearLayoutManager.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            ((LinearLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
            mRvCategory.setLayoutManager(layoutManager);
            adapter = new CategorySelectAdapter(getContext(), categories);
            adapter.setOnItemSelectListener(this::onCategoryClick);
            mRvCategory.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCompleteButton() {
        try {
            // With a null or empty adapter, selectedIds is left as it was.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                selectedIds.clear();
                List<Category> categories = adapter.getData();
                for (Category category : categories) {
                    if (category.isSelect()) {
                        selectedIds.add(category.getId());
                    }
                }
            }
            // 0 selected shows the bare prompt, 1 to 2 show progress such as "(2/3)", and 3 or
            // more show the recommend text.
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
     * The whole list is recounted on every tap, and the arguments are unused.
     */
    private void onCategoryClick(Category category, int position) {
        updateCompleteButton();
    }

    @OnClick(R.id.tv_complete_select)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete_select:
                // When the login check fails, nothing is saved.
                if (!LoginChecker.check()) {
                    return;
                }
                submitSelection();
                break;
            default:
                break;
        }
    }

    private void submitSelection(){
        // At least three ids are required. For example, [2,5,7] is stored as "2,5,7".
        if (selectedIds != null && selectedIds.size() > 2){
            String idStr = TextUtils.join(",", selectedIds);
            LogUtils.logLocated("jordan", TAG + " -> selectCategory : " + idStr);
            PrefsStore.getInstance().putString("sp_like_column_id", idStr);
            SpUtils.putBoolean("sp_has_selected_category", true);
            PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", true);
            EventBus.getDefault().post(new PersonalSelectMsgEvent(MainActivity.class.getSimpleName()));
            // This finishes the whole host activity, including its other tab. When the fragment is
            // detached, getActivity() is null and nothing closes.
            if (getActivity() != null) getActivity().finish();
        } else {
            ToastHelper.getInstance().showTextToastSilently("最少要选择3个兴趣哦～");
        }
    }
}
