/*
 * Builds an auto-switching photo widget from photos the user picks. Tapping the header tile of a
 * horizontal list opens a photo picker, the picked paths go to a clipping screen, and the clipped
 * paths are appended to a list that the adapter shows. A dialog sets the switching interval.
 * Saving writes a widget record, then writes image rows keyed to an id read back from the
 * database, returns RESULT_OK and finishes. The clip type from the launching intent (default 1)
 * picks the small or the middle widget type and is passed on to the clipping screen.
 */
package com.android.dmbz.xiu.app.themewidget.widget.autophoto;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.themewidget.database.MyWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.dmbzui.adapter.WidgetPhotoAdapter;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.android.dmbz.xiu.widget.TimeSelectDialog;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.ToastHelper;

public class AutoPhotoConfigActivity extends BaseBzShowActivity {
    protected final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.iv_photo_preview)
    ImageView mIvPhotoPreview;
    @BindView(R.id.rv_photo_preview)
    RecyclerView mRvPhotoPreview;
    @BindView(R.id.tv_selected_time)
    TextView mTvSelectedTime;

    /**
     * The two request codes chain the results: a picker result starts the clipping screen, and
     * only a clipping result adds photos.
     */
    private int REQUEST_CODE_SELECT_PHOTO = 0x02;
    private int REQUEST_CODE_CLIP_PHOTO = 0x03;
    /**
     * A value of 1 maps to the small widget type and any other value to the middle type in
     * getCurrentWidgetInfo.
     */
    private int mClipType;

    private TimeSelectDialog mWidgetTimeSelectDialog;
    /**
     * Collects clipped paths over repeated add rounds; the adapter is given this same list, and
     * its size limits how many more the picker may return.
     */
    private List<String> mSelectedPhotoList = new ArrayList<>();
    private WidgetPhotoAdapter mAdapter;
    /**
     * Index of the switching interval; it starts at 0, is replaced by the dialog's choice and is
     * stored in the saved widget record.
     */
    private int mTimeType = 0;
    /**
     * Caps the total photos; with 7 already chosen, the picker is told that 3 more may be
     * selected.
     */
    public static final int MAX_IMAGE_NUMBER = 10;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_auto_widget_config;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mClipType = getIntent().getIntExtra("key_clip_type", 1);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvPhotoPreview.setLayoutManager(manager);
        mAdapter = new WidgetPhotoAdapter(this);
        // A plain image view set as the adapter header, so the add button stays in front of the
        // photo thumbnails.
        View headView = new ImageView(this);
        ((ImageView) headView).setImageDrawable(getDrawable(R.drawable.icon_widget_photo_add));
        headView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(68F), ScreenUtils.dpToPx(64F)));
        headView.setPadding(0, ScreenUtils.dpToPx(8F), ScreenUtils.dpToPx(12F), 0);
        ((ImageView) headView).setScaleType(ImageView.ScaleType.FIT_XY);
        headView.setOnClickListener(v -> {
            LogUtils.logLocated("neil", TAG + " -> addClick ");
            // Once the list is full, a toast is shown and the picker is never opened.
            if (mSelectedPhotoList.size() >= MAX_IMAGE_NUMBER) {
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.photo_max_toast, MAX_IMAGE_NUMBER));
                return;
            }
            Intent intent = new Intent(getApplicationContext(), LocalPhotoSelectActivity.class);
            intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", MAX_IMAGE_NUMBER - mSelectedPhotoList.size());
            startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
        });
        mAdapter.setOnDeleteListener((data, position) -> {
            LogUtils.logLocated("neil", TAG + " -> position : " + position);
        });

        mAdapter.setHeaderView(headView);
        mRvPhotoPreview.setAdapter(mAdapter);
        // Shows the label for the starting interval index 0 before the user opens the dialog.
        mTvSelectedTime.setText(DateUtils.getIntervalLabel(mTimeType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK) {
            if (mAdapter != null && data != null) {
                Intent i = new Intent(this, LocalPhotoClipActivity.class);
                // The picked paths are copied from the picker's result key into the key the
                // clipping screen reads.
                i.putStringArrayListExtra("key_widget_photo_list", data.getStringArrayListExtra("key_widget_select_photo_list"));
                i.putExtra("key_clip_type", mClipType);
                startActivityForResult(i, REQUEST_CODE_CLIP_PHOTO);
            }
        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO && resultCode == RESULT_OK) {
            if (mAdapter != null && data != null) {
                // The paths are appended, not replaced, so each add round adds to the photos
                // already chosen.
                mSelectedPhotoList.addAll(data.getStringArrayListExtra("key_widget_select_clip_list"));
                mAdapter.setData(mSelectedPhotoList);
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.tv_widget_course, R.id.rl_select_internal_time, R.id.tv_save_widget})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_select_internal_time:
                showWidgetTimeSelectDialog();
                break;
            case R.id.tv_widget_course:
                playCourse();
                break;
            case R.id.tv_save_widget:
                // Saving needs at least one photo; otherwise a toast is shown and the screen stays
                // open.
                if (mSelectedPhotoList == null || mSelectedPhotoList.size() <= 0) {
                    ToastHelper.getInstance().showTextToastSilently("您还未添加照片哦！");
                    return;
                }
                saveWidget();
                // The calling fragment checks for this result code before it asks for the widget
                // to be placed on the home screen.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private MyWidgetInfo getCurrentWidgetInfo() {
        int widgetType = mClipType == 1 ? EnumWidgetType.小号.getType() : EnumWidgetType.中号.getType();
        // Counts stored widgets of this type, using the same value 2 that the new record carries
        // as its last field; the count numbers the new name.
        int count = MyWidgetDatabase.getInstance().getMyWidgetInfoDao().selectByType(widgetType, 2);
        LogUtils.logLocated("neil", TAG + " -> count : " + count);
        // The first widget of a type gets the base name; with 2 already stored, the name gets the
        // suffix #2.
        String widgetName = count == 0 ? "自动切换照片" : "自动切换照片#" + count;
        LogUtils.logLocated("neil", TAG + " -> mTimeType : " + mTimeType);
        // The id and the float fields start at 0; only the interval index, name and type come from
        // this screen.
        return new MyWidgetInfo(0, 0F, 0F, 0F, 0F, 0F, 0F, mTimeType, widgetName, null, null, widgetType, 2);
    }

    /**
     * Saves the widget with an empty image list, reads the stored list back to get its id, then
     * inserts one image row per path. Any exception is only printed, so the caller still sets
     * RESULT_OK and finishes.
     */
    private void saveWidget() {
        try {
            MyWidgetInfo widgetInfo = getCurrentWidgetInfo();

            List<MyWidgetImage> myWidgetImageList = new ArrayList<>();
            MyWidgetBean widgetBean = new MyWidgetBean(widgetInfo);
            widgetBean.setWidgetImageList(myWidgetImageList);
            MyWidgetDatabase.getInstance().getMyWidgetDao().save(widgetBean, null);

            List<MyWidgetBean> list = MyWidgetDatabase.getInstance().getMyWidgetDao().selectList();
            // The new widget's id is taken from the first row that selectList returns, and each
            // image row below is keyed to it.
            int widgetId = list.get(0).getWidgetInfo().getWidgetId();
            LogUtils.logLocated("neil", TAG + " -> save widget id : " + widgetId);
            for (int i = 0; i < mSelectedPhotoList.size(); i++) {
                LogUtils.logLocated("neil", " -> url : " + mSelectedPhotoList.get(i));
                // The loop index is stored as each image's order, so photos keep the order in
                // which they were added; all rows share the widget id.
                myWidgetImageList.add(i, new MyWidgetImage(0, widgetId, mSelectedPhotoList.get(i), System.currentTimeMillis(), i));
            }
            MyWidgetDatabase.getInstance().getMyWidgetDao().insertImage(myWidgetImageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playCourse() {
        String url;
        // Pick the tutorial video that matches the device's system
        if ((RomUtils.isFuntouchOs() && !RomUtils.isOriginOs()) || (RomUtils.isColorOs() && !RomUtils.isAndroid11Plus())) {
            url = "http://media.example/mp4/vivo_funtouchos_course.mp4";
        } else {
            url = "http://media.example/mp4/vivo_originos_course.mp4";
        }
        PlayerVideoActivity.start(this, url);
    }

    /**
     * Each call builds a new dialog seeded with the current interval index; the callback saves the
     * chosen index and shows its label.
     */
    public void showWidgetTimeSelectDialog() {
        mWidgetTimeSelectDialog = new TimeSelectDialog(this, mTimeType, (which, time) -> {
            mTimeType = which;
            mTvSelectedTime.setText(time);
        });
        if (!mWidgetTimeSelectDialog.isShowing()) {
            mWidgetTimeSelectDialog.show();
        }
    }
}
