/*
 * Shows a fixed one-button tip dialog that reuses the tip layout with a hard-coded title and
 * message. Its only button cancels the dialog.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;

public class UserCodeTipDialog extends BaseDialog {
    @BindView(R.id.tip_id_content)
    public TextView mTvTip;

    public UserCodeTipDialog(Context context) {
        super(context);
    }

    public UserCodeTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void initViews() {
        setTitle("账户提醒");
        // The \n puts the question and its answer on separate lines of the one TextView.
        mTvTip.setText("如何知道用户编号?\n查看当月/历史纸质账单");
        setSingle("确定");
        // Closing the dialog is the button's only effect, and no result is reported.
        setOnSingleListener(new OnSingleListener() {
            @Override
            public void onSingle() {
                cancel();
            }
        });
    }
}
