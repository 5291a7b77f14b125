/*
 * First step of sign-up: the user enters a mobile number, asks for an SMS code, then moves on with
 * the number and code to the finish screen. The code request goes through the shared
 * mGasYgpFuture. Its listener shows a progress dialog while the request runs and, on success,
 * starts a countdown on the get-code button. The countdown uses a Handler and a Runnable that
 * share maxTime: the Runnable sends message 1, and handleMessage shows the seconds left and
 * reschedules the Runnable until maxTime reaches 0. The activity finishes when it receives
 * REGISTER_BROADCAST_ACTION.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * 注册
 */
public class RegisterActivity extends BaseTopActivity {

    @BindView(R.id.activity_register_mobile)
    public EditText mEtMobile;

    @BindView(R.id.activity_register_code)
    public EditText mEtCode;

    @BindView(R.id.activity_register_get_code_button)
    public TextView mTvGetCode;

    @Override
    protected void initTop() {
        showTitle("注册");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_register);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Subscribes to the action that onReceive checks below, so this screen closes whenever
        // that broadcast arrives.
        registerAction("REGISTER_BROADCAST_ACTION");

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if ("REGISTER_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.activity_register_get_code_button)
    public void onClickGetCode() {
        // This is only a blank check; the number's format is not checked here, so any non-blank
        // text is sent.
        if (UtilString.isBlank(mEtMobile.getText().toString())) {
            UtilGas.toast(this, "请输入手机号码");
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("获取短信验证码");
        // The dialog is shown in onStart and cancelled in each of the three outcome callbacks
        // below (complete, exception, no network).
        attachDestroyFutures(GasApplication.mGasYgpFuture.getSmsCode(mEtMobile.getText().toString(), "0", new GasYgpFutureListener(this) {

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

                // The countdown starts only after a successful reply, so a failed request leaves
                // the button enabled for another try.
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
     * 下一步
     */
    @OnClick(R.id.activity_register_next_button)
    public void OnClickNext() {

        //判断手机号
        if (UtilString.isBlank(mEtMobile.getText().toString())) {
            UtilGas.toast(this, "请输入手机号码");
            return;
        }

        //判断验证码
        if (UtilString.isBlank(mEtCode.getText().toString())) {
            UtilGas.toast(this, "请输入验证码");
            return;
        }

        // Both values are only checked for blankness here; the code itself is not verified on this
        // screen.
        IntentManager.goRegisterFinishActivity(this, mEtMobile.getText().toString(), mEtCode.getText().toString());

    }

    /**
     * 开始定时器
     */
    private void startTimer() {
        // Disabling the button blocks new code requests until handleMessage enables it again at
        // the end of the countdown.
        mTvGetCode.setEnabled(false);
        handler.post(runnable);
    }

    /**
     * Built on the UI thread during construction with the no-argument constructor, so it runs on
     * that thread's looper and may touch mTvGetCode directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Worked example: from 120, the button shows 120s, 119s, down to 1s, one
                // UtilGas.SECOND apart. On the next tick maxTime is 0, so the prompt text returns,
                // the button is enabled, and maxTime is reset to 120 for the next request.
                if (maxTime == 0) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                    maxTime = 120;
                } else {
                    mTvGetCode.setText(maxTime + "s");
                    maxTime--;
                    // Removing pending runs before rescheduling keeps a single tick queued, so an
                    // extra post of the runnable cannot make the count run faster.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, UtilGas.SECOND);
                }
            }
        }
    };

    /**
     * Seconds left in the countdown; handleMessage reads and lowers it, and resets it to 120 when
     * it reaches zero.
     */
    private int maxTime = 120;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued tick Runnable so the countdown is not driven again after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // The Runnable only sends a message, so handleMessage remains the one place that reads
            // and changes maxTime and the button.
            Message msg = handler.obtainMessage();

            msg.what = 1;

            msg.obj = maxTime;

            handler.sendMessage(msg);
        }
    };

    /**
     * 登录
     */
    @OnClick(R.id.activity_register_login)
    public void onClickLogin() {

        // Only closes this screen; no other screen is started here.
        finish();
    }
}
