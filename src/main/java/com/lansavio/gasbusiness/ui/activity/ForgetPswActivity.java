/*
 * Lets a user reset a forgotten password by mobile number. The get-code button requests an SMS
 * code and, once the code is sent, starts a countdown on that button. The submit button validates
 * the form and sends the mobile number, new password and code in one forgetPassword request. Both
 * requests show a ProgressDialog from onStart and cancel it on completion, exception or no
 * network; a successful reset also closes the screen. The countdown is driven by handler and
 * runnable, which share the maxTime field, and onDestroy removes pending runnable posts.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

public class ForgetPswActivity extends BaseTopActivity {

    /**
     * These fields are assigned by ForgetPswActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.activity_forget_password_mobile)
    public EditText  mEtMobile;
    @BindView(R.id.activity_forget_password_get_code)
    public TextView  mTvGetCode;
    @BindView(R.id.activity_forget_password_code)
    public EditText  mEtCode;
    @BindView(R.id.activity_forget_password_finish_new_password)
    public EditText  mEtPassword;
    @BindView(R.id.activity_forget_password_finish_new_password_repeat)
    public EditText  mEtConfirmPassword;
    /**
     * Seconds left on the SMS countdown. handleMessage counts it down from 120 and puts it back to
     * 120 when it reaches 0, so the next code request starts a full countdown.
     */
    private int maxTime = 120;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initTop() {
        showTitle("忘记密码");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_forget_psw);
    }

    @Override
    protected void initSystemBar() {

    }

    /**
     * Checks run in form order and stop at the first failure with a toast, so only one message
     * shows per tap. Input is not trimmed here. The password needs at least 6 characters, so a
     * 5-character entry is rejected while 6 passes, and the repeat field must match it exactly.
     */
    @OnClick(R.id.activity_forget_password_submit)
    public void onClickOnSubmit() {
        String mobile = mEtMobile.getText().toString();
        if (UtilString.isBlank(mobile)) {
            UtilGas.toast(this, "手机号码不能为空");
            return;
        }
        String code = mEtCode.getText().toString();
        if (UtilString.isBlank(code)) {
            UtilGas.toast(this, "验证码不能为空");
            return;
        }

        String password = mEtPassword.getText().toString();
        if (UtilString.isBlank(password)) {
            UtilGas.toast(this, "请输入密码");
            return;
        }
        if (password.length() < 6) {
            UtilGas.toast(this, "密码必须大于等于6位");
            return;
        }

        String confirmPassword = mEtConfirmPassword.getText().toString();
        if (UtilString.isBlank(confirmPassword)) {
            UtilGas.toast(this, "请输入密码");
            return;
        }

        if (!password.equals(confirmPassword)) {
            UtilGas.toast(this, "密码不一致");
            return;
        }

        // The dialog is shown only when the request reports onStart, and each completion,
        // exception or no-network callback cancels it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在修改密码");
        attachDestroyFutures(GasApplication.mGasYgpFuture.forgetPassword(mobile, password, code, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                // Calling super first keeps the shared GasYgpFutureListener handling. Only the
                // success path shows the toast and closes the activity, so on failure the user
                // stays on the form with the entered values.
                super.onComplete(result);
                dialog.cancel();
                UtilGas.toast(mContext, "修改成功！");
                finish();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }
        }));
    }

    /**
     * Only the mobile number is checked before requesting a code; the literal "1" is passed as the
     * second argument of getSmsCode.
     */
    @OnClick(R.id.activity_forget_password_get_code)
    public void onClickGetCode() {
        String mobile = mEtMobile.getText().toString();
        if (UtilString.isBlank(mobile)) {
            UtilGas.toast(this, "手机号码不能为空");
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取短信验证码...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.getSmsCode(mobile, "1", new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                UtilGas.toast(mContext, "短信验证码已发送");
                // The countdown starts only after the request completes, so a failed request
                // leaves the button enabled for another try.
                startTimer();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }
        }));

    }

    /**
     * Cancels any countdown step still waiting in handler's queue from postDelayed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Created during field initialisation on the main thread, so it handles messages on that
     * thread's looper and may update the views. Each message with what == 1 is one tick. The first
     * tick shows "120s" and leaves 119, the tick that shows "1s" leaves 0, and the next tick
     * restores the label, re-enables the button and resets maxTime.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                if (maxTime == 0) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                    maxTime = 120;
                } else {
                    mTvGetCode.setText(maxTime + "s");
                    maxTime--;
                    // Removing before posting keeps at most one delayed tick of this runnable
                    // queued, so repeated ticks do not stack up.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, UtilGas.SECOND);
                }
        }
    };
    /**
     * Each run only turns the current tick into a message for handler; the countdown logic lives
     * in handleMessage.
     */
    Runnable  runnable = new Runnable() {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = maxTime;
            handler.sendMessage(message);
        }
    };

    /**
     * Disables the button first so a second code request cannot be started while the countdown
     * runs. handler.post queues the first tick right away rather than after a delay.
     */
    private void startTimer() {
        mTvGetCode.setEnabled(false);
        handler.post(runnable);
    }

}
