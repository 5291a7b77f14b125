/*
 * Makes a dialog whose frame is built in code: a title row, a content area and a button bar, so
 * subclasses only supply the body and pick one or two buttons. frame() builds that frame once and
 * caches it, which lets setTitle, setSingle and setDouble run before the dialog is first shown;
 * onCreate then installs the same frame as the window content. A subclass's setContentView(int)
 * fills the content area, not the window, and button clicks go to whichever listeners are set.
 */
package com.lansavio.frameworkui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Dialog with a title, the subclass's content (setContentView in initLayout) and either one button
 * (setSingle) or two (setDouble). Steps in onCreate: initLayout, ButterKnife binding, initViews.
 * Its frame is built in code, so it needs no layout resource.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * ARGB text color of the buttons; ComplexProgress paints its arc with the same value.
     */
    private static final int BUTTON_COLOR = 0xFF1E88E5;

    protected Context mContext;

    private TextView mTvTitle;
    private FrameLayout mFlContent;
    private TextView mTvSingle;
    private LinearLayout mLlDouble;
    private TextView mTvLeft;
    private TextView mTvRight;

    private OnSingleListener mOnSingleListener;
    private OnLeftListener mOnLeftListener;
    private OnRightListener mOnRightListener;

    /**
     * Cached frame root; null until frame() first runs, and from then on every view field above is
     * set.
     */
    private View mFrame;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set on the window, which the next line does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls Dialog's View overload, which this class does not override, so the frame becomes
        // the window content while the overridden int overload stays for the body.
        super.setContentView(frame());
        initLayout();
        // Binds after initLayout so the views inflated into the content area exist; initViews runs
        // last so it sees the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    private View frame() {
        if (mFrame == null) mFrame = buildFrame();
        return mFrame;
    }

    private View buildFrame() {
        Context context = getContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 280 dp wide even when the content and buttons are narrow.
        root.setMinimumWidth(dp(280));

        mTvTitle = new TextView(context);
        mTvTitle.setPadding(pad, pad, pad, pad / 2);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The title stays hidden until setTitle gets non-empty text.
        mTvTitle.setVisibility(View.GONE);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFlContent = new FrameLayout(context);
        root.addView(mFlContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvSingle = newButton(context);
        // A click does nothing when no listener is set, and no handler here dismisses the dialog.
        mTvSingle.setOnClickListener(v -> {
            if (mOnSingleListener != null) mOnSingleListener.onSingle();
        });
        root.addView(mTvSingle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mLlDouble = new LinearLayout(context);
        mLlDouble.setVisibility(View.GONE);
        mTvLeft = newButton(context);
        // newButton hides every button, so the pair is shown here and their visibility is then
        // governed by the mLlDouble container.
        mTvLeft.setVisibility(View.VISIBLE);
        mTvLeft.setTextColor(Color.GRAY);
        mTvLeft.setOnClickListener(v -> {
            if (mOnLeftListener != null) mOnLeftListener.onLeft();
        });
        mTvRight = newButton(context);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(v -> {
            if (mOnRightListener != null) mOnRightListener.onRight();
        });
        // Width 0 with weight 1 on both buttons gives each an equal half of the bar.
        mLlDouble.addView(mTvLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mLlDouble.addView(mTvRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(mLlDouble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    /**
     * Buttons start GONE; since the title and the double bar are hidden too, a fresh dialog shows
     * no buttons until setSingle or setDouble is called.
     */
    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(BUTTON_COLOR);
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.33, dp(16) is 16 × 1.33 + 0.5 = 21.78, which
        // the cast makes 21.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the layout into the dialog's content area. */
    @Override
    public void setContentView(int layoutResID) {
        // Runs from initLayout, after onCreate has built the frame; old views are removed so a
        // second call replaces the body instead of stacking it.
        mFlContent.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, mFlContent, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        frame();
        mTvTitle.setText(title);
        // Null or empty text hides the row, so no blank gap is left above the content.
        mTvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Shows one button with this text (instead of two). */
    public void setSingle(String text) {
        frame();
        mTvSingle.setText(text);
        mTvSingle.setVisibility(View.VISIBLE);
        mLlDouble.setVisibility(View.GONE);
    }

    /** Shows two buttons with these texts (instead of one). */
    public void setDouble(String left, String right) {
        frame();
        mTvLeft.setText(left);
        mTvRight.setText(right);
        mLlDouble.setVisibility(View.VISIBLE);
        mTvSingle.setVisibility(View.GONE);
    }

    public void hideDouble() {
        mLlDouble.setVisibility(View.GONE);
    }

    public void setOnSingleListener(OnSingleListener listener) {
        mOnSingleListener = listener;
    }

    public void setOnDoubleListener(OnLeftListener left, OnRightListener right) {
        mOnLeftListener = left;
        mOnRightListener = right;
    }

    public interface OnSingleListener {
        void onSingle();
    }

    public interface OnLeftListener {
        void onLeft();
    }

    public interface OnRightListener {
        void onRight();
    }
}
