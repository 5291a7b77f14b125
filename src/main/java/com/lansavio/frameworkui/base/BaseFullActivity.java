/*
 * Gives activities a full-screen shell: initBaseViews installs a fixed layout holding a content
 * frame plus progress, retry and empty views, and subclasses add their own layout through
 * setContent. On KitKat and later the status bar is made translucent, the root is padded down by
 * the bar's height, and a SystemBarTintManager paints a tint colour behind the bar. setLoading and
 * setEmpty decide which of content, progress and empty is shown, and skip any view that was not
 * found. onClick forwards clicks on the retry view to an OnRetryListener.
 */
package com.lansavio.frameworkui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkui.R;
import com.lansavio.frameworkui.widgt.ComplexProgress;

public abstract class BaseFullActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlRoot;
    private FrameLayout mFlContent;
    private ComplexProgress mCpLoading;
    private TextView mTvRetry;
    private TextView mTvEmpty;

    private OnRetryListener mOnRetryListener;
    private SystemBarTintManager mSystemBarTintManager;

    /**
     * Must run before the status bar setters. setStatusBarOutSide and setStatusBarInSide use
     * mRlRoot and mSystemBarTintManager without null checks, while the colour setters silently do
     * nothing until the manager exists.
     */
    @Override
    protected void initBaseViews() {
        super.setContentView(R.layout.activity_base_full);

        mRlRoot = (RelativeLayout) findViewById(R.id.base_id_root);
        mFlContent = (FrameLayout) findViewById(R.id.base_id_content_root);
        mCpLoading = (ComplexProgress) findViewById(R.id.base_id_content_progress);
        mTvRetry = (TextView) findViewById(R.id.base_id_content_retry);
        mTvEmpty = (TextView) findViewById(R.id.base_id_content_empty);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

        }

        mSystemBarTintManager = new SystemBarTintManager(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Padding the root by the status bar height keeps the content below the translucent
            // bar instead of under it.
            mRlRoot.setPadding(0, mSystemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);

        }

        mSystemBarTintManager.setStatusBarTintEnabled(true);

        setStatusBarResourceColor(R.color.res_color_status_bar_default);

    }

    /**
     * Turns the tint off and stops the root from fitting system windows. The top padding set in
     * initBaseViews is not reset here.
     */
    public void setStatusBarOutSide() {

        mRlRoot.setFitsSystemWindows(false);
        mRlRoot.setClipToPadding(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

        }


        mSystemBarTintManager.setStatusBarTintEnabled(false);

    }

    /**
     * Passed to setBackgroundResource, so bgResId must be a resource id, not a colour value.
     */
    public void setActivityBackgroundColor(int bgResId) {

        if (mRlRoot != null) {
            mRlRoot.setBackgroundResource(bgResId);
        }

    }

    /**
     * Same as setStatusBarOutSide, but it first puts the window into fullscreen mode.
     */
    public void setStatusBarInSide() {

        // Masking isolates the one fullscreen bit, so setFlags is called only when that bit is not
        // already set.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mRlRoot.setFitsSystemWindows(false);
        mRlRoot.setClipToPadding(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

        }

        mSystemBarTintManager.setStatusBarTintEnabled(false);

    }

    /**
     * Takes a colour value, whereas setStatusBarResourceColor takes a colour resource id.
     */
    public void setStatusBarColor(int color) {

        if (mSystemBarTintManager != null) {

            mSystemBarTintManager.setStatusBarTintColor(color);
        }

    }

    public void setStatusBarResourceColor(int colorId) {

        if (mSystemBarTintManager != null) {

            mSystemBarTintManager.setStatusBarTintResource(colorId);

        }

    }

    /**
     * Changes only the translucent-status bit. For example, on=true ORs the bit into the flags,
     * and on=false ANDs the flags with its complement, so every other flag bit is kept.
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

        // The edited flags reach the window only when the params are written back here.
        win.setAttributes(winParams);

    }

    /**
     * The id must be positive; zero or a negative id only logs an error. Each call adds another
     * child at full size, and earlier children are not removed.
     */
    public void setContent(int layoutId) {

        if (layoutId > 0 && mFlContent != null) {

            View view = LayoutInflater.from(this).inflate(layoutId, null);
            mFlContent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else {

            UtilLog.e("Error layout res!");

        }

    }

    /**
     * A null view, or a call before initBaseViews, is ignored without logging.
     */
    public void setContent(View view) {

        if (view != null && mFlContent != null) {

            mFlContent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.base_id_content_retry) {

            if (mOnRetryListener != null) {

                mOnRetryListener.onRetry();

            }

        }
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {

        mOnRetryListener = onRetryListener;

    }

    /**
     * true hides the content and shows and starts the progress view. false shows the content and
     * hides and stops the progress view. Both cases hide the retry and empty views.
     */
    public void setLoading(boolean loading) {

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

    /**
     * true shows only the empty view and stops the progress view. false leaves the same state as
     * setLoading(false).
     */
    public void setEmpty(boolean empty) {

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

            if (mTvEmpty !=null) {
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

    public interface OnRetryListener {

        public abstract void onRetry();

    }

}
