/*
 * Shows a help screen with three swipeable sections, each a fragment paired with a custom tab
 * label. initViews builds the FragmentTab list through addAppTab, hands it to a FragmentTabAdapter
 * on the ViewPager, links the TabLayout to the pager, and then puts each custom label view onto
 * its tab. Selecting a tab moves the pager and recolors the labels through selectIndex, which
 * paints the selected label blue and the other two grey. mAppTabs is read by position both by the
 * adapter and by the coloring code, so label order must match fragment order.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkui.FragmentTab;
import com.lansavio.frameworkui.FragmentTabAdapter;
import com.lansavio.frameworkui.base.BaseFragment;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.ui.fragment.AccountHelpFragment;
import com.lansavio.gasbusiness.ui.fragment.ChargeHelpFragment;
import com.lansavio.gasbusiness.ui.fragment.UseGasHelpFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseTopActivity {

    @BindView(R.id.user_help_id_appbar_tabs)
    public TabLayout mTabLayout;

    @BindView(R.id.user_help_id_pager)
    public ViewPager mViewPager;

    /**
     * Created by the first addAppTab call that runs with a bound tab layout; position i holds the
     * fragment and label view for tab i.
     */
    private List<FragmentTab> mAppTabs;

    @Override
    protected void initTop() {
        showTitle("帮助中心");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_use_help);
    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    @Override
    protected void initViews() {
        super.initViews();

        // The order of these calls fixes tab positions 0, 1 and 2, which selectIndex and
        // setSelectColor depend on.
        addAppTab(getTabView("账号相关"), AccountHelpFragment.class, null);
        addAppTab(getTabView("充值交费"), ChargeHelpFragment.class, null);
        addAppTab(getTabView("用气分析"), UseGasHelpFragment.class, null);


        mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                this, mAppTabs));
        mTabLayout.setupWithViewPager(mViewPager);

        // Copies each stored label view onto tab i, relying on tab i matching mAppTabs entry i; a
        // tab whose FragmentTab has no view keeps the default TabLayout label.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mAppTabs.get(i).getViewTab() != null) {
                mTabLayout.getTabAt(i).setCustomView(mAppTabs.get(i).getViewTab());
            }
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Reads the position from the TabLayout's current selection, then moves the pager
                // and recolors the labels to match.
                mViewPager.setCurrentItem(getAppTabIndex());
                selectIndex(getAppTabIndex());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                selectIndex(getAppTabIndex());
            }
        });

        // Colors the labels for the first tab on entry; the listener above only reacts to later
        // selection changes.
        selectIndex(0);
    }

    /**
     * 获取当前选中的tab index
     */
    public int getAppTabIndex() {
        // Falls back to 0 when the tab layout is not bound.
        return mTabLayout == null ? 0 : mTabLayout.getSelectedTabPosition();
    }


    /**
     * 选中指定的Tab
     */
    public void selectIndex(int index) {
        // Only indices 0, 1 and 2 change anything; any other index leaves the colors as they are.
        // For example, index 1 paints label 1 "#2297EB" and labels 0 and 2 "#8A8A8A".
        if (index == 0) {
            setSelectColor(0, "#2297EB");
            setSelectColor(1, "#8A8A8A");
            setSelectColor(2, "#8A8A8A");
        }

        if (index == 1) {
            setSelectColor(0, "#8A8A8A");
            setSelectColor(1, "#2297EB");
            setSelectColor(2, "#8A8A8A");
        }

        if (index == 2) {
            setSelectColor(0, "#8A8A8A");
            setSelectColor(1, "#8A8A8A");
            setSelectColor(2, "#2297EB");
        }

    }

    /**
     * Needs entry index in mAppTabs to have a label view that contains R.id.text_view;
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setSelectColor(int index, String color) {
        ((TextView) mAppTabs.get(index).getViewTab().findViewById(R.id.text_view)).setTextColor(Color.parseColor(color));
    }

    public void addAppTab(View view, Class<? extends BaseFragment> cls, Bundle args) {
        // Does nothing when mTabLayout is null: no fragment is created and no tab is added, so the
        // views must already be bound when this runs.
        if (mTabLayout != null) {
            // Fragment.instantiate creates the fragment from its class name and sets args as its
            // arguments; the cast holds because the parameter type restricts cls to BaseFragment
            // subclasses.
            BaseFragment frmt = (BaseFragment) Fragment.instantiate(this,
                    cls.getName(), args);

            if (mAppTabs == null) {
                mAppTabs = new ArrayList<FragmentTab>(4);
            }

            FragmentTab tab = new FragmentTab();
            tab.setFragment(frmt);
            tab.setViewTab(view);
            mAppTabs.add(tab);
        }
    }

    private View getTabView(String text) {
        View tabHostView = LayoutInflater.from(this).inflate(
                R.layout.layout_use_help_item, null);

        ((TextView) tabHostView.findViewById(R.id.text_view)).setText(text);
        return tabHostView;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores two bytes per pixel instead of four, which halves memory for images that
        // need no alpha channel.
        BitmapFactory.Options opt = new BitmapFactory.Options(); // 获取资源图片
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                // The stream is closed even when decoding throws, and an IOException from close is
                // swallowed so it cannot replace the decoded result.
                is.close();
            } catch (IOException e) {
            }
        }
    }
}
