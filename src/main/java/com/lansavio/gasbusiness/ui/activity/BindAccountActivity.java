/*
 * Lets the user look up an account by user code, pick one relationship label from five toggle
 * options and bind that account. initViews fills the code from the launching intent's "userCode"
 * extra, seeds every option's tag with false and preselects the parent option. onClickVerify
 * fetches the account through GasApplication.mGasSgpFuture and stores it in mAccount. onClickBind
 * then sends mAccount's fields plus the label from getUserlabel through
 * GasApplication.mGasYgpFuture, broadcasts success and closes the screen. Each option's Boolean
 * view tag is its selection state; the five click handlers keep at most one tag true, and
 * getUserlabel reads those tags.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

public class BindAccountActivity extends BaseTopActivity {
    /**
     * Holds the user code: it is prefilled from the intent, checked for blankness by onClickVerify
     * and sent as the lookup key.
     */
    @BindView(R.id.bind_account_id_usercode)
    public EditText mEtUserCode;

    @BindView(R.id.bind_account_id_account)
    public TextView mTvAccount;

    @BindView(R.id.bind_account_id_addr)
    public TextView mTvAddr;

    @BindView(R.id.bind_account_id_parent)
    public TextView mTvParent;

    @BindView(R.id.bind_account_id_myself)
    public TextView mTvMyself;

    @BindView(R.id.bind_account_id_tenant)
    public TextView mTvTenant;

    @BindView(R.id.bind_account_id_friend)
    public TextView mTvFriend;

    @BindView(R.id.bind_account_id_other)
    public TextView mTvOther;

    /**
     * Container for the looked-up name and address; it is made visible when a lookup returns an
     * account.
     */
    @BindView(R.id.bind_account_id_account_info)
    public LinearLayout mLlAccountInfo;

    /**
     * Account from the latest lookup, replaced on every completed verify and null when nothing was
     * found; onClickBind does nothing while it is null.
     */
    private Account mAccount;

    @Override
    protected void initTop() {
        showTitle("绑定用户");
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_bind_account);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // May be null when the activity starts without the extra; TextView.setText treats null as
        // empty text, so onClickVerify will then ask for a code.
        String userCode = getIntent().getStringExtra("userCode");
        mEtUserCode.setText(userCode);

        // Every handler and getUserlabel casts and unboxes these tags, so they must hold Booleans
        // before any click or label read; a missing tag would throw on unboxing.
        mTvParent.setTag(false);
        mTvMyself.setTag(false);
        mTvTenant.setTag(false);
        mTvFriend.setTag(false);
        mTvOther.setTag(false);

        // Called while the parent tag is still false, so the screen opens with the parent option
        // selected and getUserlabel returning "00".
        onClickCharge10();
    }

    /**
     * Toggles the parent option. If it was off, it gets the selected background and white text
     * while the other four are drawn unselected and their tags cleared; if it was on, all five are
     * drawn unselected. Example: parent on, click parent -> all gray text, parent tag flips to
     * false, getUserlabel returns null.
     */
    @OnClick(R.id.bind_account_id_parent)
    public void onClickCharge10() {
        if (((Boolean)mTvParent.getTag()) == false) {
            mTvParent.setBackgroundResource(R.drawable.xuanze_sel);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));

            // Clearing the other tags keeps at most one option selected; getUserlabel returns the
            // first true tag, so two true tags would hide the later choice.
            mTvMyself.setTag(false);
            mTvTenant.setTag(false);
            mTvFriend.setTag(false);
            mTvOther.setTag(false);
        }else{
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));
        }
        // Flipped after the branch, which had to read the old value to choose between selecting
        // and deselecting.
        mTvParent.setTag(!((Boolean) mTvParent.getTag()));
    }

    /**
     * Same toggle as onClickCharge10, applied to the myself option, whose label is "10".
     */
    @OnClick(R.id.bind_account_id_myself)
    public void onClickCharge20() {
        if (((Boolean)mTvMyself.getTag()) == false) {
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze_sel);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));

            mTvParent.setTag(false);
            mTvTenant.setTag(false);
            mTvFriend.setTag(false);
            mTvOther.setTag(false);
        }else{
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));
        }
        mTvMyself.setTag(!((Boolean) mTvMyself.getTag()));
    }

    /**
     * Same toggle as onClickCharge10, applied to the tenant option, whose label is "20".
     */
    @OnClick(R.id.bind_account_id_tenant)
    public void onClickCharge50() {
        if (((Boolean)mTvTenant.getTag()) == false) {
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze_sel);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));

            mTvParent.setTag(false);
            mTvMyself.setTag(false);
            mTvFriend.setTag(false);
            mTvOther.setTag(false);
        }else{
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));
        }
        mTvTenant.setTag(!((Boolean) mTvTenant.getTag()));
    }

    /**
     * Same toggle as onClickCharge10, applied to the friend option, whose label is "30".
     */
    @OnClick(R.id.bind_account_id_friend)
    public void onClickCharge100() {
        if (((Boolean)mTvFriend.getTag()) == false) {
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze_sel);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));

            mTvParent.setTag(false);
            mTvMyself.setTag(false);
            mTvTenant.setTag(false);
            mTvOther.setTag(false);
        }else{
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));
        }
        mTvFriend.setTag(!((Boolean) mTvFriend.getTag()));
    }

    /**
     * Same toggle as onClickCharge10, applied to the other option, whose label is "40".
     */
    @OnClick(R.id.bind_account_id_other)
    public void onClickCharge150() {
        if (((Boolean)mTvOther.getTag()) == false) {
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze_sel);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FFFFFFFF"));

            mTvParent.setTag(false);
            mTvMyself.setTag(false);
            mTvTenant.setTag(false);
            mTvFriend.setTag(false);
        }else{
            mTvParent.setBackgroundResource(R.drawable.xuanze);
            mTvMyself.setBackgroundResource(R.drawable.xuanze);
            mTvTenant.setBackgroundResource(R.drawable.xuanze);
            mTvFriend.setBackgroundResource(R.drawable.xuanze);
            mTvOther.setBackgroundResource(R.drawable.xuanze);

            mTvParent.setTextColor(Color.parseColor("#FF666666"));
            mTvMyself.setTextColor(Color.parseColor("#FF666666"));
            mTvTenant.setTextColor(Color.parseColor("#FF666666"));
            mTvFriend.setTextColor(Color.parseColor("#FF666666"));
            mTvOther.setTextColor(Color.parseColor("#FF666666"));
        }
        mTvOther.setTag(!((Boolean) mTvOther.getTag()));
    }

    /**
     * Looks up the account for the entered code. The dialog opens in onStart and is cancelled in
     * onComplete, onException and onNetUnavaiable, so any new listener path must also cancel it.
     */
    @OnClick(R.id.bind_account_id_verify)
    public void onClickVerify() {
        // Blank input, as judged by UtilString.isBlank, shows a toast and sends no request.
        if (UtilString.isBlank(mEtUserCode.getText().toString())) {
            UtilGas.toast(this, "请输入用户编号！");
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取用户信息...");

        // The returned future is handed to attachDestroyFutures; the listener writes mAccount and
        // the account views when it completes.
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(mEtUserCode.getText().toString(), new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                progressDialog.cancel();

                // Overwritten even when the lookup yields no account, so a failed lookup after a
                // successful one leaves bind doing nothing again.
                mAccount = (Account) result.getAttach();

                if (null != mAccount) {
                    mLlAccountInfo.setVisibility(View.VISIBLE);
                    // Shown as "name(code)", e.g. a name A with code 123 displays "A(123)".
                    mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");
                    mTvAddr.setText(mAccount.getUserAddr());

                    //输入法隐藏
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtUserCode.getWindowToken(),0);

                } else {
                    UtilGas.toast(mContext, "暂无此用户！");
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        }));
    }

    /**
     * Binds the verified account under the chosen label: it returns silently when no account has
     * been verified and shows a toast when no option is selected.
     */
    @OnClick(R.id.bind_account_id_bind)
    public void onClickBind() {
        if (null == mAccount) {
            return;
        }
        if (null == getUserlabel()) {
            UtilGas.toast(this, "请选择标签！");
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在绑定...");
        // getUserlabel is read a second time here; both reads run on the UI thread with no click
        // in between, so they return the same label.
        attachDestroyFutures(GasApplication.mGasYgpFuture.bindUser(mAccount.getUserCode(), mAccount.getUserName(),
                mAccount.getUserAddr(), getUserlabel(), mAccount.getPaymentType(), new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                progressDialog.cancel();
                // The dialog is cancelled and the success broadcast sent before finish closes this
                // screen.
                BroadcastManager.sendBindSuccessBroadcast(mContext);
                finish();
            }

            // On failure the screen stays open with mAccount and the selection unchanged, so bind
            // can be pressed again.
            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        }));
    }

    /**
     * 获取用户标签
     */
    private String getUserlabel() {
        // Checks the tags in the order parent, myself, tenant, friend, other and returns "00",
        // "10", "20", "30" or "40" for the first true one. It returns null when none is selected,
        // for example after the selected option was tapped again, and onClickBind then shows a
        // toast.
        if ((Boolean) mTvParent.getTag()) {
            return "00";
        }
        if ((Boolean) mTvMyself.getTag()) {
            return "10";
        }
        if ((Boolean) mTvTenant.getTag()) {
            return "20";
        }
        if ((Boolean) mTvFriend.getTag()) {
            return "30";
        }
        if ((Boolean) mTvOther.getTag()) {
            return "40";
        }
        return null;
    }
}
