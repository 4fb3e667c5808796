/*
 * Shows a bottom-sheet date and time picker built from five WheelViews whose adapters display a
 * number range with a unit suffix. createContentView inflates the layout, wires the cancel and OK
 * buttons to the caller's listener, fills each wheel and applies presets. It then registers this
 * dialog as change listener, so later wheel moves rebuild the day wheel for the chosen year and
 * month. The shared calendar has its year set to minYear, so year positions are offsets from that
 * year. getYear, getMonth and getDay read the selection back, with the month as a zero-based index
 * and the day one-based.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import wheel.OnWheelChangedListener;
import wheeladapter.ArrayWheelAdapter;

import com.nordedor.xiu.R;

import java.util.Calendar;
import java.util.Date;

import widget.WheelView;

public class TimeDialog extends BaseDialog2 implements OnWheelChangedListener {

    /**
     * Selects which wheels createContentView shows or hides; NORMAL and YEAR_MONTH_DAY leave the
     * layout's own visibility untouched.
     */
    public enum Mode {
        NORMAL(0), HOUR(1), HOUR_AND_MINUTE(2), YEAR_MONTH_DAY(3), YEAR_MONTH_DAY_HOUR_MINUTE(4) ,YEAR_MONTH(5) , YEAR(6);

        private int value = 0;

        private Mode(int value) {
            this.value = value;
        }

    }

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private int dialogValue;
    /**
     * -1 means no preset: the hour and minute wheels then start at the calendar's current hour and
     * minute.
     */
    int presetHour = -1;
    int presetMinute = -1;
    /**
     * 0 means no preset for year, month and day; month and day are one-based when given.
     */
    private int presetYear;
    private int presetMonth , presetDay;

    private Mode mode = Mode.NORMAL;
    /**
     * Years after the current year that the year wheel offers.
     */
    private int futureYears = 0;
    private int minYear = 1900;
    private int visibleItems = 4;
    private int spareCount = 0;
    private LinearLayout titleLayout;

    private Date minDate = null;
    private Date maxDate = null;

    /**
     * Shared clock for the whole dialog, created from the current time. createContentView later
     * sets only its year to minYear, so month, day, hour and minute still reflect the moment of
     * creation.
     */
    private Calendar calendar = (Calendar) Calendar.getInstance().clone();


    private View.OnClickListener clickListener;

    /**
     * Stores presets only; the wheels are built later in createContentView. Pass 0 for any date
     * part that should default.
     */
    public TimeDialog(Context context, View.OnClickListener clickListener, int presetYear, int presetMonth, int presetDay, int futureYears, int visibleItems) {
        super(context);

        this.clickListener = clickListener;

        this.presetDay = presetDay;
        this.presetMonth = presetMonth;
        this.presetYear = presetYear;
        this.futureYears = futureYears;
        this.visibleItems = visibleItems;
    }

    /**
     * Rebuilds the day wheel for the selected year and month and clamps the selected day to that
     * month's length. It needs yearWheel and monthWheel populated, which createContentView does
     * before its first call.
     */
    private void updateDays() {
        Calendar calendar2 = (Calendar) calendar.clone();
        // From the 1st, so today's day (e.g. the 31st) does not roll a shorter month into the next.
        calendar2.set(Calendar.DAY_OF_MONTH, 1);
        // Year wheel positions are offsets from the calendar's year (minYear), e.g. position 124
        // with minYear 1900 gives 2024; the month wheel position is already the zero-based
        // Calendar month.
        calendar2.set(Calendar.YEAR, calendar2.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        calendar2.set(Calendar.MONTH, monthWheel.getCurrentItem());

        // Days in the chosen month, e.g. 28 for February 2023 or 29 for February 2024.
        int maxMonth = calendar2.getActualMaximum(Calendar.DAY_OF_MONTH);

        // A new adapter replaces the old one on each call; the highlighted row is today's day of
        // month.
        dayWheel.setViewAdapter(new DayWheelAdapter(context, 1, maxMonth, calendar.get(Calendar.DAY_OF_MONTH) - 1));

        // Clamps to the new month: with the 31st selected and February 2023 chosen, min(28, 31)
        // gives 28 and the wheel moves to position 27. A day that fits stays where it was.
        int value = Math.min(maxMonth, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(value - 1, true);
    }

    /**
     * Registered on the year, month, hour and minute wheels, so any of them moving rebuilds the
     * day wheel; the day wheel itself has no listener.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time, null);
        titleLayout = view.findViewById(R.id.lt_title);

        // Both buttons share the caller's listener, so it must tell them apart by view id.
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_time_ok).setOnClickListener(clickListener);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = view.findViewById(R.id.day);

        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.minute);

        // From here on the calendar's year is minYear, which getYear and updateDays use as the
        // base for year positions.
        calendar.set(Calendar.YEAR, minYear);
        // Number of years from minYear up to the current year plus futureYears, e.g. 2024 + 2 -
        // 1900 = 126, giving entries 1900 to 2026.
        int yearCount = Calendar.getInstance().get(Calendar.YEAR) + futureYears - calendar.get(Calendar.YEAR);
        yearWheel.setVisibleItems(visibleItems);
        yearWheel.setViewAdapter(new YearWheelAdapter(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + yearCount, yearCount));

        // Without a preset year the wheel starts at position yearCount, the last entry; a preset
        // year becomes its offset from minYear, e.g. 1990 gives 90.
        int presetYearValue = yearCount;

        if (presetYear != 0) {
            presetYearValue = presetYear - calendar.get(Calendar.YEAR);

        }
        yearWheel.setCurrentItem(presetYearValue);

        // Each wheel's listener is added after its initial position is set, so those
        // setCurrentItem calls do not trigger updateDays.
        yearWheel.addChangingListener(this);

        // Months are shown as 1 to 12 while positions are 0 to 11, matching Calendar.MONTH; a
        // preset month is one-based, hence the minus 1.
        monthWheel.setViewAdapter(new MonthWheelAdapter(context, 1, 12, calendar.get(Calendar.MONTH)));
        monthWheel.setVisibleItems(visibleItems);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        if(presetMonth != 0){
            monthWheel.setCurrentItem(presetMonth -1);
        }
        monthWheel.addChangingListener(this);

        // Builds the day wheel once year and month are known; the current or preset day is applied
        // after the adapter exists.
        updateDays();
        dayWheel.setVisibleItems(visibleItems);
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if(presetDay != 0){
            dayWheel.setCurrentItem(presetDay - 1);
        }

        // Hours 0 to 23 and minutes 0 to 59 map directly to positions, so presets are used as
        // positions without adjustment.
        hourWheel.setViewAdapter(new HourWheelAdapter(context, 0, 23, calendar.get(Calendar.HOUR_OF_DAY)));
        if (presetHour != -1) {
            hourWheel.setCurrentItem(presetHour);
        } else {
            hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        }
        hourWheel.setVisibleItems(visibleItems);
        hourWheel.addChangingListener(this);

        minuteWheel.setViewAdapter(new MinuteWheelAdapter(context, 0, 59, calendar.get(Calendar.MINUTE)));
        if (presetMinute != -1) {
            minuteWheel.setCurrentItem(presetMinute);
        } else {
            minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
        minuteWheel.setVisibleItems(visibleItems);
        minuteWheel.addChangingListener(this);


        // Mode only hides or shows wheels; the getters read the same wheels whatever is visible.
        if(mode == Mode.HOUR || mode == Mode.YEAR_MONTH_DAY_HOUR_MINUTE){
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
        }else if(mode == Mode.HOUR_AND_MINUTE){
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            yearWheel.setVisibility(View.GONE);
        }else if(mode == Mode.YEAR_MONTH){
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.VISIBLE);
            yearWheel.setVisibility(View.VISIBLE);
        }else if(mode == Mode.YEAR){
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            yearWheel.setVisibility(View.VISIBLE);
        }


        yearWheel.setDrawShadow(false);
        monthWheel.setDrawShadow(false);
        dayWheel.setDrawShadow(false);
        hourWheel.setDrawShadow(false);
        minuteWheel.setDrawShadow(false);
        return view;
    }

    /**
     * Each of these subclasses appends a localized unit suffix from string resources to the base
     * item text.
     */
    class HourWheelAdapter extends WheelTextAdapter {
        protected HourWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue, selectedPosition);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + context.getString(R.string.time_dialog_hour);
        }
    }

    class MinuteWheelAdapter extends WheelTextAdapter {
        protected MinuteWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue, selectedPosition);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + context.getString(R.string.time_dialog_min);
        }
    }

    class YearWheelAdapter extends WheelTextAdapter {
        protected YearWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue, selectedPosition);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + context.getString(R.string.time_dialog_year);
        }
    }

    class MonthWheelAdapter extends WheelTextAdapter {
        protected MonthWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue, selectedPosition);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + context.getString(R.string.time_dialog_month);
        }
    }

    class DayWheelAdapter extends WheelTextAdapter {
        protected DayWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue, selectedPosition);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + context.getString(R.string.time_dialog_day);
        }
    }

    /**
     * Base adapter for every wheel: delegates the number range to ArrayWheelAdapter and colours
     * one row, fixed by selectedPosition when the adapter is built, black and the others the
     * second colour.
     */
    class WheelTextAdapter extends ArrayWheelAdapter {

        private int minValue;
        private int baseValue;
        private int selectedPosition;
        private int currentPosition;

        protected WheelTextAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
            super(context, minValue, maxValue);
            this.minValue = minValue;
            this.baseValue = minValue;
            this.selectedPosition = selectedPosition;
            setTextGravity(17);
        }

        /**
         * Remembers the position being built, so configureTextView, which receives only the
         * TextView, can tell whether it is styling the highlighted row.
         */
        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            this.currentPosition = position;
            return super.getItem(position, convertView, parent);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (this.currentPosition == this.selectedPosition) {
                view.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.color_444));
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
    }

    /**
     * Theme, gravity, size and animation together make the dialog a full-width sheet at the bottom
     * of the screen, as tall as its content.
     */
    @Override
    public int getTheme() {
        return R.style.ActionSheet;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.ActionSheetAnimation;
    }

    /**
     * Day positions start at 0 for the 1st, hence the plus 1.
     */
    public int getDay() {
        int value = dayWheel.getCurrentItem();
        return value + 1;
    }
    /**
     * Returns the zero-based position, so January is 0, consistent with Calendar.MONTH rather than
     * with the one-based preset.
     */
    public int getMonth() {
        int value = monthWheel.getCurrentItem();
        return value;
    }
    /**
     * Valid only after createContentView has set the calendar's year to minYear; e.g. minYear 1900
     * and position 124 return 2024.
     */
    public int getYear() {
        int value = calendar.get(Calendar.YEAR);
        int offset = yearWheel.getCurrentItem();
        return value + offset;
    }
    public void setDialogValue(int value) {
        dialogValue = value;
    }
}
