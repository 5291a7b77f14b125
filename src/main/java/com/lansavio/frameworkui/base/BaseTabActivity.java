/*
 * Builds a tabbed screen with a TabLayout over a ViewPager and a tinted status bar. initBaseViews
 * finds the views and sets up the status bar, then calls initTabs, where a subclass fills mAppTabs
 * through addAppTab. That list is handed to the pager adapter, the TabLayout is tied to the pager,
 * and custom tab views are applied by position. A listener or start index given before the views
 * exist is only stored, and is applied at the end of initBaseViews.
 */
package com.lansavio.frameworkui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.FragmentTab;
import com.lansavio.frameworkui.FragmentTabAdapter;
import com.lansavio.frameworkui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity{
	/*
	 * 
	 * 根布局
	 */
	private LinearLayout mLlRoot;
	/*
	 * 
	 * ViewPager
	 */
	private ViewPager mViewPager;
	/*
	 * 
	 * Tab布局
	 */
	private TabLayout mTabLayout;
	/*
	 * 
	 * Tab集合
	 */
	private List<FragmentTab> mAppTabs;
	/*
	 * 
	 * 状态栏
	 */
	private SystemBarTintManager mSystemBarTintManager;

	/**
	 * Last requested tab index, kept so that a value set before the pager exists can be applied
	 * once initBaseViews builds it.
	 */
	private int mTabIndex;

	/**
	 * Caller's tab listener, held until setAppTabSelectedListener wraps it around the pager
	 * switch.
	 */
	private TabLayout.OnTabSelectedListener mTabSelectedListener;

	/**
	 * initialize views
	 */
	@Override
	protected void initBaseViews() {
		// The lookups below depend on this layout being set first.
		super.setContentView(R.layout.activity_base_tab);
		mLlRoot = (LinearLayout) findViewById(R.id.base_id_root);
		mViewPager = (ViewPager) findViewById(R.id.base_id_content_viewpager);
		mTabLayout = (TabLayout) findViewById(R.id.base_id_appbar_tabs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		mSystemBarTintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status lets content draw under the status bar, so the root is pushed
			// down by the bar height to keep the tabs below it.
			mLlRoot.setPadding(0, mSystemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);
		}
		mSystemBarTintManager.setStatusBarTintEnabled(true);
		setStatusBarResourceColor(R.color.res_color_status_bar_default);
		// The subclass adds its tabs here, after mTabLayout is found, because addAppTab drops tabs
		// while it is null. It must also run before the adapter is built, since the adapter gets
		// mAppTabs once and nothing below refreshes it.
		initTabs();
		mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), this, mAppTabs));
		mTabLayout.setupWithViewPager(mViewPager);

		// Tab position i is read from mAppTabs entry i, so each TabLayout tab needs a matching
		// FragmentTab. Tabs without a custom view keep their default look.
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			if (mAppTabs.get(i).getViewTab() != null) {
				mTabLayout.getTabAt(i).setCustomView(mAppTabs.get(i).getViewTab());
			}
		}
		// Installs the listener and index stored earlier. For example, setAppTabIndex(2) called
		// before this point only set mTabIndex; now it selects page 2 if the adapter has at least
		// 3 pages.
		setAppTabSelectedListener(mTabSelectedListener);
		setAppTabIndex(mTabIndex);
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Re-applies the status bar top padding after a state restore, with the same KitKat
			// check as initBaseViews.
			mLlRoot.setPadding(0, mSystemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);
		}
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are, then writes the params back so the window applies them.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * status bar out side content
	 */
	public void setStatusBarOutSide() {
		// Needs initBaseViews to have run, since mLlRoot and the tint manager are used without
		// null checks; tinting is turned off.
		mLlRoot.setFitsSystemWindows(false);
		mLlRoot.setClipToPadding(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		mSystemBarTintManager.setStatusBarTintEnabled(false);
	}

	/**
	 * status bar overlay content
	 */
	public void setStatusBarInSide() {
		// Adds FLAG_FULLSCREEN only when that bit is not already set, then makes the same root and
		// tint changes as setStatusBarOutSide.
		if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
				!= WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mLlRoot.setFitsSystemWindows(false);
		mLlRoot.setClipToPadding(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		mSystemBarTintManager.setStatusBarTintEnabled(false);
	}

	/**
	 * set status bar color
	 * @param color color value
	 */
	public void setStatusBarColor(int color) {
		// Calls made before initBaseViews creates the tint manager are ignored, not stored.
		if (mSystemBarTintManager != null) {
			mSystemBarTintManager.setStatusBarTintColor(color);
		}
	}

	/**
	 * set status bar color resource
	 * @param colorResId res
	 */
	public void setStatusBarResourceColor(int colorResId) {
		// Same rule as setStatusBarColor: a color resource given before the tint manager exists is
		// dropped.
		if (mSystemBarTintManager != null) {
			mSystemBarTintManager.setStatusBarTintResource(colorResId);
		}
	}

	public abstract void initTabs();

	public void setTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
		// Only stores the listener. It takes effect when initBaseViews calls
		// setAppTabSelectedListener; setting it after that does not reach the TabLayout.
		mTabSelectedListener = listener;
	}

	public void setAppTabIndex(int index) {
		mTabIndex = index;
		// The index is stored even when it is out of range or the pager is missing. With 3 pages,
		// an index of 3 or -1 is kept, but the page does not change.
		if (mViewPager != null && index >= 0 && index < mViewPager.getAdapter().getCount()) {
			mViewPager.setCurrentItem(index);
		}
	}

	public int getAppTabIndex() {
		// Returns 0 before the TabLayout is found; after that, the TabLayout's selected position.
		return mTabLayout == null ? 0 : mTabLayout.getSelectedTabPosition();
	}

	public void setAppTabSelectedListener(final TabLayout.OnTabSelectedListener listener) {
		mTabSelectedListener = listener;
		if (mTabLayout != null) {
			// Sets a callback that moves the pager to the selected position before forwarding to
			// the caller's listener, if there is one.
			mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override public void onTabSelected(TabLayout.Tab tab) {
					int position = getAppTabIndex();
					mViewPager.setCurrentItem(position);
					if (listener != null) {
						listener.onTabSelected(tab);
					}
				}

				@Override public void onTabUnselected(TabLayout.Tab tab) {
					if (listener != null) {
						listener.onTabUnselected(tab);
					}
				}

				@Override public void onTabReselected(TabLayout.Tab tab) {
					if (listener != null) {
						listener.onTabReselected(tab);
					}
				}
			});
		}
	}

	public void addAppTab(@StringRes int rTitle, Class<? extends BaseFragment> target) {
		// Resolves the string resource, then delegates with no fragment arguments.
		addAppTab(getString(rTitle), target, null);
	}

	public void addAppTab(String title, Class<? extends BaseFragment> target) {
		addAppTab(title, target, null);
	}

	public void addAppTab(@StringRes int rTitle, Class<? extends BaseFragment> target,
			Bundle bundle) {
		addAppTab(getString(rTitle), target, bundle);
	}

	public void addAppTab(String title, Class<? extends BaseFragment> target, Bundle bundle) {
		// Tabs are dropped silently if this is called before the TabLayout is found or with a
		// blank title, so addAppTab belongs in initTabs.
		if (mTabLayout != null && UtilString.isNotBlank(title)) {
			// Creates the fragment by class name with bundle as its arguments; the parameter type
			// limits target to BaseFragment subclasses, which the cast relies on.
			BaseFragment fragment =
					(BaseFragment) Fragment.instantiate(this, target.getName(), bundle);
			if (mAppTabs == null) {
				// Created on the first add, with room for 4. If nothing is added, the list is
				// still null when initBaseViews passes it to the adapter.
				mAppTabs = new ArrayList<>(4);
			}
			FragmentTab appTab = new FragmentTab();
			appTab.setTitle(title);
			appTab.setFragment(fragment);
			mAppTabs.add(appTab);
		}
	}

	/**
	 * Uses a custom view instead of a title, so no blank check applies; initBaseViews sets the
	 * view on the matching tab.
	 */
	public void addAppTab(View tab, Class<? extends BaseFragment> target, Bundle bundle) {
		if (mTabLayout != null) {
			BaseFragment fragment =
					(BaseFragment) Fragment.instantiate(this, target.getName(), bundle);
			if (mAppTabs == null) {
				mAppTabs = new ArrayList<>(4);
			}
			FragmentTab appTab = new FragmentTab();
			appTab.setFragment(fragment);
			appTab.setViewTab(tab);
			mAppTabs.add(appTab);
		}
	}

	public View getTabViewByIndex(int index) {
		// Returns null for title-only tabs; throws if no tab was added or the index is outside the
		// list.
		return mAppTabs.get(index).getViewTab();
	}
}
