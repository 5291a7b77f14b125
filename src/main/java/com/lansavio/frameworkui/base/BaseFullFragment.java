/*
 * Gives fragments a shell made of a top bar with title, back and right-text views, plus a content
 * frame with progress, retry and empty views. initBaseViews inflates this layout and keeps its
 * root, and the title and hide methods look up top bar views in that root on each call. setContent
 * inflates subclass layouts and binds them with ButterKnife. setLoading, setEmpty and setRetry
 * switch which part is visible. onClick sends clicks to listeners by view id, and a back click
 * with no listener finishes the activity.
 */
package com.lansavio.frameworkui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkui.R;
import com.lansavio.frameworkui.widgt.ComplexProgress;

/**
 * title with full fragment
 */
public abstract class BaseFullFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. It is null until initBaseViews runs, and showTitle, hideLeft
     * and hideRight dereference it without a check.
     */
    private View mContentView;

    private FrameLayout mFlContent;
    private LinearLayout mLlRoot;
    private ComplexProgress mCpLoading;
    private TextView mTvEmpty;
    private TextView mTvRetry;

    /**
     * These fields use the nested listener types of BaseTopFragment, which are separate from the
     * interfaces declared at the end of this class.
     */
    private BaseTopFragment.OnLeftListener mOnLeftListener;
    private BaseTopFragment.OnRightListener mOnRightListener;
    private BaseTopFragment.OnRetryListener mOnRetryListener;

    /**
     * The layout is inflated with no parent and returned to the caller. In this method only the
     * retry view is given this fragment as its click listener.
     */
    @Override
    protected View initBaseViews() {

        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_full, null);

        mLlRoot = (LinearLayout) mContentView.findViewById(R.id.base_id_root);
        mFlContent = (FrameLayout) mContentView.findViewById(R.id.base_id_content_root);
        mCpLoading = (ComplexProgress) mContentView.findViewById(R.id.base_id_content_progress);
        mTvRetry = (TextView) mContentView.findViewById(R.id.base_id_content_retry);
        mTvEmpty = (TextView) mContentView.findViewById(R.id.base_id_content_empty);
        mTvRetry.setOnClickListener(this);

        return mContentView;

    }

    /**
     * The title view is looked up on each call and cast to TextView.
     */
    public void showTitle(String txt) {

        ((TextView) mContentView.findViewById(R.id.common_top_id_title)).setText(txt);

    }

    /**
     * The id is used as a string resource for the title text.
     */
    public void showTitle(int resId) {

        ((TextView) mContentView.findViewById(R.id.common_top_id_title)).setText(resId);
    }

    /**
     * ButterKnife.bind ties this fragment's annotated fields to the new view before it is added. A
     * positive id is required; anything else only logs. Repeated calls stack children in the
     * frame.
     */
    public void setContent(int layoutId) {


        if (layoutId > 0 && mFlContent != null) {

            View inflateView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            ButterKnife.bind(this, inflateView);
            mFlContent.addView(inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        } else {

            UtilLog.e("Error layout res!");

        }

    }

    public void hideLeft() {

        mContentView.findViewById(R.id.common_top_id_back).setVisibility(View.GONE);

    }

    public void hideRight() {

        mContentView.findViewById(R.id.common_top_id_right_txt).setVisibility(View.GONE);

    }

    /**
     * Unlike the layout-id overload, this path does not run ButterKnife.bind on the view.
     */
    public void setContent(View view) {

        if (view != null && mFlContent != null) {

            mFlContent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

    }

    /**
     * Each id is tested by its own if, so a view triggers at most the one branch that matches its
     * id.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.base_id_content_retry) {

            if (mOnRetryListener != null) {

                mOnRetryListener.onRetry();

            }

        }

        // With no left listener the host activity is finished, so this needs the fragment to still
        // be attached to its activity.
        if (v.getId() == R.id.common_top_id_back) {

            if (mOnLeftListener != null) {

                mOnLeftListener.onLeft();

            } else {

                getActivity().finish();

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

    public void setOnLeftListener(BaseTopFragment.OnLeftListener onLeftListener) {

        mOnLeftListener = onLeftListener;

    }

    public void setOnRetryListener(BaseTopFragment.OnRetryListener onRetryListener) {

        mOnRetryListener = onRetryListener;

    }

    public void setOnRightListener(BaseTopFragment.OnRightListener onRightListener) {

        mOnRightListener = onRightListener;

    }

    /**
     * true shows only the started progress view. false shows the content and stops the progress
     * view. Retry and empty are hidden in both cases.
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

            if(mFlContent !=null){
                mFlContent.setVisibility(View.VISIBLE);
            }

            if(mCpLoading !=null){
                mCpLoading.setVisibility(View.GONE);
                mCpLoading.stop();
            }

            if(mTvRetry !=null){
                mTvRetry.setVisibility(View.GONE);
            }

            if(mTvEmpty !=null){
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

            if(mFlContent !=null){
                mFlContent.setVisibility(View.GONE);
            }

            if(mCpLoading !=null){
                mCpLoading.setVisibility(View.GONE);
                mCpLoading.stop();
            }

            if(mTvRetry !=null){
                mTvRetry.setVisibility(View.GONE);
            }

            if(mTvEmpty !=null){
                mTvEmpty.setVisibility(View.VISIBLE);
            }

        } else {

            if(mFlContent !=null){
                mFlContent.setVisibility(View.VISIBLE);
            }

            if(mCpLoading !=null){
                mCpLoading.setVisibility(View.GONE);
                mCpLoading.stop();
            }

            if(mTvRetry !=null){
                mTvRetry.setVisibility(View.GONE);
            }

            if(mTvEmpty !=null){
                mTvEmpty.setVisibility(View.GONE);
            }

        }

    }

    /**
     * true shows only the retry view and stops the progress view. false brings back the content,
     * the same as setLoading(false).
     */
    public void setRetry(boolean retry) {

        if (retry) {

            if(mFlContent !=null){
                mFlContent.setVisibility(View.GONE);
            }

            if(mCpLoading !=null){
                mCpLoading.setVisibility(View.GONE);
                mCpLoading.stop();
            }

            if(mTvRetry !=null){
                mTvRetry.setVisibility(View.VISIBLE);
            }

            if(mTvEmpty !=null){
                mTvEmpty.setVisibility(View.GONE);
            }

        } else {

            if(mFlContent !=null){
                mFlContent.setVisibility(View.VISIBLE);
            }

            if(mCpLoading !=null){
                mCpLoading.setVisibility(View.GONE);
                mCpLoading.stop();
            }

            if(mTvRetry !=null){
                mTvRetry.setVisibility(View.GONE);
            }

            if(mTvEmpty !=null){
                mTvEmpty.setVisibility(View.GONE);
            }

        }

    }

    interface OnLeftListener {

        public abstract void onLeft();

    }

    interface OnRightListener {

        public abstract void onRight();

    }

    public interface OnRetryListener {

        public abstract void onRetry();

    }

}
