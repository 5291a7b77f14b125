/*
 * Builds a two-tab home screen on top of BaseTabActivity: initTabs adds one custom tab view per
 * fragment and installs a listener that restyles the tabs on selection. Each tab view holds a
 * label, an image and a new-message indicator, found by id in layout_tab_item; selectIndex
 * recolours labels and swaps icons, and refreshMessageIcon toggles the indicator on the second
 * tab.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansavio.frameworkui.base.BaseTabActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.ui.fragment.MainFragment;
import com.lansavio.gasbusiness.ui.fragment.MineFragment;

public class MainActivity extends BaseTabActivity {

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void initTabs() {
        // The order of these calls fixes the indices used below: the MainFragment tab is index 0
        // and the MineFragment tab is index 1.
        addAppTab(getTabView("首页", R.drawable.home_tab_icon), MainFragment.class, null);
        addAppTab(getTabView( "我的", R.drawable.personal_tab_icon), MineFragment.class, null);

        setTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index comes from getAppTabIndex() rather than from the tab argument, so the
                // styling follows whatever index the base class reports as current.
                selectIndex(getAppTabIndex());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Styles the tabs directly for index 0 instead of waiting for a selection callback.
        selectIndex(0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View getTabView(String title, int drawableId){
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        TextView tv = (TextView)v.findViewById(R.id.tab_item_id_txt);
        tv.setText(title);

        ImageView image = (ImageView)v.findViewById(R.id.tab_item_id_image);
        image.setImageResource(drawableId);
        return v;
    }

    /**
     * Only indices 0 and 1 are handled, and any other value changes nothing. Each branch gives one
     * tab the selected colour and icon and the other the unselected ones. For example, index 1
     * greys tab 0 with home_tab_icon and shows personal_tab_icon_select on tab 1.
     */
    public void selectIndex(int index){
        if(index == 0){
            setSelectColor(0, "#2297EB", R.drawable.home_tab_icon_sel);
            setSelectColor(1, "#8A8A8A", R.drawable.personal_tab_icon);
        }
        if(index == 1){
            setSelectColor(0, "#8A8A8A", R.drawable.home_tab_icon);
            setSelectColor(1, "#2297EB", R.drawable.personal_tab_icon_select);
        }
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#2297EB", or it throws
     * IllegalArgumentException.
     */
    public void setSelectColor(int index, String color, int imageId){
        TextView tvTabText = (TextView)getTabViewByIndex(index).findViewById(R.id.tab_item_id_txt);
        tvTabText.setTextColor(Color.parseColor(color));
        ImageView image = (ImageView)getTabViewByIndex(index).findViewById(R.id.tab_item_id_image);
        image.setImageResource(imageId);
    }

    /**
     * Always targets tab 1. false uses GONE, so the indicator also gives up its layout space.
     */
    public void refreshMessageIcon(boolean newMsg){
        if(newMsg){
            getTabViewByIndex(1).findViewById(R.id.tab_item_id_icon_new).setVisibility(View.VISIBLE);
        } else{
            getTabViewByIndex(1).findViewById(R.id.tab_item_id_icon_new).setVisibility(View.GONE);
        }
    }
}
