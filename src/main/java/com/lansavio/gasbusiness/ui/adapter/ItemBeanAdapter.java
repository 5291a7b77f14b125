/*
 * City list grouped by first letter. updateListView copies and sorts the cities and builds a list
 * of letters that runs in parallel with the cities. getView then shows a letter header only on the
 * first row of each group, which it finds through getPositionForSection.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavio.gasbusiness.data.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按首字母分组的城市列表，每组第一项上方显示字母
 */
public class ItemBeanAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities = new ArrayList<>();
    /**
     * 与mCities一一对应的首字母，非字母开头的为"#"
     */
    private List<String> mLetters = new ArrayList<>();

    public ItemBeanAdapter(Context context, List<City> cities) {
        mContext = context;
        updateListView(cities);
    }

    /**
     * 城市的索引字母：首字母A-Z，其余为"#"
     */
    private static String getLetter(City city) {
        // A null first letter becomes empty. Trimming and upper-casing with Locale.ROOT turns " b"
        // into "B" whatever the device locale.
        String letter = city.getFirstLetter() == null ? "" : city.getFirstLetter().trim().toUpperCase(Locale.ROOT);
        // Only the first character is checked, so "Bj" gives "B", "1x" gives "#", and an empty
        // string gives "#".
        return letter.length() > 0 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter.substring(0, 1) : "#";
    }

    /**
     * 按首字母排序后显示，"#"排在最后
     */
    public void updateListView(List<City> cities) {
        // New lists are made, so the caller's list is never sorted in place; a null list leaves
        // the adapter empty.
        mCities = new ArrayList<>();
        mLetters = new ArrayList<>();
        if (cities != null) {
            mCities.addAll(cities);
            Collections.sort(mCities, new Comparator<City>() {
                @Override
                public int compare(City a, City b) {
                    // '#' is swapped for '~', which sorts after 'Z', so the "#" group comes last.
                    // Collections.sort is stable, so cities sharing a letter keep their input
                    // order.
                    return getLetter(a).replace('#', '~').compareTo(getLetter(b).replace('#', '~'));
                }
            });
            // The letters are built after sorting, so mLetters.get(i) always belongs to
            // mCities.get(i).
            for (City city : mCities) {
                mLetters.add(getLetter(city));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 某字母第一次出现的位置，没有则为-1
     */
    public int getPositionForSection(int section) {
        // A linear scan, and because the list is sorted the first match is the head of its group.
        // For example, letters [A, A, B] and section 'B' return 2.
        for (int i = 0; i < mLetters.size(); i++) {
            // section is compared as a char code, so a caller passes something like 'B' or '#'.
            if (mLetters.get(i).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built in code and the holder is stored in the tag, so a recycled row skips
        // building its views again.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder.mTvLetter = new TextView(mContext);
            holder.mTvLetter.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.mTvLetter.setTextColor(Color.GRAY);
            holder.mTvLetter.setPadding(dp(15), dp(4), dp(15), dp(4));
            holder.mTvName = new TextView(mContext);
            holder.mTvName.setTextColor(Color.parseColor("#333333"));
            holder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.mTvName.setPadding(dp(15), dp(12), dp(15), dp(12));
            layout.addView(holder.mTvLetter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(holder.mTvName, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The header test scans mLetters once for every row drawn. For letters [A, A, B], rows 0
        // and 2 show a header and row 1 hides it.
        String letter = mLetters.get(position);
        // 每组第一项显示字母
        if (getPositionForSection(letter.charAt(0)) == position) {
            holder.mTvLetter.setVisibility(View.VISIBLE);
            holder.mTvLetter.setText(letter);
        } else {
            // GONE instead of INVISIBLE, so a recycled row does not keep the space of a header it
            // no longer shows.
            holder.mTvLetter.setVisibility(View.GONE);
        }
        holder.mTvName.setText(mCities.get(position).getCityName());
        return convertView;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density; for example, 15 dp at density 2.0 gives
        // 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        TextView mTvLetter;
        TextView mTvName;
    }
}
