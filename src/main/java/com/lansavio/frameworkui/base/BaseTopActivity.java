/*
 * Base for screens with a top bar, a content frame and three state views: a loading progress, an
 * empty text and a retry text. initBaseViews sets the layout and tints the status bar. It then
 * puts the common top layout into the nav bar frame and sends back, right text, title and retry
 * clicks to onClick, which calls the matching listener or finishes the activity on back. It ends
 * by calling initSystemBar and then initTop for subclass setup. setLoading, setEmpty and setRetry
 * switch the screen between the content and one state view.
 */
package com.lansavio.frameworkui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkui.R;
import com.lansavio.frameworkui.widgt.ComplexProgress;

/**
 * base top view activity
 */
public abstract class BaseTopActivity extends BaseActivity implements View.OnClickListener {
	/*
	 *
	 * 根布局
	 */
	private LinearLayout mLlRoot;
	/*
	 *
	 * 状态栏
	 */
	private SystemBarTintManager mSystemBarTintManager;

	/*
	 * 
	 * Top
	 */
	private FrameLayout mFlNavBar;
	/*
	 *
	 * 内容布局
	 */
	private FrameLayout mFlContent;
	/*
	 *
	 * 加载进度条
	 */
	private ComplexProgress mCpLoading;
	/*
	 *
	 * 空布局
	 */
	private TextView mTvEmpty;
	/*
	 *
	 * 重试布局
	 */
	private TextView mTvRetry;

	/*
	 * 
	 * 重试监听
	 */
	private OnRetryListener mOnRetryListener;

	/**
	 * Right text handler; while it is null, right clicks do nothing.
	 */
	private OnRightListener mOnRightListener;

	/**
	 * Back button handler; while it is null, onClick finishes the activity.
	 */
	private OnLeftListener mOnLeftListener;

	/**
	 * initialize views
	 */
	@Override protected void initBaseViews() {
		// The lookups below depend on this layout being set first.
		super.setContentView(R.layout.activity_base_top);
		mLlRoot = (LinearLayout) findViewById(R.id.base_id_root);
		mFlNavBar = (FrameLayout) findViewById(R.id.base_id_nav_bar);
		mFlContent = (FrameLayout) findViewById(R.id.base_id_content_root);
		mCpLoading = (ComplexProgress) findViewById(R.id.base_id_content_progress);
		mTvRetry = (TextView) findViewById(R.id.base_id_content_retry);
		mTvEmpty = (TextView) findViewById(R.id.base_id_content_empty);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		mSystemBarTintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status lets the root draw under the status bar, so the root is padded
			// down by the bar height to keep the top bar visible.
			mLlRoot.setPadding(0, mSystemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);
		}
		mSystemBarTintManager.setStatusBarTintEnabled(true);
		setStatusBarResourceColor(R.color.res_color_status_bar_default);
		// The common top is put in place before its buttons are looked up, because those ids exist
		// only in that layout. A different top set later in initTop does not get these click
		// bindings.
		setCustomTop(R.layout.layout_common_top);
		findViewById(R.id.common_top_id_back).setOnClickListener(this);
		findViewById(R.id.common_top_id_right_txt).setOnClickListener(this);
		findViewById(R.id.common_top_id_title).setOnClickListener(this);
		mTvRetry.setOnClickListener(this);

		// Hooks run last, with the status bar already tinted. initSystemBar can change the color
		// or call setStatusBarOutSide, and initTop can fill or replace the top bar.
		initSystemBar();
		initTop();
	}

	@Override protected void initViews() {

		super.initViews();
		// Binds annotated fields after super.initViews returns; fields resolve only against views
		// present in the window at that moment.
		ButterKnife.bind(this);
	}

	/**
	 *
	 * 设置标题
	 *
	 * @see #showTitle(int)
	 */
	public void showTitle(String title) {
		// Looked up on each call, so the current top bar must contain this id; otherwise
		// findViewById gives null and setText throws.
		TextView textView = (TextView) findViewById(R.id.common_top_id_title);
		textView.setText(title);
	}

	/**
	 *
	 * 设置标题
	 *
	 * @see #showTitle(String)
	 */
	public void showTitle(int title) {
		TextView textView = (TextView) findViewById(R.id.common_top_id_title);
		textView.setText(title);
	}

	/**
	 *
	 * 展示右侧文字
	 */
	public void showRight(String text) {
		// Same rule as showTitle: the current top bar must contain the right text id.
		TextView tvRight = (TextView) findViewById(R.id.common_top_id_right_txt);
		tvRight.setText(text);
	}

	/**
	 * status bar out side content
	 */
	public void setStatusBarOutSide() {
		// Needs initBaseViews to have run, since mLlRoot and the tint manager are used without
		// null checks.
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
	 * 
	 * @param color color value
	 */
	public void setStatusBarColor(int color) {
		// Calls made before the tint manager exists are ignored, not stored.
		if (mSystemBarTintManager != null) {
			mSystemBarTintManager.setStatusBarTintColor(color);
		}
	}

	/**
	 * set status bar color resource
	 * 
	 * @param colorResId res
	 */
	public void setStatusBarResourceColor(int colorResId) {
		if (mSystemBarTintManager != null) {
			mSystemBarTintManager.setStatusBarTintResource(colorResId);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit, then writes the params back so the
		// window applies them.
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
	 * inflate layout res view 2 content
	 * 
	 * @param layoutID layout resource id
	 */
	public void setContent(int layoutID) {
		// Ids of 0 or below are logged and ignored. Inflating with a null parent drops the layout
		// root's own size params, so the view is added filling the frame. Each call adds another
		// child and leaves earlier content in place.
		if (layoutID > 0 && mFlContent != null) {
			View layoutView = LayoutInflater.from(BaseTopActivity.this).inflate(layoutID, null);
			mFlContent.addView(layoutView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		} else {
			UtilLog.e("Error layout res!");
		}
	}

	/**
	 * use self View
	 * 
	 * @param contentView inflate layout
	 */
	public void setContent(View contentView) {
		// Null views are ignored without a log. Like the id overload, this adds a child rather
		// than replacing one.
		if (contentView != null && mFlContent != null) {
			mFlContent.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override public void onClick(View v) {
		// Each id has its own check, and only back has a fallback; a title click matches but does
		// nothing.
		if (v.getId() == R.id.base_id_content_retry) {
			if (mOnRetryListener != null) {
				mOnRetryListener.onRetry();
			}
		}
		if (v.getId() == R.id.common_top_id_back) {
			if (mOnLeftListener != null) {
				mOnLeftListener.onLeft();
			} else {
				// With no left listener, back closes this activity.
				finish();
			}
		}
		if (v.getId() == R.id.common_top_id_right_txt) {
			if (mOnRightListener != null) {
				mOnRightListener.onRight();
			}
		}
		if (v.getId() == R.id.common_top_id_title) {
		}
	}

	/**
	 * 
	 * 设置左侧点击事件
	 *
	 * @param listener 事件
	 *
	 */
	public void setOnLeftListener(OnLeftListener listener) {
		mOnLeftListener = listener;
	}

	public void setOnRetryListener(OnRetryListener listener) {
		mOnRetryListener = listener;
	}

	public void setOnRightListener(OnRightListener listener) {
		mOnRightListener = listener;
	}

	public void setLoading(boolean loading) {
		// true shows only the progress and starts it; false shows the content, then hides and
		// stops every state view.
		if (loading) {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.GONE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.VISIBLE);
				mCpLoading.start();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.GONE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.GONE);
			}
		} else {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.VISIBLE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.GONE);
				mCpLoading.stop();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.GONE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.GONE);
			}
		}
	}

	public void setEmpty(boolean empty) {
		// Given false, each of setLoading, setEmpty and setRetry resets the screen to plain
		// content, whichever state was showing. For example, setRetry(true) followed by
		// setEmpty(false) hides the retry text and shows the content.
		if (empty) {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.GONE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.GONE);
				mCpLoading.stop();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.GONE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.VISIBLE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.GONE);
				mCpLoading.stop();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.GONE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.GONE);
			}
		}
	}

	public void setRetry(boolean retry) {
		// true shows only the retry text, whose click reaches OnRetryListener through onClick.
		if (retry) {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.GONE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.GONE);
				mCpLoading.stop();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.VISIBLE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.GONE);
			}
		} else {
			if (mFlContent != null) {
				mFlContent.setVisibility(View.VISIBLE);
			}
			if (mCpLoading != null) {
				mCpLoading.setVisibility(View.GONE);
				mCpLoading.stop();
			}
			if (mTvRetry != null) {
				mTvRetry.setVisibility(View.GONE);
			}
			if (mTvEmpty != null) {
				mTvEmpty.setVisibility(View.GONE);
			}
		}
	}

	public void setCustomTop(int layout) {
		// Ids of 0 or below are ignored without a log.
		if (layout > 0) {
			setCustomTop(LayoutInflater.from(this).inflate(layout, null));
		}
	}

	public void setCustomTop(View view) {
		if (mFlNavBar != null) {
			// Clears the old top first so the bar holds one view; the new view fills the width and
			// wraps its height.
			if (mFlNavBar.getChildCount() > 0) {
				mFlNavBar.removeAllViews();
			}
			mFlNavBar.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Called from initBaseViews after the default top and its click bindings are in place.
	 */
	protected abstract void initTop();

	/**
	 * Called from initBaseViews before initTop, once the status bar tint is set.
	 */
	protected abstract void initSystemBar();

	public interface OnRetryListener {
		void onRetry();
	}

	public interface OnRightListener {
		void onRight();
	}

	public interface OnLeftListener {
		void onLeft();
	}
}
