/*
 * Lets the user pick a date with three NumberPickers whose values are indices into string arrays
 * of years, two-digit months and two-digit days, and reports it as year-month-day text to an
 * OnSelectDateListener on confirm. An optional default date of three dash-separated parts picks
 * the starting positions; otherwise today's date does. One shared change listener pulls a day past
 * the month's end back to its last valid day. initViews must fill the arrays before the start
 * positions are looked up, since those lookups scan them.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.NumberPicker;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择Dialog，默认日期格式：yyyy-MM-dd
 */
public class DateSelectDialog extends BaseDialog {
    @BindView(R.id.num_picker_year)
    public NumberPicker mNpYear;
    @BindView(R.id.num_picker_month)
    public NumberPicker mNpMonth;
    @BindView(R.id.num_picker_day)
    public NumberPicker mNpDay;

    private OnSelectDateListener mOnSelectDateListener;


    /**
     * Picker values index these arrays; they stay null until initViews fills them.
     */
    private String[] mYeays;
    private String[] mMonths;
    private String[] mDays;

    /**
     * Set only when the three-argument constructor gets text that splits into exactly three parts;
     * the parts stay as text.
     */
    private String defaultYear = null;
    private String defaultMonth = null;
    private String defaultDay = null;
    private Context mContext;

    public DateSelectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public DateSelectDialog(Context context, int themeResId, String defaultDate) {
        super(context, themeResId);
        this.mContext = context;
        if (defaultDate != null && defaultDate.length() > 0) {
            // Parts are later matched to array entries exactly, so "5" never matches "05"; an
            // unmatched part puts that picker at index 0 instead of today.
            String[] splits = defaultDate.split("-");
            if (splits.length == 3) {
                defaultYear = splits[0];
                defaultMonth = splits[1];
                defaultDay = splits[2];
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_select_date);
    }

    public OnSelectDateListener getmOnSelectDateListener() {
        return mOnSelectDateListener;
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.mOnSelectDateListener = onSelectDateListener;
    }

    /**
     * 拿到年份的数据
     */
    public String[] getYears() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        // Covers forty years, from twenty before the current year up to nineteen after it, so the
        // current year lands at index 20.
        for (int i = year - 20; i < year + 20; i++) {
            years.add(String.valueOf(i));
        }
        return years.toArray(new String[years.size()]);
    }

    /**
     * 拿到月份的数据
     */
    public String[] getMonths() {
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(formatNum(i));
        }
        return months.toArray(new String[months.size()]);
    }

    /**
     * 拿到天数的数据
     */
    public String[] getDays() {
        List<String> days = new ArrayList<>();
        // Always 31 entries whatever the month; the change listener in initViews pulls impossible
        // days back.
        for (int i = 1; i <= 31; i++) {
            days.add(formatNum(i));
        }
        return days.toArray(new String[days.size()]);
    }

    /**
     * 格式化个位数的数据
     */
    public String formatNum(int time) {
        // Pads only 0 to 9, e.g. 7 gives "07"; 12 and negative numbers like -3 come back
        // unchanged.
        if (time < 10 && time >= 0) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * 获取当前年份所在的位置
     */
    private int getCurrentYear() {
        //首先判断有没有默认的日期
        if (defaultYear != null) {
            // A default year outside the forty-year range falls through to index 0, the oldest
            // year; today's year is not tried then.
            for (int i = 0; i < mYeays.length; i++) {
                String year = mYeays[i];
                if (defaultYear.equals(year)) {
                    return i;
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            int curYear = c.get(Calendar.YEAR);
            for (int i = 0; i < mYeays.length; i++) {
                String year = mYeays[i];
                if (String.valueOf(curYear).equals(year)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getCurrentMonth() {
        if (defaultMonth != null) {
            for (int i = 0; i < mMonths.length; i++) {
                String month = mMonths[i];
                if (defaultMonth.equals(month)) {
                    return i;
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so one is added to match "01" for January.
            int curMonth = c.get(Calendar.MONTH) + 1;
            String curMonthStr = String.valueOf(curMonth);
            if (curMonth < 10) {
                curMonthStr = "0" + curMonthStr;
            }
            for (int i = 0; i < mMonths.length; i++) {
                String month = mMonths[i];
                if (curMonthStr.equals(month)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private int getCurrentDay() {
        if (defaultDay != null) {
            for (int i = 0; i < mDays.length; i++) {
                String day = mDays[i];
                if (defaultDay.equals(day)) {
                    return i;
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            int curDay = c.get(Calendar.DAY_OF_MONTH);
            String curDayStr = String.valueOf(curDay);
            if (curDay < 10) {
                curDayStr = "0" + curDayStr;
            }
            for (int i = 0; i < mDays.length; i++) {
                String day = mDays[i];
                if (curDayStr.equals(day)) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    protected void initViews() {
        setDouble("取消", "确定");
        setOnDoubleListener(new OnLeftListener() {
                                @Override
                                public void onLeft() {
                                    cancel();
                                }
                            },
                new OnRightListener() {
                    @Override
                    public void onRight() {
                        // The dialog closes first; with no listener set the choice is simply
                        // dropped.
                        cancel();
                        if (mOnSelectDateListener != null) {
                            // Each picker value is an index, so the arrays turn it back into text,
                            // e.g. indices 20, 2, 4 give the current year, "03" and "05".
                            String selectDate = mYeays[mNpYear.getValue()] + "-" + mMonths[mNpMonth.getValue()] + "-" + mDays[mNpDay.getValue()];
                            mOnSelectDateListener.onSelectDate(selectDate);
                        }
                    }
                });

        // Built here because getCurrentYear, getCurrentMonth and getCurrentDay below scan these
        // arrays.
        mYeays = getYears();
        mNpYear.setDisplayedValues(mYeays);

        mMonths = getMonths();
        mNpMonth.setDisplayedValues(mMonths);

        mDays = getDays();
        mNpDay.setDisplayedValues(mDays);

        // Ranges run from 0 to length minus one so each picker value is a valid array index, e.g.
        // months 0 to 11.
        mNpYear.setMaxValue(mYeays.length - 1);
        mNpYear.setMinValue(0);
        mNpMonth.setMaxValue(mMonths.length - 1);
        mNpMonth.setMinValue(0);
        mNpDay.setMaxValue(mDays.length - 1);
        mNpDay.setMinValue(0);

        setNumberPickerDividerColor(mNpYear);
        setNumberPickerDividerColor(mNpMonth);
        setNumberPickerDividerColor(mNpDay);

        // Start positions are set after the ranges, so the returned indices fall inside them.
        mNpYear.setValue(getCurrentYear());
        mNpMonth.setValue(getCurrentMonth());
        mNpDay.setValue(getCurrentDay());

        // This runs when the day, month or year picker changes, so the day is re-checked each time.
        NumberPicker.OnValueChangeListener dayCheck = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Debug output only; the check below reads the pickers' current values, not the
                // arguments.
                Log.d("aaab", "value:" + picker.getValue() + "   i:" + oldVal);
                // 31天的月份无需调整，其余月份超出的天数回退到月末
                if (!(mMonths[mNpMonth.getValue()].equals("01") ||
                        mMonths[mNpMonth.getValue()].equals("03") ||
                        mMonths[mNpMonth.getValue()].equals("05") ||
                        mMonths[mNpMonth.getValue()].equals("07") ||
                        mMonths[mNpMonth.getValue()].equals("08") ||
                        mMonths[mNpMonth.getValue()].equals("10") ||
                        mMonths[mNpMonth.getValue()].equals("12"))) {
                    // Leap-year February: day 30 or 31 moves to index mDays.length - 3, which is
                    // 28, the entry "29".
                    if (mMonths[mNpMonth.getValue()].equals("02") && isLeapYear(mYeays[mNpYear.getValue()])) {
                        if (mDays[mNpDay.getValue()].equals("30") || mDays[mNpDay.getValue()].equals("31")) {
                            mNpDay.setValue(mDays.length - 3);
                        }
                    }
                    if (mMonths[mNpMonth.getValue()].equals("02") && !isLeapYear(mYeays[mNpYear.getValue()])) {
                        if (mDays[mNpDay.getValue()].equals("29") || mDays[mNpDay.getValue()].equals("30") || mDays[mNpDay.getValue()].equals("31")) {
                            // mDays.length - 4 is 27, the index of "28". In a common February, day
                            // 29, 30 or 31 moves back to 28.
                            mNpDay.setValue(mDays.length - 4);
                        }
                    }
                    // Any other short month, such as April, moves day 31 to index mDays.length -
                    // 2, which is 29, the entry "30".
                    if (!mMonths[mNpMonth.getValue()].equals("02") && mDays[mNpDay.getValue()].equals("31")) {
                        mNpDay.setValue(mDays.length - 2);
                    }
                }
            }
        };
        // One listener on all three pickers, so changing only the year also corrects the day, e.g.
        // February 29 of a leap year becomes the 28th when a common year is chosen.
        mNpDay.setOnValueChangedListener(dayCheck);
        mNpMonth.setOnValueChangedListener(dayCheck);
        mNpYear.setOnValueChangedListener(dayCheck);
    }

    /**
     * 判断是否是闰年
     *
     * @param year 需为4位数的年份
     */
    public boolean isLeapYear(String year) {
        int iyear = Integer.parseInt(year);
        // Text other than four characters counts as not leap. A year is leap if divisible by 400,
        // or by 4 but not by 100, e.g. 2000 and 2024 are leap, 1900 is not.
        if (year.length() != 4) {
            return false;
        }
        if (iyear % 400 == 0) {
            return true;
        } else if (iyear % 4 == 0 && iyear % 100 != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setNumberPickerDividerColor(NumberPicker npv) {
        // Looks up NumberPicker's declared field mSelectionDivider by name and replaces its
        // drawable with a solid blue one. If no such field exists nothing changes; errors are
        // printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(npv,
                            new ColorDrawable(mContext.getResources().getColor(R.color.res_color_common_blue)));
                } catch (IllegalArgumentException | Resources.NotFoundException
                        | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Receives the chosen date as year-month-day text with two-digit month and day.
     */
    public interface OnSelectDateListener {
        void onSelectDate(String date);
    }
}
