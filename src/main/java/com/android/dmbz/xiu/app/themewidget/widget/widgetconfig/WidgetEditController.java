/*
 * Helper methods for the widget edit screen that build the widget previews and finish the setup.
 * Frame bitmaps are decoded from a per-type widget directory, ten "in" and ten "out" ImageViews
 * are found in a preview view, and the views are filled by cycling through bitmaps or URI strings
 * by index modulo list size. It also mirrors an EditText into a TextView and shows a bottom-sheet
 * date picker that writes the chosen date, and for two widget types a countdown, into the preview.
 * Finishing either asks the launcher to pin the widget or shows a save guide dialog. The only
 * state is the Context given at construction.
 */
package com.android.dmbz.xiu.app.themewidget.widget.widgetconfig;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rom.RomUtils;

import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.android.dmbz.xiu.widget.WidgetSaveDialog;
import com.nordedor.xiu.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;

public class WidgetEditController {

    private static final String TAG = "WidgetConfigController";

    /**
     * Used to build the pin request and to start the tutorial player; it may be null, which only
     * the pin check tests.
     */
    Context mContext;

    public WidgetEditController(Context context) {
        this.mContext = context;
    }

    /**
     * Maps an index onto the list cyclically, for example index 7 with six bitmaps gives 7 % 6 =
     * 1, the second bitmap; the list must be non-empty, and an entry may itself be null when its
     * file failed to decode.
     */
    private Bitmap getBitmap(int index, List<Bitmap> bitmapList) {
        int size = index % bitmapList.size();
        if (size >= 0) {
            return bitmapList.get(size);
        }
        return null;
    }

    /**
     * Picks the tutorial video by ROM check: the default URL unless RomUtils.isFuntouchOs is true.
     */
    private void playCourse() {
        String playPath = "http://ocache.example/mp4/widgets/dmbzx/xiaomi.mp4";

        if (RomUtils.isFuntouchOs()) {
            playPath = "http://ocache.example/mp4/widgets/dmbzx/vivo.mp4";
        }

        PlayerVideoActivity.start(mContext, playPath);
    }

    protected void addwidget(Class<?> widgetClass, Activity activity) {// 支持时直接请求固定Widget到桌面，否则弹出保存引导弹窗

        Context context = mContext;
        // The pin request is used only when neither isMiuiRom nor isFuntouchOs holds, the context
        // exists, the device runs API 26 or later, and the launcher reports pin support.
        if (!RomUtils.isMiuiRom() && !RomUtils.isFuntouchOs()
                && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()) {
            ComponentName component = new ComponentName(mContext, widgetClass);
            Intent pinnedShortcutCallbackIntent = new Intent();
            pinnedShortcutCallbackIntent.setAction("com.android.xiu.action.pin.success");
            // The broadcast with this action is sent back through the PendingIntent once the
            // launcher has pinned the widget; FLAG_IMMUTABLE is required for PendingIntents on
            // recent Android releases.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            AppWidgetManager.getInstance(mContext).requestPinAppWidget(component, null, pendingIntent);

        } else {
            // The guide dialog gets a callback that plays the tutorial video for the current ROM.
            new WidgetSaveDialog(activity, () -> WidgetEditController.this.playCourse()).show();
        }

    }

    /**
     * Decodes down_1.png to down_6.png in order; decodeFile yields null for a missing or
     * undecodable file, so the list always has six entries, but any of them may be null.
     */
    protected List<Bitmap> createSlideDownBitmaps(int type) {
        String slideDownDir = AppPaths.getWidgetDir(type);
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_1.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_2.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_3.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_4.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_5.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + File.separator + "down_6.png"));

        return bitmapList;
    }

    /**
     * Same as the slide-down set but with up_1.png to up_6.png, so the list again holds six
     * possibly null entries.
     */
    protected List<Bitmap> createSlideUpBitmaps(int type) {
        String slideDownDir = AppPaths.getWidgetDir(type);
        List<Bitmap> bitmapList = new ArrayList<>();
        slideDownDir = slideDownDir + File.separator;
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_1.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_2.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_3.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_4.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_5.png"));
        bitmapList.add(BitmapFactory.decodeFile(slideDownDir + "up_6.png"));

        return bitmapList;
    }

    /**
     * Returns ten views in numeric order; findViewById gives null for an ID absent from myView,
     * and such entries stay in the list.
     */
    protected List<ImageView> findImageInViews(View myView) {
        List<ImageView> imageViewsIn = new ArrayList<>();
        imageViewsIn.add(myView.findViewById(R.id.image_in_1));
        imageViewsIn.add(myView.findViewById(R.id.image_in_2));
        imageViewsIn.add(myView.findViewById(R.id.image_in_3));
        imageViewsIn.add(myView.findViewById(R.id.image_in_4));
        imageViewsIn.add(myView.findViewById(R.id.image_in_5));
        imageViewsIn.add(myView.findViewById(R.id.image_in_6));
        imageViewsIn.add(myView.findViewById(R.id.image_in_7));
        imageViewsIn.add(myView.findViewById(R.id.image_in_8));
        imageViewsIn.add(myView.findViewById(R.id.image_in_9));
        imageViewsIn.add(myView.findViewById(R.id.image_in_10));

        return imageViewsIn;
    }

    protected List<ImageView> findImageOutViews(View myView) {
        List<ImageView> imageViewsOut = new ArrayList<>();
        imageViewsOut.add(myView.findViewById(R.id.image_out_1));
        imageViewsOut.add(myView.findViewById(R.id.image_out_2));
        imageViewsOut.add(myView.findViewById(R.id.image_out_3));
        imageViewsOut.add(myView.findViewById(R.id.image_out_4));
        imageViewsOut.add(myView.findViewById(R.id.image_out_5));
        imageViewsOut.add(myView.findViewById(R.id.image_out_6));
        imageViewsOut.add(myView.findViewById(R.id.image_out_7));
        imageViewsOut.add(myView.findViewById(R.id.image_out_8));
        imageViewsOut.add(myView.findViewById(R.id.image_out_9));
        imageViewsOut.add(myView.findViewById(R.id.image_out_10));
        return imageViewsOut;
    }

    /**
     * With ten views and six bitmaps, view i gets bitmap i % 6, so the 7th to 10th views repeat
     * the 1st to 4th bitmaps; null views and null bitmaps leave that view unchanged.
     */
    protected void initDefaultImages(List<Bitmap> bitmapsIn, List<Bitmap> bitmapsOut, List<ImageView> imageViewsIn, List<ImageView> imageViewsOut) {
        for (int size = 0; size < imageViewsIn.size(); size++) {
            ImageView imageView = imageViewsIn.get(size);
            if (imageView != null) {
                Bitmap bitmap = getBitmap(size, bitmapsIn);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        for (int size2 = 0; size2 < imageViewsOut.size(); size2++) {
            ImageView imageView = imageViewsOut.get(size2);
            if (imageView != null) {
                Bitmap bitmap = getBitmap(size2, bitmapsOut);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Sets four layered images (top, middle, bottom and stylus) from the type's directory; all
     * four IDs must exist in myView, and a missing file sets a null bitmap, which clears that
     * image.
     */
    protected void initRotatingImage(int type, View myView) {
        String rotateDir = AppPaths.getWidgetDir(type);
        ImageView photoRotatingIv = myView.findViewById(R.id.iv_rotating_photo);
        rotateDir = rotateDir + File.separator;
        photoRotatingIv.setImageBitmap(BitmapFactory.decodeFile(rotateDir + "top.png"));
        ImageView bgRotatingIv = myView.findViewById(R.id.iv_rotating_bg);
        bgRotatingIv.setImageBitmap(BitmapFactory.decodeFile(rotateDir + "middle.png"));
        ImageView bgIv = myView.findViewById(R.id.iv_bg);
        bgIv.setImageBitmap(BitmapFactory.decodeFile(rotateDir + "bottom.png"));
        ImageView stylusIv = myView.findViewById(R.id.iv_stylus);
        stylusIv.setImageBitmap(BitmapFactory.decodeFile(rotateDir + "stylus.png"));
    }

    /**
     * Cycles through the paths by index, for example ten views and three paths give the fourth
     * view (index 3) path 3 % 3 = 0; paths must be non-empty.
     */
    protected void loadImageViews(List<ImageView> imageViews, List<String> paths) {
        for (int size = 0; size < imageViews.size(); size++) {
            ImageView imageView = imageViews.get(size);
            int size2 = size % paths.size();
            if (size2 < 0) {
                size2 += paths.size();
            }
            // A failure on one view is printed to stderr and the loop goes on with the next view.
            try {
                imageView.setImageURI(Uri.parse(paths.get(size2)));
            } catch (Exception e) {
                System.err.println("Failed to set image URI: " + e.getMessage());
            }
        }
    }

    /**
     * Only afterTextChanged does work: after each edit it copies the full current text to tv.
     */
    protected void setEditChangeListener(EditText editText, TextView tv) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv.setText(editText.getText());
            }
        });
    }


    /**
     * 选择时间
     */
    protected void showDateSelectDialog(BottomSheetDialog bottomSheetDialog, View myView, TextView mTvSelectedTime, int type) {
        // Replaces the sheet's content on each call, so the picker and confirm button looked up
        // below are new instances each time.
        bottomSheetDialog.setContentView(R.layout.dialog_date_select_layout);
        DatePicker datePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.datePicker);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currenyMonth = calendar.get(Calendar.MONTH);
        int currenyDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Starts at today's date; the null listener means changes are read only when confirm is
        // tapped.
        datePicker.init(currentYear, currenyMonth, currenyDay, null);

        TextView mTvConfirm = (TextView) bottomSheetDialog.findViewById(R.id.tv_confirm_date);

        // Without a confirm view no listener is attached, and the sheet is still shown.
        if (mTvConfirm != null) {

            mTvConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int year = datePicker.getYear();
                    // DatePicker months are 0-based, so month index 2 becomes 3; nothing is
                    // zero-padded, so a single-digit month or day stays one digit.
                    int month = datePicker.getMonth() + 1;
                    int day = datePicker.getDayOfMonth();

                    // yearStr and date hold the same string: date is shown in the preview, and
                    // yearStr is also passed to DateUtils.
                    String yearStr = year + "-" + month + "-" + day;
                    String date = year + "-" + month + "-" + day;
                    mTvSelectedTime.setText(yearStr);
                    LogUtils.logLocated("dev", TAG + " -> year : " + year + " month : " + month + " day : " + day);

                    if (type == EnumSubWidgetType.生日倒计时.getValue()) {
                        if (myView != null) {
                            try {
                                TextView mtvDate = myView.findViewById(R.id.tv_target_date);//目标日期
                                TextView mTvDay = myView.findViewById(R.id.tv_left_days);//离目标日期的天数

                                mtvDate.setText(date);
                                // Shows the day count that DateUtils.daysBetween computes from
                                // today's date to the chosen date.
                                mTvDay.setText("" + DateUtils.daysBetween(DateUtils.getToday(), yearStr));
                            } catch (Exception e) {
                                // Lookup or DateUtils errors are only logged, and the sheet is
                                // still dismissed below.
                                LogUtils.logException(TAG, "error", e);
                            }
                        }
                    } else if (type == EnumSubWidgetType.恋爱纪念日.getValue()) {
                        if (myView != null) {
                            try {
                                TextView mtvDate = myView.findViewById(R.id.tv_target_date);//目标日期
                                TextView mTvDay = myView.findViewById(R.id.tv_left_days);//离目标日期的天数
                                TextView mTvLeftHours = myView.findViewById(R.id.tv_left_hours);
                                TextView mTvLeftMinutes = myView.findViewById(R.id.tv_left_minutes);

                                mtvDate.setText(date);
                                // The chosen date plus " 00:00" serves as midnight; the result is
                                // expected as three colon-separated parts (days, hours, minutes),
                                // and any other shape leaves the counters untouched.
                                String interval = DateUtils.formatDuration(DateUtils.getNowDateTime(), yearStr + " 00:00");
                                String[] strInfos = interval.split(":");
                                if (strInfos.length == 3) {
                                    mTvDay.setText(strInfos[0]);
                                    mTvLeftHours.setText(strInfos[1]);
                                    mTvLeftMinutes.setText(strInfos[2]);
                                }

                            } catch (Exception e) {
                                LogUtils.logException(TAG, "error", e);
                            }
                        }
                    }

                    // Runs for every type, including those whose preview is not updated.
                    bottomSheetDialog.dismiss();
                }
            });
        }

        bottomSheetDialog.show();
    }

}
