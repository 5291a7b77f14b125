/*
 * Feeds a fragment pager from a list of FragmentTab entries. Each position maps to that entry's
 * fragment and title, and the page count comes from UtilList.getCount on the same list. refresh
 * swaps in a new list and calls notifyDataSetChanged, so the pager asks for the count and pages
 * again.
 */
package com.lansavio.frameworkui;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkui.base.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private Context mContext;

    private List<FragmentTab> mFragmentTabs;

    public FragmentTabAdapter(FragmentManager fm, Context context, List<FragmentTab> fragmentTabs) {
        super(fm);

        mFragmentTabs = fragmentTabs;
        mContext = context;

    }

    @Override
    public BaseFragment getItem(int position) {

        // When the list is empty, no index is read and null is returned. With a non-empty list, a
        // position outside it still throws from List.get.
        if (UtilList.isNotEmpty(mFragmentTabs)) {

            return mFragmentTabs.get(position).getFragment();

        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (UtilList.isNotEmpty(mFragmentTabs)) {

            return mFragmentTabs.get(position).getTitle();

        }

        return null;
    }

    @Override
    public int getCount() {

        return UtilList.getCount(mFragmentTabs);

    }

    public void refresh(List<FragmentTab> fragmentTabs) {

        mFragmentTabs = fragmentTabs;

        notifyDataSetChanged();

    }

}
