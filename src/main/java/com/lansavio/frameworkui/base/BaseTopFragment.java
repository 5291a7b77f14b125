/*
 * Fragment form of the top-bar base. It inflates a root with a nav bar frame, a content frame and
 * loading, empty and retry views, then returns that root from initBaseViews. The common top layout
 * goes into the nav bar, its back, right and title buttons and the retry text send clicks to
 * onClick, and initTop runs last for subclass setup. Title and hide methods search mContentView,
 * so they work only after initBaseViews. This version does no status bar handling.
 */
package com.lansavio.frameworkui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkui.R;
import com.lansavio.frameworkui.widgt.ComplexProgress;

public abstract class BaseTopFragment extends BaseFragment implements View.OnClickListener {

	/*
	 *
	 * 根布局
	 */
	private LinearLayout mLlRoot;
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
	 * 重试布局
	 */
	private TextView mTvRetry;
	/*
	 * 
	 * 重试监听
	 */
	private OnRetryListener mOnRetryListener;
	/*
	 *
	 * 空布局
	 */
	private TextView mTvEmpty;

	/**
	 * Frame that holds the top bar view; setCustomTop replaces its children.
	 */
	private FrameLayout mFlNavBar;

	/**
	 * Inflated root returned by initBaseViews. All top-bar lookups go through it, so they need
	 * initBaseViews to have run first.
	 */
	private View mContentView;

	@Override protected View initBaseViews() {
		mContentView =
				LayoutInflater.from(BaseTopFragment.this.getActivity()).inflate(R.layout.fragment_base_top, null);
		mLlRoot = (LinearLayout) mContentView.findViewById(R.id.base_id_root);
		mFlNavBar = (FrameLayout) mContentView.findViewById(R.id.base_id_nav_bar);
		mFlContent = (FrameLayout) mContentView.findViewById(R.id.base_id_content_root);
		mCpLoading = (ComplexProgress) mContentView.findViewById(R.id.base_id_content_progress);
		mTvRetry = (TextView) mContentView.findViewById(R.id.base_id_content_retry);
		mTvEmpty = (TextView) mContentView.findViewById(R.id.base_id_content_empty);

		// The top bar must be in place before its button ids are looked up, since those ids live
		// in the common top layout.
		setCustomTop(R.layout.layout_common_top);
		mContentView.findViewById(R.id.common_top_id_back).setOnClickListener(this);
		mContentView.findViewById(R.id.common_top_id_right_txt).setOnClickListener(this);
		mContentView.findViewById(R.id.common_top_id_title).setOnClickListener(this);
		mTvRetry.setOnClickListener(this);
		// Runs after all views and clicks are wired and before the root is returned.
		initTop();
		return mContentView;
	}

	protected abstract void initTop();

	/**
	 *
	 * 设置标题
	 *
	 * @see #showTitle(int)
	 */
	public void showTitle(String title) {
		// Needs the current top bar to contain the title id; otherwise the lookup gives null and
		// setText throws.
		TextView textView = (TextView) mContentView.findViewById(R.id.common_top_id_title);
		textView.setText(title);
	}

	/**
	 *
	 * 设置标题
	 *
	 * @see #showTitle(String)
	 */
	public void showTitle(int title) {
		TextView textView = (TextView) mContentView.findViewById(R.id.common_top_id_title);
		textView.setText(title);
	}

	/**
	 * inflate layout res view 2 content
	 *
	 * @param layoutID layout resource id
	 */
	public void setContent(int layoutID) {
		if (layoutID > 0 && mFlContent != null) {
			View layoutView = LayoutInflater.from(BaseTopFragment.this.getActivity()).inflate(layoutID, null);
			// Binds annotated fields against this content layout only. Views in the top bar or
			// views added through setContent(View) are not bound here.
			ButterKnife.bind(this, layoutView);
			mFlContent.addView(layoutView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		} else {
			UtilLog.e("Error layout res!");
		}
	}

	public void hideLeft() {
		// GONE removes the back button from the layout, so it takes no space and cannot be
		// clicked.
		mContentView.findViewById(R.id.common_top_id_back).setVisibility(View.GONE);
	}

	public void hideRight() {
		mContentView.findViewById(R.id.common_top_id_right_txt).setVisibility(View.GONE);
	}

	/**
	 * use self View
	 *
	 * @param contentView inflate layout
	 */
	public void setContent(View contentView) {
		// Null views are ignored, and no ButterKnife binding happens on this path.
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
				// With no left listener, back finishes the host activity, not just this fragment.
				BaseTopFragment.this.getActivity().finish();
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

	/*
	 *
	 * 左侧点击监听
	 */
	private OnLeftListener mOnLeftListener;

	public void setOnRetryListener(OnRetryListener listener) {
		mOnRetryListener = listener;
	}

	/*
	 *
	 * 右侧监听
	 */
	private OnRightListener mOnRightListener;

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
		// Given false, each of setLoading, setEmpty and setRetry resets to plain content. For
		// example, setLoading(true) followed by setEmpty(false) stops the progress and shows the
		// content.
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
		// Ids of 0 or below are ignored without a log; the host activity supplies the inflater.
		if (layout > 0) {
			setCustomTop(LayoutInflater.from(this.getActivity()).inflate(layout, null));
		}
	}

	public void setCustomTop(View view) {
		if (mFlNavBar != null) {
			// Clears the old top first so the bar holds one view, sized to the full width and its
			// own height.
			if (mFlNavBar.getChildCount() > 0) {
				mFlNavBar.removeAllViews();
			}
			mFlNavBar.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
	}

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
