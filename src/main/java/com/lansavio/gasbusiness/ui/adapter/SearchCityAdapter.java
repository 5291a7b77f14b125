/*
 * Filters cities by name. mAllCities keeps the list given to the constructor, used directly
 * without a copy, and the filter replaces only mCities, the list the adapter shows. Each search
 * starts from the full list, so narrowing and then widening a query works.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lansavio.gasbusiness.data.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果，按城市名过滤
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private List<City> mAllCities;
    private List<City> mCities;
    private Filter mFilter;

    public SearchCityAdapter(Context context, List<City> cities) {
        mContext = context;
        // A null list becomes empty, so getCount and the filter never see null.
        mAllCities = cities == null ? new ArrayList<City>() : cities;
        mCities = mAllCities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the platform's one-line list item, so the row's text view has the id
            // android.R.id.text1.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mCities.get(position).getCityName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every call returns the same Filter object.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Android runs this off the main thread. An empty or null query matches every
                    // city that has a non-null name, because contains("") is true; the match is
                    // case-sensitive.
                    String query = constraint == null ? "" : constraint.toString().trim();
                    List<City> result = new ArrayList<>();
                    for (City city : mAllCities) {
                        // Cities without a name are left out of every result, even for an empty
                        // query.
                        if (city.getCityName() != null && city.getCityName().contains(query)) {
                            result.add(city);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; it swaps in the new list and leaves mAllCities
                    // untouched.
                    mCities = (List<City>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
