package com.lansavio.frameworkui;

import android.view.View;

import com.lansavio.frameworkui.base.BaseFragment;

/**
 * One tab of a pager: its fragment and either a title or a custom tab view.
 */
public class FragmentTab {

    private String mTitle;
    private BaseFragment mFragment;
    private View mViewTab;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public BaseFragment getFragment() {
        return mFragment;
    }

    public void setFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    public View getViewTab() {
        return mViewTab;
    }

    public void setViewTab(View viewTab) {
        mViewTab = viewTab;
    }
}
