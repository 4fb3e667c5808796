/*
 * Lets the user configure one of five home-screen widget kinds (EnumSubWidgetType.滚动相册, 黑胶照片,
 * 生日倒计时, 恋爱纪念日, 电子吧唧) against a live preview, then stores the result as JSON. initData reads the
 * intent and, when a widget id is given, the stored row; initView then dispatches on widgetType to
 * a builder that inflates the preview into myView and seeds mSelectedPhotoList. Each photo pick
 * goes through a select activity and then a clip activity, with the results handled in
 * onActivityResult; it updates mSelectedPhotoList and calls setImage, which dispatches on the type
 * again. The save button checks the photos, and saveWidget serializes a per-type config and writes
 * it to AppWidgetDatabase.
 */
package com.android.dmbz.xiu.app.themewidget.widget.widgetconfig;

import com.jess.arms.di.component.AppComponent;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.entity.BajiConfig;
import com.android.dmbz.xiu.app.themewidget.entity.CountDownConfig;
import com.android.dmbz.xiu.app.themewidget.entity.LoveDayConfig;
import com.android.dmbz.xiu.app.themewidget.entity.RotatePhotoConfig;
import com.android.dmbz.xiu.app.themewidget.entity.SlidePhotosConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.app.themewidget.widget.widgeteditview.LovedayEditView;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.WidgetPhotoAdapter;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.nordedor.xiu.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.event.WidgetAddEvent;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.ToastHelper;

import imaging.BitmapUtil;

/*
 * 小组件编辑界面
 */
public class WidgetEditActivity extends BaseBzShowActivity {
    /**
     * Prefix that the log calls in this class add to their messages.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Date row, shown only for 生日倒计时 and 恋爱纪念日; onViewClick opens the date dialog when its id is
     * clicked.
     */
    @BindView(R.id.rl_select_internal_time)
    RelativeLayout rlDate;

    /**
     * Its text is read back verbatim as the target date in saveWidget, so whatever the date dialog
     * writes here is what gets stored.
     */
    @BindView(R.id.tv_selected_time)
    TextView mTvSelectedTime;

    /**
     * Preview container used by the wider layouts (滚动相册 and 恋爱纪念日); the other types use
     * parentLayoutSmall.
     */
    @BindView(R.id.fl_photo_preview_middle)
    FrameLayout parentLayoutMiddle;

    @BindView(R.id.fl_photo_preview_small)
    FrameLayout parentLayoutSmall;

    /**
     * Horizontal strip of chosen photos with an add button as its header; it is set up only for
     * 滚动相册.
     */
    @BindView(R.id.rv_photo_preview)
    RecyclerView mRvPhotoPreview;

    @BindView(R.id.rl_picture_select)
    RelativeLayout rlPictureSelect;

    @BindView(R.id.ll_select_two_photo)
    LinearLayout llSelectTwoPhoto;

    @BindView(R.id.rl_select_photo_one)
    RelativeLayout rlSelectPhotoOne;
    @BindView(R.id.rl_select_photo_two)
    RelativeLayout rlSelectPhotoTwo;

    @BindView(R.id.tv_select_photo_one)
    TextView mTvSelectPhotoOne;

    /**
     * Title input; its text becomes the stored title for 生日倒计时 and 恋爱纪念日.
     */
    @BindView(R.id.tv_edit)
    EditText editText;

    @BindView(R.id.rl_edit_layout) //编辑标题的布局
            LinearLayout llEditLayout;

    /**
     * Read from the "key_clip_type" extra (default 1) and forwarded unchanged to
     * LocalPhotoClipActivity.
     */
    private int mClipType;

    private WidgetPhotoAdapter mAdapter;

    WidgetEditController mWidgetCongigController;

    LovedayEditView mLovedayEditView;

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Request code of the picker step; its result is forwarded to the clip step, which uses
     * REQUEST_CODE_CLIP_PHOTO.
     */
    private int REQUEST_CODE_SELECT_PHOTO = 32;

    private int REQUEST_CODE_CLIP_PHOTO = 3;

    /**
     * Central photo state, and its meaning depends on the type: the 滚动相册 photos in order, a single
     * entry at index 0 for 黑胶照片 and 电子吧唧, or exactly two slots for 恋爱纪念日 that hold "default" until
     * a photo is chosen.
     */
    private List<String> mSelectedPhotoList = new ArrayList<>();

    /**
     * Filled from the inflated slide layout by the controller, along with inImageViews;
     * setSlideViewImage loads photos or defaults into both lists.
     */
    List<ImageView> outImageViews;

    List<ImageView> inImageViews;

    private WidgetListInfo mWidgetListInfo;

    private int widgetType;

    /**
     * Default slide bitmaps built from the widget's asset folder; they are shown whenever the 滚动相册
     * photo list is empty. bitmapUps plays the same role.
     */
    List<Bitmap> bitmapDowns = new ArrayList<>();

    List<Bitmap> bitmapUps = new ArrayList<>();

    /**
     * Id used to find the widget's asset folder through AppPaths.getWidgetDir; when editing, the
     * stored AppWidgetIdInfo overrides the value from the list entry.
     */
    private int mWidgetInfoId;

    /**
     * JSON of the stored config; null means a new widget is being created. It decides both how
     * each preview is initialised and which branch saveWidget takes.
     */
    String configInfo = null;

    /**
     * Inflated preview; every setImage variant looks up its children here, so initView must assign
     * it before any setImage call.
     */
    View myView;

    /**
     * The add button compares the list size against this, while the picker's own limit comes from
     * the maxCount argument minus the current size.
     */
    public static int MAX_IMAGE_NUMBER = 10; // 滚动相册的最多张数

    /**
     * System app-widget id from "key_widget_id"; 0 means no existing widget, so the stored row is
     * neither read nor updated.
     */
    int widgetId;

    /**
     * Each 恋爱纪念日 tap handler sets this before launching the picker, and onActivityResult reads it
     * to choose which of the two slots to overwrite.
     */
    int clickSelectPhotoNum = 0; //恋爱纪念日中点击的是第几张照片


    /**
     * Frame folder path that saveBajiConcig writes; saveWidget reads it right after that call to
     * build the BajiConfig.
     */
    private String bajiAnimatePath;

    /**
     * Reset before each save and set by saveWidget's catch block; onViewClick checks it to decide
     * whether to finish.
     */
    private boolean mSaveFailed = false;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_widget_config;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The helpers are created before initView because the per-type builders use the edit view,
        // the controller and the dialog.
        super.initData(savedInstanceState);

        mLovedayEditView = new LovedayEditView(this);
        bottomSheetDialog = new BottomSheetDialog(this);
        mWidgetCongigController = new WidgetEditController(this);
        mClipType = getIntent().getIntExtra("key_clip_type", 1);

        mWidgetListInfo = (WidgetListInfo) getIntent().getSerializableExtra("key_widget_info");
        widgetId = getIntent().getIntExtra("key_widget_id", 0);
        if (mWidgetListInfo != null) {
            widgetType = mWidgetListInfo.getType();
            mWidgetInfoId = mWidgetListInfo.getId();
            LogUtils.logLocated("arthur", "mWidgetListInfo = " + mWidgetListInfo.toString());
        }

       //编辑已有组件时读取本地存储的AppWidgetIdInfo
        if (widgetId != 0) {
            AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(widgetId);
            configInfo = appWidgetIdInfo.getConfigInfo();
            widgetType = appWidgetIdInfo.getType();
            mWidgetInfoId = appWidgetIdInfo.getId();
            LogUtils.logLocated("arthur", "appWidgetIdInfo = " + appWidgetIdInfo.getConfigInfo());
        }
        // Runs last because the dispatch depends on widgetType and configInfo, which are set
        // above.
        initView();
    }

    /**
     * A type that matches none of the five branches builds no preview and leaves myView null.
     */
    private void initView() {

        if (widgetType == EnumSubWidgetType.滚动相册.getType()) {
            initSlidePhotoView();
        } else if (widgetType == EnumSubWidgetType.黑胶照片.getType()) {
            initRotateView();
        } else if (widgetType == EnumSubWidgetType.生日倒计时.getType()) {
            initCountDownView();
        } else if (widgetType == EnumSubWidgetType.恋爱纪念日.getType()) {
            initLoveDayView();
        } else if (widgetType == EnumSubWidgetType.电子吧唧.getType()) {
            initBajiView();
        }
    }

    private void initBajiView() {
        // Asset folder holding bar_front.png, cover_top.png and bar_back.png, which are read here
        // and in saveBajiConcig.
        String bajiPath = AppPaths.getWidgetDir(mWidgetInfoId);
        // Seeds the list with the stored photo when editing, else with the default front image, so
        // saving without picking a photo still passes the empty-list check.
        String bajiPhotoPath = bajiPath + File.separator + "bar_front.png";
        if (configInfo != null) {
            BajiConfig bajiConfig = new Gson().fromJson(configInfo, BajiConfig.class);
            if (bajiConfig != null && bajiConfig.getPhotoPath() != null) {
                bajiPhotoPath = bajiConfig.getPhotoPath();
            }
        }
        mSelectedPhotoList.add(bajiPhotoPath);


        rlSelectPhotoOne.setVisibility(View.VISIBLE);
        parentLayoutSmall.setVisibility(View.VISIBLE);
        myView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.widget_baji_layout, null);
        mTvSelectPhotoOne.setText("替换图片");

        parentLayoutSmall.addView(myView);

        // The preview stacks the front image under a cover overlay; for a new widget the raw
        // bar_front.png stays visible, because setImage runs only when editing.
        ImageView imageView = (ImageView) myView.findViewById(R.id.image_view);
        ImageView imageView2 = (ImageView) myView.findViewById(R.id.image_view_cover);
        Bitmap b1 = BitmapFactory.decodeFile(bajiPath + File.separator + "bar_front.png");
        Bitmap b2 = BitmapFactory.decodeFile(bajiPath + File.separator + "cover_top.png");
        imageView.setImageBitmap(b1);
        imageView2.setImageBitmap(b2);
        // When editing, setImage replaces the front image with the stored photo after cropShape.
        if (configInfo != null) {
            setImage();
        }

        // Allows a single pick into slot 0; onActivityResult then replaces the whole list for this
        // type.
        rlSelectPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectPhotoNum = 0;
                Intent i = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
                i.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(i, REQUEST_CODE_SELECT_PHOTO);
            }
        });

    }

    private void initCountDownView() {
        String path = AppPaths.getWidgetDir(mWidgetInfoId);
        parentLayoutSmall.setVisibility(View.VISIBLE);

        rlDate.setVisibility(View.VISIBLE);
        llEditLayout.setVisibility(View.VISIBLE);

        // Defaults the date row to today; for an existing widget this is overwritten below with
        // the stored target date.
        mTvSelectedTime.setText(DateUtils.getTodayDate());

        myView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.widget_countdown_layout, null);

        // 绑定组件上面的字
        TextView title = (TextView) myView.findViewById(R.id.tv_titile);
        TextView leftDays = (TextView) myView.findViewById(R.id.tv_left_days);
        TextView targetDate = (TextView) myView.findViewById(R.id.tv_target_date);
        ImageView imageView = (ImageView) myView.findViewById(R.id.iv_bg);

        // Background comes from the widget's own asset folder rather than from a resource.
        Bitmap b4 = BitmapFactory.decodeFile(path + File.separator + "bg_widget.png");
        imageView.setImageBitmap(b4);
        parentLayoutSmall.addView(myView);


        mWidgetCongigController.setEditChangeListener(editText, title);

        // A new widget shows 0 days, today's date and a default title; editText.setText runs
        // before the listener is attached a second time.
        if (configInfo == null) {
            leftDays.setText("0");
            targetDate.setText(DateUtils.getToday());
            editText.setText("玩转小组件的生日");
            mWidgetCongigController.setEditChangeListener(editText, title);
        } else {
            CountDownConfig countDownConfig = new Gson().fromJson(configInfo, CountDownConfig.class);
            if (countDownConfig != null && countDownConfig.getTargetDate() != null) {
                targetDate.setText(countDownConfig.getTargetDate());
                mTvSelectedTime.setText(countDownConfig.getTargetDate());
                // Remaining days are computed from today to the stored target each time the screen
                // opens, and the result of daysBetween is cast to int.
                int days = (int) DateUtils.daysBetween(DateUtils.getToday(), countDownConfig.getTargetDate());
                leftDays.setText("" + days);
            }
            // Only a stored title that is not null replaces the default title in both the input
            // and the preview.
            if (countDownConfig != null && countDownConfig.getTitle() != null) {
                editText.setText(countDownConfig.getTitle());
                title.setText(countDownConfig.getTitle());
            }
        }
    }

    private void initLoveDayView() {
        String lovedayPath = AppPaths.getWidgetDir(mWidgetInfoId);

        parentLayoutMiddle.setVisibility(View.VISIBLE);
        rlSelectPhotoOne.setVisibility(View.VISIBLE);
        rlSelectPhotoTwo.setVisibility(View.VISIBLE);
        rlDate.setVisibility(View.VISIBLE);
        llEditLayout.setVisibility(View.VISIBLE);


        myView = mLovedayEditView.createView();
        parentLayoutMiddle.addView(myView);

        // Default artwork is loaded from the widget folder before any stored config is applied by
        // setConfig below.
        mLovedayEditView.initDefaultView(lovedayPath);
        mTvSelectedTime.setText(DateUtils.getTodayDate());
        editText.setText("距离恋爱一周年");
        mWidgetCongigController.setEditChangeListener(editText, mLovedayEditView.tvTitle);


        // The two tap handlers differ only in the slot index they record before opening the picker
        // with a limit of one photo.
        rlSelectPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectPhotoNum = 0;
                Intent i = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
                i.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(i, REQUEST_CODE_SELECT_PHOTO);
            }
        });
        rlSelectPhotoTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectPhotoNum = 1;
                Intent i = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
                i.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(i, REQUEST_CODE_SELECT_PHOTO);
            }
        });

        // Two placeholders keep the list at size two, so onActivityResult can set(0) or set(1)
        // directly, and isSelectedPhotoListHasTwo blocks saving until both are replaced.
        if (configInfo == null) {
            mSelectedPhotoList.add("default");
            mSelectedPhotoList.add("default");
        } else {
            LoveDayConfig loveDayConfig = new Gson().fromJson(configInfo, LoveDayConfig.class);
            LogUtils.logLocated("arthur", TAG + "初始化恋爱纪念日" + loveDayConfig.toString());
            mLovedayEditView.setConfig(loveDayConfig);

            // Both stored paths are added together or not at all.
            if (loveDayConfig.getPhotoPathOne() != null && loveDayConfig.getPhotoPathTwo() != null) {
                mSelectedPhotoList.add(loveDayConfig.getPhotoPathOne());
                mSelectedPhotoList.add(loveDayConfig.getPhotoPathTwo());
            }
            if(loveDayConfig.getTargetDate() != null) {
                mTvSelectedTime.setText(loveDayConfig.getTargetDate());
            }
            if(loveDayConfig.getTitle() != null) {
                editText.setText(loveDayConfig.getTitle());
            }
        }

    }

    private void initSlidePhotoView() {
        // The limit of 10 passed here is the picker ceiling; mSelectedPhotoList is passed as
        // selectList, so the add button sees the live size.
        initSelectPhotoRecyclerview(mRvPhotoPreview, REQUEST_CODE_SELECT_PHOTO, 10, mSelectedPhotoList);
        rlPictureSelect.setVisibility(View.VISIBLE);
        parentLayoutMiddle.setVisibility(View.VISIBLE);
        myView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.widget_slide_photo_layout, null);
        parentLayoutMiddle.addView(myView);

        outImageViews = new ArrayList<>();
        outImageViews = mWidgetCongigController.findImageOutViews(myView);
        inImageViews = new ArrayList<>();
        inImageViews = mWidgetCongigController.findImageInViews(myView);
        // Default bitmaps are built up front so that emptying the list later can restore them
        // without rebuilding.
        bitmapDowns = mWidgetCongigController.createSlideDownBitmaps(mWidgetInfoId);
        bitmapUps = mWidgetCongigController.createSlideUpBitmaps(mWidgetInfoId);


        if (configInfo == null) {
            mWidgetCongigController.initDefaultImages(bitmapDowns, bitmapUps, outImageViews, inImageViews);
        } else { //是编辑组件
            // In edit mode the stored paths seed the list, setImage fills the preview, and the
            // adapter is given the same list.
            SlidePhotosConfig slidePhotosConfig = new Gson().fromJson(configInfo, SlidePhotosConfig.class);
            mSelectedPhotoList.addAll(slidePhotosConfig.getPhotosPath());
            setImage();
            mAdapter.setData(mSelectedPhotoList);
        }
    }

    public void initRotateView() {
        rlSelectPhotoOne.setVisibility(View.VISIBLE);
        parentLayoutSmall.setVisibility(View.VISIBLE);
        myView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.widget_rotating_photo_layout, null);
        mTvSelectPhotoOne.setText("替换图片");
        parentLayoutSmall.addView(myView);

        rlSelectPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectPhotoNum = 0;
                Intent i = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
                i.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(i, REQUEST_CODE_SELECT_PHOTO);
            }
        });


        if (configInfo == null) { //新建组件时使用默认图片
            // initRotatingImage draws the default artwork; setRotateViewImage also calls it first,
            // so editing starts from the same base.
            mWidgetCongigController.initRotatingImage(mWidgetInfoId, myView);
        } else {
            RotatePhotoConfig rotatePhotoConfig = new Gson().fromJson(configInfo, RotatePhotoConfig.class);
            // The stored path becomes slot 0, which setRotateViewImage and saveWidget both read.
            mSelectedPhotoList.add(rotatePhotoConfig.getPhotoPath());
            setImage();
        }
    }


    protected void initSelectPhotoRecyclerview(RecyclerView recyclerView, int reqCode, int maxCount, List<String> selectList) {
        // Horizontal list with the add button installed as the adapter's header view.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        mAdapter = new WidgetPhotoAdapter(WidgetEditActivity.this);
        ImageView addView = new ImageView(this);
        addView.setImageDrawable(getDrawable(R.drawable.icon_widget_photo_add));
        // The add button is 68x64 dp, with padding on its top and right that spaces it from the
        // photos.
        addView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(68), ScreenUtils.dpToPx(64)));
        addView.setPadding(0, ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(12), 0);
        addView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView.setOnClickListener(v -> {
            LogUtils.logLocated("neil", TAG + " -> addClick ");
            // A full list only shows a toast; otherwise the picker may return at most the
            // remaining room, for example 10 − 3 = 7 photos when three are already chosen.
            if (mSelectedPhotoList.size() >= MAX_IMAGE_NUMBER) {
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.photo_max_toast, MAX_IMAGE_NUMBER));
                return;
            }
            Intent i = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
            i.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", maxCount - selectList.size());
            startActivityForResult(i, reqCode);
        });

        // After a delete, setImage re-renders from mSelectedPhotoList and falls back to the
        // default bitmaps once it is empty.
        mAdapter.setOnDeleteListener((path, pos) -> {
            setImage();
            LogUtils.logLocated("neil", TAG + " -> position : " + pos);

        });

        mAdapter.setHeaderView(addView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo selection is two steps: the picker's paths under "key_widget_select_photo_list"
        // are forwarded to the clip activity, and its clipped paths come back under
        // "key_widget_select_clip_list". Cancelled results are ignored.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK) {
            //相册选择返回

            if (data != null) {
                Intent i = new Intent(this, LocalPhotoClipActivity.class);
                i.putStringArrayListExtra("key_widget_photo_list", data.getStringArrayListExtra("key_widget_select_photo_list"));
                i.putExtra("key_clip_type", mClipType);
                startActivityForResult(i, REQUEST_CODE_CLIP_PHOTO);
            }

        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO && resultCode == RESULT_OK) {
            //图片剪切返回

            if (data != null) {
                List<String> selectList = data.getStringArrayListExtra("key_widget_select_clip_list");
                if (selectList != null && !selectList.isEmpty()) {

                    // For 恋爱纪念日 only the first clipped path is used, and it goes into the slot
                    // recorded by clickSelectPhotoNum.
                    if (widgetType == EnumSubWidgetType.恋爱纪念日.getType()) {
                        if (clickSelectPhotoNum == 0) {
                            mSelectedPhotoList.set(0, selectList.get(0));
                        } else if (clickSelectPhotoNum == 1) {
                            mSelectedPhotoList.set(1, selectList.get(0));
                        }
                    } else  if(EnumSubWidgetType.电子吧唧.getType()  == widgetType || EnumSubWidgetType.黑胶照片.getType() == widgetType) {
                        // 电子吧唧 and 黑胶照片 keep a single photo, so a new pick replaces the
                        // current one.
                        mSelectedPhotoList.clear();
                        mSelectedPhotoList.add(selectList.get(0));
                    } else {
                        // 滚动相册 appends every clipped path, so order follows selection order.
                        mSelectedPhotoList.addAll(selectList);
                    }
                    setImage();
                }
            }
        }
    }

    /*
     * 设置小组件的图片
     */
    private void setImage() {
        // 生日倒计时 has no photos and so has no branch here.
        if (widgetType == EnumSubWidgetType.滚动相册.getType()) {
            setSlideViewImage();
        } else if (widgetType == EnumSubWidgetType.黑胶照片.getType()) {
            setRotateViewImage();
        } else if (widgetType == EnumSubWidgetType.恋爱纪念日.getType()) {
            setLoveDayViewImage();
        } else if (widgetType == EnumSubWidgetType.电子吧唧.getType()) {
            setBajiViewImage();
        }
    }

    private void setBajiViewImage() {
        // With no photo this returns before touching the view, leaving the current preview in
        // place.
        if (mSelectedPhotoList == null || mSelectedPhotoList.isEmpty()) return;
        ImageView imageView = (ImageView)myView.findViewById(R.id.image_view);

        Bitmap bitmap = BitmapFactory.decodeFile(mSelectedPhotoList.get(0));
        imageView.setImageBitmap(BitmapUtil.cropShape(bitmap, false));

    }

    private void setLoveDayViewImage() {
        ImageView iv_left = myView.findViewById(R.id.iv_left);
        ImageView iv_right = myView.findViewById(R.id.iv_right);

        // Both slots are first cleared to a transparent 10x10 bitmap, so a slot still holding
        // "default" shows nothing.
        Bitmap emptyBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        emptyBitmap.eraseColor(Color.TRANSPARENT);
        iv_left.setImageBitmap(emptyBitmap);
        iv_right.setImageBitmap(emptyBitmap);

        if(mSelectedPhotoList == null || mSelectedPhotoList.isEmpty()) return;
        LogUtils.logPlain("arthur", TAG + "恋爱纪念日设置成选中的图片");
        try{
            if(! "default".equals(mSelectedPhotoList.get(0))) {
                // The chosen file is cropped with cropShape(…, true) and written back to the same
                // path, so each call replaces the file on disk with its cropped form before it is
                // shown.
                BitmapUtil.saveBitmap(BitmapUtil.cropShape(BitmapFactory.decodeFile(mSelectedPhotoList.get(0)), true), mSelectedPhotoList.get(0));
                iv_left.setImageBitmap(BitmapFactory.decodeFile(mSelectedPhotoList.get(0)));
            }

            if(! "default".equals(mSelectedPhotoList.get(1))) {
                BitmapUtil.saveBitmap(BitmapUtil.cropShape(BitmapFactory.decodeFile(mSelectedPhotoList.get(1)), true), mSelectedPhotoList.get(1));
                iv_right.setImageBitmap(BitmapFactory.decodeFile(mSelectedPhotoList.get(1)));
            }
        } catch (IOException e) {
            LogUtils.logPlain("arthur", TAG + "保存图片异常");
        }

    }

    private void setRotateViewImage() {
        // The default artwork is restored first, so an empty list leaves the preview on defaults.
        mWidgetCongigController.initRotatingImage(mWidgetInfoId, myView);

        if (mSelectedPhotoList == null) return;
        if (mSelectedPhotoList.isEmpty()) return;
        // 用圆图片覆盖小组件的默认图片
        ImageView iv = myView.findViewById(R.id.iv_rotating_photo);
        // The same decoded bitmap feeds both the cropShape image in the centre and the blurred
        // background.
        Bitmap bitmap = BitmapFactory.decodeFile(mSelectedPhotoList.get(0));
        iv.setImageBitmap(BitmapUtil.cropShape(bitmap, true));

        ImageView ivBg = myView.findViewById(R.id.iv_bg);
        ivBg.setImageBitmap(BitmapUtil.blurBitmap(bitmap, 50, true));
    }

    private void setSlideViewImage() {
        // The adapter is refreshed before the preview so that the strip and the widget show the
        // same list.
        if (mAdapter != null) {
            mAdapter.setData(mSelectedPhotoList);
        }
        if (mSelectedPhotoList == null || mSelectedPhotoList.isEmpty()) {
            mWidgetCongigController.initDefaultImages(bitmapDowns, bitmapUps, outImageViews, inImageViews);
        } else {
            mWidgetCongigController.loadImageViews(outImageViews, mSelectedPhotoList);
            mWidgetCongigController.loadImageViews(inImageViews, mSelectedPhotoList);
        }
    }


    @OnClick({2131231364, 2131233542, 2131232739, 2131233399})
    public void onViewClick(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_back) {
            onBackPressed();
        } else if (resId == R.id.rl_select_internal_time) {
            mWidgetCongigController.showDateSelectDialog(bottomSheetDialog, myView, mTvSelectedTime, widgetType);
        } else if (resId == R.id.tv_save_widget) {
            // 滚动相册, 黑胶照片 and 电子吧唧 need at least one photo, while 恋爱纪念日 is checked separately below
            // and 生日倒计时 needs none.
            if (widgetType == EnumSubWidgetType.滚动相册.getType() || widgetType == EnumSubWidgetType.黑胶照片.getType() || widgetType == EnumSubWidgetType.电子吧唧.getType()) {
                if (mSelectedPhotoList == null || mSelectedPhotoList.isEmpty()) {
                    ToastHelper.getInstance().showTextToastSilently("您还未添加照片哦！");
                    return;
                }
            }

            if (widgetType == EnumSubWidgetType.恋爱纪念日.getType()) {
                if (! isSelectedPhotoListHasTwo()) {
                    ToastHelper.getInstance().showTextToastSilently("您需要添加两张照片哦！");
                    return;
                }
            }

            mSaveFailed = false;
            saveWidget();
            if (mSaveFailed) {
                ToastHelper.getInstance().showTextToastSilently("保存失败，请重试");
                return;
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /*
     * 恋爱纪念日的时候 判断是否选择了两张照片
     */
    private boolean isSelectedPhotoListHasTwo() {
        for(int i=0; i<mSelectedPhotoList.size(); i++) {
            if(mSelectedPhotoList.get(i).contains("default")) return false;
        }
        return true;
    }

    /**
     * The local AppWidgetConfigInfo named configInfo shadows the field; the field, read as
     * this.configInfo, still decides between creating and editing.
     */
    private void saveWidget() {
        // Any exception in here is printed and flagged in mSaveFailed, so onViewClick stays on
        // the screen instead of finishing.
        try{
            AppWidgetConfigInfo configInfo = new AppWidgetConfigInfo();
            if (widgetType == EnumSubWidgetType.滚动相册.getType()) {
                SlidePhotosConfig slidePhotosConfig = new SlidePhotosConfig(mSelectedPhotoList);
                configInfo.setConfigInfo(new Gson().toJson(slidePhotosConfig));
            } else if (widgetType == EnumSubWidgetType.黑胶照片.getType()) {
                // 黑胶照片 stores only slot 0; onViewClick has already ensured the list is not empty.
                RotatePhotoConfig rotatePhotoConfig = new RotatePhotoConfig(mSelectedPhotoList.get(0));
                configInfo.setConfigInfo(new Gson().toJson(rotatePhotoConfig));
            } else if (widgetType == EnumSubWidgetType.生日倒计时.getType()) {
                CountDownConfig countDownConfig = new CountDownConfig();
                // The stored date is whatever text the date row shows, in the format DateUtils or
                // the date dialog wrote.
                countDownConfig.setTargetDate(mTvSelectedTime.getText().toString());
                countDownConfig.setTitle(editText.getText().toString());

                configInfo.setConfigInfo(new Gson().toJson(countDownConfig));
            } else if (widgetType == EnumSubWidgetType.恋爱纪念日.getType()) {
                LoveDayConfig loveDayConfig = new LoveDayConfig();
                loveDayConfig.setTargetDate(mTvSelectedTime.getText().toString());
                loveDayConfig.setTitle(editText.getText().toString());
                loveDayConfig.setPhotoPathOne(mSelectedPhotoList.get(0));
                loveDayConfig.setPhotoPathTwo(mSelectedPhotoList.get(1));
                configInfo.setConfigInfo(new Gson().toJson(loveDayConfig));

            } else if (widgetType == EnumSubWidgetType.电子吧唧.getType()) {
                // Must run before BajiConfig is built, because it sets bajiAnimatePath, which is
                // stored as the animation path.
                saveBajiConcig();
                BajiConfig bajiConfig = new BajiConfig();
                bajiConfig.setPhotoPath(mSelectedPhotoList.get(0));
                LogUtils.logLocated("arthur", "saveBajiConcig: " + bajiAnimatePath);
                bajiConfig.setAnimationPath(bajiAnimatePath);
                configInfo.setConfigInfo(new Gson().toJson(bajiConfig));
            }

            AppWidgetInfo appWidgetInfo;
            // New widget: only the AppWidgetInfo copied from the list entry is saved, and a
            // WidgetAddEvent of its size is posted, on which WidgetMainFragment asks the launcher
            // to pin one. No AppWidgetIdInfo row is written here.
            if (this.configInfo == null) {
                appWidgetInfo = WidgetUtil.copyFields(mWidgetListInfo);
                EventBusManager.getInstance().post(new WidgetAddEvent(appWidgetInfo.getShowType()));

            } else {
                // Editing loads the id row by widgetId, then the matching AppWidgetInfo through
                // its myId, writes the new JSON into the id row and asks AppWidgetManager to
                // redraw that widget.
                AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(widgetId);
                appWidgetInfo = AppWidgetDatabase.getInstance().getWidgetInfoDao().selectByWidgetMyId(appWidgetIdInfo.getMyId());
                LogUtils.logLocated("arthur", TAG + "保存组件1" + appWidgetInfo.toString());

                appWidgetIdInfo.setConfigInfo(configInfo.getConfigInfo());
                AppWidgetDatabase.getInstance().getWidgetDao().save(appWidgetIdInfo);
                WidgetUtil.updateWidget(AppWidgetManager.getInstance(this), widgetId);
            }
            // In both branches the AppWidgetInfo is saved with the new JSON as well.
            appWidgetInfo.setConfigInfo(configInfo.getConfigInfo());
            AppWidgetDatabase.getInstance().getWidgetInfoDao().save(appWidgetInfo);
        } catch (Exception e) {
            e.printStackTrace();
            mSaveFailed = true;
        }
    }

    /**
     * The front image is the cropped photo merged with cover_top.png, and the back is bar_back.png
     * as it is.
     */
    private void saveBajiConcig() {
        String bajiPath = AppPaths.getWidgetDir(mWidgetInfoId);
        Bitmap b1 = BitmapFactory.decodeFile(bajiPath + File.separator + "bar_back.png");
        Bitmap b2 = BitmapFactory.decodeFile(bajiPath + File.separator + "cover_top.png");

        Bitmap b3 = BitmapFactory.decodeFile(mSelectedPhotoList.get(0));
        b3 = BitmapUtil.cropShape(b3, false);

        Bitmap resBitmapFront = BitmapUtil.mergeBitmaps(b3, b2);
        Bitmap resBitmapBack = b1;

        // The folder name uses the millisecond clock cast to int, so each save writes frames into
        // a fresh AnimationFrames folder.
        int id = (int)System.currentTimeMillis();
        String strId = "AnimationFrames" + id;
        File directory = new File(bajiPath, strId);

        // 确保存储目录存在
        if (!directory.exists()) {
            directory.mkdirs();
        }

        int frameCount = 14;
        // The path is recorded before the thread starts, so this method returns, and the config is
        // saved, while frames may still be being written.
        bajiAnimatePath = directory.getAbsolutePath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                generateAndSaveFrames(resBitmapFront, resBitmapBack, frameCount, directory);
            }
        }).start();
    }

    /**
     * Writes frameCount evenly spaced frames named baji_001.png and up; with 14 frames the step is
     * 360/14 ≈ 25.71°. A failed write is only printed, and the loop continues with the next frame.
     */
    private String generateAndSaveFrames(Bitmap front, Bitmap back, int frameCount, File saveDir) {
        int width = front.getWidth();
        int height = front.getHeight();

        for (int i = 0; i < frameCount; i++) {
            float angle = (360f / frameCount) * i;
            // The output size is taken from the front bitmap, and the back is drawn onto a canvas
            // of that same size.
            Bitmap frameBitmap = createRotatedBitmap(front, back, angle, width, height);
            String fileName = "baji_" + String.format("%03d", i + 1) + ".png";
            File file = new File(saveDir, fileName);

            try (FileOutputStream out = new FileOutputStream(file)) {
                frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each frame is recycled right after it is compressed, so at most one frame's pixels
            // are held at a time.
            frameBitmap.recycle();
        }

        return saveDir.getAbsolutePath();
    }

    /**
     * Fakes a spin about the vertical axis by squeezing the width to |cos(angle)|. For example,
     * 77.14° (frame 4) draws the front at about 22% width, 102.86° draws the mirrored back at the
     * same width, and 180° (frame 8) draws the back at full width, mirrored.
     */
    private Bitmap createRotatedBitmap(Bitmap front, Bitmap back, float angle, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Brings the angle into [0, 360) for non-negative input, so the front/back ranges below
        // apply; the callers here pass 0 up to about 334.3.
        angle = angle % 360;

        // 确定当前应显示的图片（正面或背面）
        Bitmap bitmap = (angle > 270 || angle <= 90) ? front : back;

        Matrix matrix = new Matrix();
        // 计算缩放比例，模拟3D旋转效果
        float scale = Math.abs((float) Math.cos(Math.toRadians(angle)));

        // 将图片中心移到坐标原点
        matrix.postTranslate(-width / 2f, -height / 2f);

        // 应用缩放
        matrix.postScale(scale, 1);

        // 如果需要，应用水平翻转
        if (angle > 90 && angle <= 270) {
            matrix.postScale(-1, 1);
        }

        // 将图片移回原来的位置
        matrix.postTranslate(width / 2f, height / 2f);

        // With a null Paint the bitmap is drawn with default settings onto the transparent result,
        // so the squeezed-out edges stay clear.
        canvas.drawBitmap(bitmap, matrix, null);

        return result;
    }

    /**
     * Left empty, so nothing is injected through AppComponent for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


}
