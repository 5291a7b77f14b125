/*
 * Shows the account linked to a connected Bluetooth IC card and lets the user pick a gas volume to
 * buy for it. initViews reads the card number and card volume from the intent, preselects the 10
 * preset and calls getUserInfo. That callback fills the header, builds one meter row for the meter
 * whose card number matches, selects that row and runs validCharge. The six preset TextViews keep
 * their on/off state in a Boolean view tag, and touching the entry box clears them all, so
 * getGasAmount reads typed text first and the tags second. onClickBuy checks the inputs, then
 * chains validCharge and calculatePrice before opening the pay screen, or opens the record detail
 * screen when a pending record comes back.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.BaseResponse;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.future.resp.ValidChargeResp;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * 选择气量界面
 */
public class BleICCardSelectGasActivity extends BaseTopActivity
{
    /**
     * Card number from the intent extra "icCardNo". It is used to request the account, to match
     * the meter row and as the card number shown on that row; onClickBuy uses a local of the same
     * name taken from the selected meter instead.
     */
    private String iccardNo = null;

    /**
     * Card gas volume from the intent extra "volumn". It is only displayed on the meter row, and
     * that line is hidden when the value is blank.
     */
    private String volumn   = null;

    /**
     * 户号
     */
    @BindView(R.id.ble_iccard_select_gas_id_account)
    public TextView     mTvAccount;

    /**
     * 户号类型
     */
    @BindView(R.id.ble_iccard_select_gas_id_account_type)
    public ImageView    mIvAccountType;

    /**
     * 地址
     */
    @BindView(R.id.ble_iccard_select_gas_id_account_addr)
    public TextView     mTvAddr;

    /**
     * 表具信息列表
     */
    @BindView(R.id.charge_id_meter_info_container)
    public LinearLayout mLlMeterInfoContainer;

    /**
     * Holds the rows built by newMeterView. Each row's tag is its Boolean selected flag, and the
     * MeterInfo sits on the meter code TextView's tag, which is where getSelectMeterInfo reads it
     * back.
     */
    @BindView(R.id.charge_id_meter_info_list)
    public LinearLayout mLlChargeMeterInfoList;

    /**
     * 警告提示
     */
    @BindView(R.id.ble_iccard_select_gas_warning)
    public TextView mTvWarnTip;

    /**
     * Disabled whenever a validation reports a pending record. It is enabled again on a clean
     * result, a network failure or an exception.
     */
    @BindView(R.id.ble_iccard_select_gas_ok)
    public Button   mBtnCharge;

    /**
     * 充值面值, tag 表示该面值是否被选中
     */
    @BindView(R.id.ble_iccard_select_gas_10)
    public TextView  mTvCharge10;

    @BindView(R.id.ble_iccard_select_gas_20)
    public TextView  mTvCharge20;

    @BindView(R.id.ble_iccard_select_gas_50)
    public TextView  mTvCharge50;

    @BindView(R.id.ble_iccard_select_gas_100)
    public TextView  mTvCharge100;

    @BindView(R.id.ble_iccard_select_gas_150)
    public TextView  mTvCharge150;

    @BindView(R.id.ble_iccard_select_gas_200)
    public TextView  mTvCharge200;

    /**
     * Free volume entry. Non-blank text here takes priority over any preset in getGasAmount, and
     * every preset click empties it.
     */
    @BindView(R.id.ble_iccard_select_gas_other_amount)
    public EditText  mEtGasAmount;

    /**
     * 当前户号, 该户号已经缓存
     */
    private Account  mCurrentAccount;

    @Override
    protected void init(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initSystemBar()
    {

    }

    @Override
    protected void initTop()
    {
        this.showTitle("选择气量");
    }

    @Override
    protected void initLayout()
    {
        this.setContent(R.layout.activity_ble_iccard_select_gas);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        // Either extra may be absent, and getStringExtra then yields null. newMeterView shows
        // "卡号:--" for a blank card number and hides the volume line for a blank volume.
        iccardNo = this.getIntent().getStringExtra("icCardNo");
        volumn = this.getIntent().getStringExtra("volumn");
        // Every preset tag must hold a Boolean before any click or amount lookup, because the
        // handlers and getGasAmount cast and unbox the tag directly. All of them start false.
        mTvCharge10.setTag(false);
        mTvCharge20.setTag(false);
        mTvCharge50.setTag(false);
        mTvCharge100.setTag(false);
        mTvCharge150.setTag(false);
        mTvCharge200.setTag(false);

        // Simulated tap on 10: its tag is false, so it takes the xuanze_sel background while the
        // other five are reset. The entry box is cleared, and the tag flips to true, so 10 is the
        // default amount.
        onClickCharge10();
        // Touching the entry box deselects every preset and restores the plain background and text
        // color. This leaves only the typed value as a candidate amount.
        mEtGasAmount.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mTvCharge10.setTag(false);
                mTvCharge20.setTag(false);
                mTvCharge50.setTag(false);
                mTvCharge100.setTag(false);
                mTvCharge150.setTag(false);
                mTvCharge200.setTag(false);

                mTvCharge10.setBackgroundResource(R.drawable.xuanze);
                mTvCharge20.setBackgroundResource(R.drawable.xuanze);
                mTvCharge50.setBackgroundResource(R.drawable.xuanze);
                mTvCharge100.setBackgroundResource(R.drawable.xuanze);
                mTvCharge150.setBackgroundResource(R.drawable.xuanze);
                mTvCharge200.setBackgroundResource(R.drawable.xuanze);

                mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and takes focus and shows the keyboard.
                return false;
            }
        });

        // The meter row, its selection and the pending-purchase check all follow from this
        // request's callback, not from initViews.
        getUserInfo(iccardNo);

        // Both actions are registered so that onReceive below is called for them.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
    }

    /**
     * A payment success closes this screen. A bind success fetches the account again, which
     * rebuilds the meter row and reruns validCharge. A null intent is ignored apart from the base
     * handling.
     */
    @Override
    protected void onReceive(Intent intent)
    {
        super.onReceive(intent);
        if (intent != null)
        {
            // 购气成功, 关闭当前页面
            if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction()))
            {
                finish();
            }
            // 账户绑定成功, 重新获取用户信息
            if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction()))
            {
                getUserInfo(iccardNo);
            }
        }
    }

    /**
     * Toggles the 10 preset. If it was off, it gets xuanze_sel and the selected text color, and
     * the other five are reset with their tags cleared. If it was on, all six are reset. Either
     * way the entry box is emptied and the keyboard hidden. Because a preset's tag only becomes
     * true while the other five are cleared, at most one preset tag is true after any click.
     * Example: the tag is false, so 10 is highlighted and the tag becomes true; tapping again
     * resets all six and the tag becomes false, so getGasAmount returns null unless text is typed.
     */
    @OnClick(R.id.ble_iccard_select_gas_10)
    public void onClickCharge10()
    {
        // Tests the state before this click. The flip happens after the branch, further down.
        if (!(Boolean) mTvCharge10.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }

        // Flipped last so that the branch above could act on the previous state.
        mTvCharge10.setTag(!(Boolean) mTvCharge10.getTag());

        // Emptying the box stops getGasAmount from returning an earlier typed value instead of the
        // preset that was just chosen.
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Closes the soft keyboard attached to the entry box's window. A flags value of 0 means no
     * extra hide conditions are applied.
     */
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGasAmount.getWindowToken(), 0);
    }

    /**
     * Same toggle as onClickCharge10, applied to the 20 preset. The other tags are cleared only on
     * the select branch, which keeps at most one preset on.
     */
    @OnClick(R.id.ble_iccard_select_gas_20)
    public void onClickCharge20()
    {
        if (!(Boolean) mTvCharge20.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge20.setTag(!(Boolean) mTvCharge20.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge10, applied to the 50 preset. Selecting it clears the other five
     * tags, and tapping it again turns all six off.
     */
    @OnClick(R.id.ble_iccard_select_gas_50)
    public void onClickCharge50()
    {
        if (!(Boolean) mTvCharge50.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge50.setTag(!(Boolean) mTvCharge50.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge10, applied to the 100 preset. The entry box is emptied
     * whichever branch runs.
     */
    @OnClick(R.id.ble_iccard_select_gas_100)
    public void onClickCharge100()
    {
        if (!(Boolean) mTvCharge100.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge100.setTag(!(Boolean) mTvCharge100.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge10, applied to the 150 preset. The old tag picks the branch and
     * is flipped afterwards.
     */
    @OnClick(R.id.ble_iccard_select_gas_150)
    public void onClickCharge150()
    {
        if (!(Boolean) mTvCharge150.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }
        mTvCharge150.setTag(!(Boolean) mTvCharge150.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge10, applied to the 200 preset. The keyboard is hidden at the end
     * in both branches.
     */
    @OnClick(R.id.ble_iccard_select_gas_200)
    public void onClickCharge200()
    {
        if (!(Boolean) mTvCharge200.getTag())
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze_sel);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FFFFFFFF"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
        }
        else
        {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge200.setTag(!(Boolean) mTvCharge200.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Returns the amount as text. Non-blank typed text is returned unparsed; otherwise the value
     * of the preset whose tag is true is returned, checked from 10 up to 200. Example: an empty
     * box with the 50 tag on gives "50"; typing "35" gives "35" because touching the box already
     * cleared the presets.
     */
    private String getGasAmount()
    {
        if (UtilString.isNotBlank(mEtGasAmount.getText().toString()))
        { // 手动输入
            return mEtGasAmount.getText().toString();
        }
        else
        { // 直接点充值按钮
            if ((Boolean) mTvCharge10.getTag())
            {
                return "10";
            }
            if ((Boolean) mTvCharge20.getTag())
            {
                return "20";
            }
            if ((Boolean) mTvCharge50.getTag())
            {
                return "50";
            }
            if ((Boolean) mTvCharge100.getTag())
            {
                return "100";
            }
            if ((Boolean) mTvCharge150.getTag())
            {
                return "150";
            }
            if ((Boolean) mTvCharge200.getTag())
            {
                return "200";
            }
        }
        // Nothing is typed and no preset is on. onClickBuy treats this null like blank input and
        // asks for a volume.
        return null;
    }

    /**
     * Runs its checks in this order: a selected meter, a live Bluetooth connection, a card number
     * on that meter and a positive numeric amount. Each failure shows a toast and stops. Then
     * validCharge is called; a pending record leads to the record detail screen, and otherwise
     * calculatePrice runs and its result opens the pay screen. Both requests are passed to
     * attachDestroyFutures.
     */
    @OnClick(R.id.ble_iccard_select_gas_ok)
    public void onClickBuy()
    { // 点击购买, 再调校验接口, 返回 后台流水收据
        final MeterInfo meterInfo = getSelectMeterInfo();
        if (meterInfo == null)
        {
            UtilGas.toast(this, "请选择表具！");
            return;
        }
        if (!GasApplication.mBleManager.isBleConnected())
        {
            UtilGas.toast(this, "蓝牙连接已断开");
            return;
        }
        // This local shadows the field. The card number sent to both server calls comes from the
        // selected meter, not from the intent.
        final String iccardNo = meterInfo.getIccardNo();
        final String rechargeVolumn = this.getGasAmount();
        // mCurrentAccount is set in getUserInfo's callback. Its user name is the customer name
        // passed to calculatePrice.
        final String custName = mCurrentAccount.getUserName();

        if (UtilString.isBlank(iccardNo))
        {
            UtilGas.toast(this, "卡号为空！未开卡");
            return;
        }
        if (UtilString.isBlank(rechargeVolumn))
        {
            UtilGas.toast(this, "请输入气量！");
            return;
        }
        // Example: "abc" throws NumberFormatException and gets the same toast as empty input. "0"
        // and "-5" parse but fail the positive check, and "12.5" passes and is sent as the
        // original string.
        double amount;
        try
        {
            amount = Double.valueOf(rechargeVolumn);
        }
        catch (NumberFormatException e)
        {
            UtilGas.toast(this, "请输入气量！");
            return;
        }
        if (amount <= 0)
        {
            UtilGas.toast(this, "气量不能必须大于0");
            return;
        }

        // One dialog covers both requests. It is shown in the first onStart and cancelled by
        // whichever callback ends the chain.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在计算价格");
        AgnettyFuture future = GasApplication.mGasYgpFuture.validCharge(mCurrentAccount.getUserCode(), iccardNo, null,
            new GasYgpFutureListener(this)
            {
                @Override
                public void onStart(AgnettyResult result)
                {
                    super.onStart(result);
                    dialog.show();
                }

                @Override
                public void onComplete(AgnettyResult result)
                {
                    super.onComplete(result);
                    ValidChargeResp validChargeResp = (ValidChargeResp) result.getAttach();
                    // Non-null data means a pending purchase record already exists for this card,
                    // so no price is calculated.
                    if (validChargeResp.getData() != null)
                    { // 有欠购 重新补收据
                        dialog.cancel();

                        mTvWarnTip.setVisibility(View.VISIBLE);
                        mBtnCharge.setEnabled(false);
                        // The record is tagged TOLERANCE_ICCARD before it goes to the detail
                        // screen, together with its order number, its trade number and the "2"
                        // argument.
                        validChargeResp.getData().setIcCountType("TOLERANCE_ICCARD");

                        IntentManager.goPayRecordDetailActivity(BleICCardSelectGasActivity.this,
                            validChargeResp.getData().getPaymentOrderNo(),
                            validChargeResp.getData().getTradeNo(), "2", validChargeResp.getData());
                        // The purchase continues from the detail screen, so this screen is closed.
                        finish();
                    }
                    else
                    { // 正常流程购气, 不存在欠购情况
                        // No pending record: the warning is hidden and the button re-enabled
                        // before the price request starts.
                        mTvWarnTip.setVisibility(View.GONE);
                        mBtnCharge.setEnabled(true);

                        // 计算价格
                        AgnettyFuture future_sub = GasApplication.mGasYgpFuture.calculatePrice(iccardNo,
                            rechargeVolumn, null, custName, new GasYgpFutureListener(BleICCardSelectGasActivity.this)
                            {
                                @Override
                                public void onStart(AgnettyResult result)
                                {
                                    super.onStart(result);
                                }

                                @Override
                                public void onComplete(AgnettyResult result)
                                {
                                    super.onComplete(result);
                                    // The chain ends here, so the shared dialog is closed. A null
                                    // price result leaves the user on this screen and nothing is
                                    // opened.
                                    dialog.cancel();
                                    CalculatePriceVo vo = (CalculatePriceVo) result.getAttach();
                                    if (vo != null)
                                    {
                                        // The pay screen receives the typed or preset amount, the
                                        // price result, the account and the selected meter.
                                        IntentManager.goBleICCardPayActivity(BleICCardSelectGasActivity.this,
                                            rechargeVolumn, null, vo, mCurrentAccount, meterInfo);
                                    }
                                }

                                @Override
                                public void onException(AgnettyResult result)
                                {
                                    super.onException(result);
                                    dialog.cancel();
                                }

                                @Override
                                public void onNetUnavaiable(AgnettyResult result)
                                {
                                    super.onNetUnavaiable(result);
                                    dialog.cancel();
                                }
                            });
                        // The nested request is registered the same way as the outer one.
                        attachDestroyFutures(future_sub);
                    }
                }

                // A network failure on the first request closes the dialog and restores the
                // button, so the user can try again.
                @Override
                public void onNetUnavaiable(AgnettyResult result)
                {
                    super.onNetUnavaiable(result);
                    dialog.cancel();
                    mTvWarnTip.setVisibility(View.GONE);
                    mBtnCharge.setEnabled(true);
                }

                @Override
                public void onException(AgnettyResult result)
                {
                    super.onException(result);
                    dialog.cancel();
                    mTvWarnTip.setVisibility(View.GONE);
                    mBtnCharge.setEnabled(true);
                }
            });
        attachDestroyFutures(future);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(final String iccardNo)
    {
        // Requests the account for a card number. The result can take one of two forms. A
        // BaseResponse with success code 2 carries a user code and opens BindUserTipDialog. An
        // Account is stored, shown in the header and searched for the meter whose card number
        // equals the requested one. If such a meter exists, its row is selected and validCharge
        // runs for it.
        final ProgressDialog progressDialog = new ProgressDialog(BleICCardSelectGasActivity.this);
        progressDialog.setMessage("正在获取用户信息...");
        AgnettyFuture future = GasApplication.mGasSgpFuture.getUserInfoByIccardNo(iccardNo,
            new GasSgpFutureListener(BleICCardSelectGasActivity.this)
            {

                @Override
                public void onStart(AgnettyResult result)
                {
                    super.onStart(result);
                    progressDialog.show();
                }

                @Override
                public void onComplete(AgnettyResult result)
                {
                    super.onComplete(result);
                    progressDialog.cancel();
                    Object object = result.getAttach();
                    if (object instanceof BaseResponse)
                    {
                        BaseResponse response = (BaseResponse) object;
                        // Only success code 2 triggers a bind prompt. Any other BaseResponse code
                        // changes nothing on screen.
                        if (response.getSuccess() == 2)
                        { // 弹框提示绑定
                            String userCode = (String) response.getData();
                            new BindUserTipDialog(mContext, userCode, R.style.res_theme_dialog_base).show();
                        }
                    }
                    else if (object instanceof Account)
                    {
                        // The field is replaced on every successful load, including reloads after
                        // a bind broadcast.
                        mCurrentAccount = (Account) result.getAttach();

                        if (mCurrentAccount != null)
                        { // 缓存
                            // The account is stored on the Bluetooth manager as well as in this
                            // field.
                            GasApplication.mBleManager.setCurrentAccount(mCurrentAccount);

                            mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode()
                                               + ")");
                            mTvAddr.setText(mCurrentAccount.getUserAddr());
                            // Each label code from "00" to "40" selects a drawable named parent,
                            // myself, tenant, friend or other. Any other code leaves the image
                            // that was already set.
                            if ("00".equals(mCurrentAccount.getUserLabel()))
                            {
                                mIvAccountType.setImageResource(R.drawable.parent);
                            }
                            if ("10".equals(mCurrentAccount.getUserLabel()))
                            {
                                mIvAccountType.setImageResource(R.drawable.myself);
                            }
                            if ("20".equals(mCurrentAccount.getUserLabel()))
                            {
                                mIvAccountType.setImageResource(R.drawable.tenant);
                            }
                            if ("30".equals(mCurrentAccount.getUserLabel()))
                            {
                                mIvAccountType.setImageResource(R.drawable.friend);
                            }
                            if ("40".equals(mCurrentAccount.getUserLabel()))
                            {
                                mIvAccountType.setImageResource(R.drawable.other);
                            }

                            // 存在表具, 显示相应表具信息
                            if (UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList()))
                            { // 显示与当前卡号匹配的表具
                                mLlMeterInfoContainer.setVisibility(View.VISIBLE);
                                // Rows are cleared first because a bind broadcast reruns this
                                // callback; without this the rows from each load would accumulate.
                                mLlChargeMeterInfoList.removeAllViews();
                                for (MeterInfo meterInfo : mCurrentAccount.getMeterInfoList())
                                {
                                    // Matches against the requested card number. A meter with a
                                    // null card number simply fails the match.
                                    if (iccardNo.equals(meterInfo.getIccardNo()))
                                    {
                                        mLlChargeMeterInfoList.addView(newMeterView(meterInfo));
                                        // Only the first matching meter gets a row, so the list
                                        // holds at most one row.
                                        break;
                                    }
                                }
                                // No matching meter: the container stays visible but empty and no
                                // validation runs. onClickBuy will then report that no meter is
                                // selected.
                                if (mLlChargeMeterInfoList.getChildCount() == 0)
                                {
                                    UtilGas.toast(BleICCardSelectGasActivity.this, "连接的蓝牙卡和用户表具信息匹配不上");
                                    return;
                                }
                                // 选中第一个表具
                                selectItem(mLlChargeMeterInfoList.getChildAt(0));
                                // 获取是否欠费
                                validCharge(mCurrentAccount.getUserCode(), getSelectMeterInfo().getIccardNo(), null);
                            }
                            else
                            {
                                // An empty or missing meter list hides the container.
                                // mCurrentAccount stays set, but getSelectMeterInfo returns null.
                                UtilGas.toast(BleICCardSelectGasActivity.this, "该用户没有表！");
                                mLlMeterInfoContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result)
                {
                    super.onNetUnavaiable(result);
                    // Only the dialog is closed. Views from any earlier load stay as they were.
                    progressDialog.cancel();

                }

                @Override
                public void onException(AgnettyResult result)
                {
                    super.onException(result);
                    progressDialog.cancel();
                }
            });
        attachDestroyFutures(future);
    }

    /**
     * 是否欠费校验
     */
    private void validCharge(String userCode, String iccardNo, String writeRandNo)
    {
        // Asks the server whether the card has a pending purchase; writeRandNo is passed straight
        // through, and both callers here give null. Non-null data shows the warning, disables
        // buying, tags the record TOLERANCE_ICCARD, opens the record detail screen and finishes
        // this one. A null result, a network failure and an exception all hide the warning and
        // enable the button.
        final ProgressDialog progressDialog = new ProgressDialog(BleICCardSelectGasActivity.this);
        progressDialog.setMessage("正在校验...");
        AgnettyFuture future = GasApplication.mGasYgpFuture.validCharge(userCode, iccardNo, writeRandNo,
            new GasYgpFutureListener(this)
            {
                @Override
                public void onStart(AgnettyResult result)
                {
                    super.onStart(result);
                    progressDialog.show();
                }

                @Override
                public void onComplete(AgnettyResult result)
                {
                    super.onComplete(result);
                    progressDialog.cancel();
                    ValidChargeResp validChargeResp = (ValidChargeResp) result.getAttach();
                    if (validChargeResp.getData() != null)
                    {
                        mTvWarnTip.setVisibility(View.VISIBLE);
                        mBtnCharge.setEnabled(false);
                        // 欠费购买, 跳到下一步, 已经生成 流水号
                        validChargeResp.getData().setIcCountType("TOLERANCE_ICCARD");

                        IntentManager.goPayRecordDetailActivity(BleICCardSelectGasActivity.this,
                            validChargeResp.getData().getPaymentOrderNo(), validChargeResp.getData().getTradeNo(), "2",
                            validChargeResp.getData());
                        // Runs after the detail screen is started, so the pending record replaces
                        // this screen.
                        finish();
                    }
                    else
                    {
                        mTvWarnTip.setVisibility(View.GONE);
                        // A clean result is the only positive outcome. It leaves the user free to
                        // pick an amount and buy.
                        mBtnCharge.setEnabled(true);
                    }
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result)
                {
                    super.onNetUnavaiable(result);
                    progressDialog.cancel();
                    mTvWarnTip.setVisibility(View.GONE);
                    mBtnCharge.setEnabled(true);

                }

                @Override
                public void onException(AgnettyResult result)
                {
                    super.onException(result);
                    progressDialog.cancel();
                    mTvWarnTip.setVisibility(View.GONE);
                    mBtnCharge.setEnabled(true);
                }
            });
        attachDestroyFutures(future);
    }

    /**
     * Single-choice selection over the meter rows. The given row gets tag true and the selected
     * icon, and every other row gets tag false and the unselected icon. A view that is not in the
     * list leaves every row unselected, and a null view changes nothing.
     */
    private void selectItem(View view)
    {
        if (view == null)
        {
            return;
        }

        if (mLlChargeMeterInfoList.getChildCount() > 0)
        {
            for (int index = 0; index < mLlChargeMeterInfoList.getChildCount(); index++)
            {
                if (view == mLlChargeMeterInfoList.getChildAt(index))
                {
                    mLlChargeMeterInfoList.getChildAt(index).setTag(true);
                    ((ImageView) mLlChargeMeterInfoList.getChildAt(index).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.selected);
                }
                else
                {
                    mLlChargeMeterInfoList.getChildAt(index).setTag(false);
                    ((ImageView) mLlChargeMeterInfoList.getChildAt(index).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.unselected);
                }
            }
        }
    }

    /**
     * Scans the rows in order and returns the MeterInfo of the first row whose tag is true.
     * Returns null when the list is empty or no row is selected.
     */
    private MeterInfo getSelectMeterInfo()
    {
        for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++)
        {
            if ((Boolean) mLlChargeMeterInfoList.getChildAt(i).getTag())
            {
                // The MeterInfo is read from the meter code TextView's tag, because the row's own
                // tag holds only the selected flag.
                return (MeterInfo) ((TextView) mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_metercode)).getTag();
            }
        }
        return null;
    }

    /**
     * Builds one meter row. The meter number comes from the MeterInfo, but the card number and
     * volume come from the intent fields, so the row shows what the connected card reported. The
     * row starts unselected and keeps its MeterInfo for getSelectMeterInfo. A click selects the
     * row and reruns validCharge for that meter's card.
     */
    private View newMeterView(final MeterInfo meterInfo)
    {
        // With no parent passed, the layout_ attributes on the item's root are not applied at
        // inflation. addView gives the row the container's default layout params instead.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
        TextView meterCodeView = (TextView) view.findViewById(R.id.meter_info_id_metercode);
        TextView cycleGasView = (TextView) view.findViewById(R.id.meter_info_id_cycle_gas);
        TextView balanceView = (TextView) view.findViewById(R.id.meter_info_id_balance);
        ImageView selectView = (ImageView) view.findViewById(R.id.meter_info_id_select);

        meterCodeView.setText("表具表号：" + meterInfo.getMeterNo());

        if (UtilString.isNotBlank(iccardNo))
        {
            cycleGasView.setText("卡号:" + iccardNo);
        }
        else
        {
            cycleGasView.setText("卡号:--");
        }
        // Example: a volumn of "12.3" is shown as 卡内气量:12.3m³. A blank value hides the line
        // entirely.
        if (UtilString.isNotBlank(volumn))
        {
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("卡内气量:" + volumn + "m³");
        }
        else
        {
            balanceView.setVisibility(View.GONE);
        }
        selectView.setImageResource(R.drawable.unselected);
        // The row tag must be a Boolean from the start, because selectItem overwrites it and
        // getSelectMeterInfo unboxes it.
        view.setTag(false);
        // Links this row back to its data for getSelectMeterInfo.
        meterCodeView.setTag(meterInfo);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                // Uses the captured row, which is the same view as clickedView. Validation is
                // repeated so the warning and button reflect the meter just chosen.
                selectItem(view);
                // 获取是否欠费
                validCharge(mCurrentAccount.getUserCode(), meterInfo.getIccardNo(), null);
            }
        });
        return view;
    }
}
