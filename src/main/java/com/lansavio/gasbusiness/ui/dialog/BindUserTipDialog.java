/*
 * Prompts the user to bind an account. The message depends on whether a user code was supplied,
 * and the single button closes the dialog and opens the bind screen, passing that code on.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.IntentManager;

/**
 * <p>提示绑定用户的弹框</p>
 */
public class BindUserTipDialog extends BaseDialog {
    @BindView(R.id.tip_id_content)
    public TextView mTvTip;
    /**
     * Set only by the constructor that takes it; the other two constructors leave it null, which
     * selects the generic message.
     */
    private String userCode;

    public BindUserTipDialog(Context context) {
        super(context);
    }

    public BindUserTipDialog(Context context, String userCode, int theme) {
        super(context, theme);
        this.userCode = userCode;
    }

    public BindUserTipDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void initViews() {
        setTitle("账号提醒");

        // Blank or missing codes show the generic prompt, while a code is quoted inside the
        // question.
        if (UtilString.isBlank(userCode)) {
            mTvTip.setText("您的账号还未绑定任何用户，请先前往绑定用户");
        } else {
            mTvTip.setText("您的用户编号（" + userCode + "）是否去绑定？");
        }

        setSingle("去绑定");
        setOnSingleListener(new OnSingleListener() {
            @Override
            public void onSingle() {
                // The dialog is closed before navigating so it does not stay over the bind screen.
                cancel();

                IntentManager.goBindAccountActivity(getContext(), userCode);
            }
        });

    }
}
