/*
 * Drives the AI drawing input screen, where the user types or assembles a description counted
 * against an 80-character limit, picks a style, and submits both through the presenter. The
 * presenter returns two style trees. showStyles fills labels, whose children append their names to
 * the description. onSuccess(List) fills style groups, whose children set styleCode. Each tree is
 * shown as a top row plus a child grid that is refilled when a top item is tapped. Tapping produce
 * copies the text into descText, then either submits, checks a web VIP contract first, or starts a
 * VIP order whose success event later calls submitDraw.
 */
package com.android.dmbz.xiu.app.aidraw.draw;

import module.AiDrawHomeModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback2;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;
import com.android.dmbz.xiu.dmbzui.adapter.AllStyleAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.SubLabelAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.SubStyleAdapter;
import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.aidraw.AiDrawHomeView;

import app.di.AiDrawHomeComponent;

import java.util.ArrayList;
import java.util.List;

import event.OpenVipEvent;

import org.simple.eventbus.Subscriber;

import com.jess.arms.di.component.AppComponent;
import analytics.AnalyticsTracker;
import launcher.ActivityLauncher;
import app.pay.WebPayPresenter;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.core.VipOrderFlow;

public class AiDrawHomeFragment extends BaseFragment<AiDrawHomePresenter> implements AiDrawHomeView {

    @BindView(R.id.cl_root)
    ConstraintLayout mClRootView;
    @BindView(R.id.et_description)
    EditText mEtDescription;
    @BindView(R.id.tv_description_count)
    TextView mTvCount;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    //标签列表
    @BindView(R.id.rv_label)
    RecyclerView mRvLabel;
    @BindView(R.id.rv_sub_label)
    RecyclerView mRvSubLabel;

    //风格列表
    @BindView(R.id.rv_style)
    RecyclerView mRvAllStyle;

    @BindView(R.id.rv_sub_style)
    RecyclerView mRvSubStyle;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    /**
     * Both top rows use AllStyleAdapter, each built over the list field it shows; the lists are
     * changed in place and then handed back to the adapter to refresh.
     */
    private AllStyleAdapter labelAdapter;
    private SubLabelAdapter subLabelAdapter;

    private AllStyleAdapter styleAdapter;
    private SubStyleAdapter subStyleAdapter;


    /**
     * Label tree from showStyles; subLabelList holds the children of the most recently chosen
     * label, starting with the first one.
     */
    List<AiImgStyleInfo> labelList = new ArrayList<>();
    List<AiImgStyleInfo> subLabelList = new ArrayList<>();

    /**
     * Labels already appended to the description, matched by id in onSubLabelClick so the same
     * label is not appended twice; emptied whenever the text is cleared or replaced by
     * onSuccess(String).
     */
    List<AiImgStyleInfo> selectedStyles = new ArrayList<>();

    /**
     * Style-group tree from onSuccess(List); subStyleList holds the children of the selected
     * group, which is what sets styleCode.
     */
    List<AiImgStyleInfo> styleList = new ArrayList<>();
    List<AiImgStyleInfo> subStyleList = new ArrayList<>();

    /**
     * Style code sent with submitImg; first read from the arguments, then overwritten by
     * onSuccess(List), onStyleClick and onSubStyleClick.
     */
    private String styleCode;


    @Override
    public void showStyles(List<AiImgStyleInfo> aiImgStyleInfos) {
        try {
            // The rows are shown only for a non-empty list, with the first label preselected and
            // its children in the sub-label grid; any exception is printed and swallowed, leaving
            // the rows as they were.
            if (aiImgStyleInfos != null && aiImgStyleInfos.size() > 0) {
                mRvLabel.setVisibility(View.VISIBLE);
                mRvSubLabel.setVisibility(View.VISIBLE);
                labelList.clear();
                labelList.addAll(aiImgStyleInfos);
                labelAdapter.refreshData(labelList, 0);
                subLabelList.clear();
                subLabelList.addAll(labelList.get(0).getChildList());
                subLabelAdapter.setData(subLabelList);
            } else {
                mRvLabel.setVisibility(View.GONE);
                mRvSubLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //页面来源：0首页，1创作页
    private int dataFrom;
    /**
     * dataFrom drives layout tweaks in initData (1 adds bottom padding, 2 prefills the
     * description) and the analytics label on produce (0 versus anything else); descText is read
     * from the arguments, replaced from the input box on produce, and read by submitDraw.
     */
    private String descText;

    /**
     * Stores the arguments under the same keys initParam reads back; styleCode and descText may be
     * null.
     */
    public static AiDrawHomeFragment newInstance(int dataFrom, String styleCode, String descText) {
        AiDrawHomeFragment fragment = new AiDrawHomeFragment();
        Bundle args = new Bundle();
        args.putInt("data_from", dataFrom);
        args.putString("data_style_code", styleCode);
        args.putString("data_desc_text", descText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapters must exist before lazyLoad runs, because the presenter's results are pushed
        // straight into labelAdapter, styleAdapter and the sub adapters.
        initLabelRecyclerView();
        initSubLabelRecyclerView();
        initRecyclerView();
        initSubStyleRecyclerView();

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher only reports the length. At 81 characters it shows a toast and the
                // counter reads 81/80, but it does not trim the text.
                int length = editable.length();
                if (length > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                if (length > 80) {
                    ToastHelper.getInstance().showTextToast("最多输入80个字");
                }
                mTvCount.setText("" + length + "/80");
            }
        });

        //根据来源调整界面
        if (dataFrom == 1) {
            // Converts 50 dp to pixels for the bottom padding of the root layout.
            mClRootView.setPadding(0, 0, 0, ActivityLauncher.dp2px(GlobalApp.getAppContext(), 50.0F));
        } else if (dataFrom == 2) {
            //描述不为空时，更新到文字输入框里面
            if (!TextUtils.isEmpty(descText)) {
                if (mEtDescription != null) {
                    mEtDescription.setText(descText);
                }
            }
        }

        // Loading starts only after all four lists and the text watcher are set up.
        lazyLoad();
    }

    @Override
    public void initParam(Bundle param) {
        try {
            // If param is null, the getInt call throws inside the try, and the defaults stay:
            // dataFrom 0, styleCode and descText null.
            dataFrom = param.getInt("data_from", 0);
            styleCode = param.getString("data_style_code");
            descText = param.getString("data_desc_text");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aidraw_home, container, false);
    }


    @Override
    public void showError(int code, String err, String resp) {
        // Code 1 opens AiWaitingActivity with resp as its data extra and data_from 0; any other
        // code only shows err as a toast.
        if (code == 1) {
            Intent intent = new Intent(getActivity(), AiWaitingActivity.class);
            intent.putExtra("data", resp);
            intent.putExtra("data_from", 0);
            startActivity(intent);
        } else {
            ToastHelper.getInstance().showTextToast(err);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any load failure shows the default layout, whose refresh button reruns both loads.
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", " -> OpenVipEvent");
        if (event == null) return;
        // Only events tagged with the order source used by the produce button are handled. Success
        // submits the descText captured at tap time, and the unsupported case only shows a toast.
        if (event.getOrderFrom() == EnumOrderFrom.其他.getCode()) {
            if (event.isSuccess()) {
                submitDraw();
            } else if (event.isUnsupported()) {
                //用户开通VIP不成功
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
            }
        }
    }


    @Override
    public void onSuccess(String content) {
        // Replaces the whole description, moves the cursor to its end and empties selectedStyles
        // so labels can be appended again.
        if (mEtDescription != null) {
            mEtDescription.setText(content);
            mEtDescription.setSelection(content.length());
            //把已选择的状态清空掉
            if (selectedStyles != null) {
                selectedStyles.clear();
            }
        }
    }

    private void initLabelRecyclerView() {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(true);
            mRvLabel.setHasFixedSize(true);
            mRvLabel.setLayoutManager(manager);
            labelAdapter = new AllStyleAdapter(getActivity(), labelList);
            mRvLabel.setAdapter(labelAdapter);

            // A label tap only swaps the sub-label grid; unlike the style row, it leaves styleCode
            // alone.
            labelAdapter.setOnItemClickListener((adapter, aiImgStyleInfo, position) -> onLabelClick(adapter, aiImgStyleInfo, position));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    private void initSubLabelRecyclerView() {
        try {
            // A horizontal GridLayoutManager with span count 2 lays the sub labels out in two rows
            // that scroll sideways.
            LinearLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(true);

            mRvSubLabel.setLayoutManager(manager);
            mRvSubLabel.setHasFixedSize(true);
            mRvSubLabel.setNestedScrollingEnabled(false);
            subLabelAdapter = new SubLabelAdapter(getActivity(), subLabelList);
            mRvSubLabel.setAdapter(subLabelAdapter);
            subLabelAdapter.setOnItemClickListener((aiImgStyleInfo, position) -> onSubLabelClick(aiImgStyleInfo, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSubStyleRecyclerView() {
        try {
            // A vertical grid with four columns, with nested scrolling turned off.
            LinearLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            manager.setSmoothScrollbarEnabled(true);

            mRvSubStyle.setLayoutManager(manager);
            mRvSubStyle.setHasFixedSize(true);
            mRvSubStyle.setNestedScrollingEnabled(false);
            subStyleAdapter = new SubStyleAdapter(getActivity(), subStyleList);
            mRvSubStyle.setAdapter(subStyleAdapter);
            subStyleAdapter.setOnItemClickListener((aiImgStyleInfo, position) -> onSubStyleClick(aiImgStyleInfo, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initRecyclerView() {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setSmoothScrollbarEnabled(true);

            mRvAllStyle.setHasFixedSize(true);
            mRvAllStyle.setLayoutManager(manager);
            styleAdapter = new AllStyleAdapter(getActivity(), styleList);
            mRvAllStyle.setAdapter(styleAdapter);

            styleAdapter.setOnItemClickListener((adapter, aiImgStyleInfo, position) -> onStyleClick(adapter, aiImgStyleInfo, position));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onLabelClick(RecyclerView.Adapter adapter, AiImgStyleInfo aiImgStyleInfo, int position) {
        // The position is checked against labelList before its children replace the sub-label
        // grid.
        if (labelList != null && labelList.size() > position) {
            subLabelList.clear();
            subLabelList.addAll(labelList.get(position).getChildList());
            subLabelAdapter.setData(subLabelList);
        }
    }


    /**
     * The first sub style of the tapped group is highlighted, and its code is stored in styleCode.
     */
    private void onStyleClick(RecyclerView.Adapter adapter, AiImgStyleInfo aiImgStyleInfo, int position) {
        // Example: tapping a group whose children are [A, B] shows A and B with A selected and
        // sets styleCode to A's code; a group with no children leaves styleCode unchanged.
        if (styleList != null && styleList.size() > position) {
            subStyleList.clear();
            subStyleList.addAll(styleList.get(position).getChildList());
            subStyleAdapter.setDataAndSelect(subStyleList, 0);
            if (!subStyleList.isEmpty()) {
                styleCode = subStyleList.get(0).getCode();
            }
        }

    }

    private void onSubLabelClick(AiImgStyleInfo aiImgStyleInfo, int position) {
        LogUtils.logLocated("neil", " -> aiImgStyleInfo : " + aiImgStyleInfo.getName());
        //查重
        if (this.selectedStyles.size() > 0) {
            //有重复的就不追加
            for (AiImgStyleInfo style : this.selectedStyles) {
                // Ids are compared with equals on the stored label's id, so that id must be
                // non-null.
                if (style.getId().equals(aiImgStyleInfo.getId())) {
                    return;
                }
            }
        }
        // Example: with description "cat" and label "sunset", the text becomes "cat，sunset".
        this.selectedStyles.add(aiImgStyleInfo);
        appendStyleToDescription(aiImgStyleInfo);
    }

    private void onSubStyleClick(AiImgStyleInfo aiImgStyleInfo, int position) {
        LogUtils.logLocated("neil", " -> aiImgStyleInfo : " + aiImgStyleInfo.getName());

        // Only the stored code changes; the description text is not touched.
        styleCode = aiImgStyleInfo.getCode();
    }

    private void lazyLoad() {
        try {
            LogUtils.logLocated("neil", TAG + " -> lazyLoad : ");
            // When offline, the default layout appears and an analytics event is logged; no
            // request is made until btn_refresh is tapped.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {

                mLayoutDefault.setVisibility(View.GONE);

                //加载风格数据
                if (mPresenter != null) {
                    // mPresenter is null until injection has run, and in that case nothing loads.
                    mPresenter.loadStyles();
                    mPresenter.loadHomeStyles();
                }

            } else {
                //空页面出来
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.onEvent("action_network_erro_page", "显示网络异常缺省页");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appendStyleToDescription(AiImgStyleInfo aiImgStyleInfo) {
        try {
            if (mEtDescription != null) {
                String content;
                // A blank current text is replaced instead of joined, so no leading separator
                // appears.
                if (StringUtils.isNonBlank(mEtDescription.getText().toString())) {
                    content = mEtDescription.getText() + "，" + aiImgStyleInfo.getName();
                } else {
                    content = aiImgStyleInfo.getName() ;
                }
                mEtDescription.setText(content);
                // When the joined text is longer than 80 characters, the cursor goes to position
                // 80 instead of the end; the text itself is kept whole.
                if (content.length() > 80) {
                    mEtDescription.setSelection(80);
                } else {
                    mEtDescription.setSelection(content.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交代作请求
    private void submitDraw() {
        LogUtils.logLocated("neil", " -> submitAiImg");
        if (mPresenter != null) {
            // Sends descText as captured on the last produce tap, not the live input; an empty
            // value makes the call do nothing.
            if (TextUtils.isEmpty(descText)) {
                return;
            }
            //提交代作请求
            mPresenter.submitImg(descText, styleCode);
        }
    }


    @OnClick({R.id.iv_clear, R.id.tv_produce, R.id.tv_refresh_keyword, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Offline taps do nothing and leave the default layout visible; the loads run in
                // the reverse order from lazyLoad.
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    if (mPresenter != null) {
                        mLayoutDefault.setVisibility(View.GONE);
                        mPresenter.loadHomeStyles();
                        mPresenter.loadStyles();
                    }
                }
                break;

            case R.id.iv_clear:
                if (mEtDescription != null) {
                    // Clearing the text fires the watcher, which hides the clear icon and resets
                    // the counter to 0/80.
                    mEtDescription.setText("");
                }
                //把选中状态清除
                if (selectedStyles != null) {
                    selectedStyles.clear();
                }
                break;

            case R.id.tv_refresh_keyword:
                if (mPresenter != null) {
                    mPresenter.loadImgDesc();
                }
                break;

            // 点击生产按钮
            case R.id.tv_produce:
                AnalyticsTracker.onEvent("action_ai_produce_click", dataFrom == 0 ? "首页" : "创作页");
                if (mEtDescription != null) {
                    // Copies the text into descText, which submitDraw reads later, possibly only
                    // after a VIP purchase finishes and OpenVipEvent arrives.
                    descText = mEtDescription.getText().toString();
                }
                if (TextUtils.isEmpty(descText)) {
                    ToastHelper.getInstance().showTextToast("请输入关键词");
                    return;
                }

                // VIP users go through ensureVipThenSubmit. Others start a VIP order tagged with
                // the same source that onEventMainThread filters on.
                if (DeviceInfo.isVip()) {
                    ensureVipThenSubmit(opened -> AiDrawHomeFragment.this.onVipOpened(opened));
                } else {
                    if (getActivity() != null) {
                        new VipOrderFlow(getActivity()).startVipOrder(EnumOrderFrom.其他.getCode());
                    }
                }
                break;
        }
    }

    private void ensureVipThenSubmit(ResultCallback2<Integer> callback2) {
        // A stored user flagged as a web VIP has the contract queried, with callback2 handed to
        // WebPayPresenter. Any other user, including no stored user, submits at once.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null && user.isWeb_vip_user()) {
            WebPayPresenter webPayPresenter = new WebPayPresenter(user.getMobile(), EnumOrderFrom.其他.getCode(), getActivity(), callback2);
            webPayPresenter.queryUserContract(user.getMobile());
        } else {
            submitDraw();
        }
    }

    private void onVipOpened(Integer success) {
        // The integer result is ignored; any call submits.
        submitDraw();
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects it, which sets
        // mPresenter.
        AiDrawHomeComponent.builder().appComponent(appComponent).aiDrawHomeModule(new AiDrawHomeModule(this)).build().inject(this);
    }

    @Override
    public void onSuccess(List<AiImgStyleInfo> datas) {
        try {
            // A null or empty list leaves the current groups and selection untouched.
            if (datas != null && datas.size() > 0) {

                styleList.clear();
                styleList.addAll(datas);

                //带过来的code如果不为空的话，需要更新到styles中选择对应的那一项，并且更新到子层级，这里稍微需要找一下位置；
                subStyleList.clear();
                // With a passed-in code, every group's children are scanned. Example: a code found
                // at group 1, child 3 selects group 1 in the top row, fills the grid with its
                // children and selects child 3.
                if (!TextUtils.isEmpty(styleCode)) {
                    for (int i = 0; i < datas.size(); i++) {
                        for (int j = 0; j < datas.get(i).getChildList().size(); j++) {
                            if (styleCode.equals(datas.get(i).getChildList().get(j).getCode())) {
                                styleAdapter.refreshData(styleList, i);
                                subStyleList.addAll(datas.get(i).getChildList());
                                subStyleAdapter.setDataAndSelect(subStyleList, j);
                            }
                        }
                    }
                } else {
                    //首个选中
                    styleAdapter.refreshData(styleList, 0);
                    subStyleList.addAll(styleList.get(0).getChildList());
                    subStyleAdapter.setDataAndSelect(subStyleList, 0);
                    styleCode = subStyleList.get(0).getCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
