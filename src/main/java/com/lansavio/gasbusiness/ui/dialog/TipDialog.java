/*
 * Shows a one-button message dialog whose title and body text come from the four-argument
 * constructor. The button just cancels the dialog.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;

public class TipDialog extends BaseDialog {
    @BindView(R.id.tip_id_content)
    public TextView mTvTip;
    /**
     * Set only by the four-argument constructor. With the one-argument constructor, mTitle and
     * mContent stay null when initViews passes them on.
     */
    private String mTitle;
    private String mContent;

    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context, String title, String content, int theme) {
        super(context, theme);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void initViews() {
        setTitle(mTitle);
        mTvTip.setText(mContent);
        setSingle("确定");
        // The single button does nothing but cancel, so the dialog reports no result to its
        // caller.
        setOnSingleListener(new OnSingleListener() {
            @Override
            public void onSingle() {
                cancel();
            }
        });
    }
}
