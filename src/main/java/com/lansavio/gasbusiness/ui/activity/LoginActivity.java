/*
 * Signs a user in, either by mobile and password or through WeChat or QQ via the UMeng share SDK.
 * initViews pre-fills the last login mobile and subscribes to login and register broadcasts, and a
 * login broadcast finishes the screen. Password login validates the input, then calls the login
 * future behind a progress dialog and opens the main screen on success. Third-party login fetches
 * the platform profile, then passes its uid, nickname and avatar to loginByOtherType.
 * onActivityResult must forward to the SDK for those profile callbacks to complete.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.Map;

public class LoginActivity extends BaseTopActivity {

    @BindView(R.id.activity_login_mobile)
    public EditText mEtMobile;

    @BindView(R.id.activity_login_password)
    public EditText mEtPassword;

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initTop() {

        showTitle("账户登录");
        // The right-hand title action opens the registration screen.
        showRight("注册");
        setOnRightListener(new OnRightListener() {
            @Override
            public void onRight() {
                IntentManager.goRegisterActivity(LoginActivity.this);
            }
        });
    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Pre-fills the mobile field with the last login mobile kept in preferences.
        String lastLoginMobile = GasApplication.mGasPreferences.getLastLoginMobile();

        mEtMobile.setText(lastLoginMobile);

        // Subscribes to two broadcast actions, which onReceive then handles.
        registerAction("LOGIN_BROADCAST_ACTION");
        registerAction("REGISTER_BROADCAST_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if ("LOGIN_BROADCAST_ACTION".equals(intent.getAction())) {
            // A LOGIN_BROADCAST_ACTION broadcast closes this screen.
            finish();
        }
        if ("REGISTER_BROADCAST_ACTION".equals(intent.getAction())) {

        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.activity_login_login_button)
    public void loginByPassword() {
        String mobile = mEtMobile.getText().toString();
        // Checks run in order and stop at the first failure with a toast: blank mobile, then blank
        // password, then a password shorter than six characters. So a five-character password is
        // rejected and a six-character one passes.
        if (UtilString.isBlank(mobile)) {
            UtilGas.toast(LoginActivity.this, "请输入手机号码");
            return;
        }
        String password = mEtPassword.getText().toString();
        if (UtilString.isBlank(password)) {
            UtilGas.toast(LoginActivity.this, "请输入密码");
            return;
        }
        if (password.length() < 6) {
            UtilGas.toast(LoginActivity.this, "密码必须大于6位");
            return;
        }

        // A new dialog is made for each attempt and shown only when the future starts, and every
        // listener callback below cancels it.
        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("正在登录中...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.loginByPassword(mobile, password,
                new GasYgpFutureListener(LoginActivity.this) {

                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);

                        dialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        dialog.cancel();

                        UtilGas.toast(mContext, "登录成功");
                        // Password login opens the main screen without finishing this one. The
                        // screen closes only when a LOGIN_BROADCAST_ACTION broadcast reaches
                        // onReceive.
                        IntentManager.goMainActivity(mContext);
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

    @OnClick(R.id.activity_login_retrieve_password)
    public void onClickForgetPsw() {
        IntentManager.goForgetPswActivity(this);
    }

    //微信登录
    @OnClick(R.id.activity_login_weixin)
    public void onClickLoginWeiXin() {
        // Sets the SDK's static auth flag, then applies a config that asks for authorization on
        // user-info requests before fetching the WeChat profile.
        Config.isNeedAuth = true;
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("aaa","onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("aaa","onComplete");
                // The profile map's uid, screen_name and iconurl entries become the open id,
                // nickname and avatar. A missing key yields null, which is passed on unchanged.
                String openID =  map.get("uid");
                String nickName = map.get("screen_name");
                String avatar = map.get("iconurl");
                login(openID,nickName,avatar,"WEIXIN");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("aaa","onError" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("aaa","onCancel");
            }
        });
    }

    @OnClick(R.id.activity_login_qq)
    public void onClickLoginQQ() {
        // Same profile flow as WeChat, but for the QQ platform, and it ends in login with type
        // "QQ".
        Config.isNeedAuth = true;
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("aaa","onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("aaa","onComplete");
                String openID =  map.get("uid");
                String nickName = map.get("screen_name");
                String avatar = map.get("iconurl");
                login(openID,nickName,avatar,"QQ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("aaa","onError" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("aaa","onCancel");
            }
        });
    }

    @OnClick(R.id.activity_login_alipay)
    public void onClickLoginAlipay() {

        UtilGas.toast(LoginActivity.this,"暂未开放，敬请期待！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the UMeng SDK, which needs it to finish the WeChat or QQ
        // authorization and fire the UMAuthListener callbacks.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * 三方登录
     */
    private void login(final String openId, String userName, String avatar, String type) {

        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("正在登录...");
        // Sends the platform identity with client type "android" and the given platform name.
        // Unlike password login, success here also finishes this screen, and failure shows a
        // toast.
        GasApplication.mGasYgpFuture.loginByOtherType(openId, userName, avatar, "android", type, new AgnettyFutureListener(LoginActivity.this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                UtilGas.toast(mContext, "登录成功！");
                IntentManager.goMainActivity(mContext);
                finish();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
                UtilGas.toast(mContext, "登录失败！");
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }});
    }
}
