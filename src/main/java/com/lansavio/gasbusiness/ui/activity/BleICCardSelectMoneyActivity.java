/*
 * Shows a recharge-amount screen for the card number passed in the launching intent, and sends the
 * chosen amount on to server checks and a payment screen. On start it marks the 10 preset as
 * chosen and looks up the user by card number. When an Account comes back, it fills the header,
 * builds a single meter row for the matching card, selects that row and runs validCharge; if
 * validCharge finds an existing record, the screen opens the record detail instead and closes. The
 * six preset TextViews and the meter rows store their selected state as Boolean view tags, and at
 * most one preset is true at a time. onClickBuy checks the selected meter, the Bluetooth link and
 * the amount, runs validCharge again, then calculatePrice, and then opens the payment screen.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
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
 * Activity for choosing the money amount. Its selection state lives in view tags instead of
 * fields, so every tag read casts to boolean and depends on the tag having been set first.
 */
public class BleICCardSelectMoneyActivity extends BaseTopActivity {

  /**
   * Wrapper that is shown only when the account has meters. It is hidden when the meter list is
   * empty.
   */
  @BindView(R.id.charge_id_meter_info_container)
  public LinearLayout mLlMeterInfoContainer;

  /**
   * Holds the inflated meter rows. Each row's tag is its Boolean selected flag, and the tag of its
   * meter_info_id_metercode TextView holds the MeterInfo for that row.
   */
  @BindView(R.id.charge_id_meter_info_list)
  public LinearLayout mLlChargeMeterInfoList;

  @BindView(R.id.ble_iccard_select_money_id_account_type)
  public ImageView mIvAccountType;

  @BindView(R.id.ble_iccard_select_money_id_account)
  public TextView mTvAccount;

  @BindView(R.id.ble_iccard_select_money_id_account_addr)
  public TextView mTvAddr;

  /**
   * The recharge button. It is disabled together with the warning becoming visible whenever
   * validCharge returns data, and re-enabled when it returns none or fails.
   */
  @BindView(R.id.ble_iccard_select_money_ok)
  public Button mBtnCharge;

  /**
   * Warning text whose visibility always moves opposite to mBtnCharge's enabled state.
   */
  @BindView(R.id.ble_iccard_select_money_warning)
  public TextView mTvWarnTip;

  /**
   * Free-form amount field. Text typed here takes priority over any preset in getGasMoney.
   */
  @BindView(R.id.ble_iccard_select_money_other_amount)
  public EditText mEtGasAmount;

  /**
   * Preset amount views. Each one's tag is a Boolean that means "this preset is selected", and
   * getGasMoney maps it to its fixed amount string.
   */
  @BindView(R.id.ble_iccard_select_money_10)
  public TextView mTvCharge10;

  @BindView(R.id.ble_iccard_select_money_20)
  public TextView mTvCharge20;

  @BindView(R.id.ble_iccard_select_money_50)
  public TextView mTvCharge50;

  @BindView(R.id.ble_iccard_select_money_100)
  public TextView mTvCharge100;

  @BindView(R.id.ble_iccard_select_money_150)
  public TextView mTvCharge150;

  @BindView(R.id.ble_iccard_select_money_200)
  public TextView mTvCharge200;

  /**
   * Card number from the "icCardNo" intent extra, or null if the extra is absent. It is used for
   * the user lookup, to pick the matching meter, and for the blank-card check in onClickBuy.
   */
  private String iccardNo;

  /**
   * Value from the "money" intent extra. It is only displayed, as the card balance line in the
   * meter row.
   */
  private String money;

  /**
   * Set only when getUserInfo receives an Account. Meter rows are built after that, so whenever a
   * meter is selectable this field is non-null.
   */
  private Account mCurrentAccount;

  @Override
  protected void init(Bundle savedInstanceState) {

  }

  @Override
  protected void initTop() {
    showTitle("选择金额");
  }

  @Override
  protected void initLayout() {
    setContent(R.layout.activity_ble_iccard_select_money);
  }

  @Override
  protected void initSystemBar() {

  }

  @Override
  protected void initViews() {
    super.initViews();

    // Both extras are plain strings. A missing extra leaves the field null.
    iccardNo = getIntent().getStringExtra("icCardNo");
    money = getIntent().getStringExtra("money");

    // The tags must be set before onClickCharge10 runs, because every click handler unboxes
    // getTag() to boolean and a null tag would throw a NullPointerException.
    mTvCharge10.setTag(false);
    mTvCharge20.setTag(false);
    mTvCharge50.setTag(false);
    mTvCharge100.setTag(false);
    mTvCharge150.setTag(false);
    mTvCharge200.setTag(false);

    // Preselects 10 by calling the toggle handler. The tag starts false, so the "select" branch
    // runs and the tag flips to true, giving a default amount of "10".
    onClickCharge10();

    // Touching the amount field clears every preset's tag and styling, so the presets never look
    // selected while the user types a custom amount.
    mEtGasAmount.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {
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
        // Returning false leaves the touch unconsumed, so the EditText still gains focus and shows
        // its cursor and keyboard as usual.
        return false;
      }
    });
    // The first lookup. The rest of the screen, including the meter row and the validCharge check,
    // only fills in once this lookup returns an Account.
    getUserInfo(iccardNo);
    // Subscribes to the two actions handled in onReceive: one closes this screen and the other
    // repeats the user lookup.
    registerAction("PAY_SUCCESS_BROADCAST_ACTION");
    registerAction("BIND_SUCCESS_BROADCAST_ACTION");
  }

  @Override
  protected void onReceive(Intent intent) {
    super.onReceive(intent);
    if (intent != null) {
      if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
        finish();
      }
      if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
        getUserInfo(iccardNo);
      }
    }
  }

  /**
   * Toggles the 10 preset. If it was unselected, it is highlighted, the others are greyed out and
   * their tags cleared; if it was selected, all six are greyed. The tag is then flipped, so two
   * clicks go false→true→false. The amount field is emptied and loses focus either way, which
   * means choosing a preset always discards a typed amount.
   */
  @OnClick(R.id.ble_iccard_select_money_10)
  public void onClickCharge10() {
    if (!(boolean) mTvCharge10.getTag()) {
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
    } else {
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
    // The flip comes after the branch because the branch tested the old value. Flipping first
    // would invert the highlight.
    mTvCharge10.setTag(!(boolean) mTvCharge10.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Hides the soft keyboard using the amount field's window token with no flags. The call acts on
   * the window the field belongs to, not only on the field itself.
   */
  private void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
    //隐藏软键盘
    imm.hideSoftInputFromWindow(mEtGasAmount.getWindowToken(), 0);
  }

  /**
   * Same toggle as onClickCharge10, but with 20 as the highlighted preset. Keep all six handlers
   * in step when changing colours or drawables.
   */
  @OnClick(R.id.ble_iccard_select_money_20)
  public void onClickCharge20() {
    if (!(boolean) mTvCharge20.getTag()) {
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
    } else {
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
    mTvCharge20.setTag(!(boolean) mTvCharge20.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Same toggle as onClickCharge10, but for the 50 preset.
   */
  @OnClick(R.id.ble_iccard_select_money_50)
  public void onClickCharge50() {
    if (!(boolean) mTvCharge50.getTag()) {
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
    } else {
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
    mTvCharge50.setTag(!(boolean) mTvCharge50.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Same toggle as onClickCharge10, but for the 100 preset.
   */
  @OnClick(R.id.ble_iccard_select_money_100)
  public void onClickCharge100() {
    if (!(boolean) mTvCharge100.getTag()) {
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
    } else {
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
    mTvCharge100.setTag(!(boolean) mTvCharge100.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Same toggle as onClickCharge10, but for the 150 preset.
   */
  @OnClick(R.id.ble_iccard_select_money_150)
  public void onClickCharge150() {
    if (!(boolean) mTvCharge150.getTag()) {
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
    } else {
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
    mTvCharge150.setTag(!(boolean) mTvCharge150.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Same toggle as onClickCharge10, but for the 200 preset.
   */
  @OnClick(R.id.ble_iccard_select_money_200)
  public void onClickCharge200() {
    if (!(boolean) mTvCharge200.getTag()) {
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
    } else {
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
    mTvCharge200.setTag(!(boolean) mTvCharge200.getTag());
    mEtGasAmount.setText("");
    mEtGasAmount.clearFocus();
    hideKeyboard();
  }

  /**
   * Picks the amount string. Non-blank text in the field wins. Otherwise it returns the first
   * preset whose tag is true, checked in ascending order, and otherwise null. For example, with an
   * empty field and the 50 tag true it returns "50". The text is returned unparsed; onClickBuy
   * converts and validates it.
   */
  private String getGasMoney() {
    if (UtilString.isNotBlank(mEtGasAmount.getText().toString())) {
      return mEtGasAmount.getText().toString();
    }
    if ((boolean) mTvCharge10.getTag()) {
      return "10";
    }
    if ((boolean) mTvCharge20.getTag()) {
      return "20";
    }
    if ((boolean) mTvCharge50.getTag()) {
      return "50";
    }
    if ((boolean) mTvCharge100.getTag()) {
      return "100";
    }
    if ((boolean) mTvCharge150.getTag()) {
      return "150";
    }
    if ((boolean) mTvCharge200.getTag()) {
      return "200";
    }
    return null;
  }

  @OnClick(R.id.ble_iccard_select_money_ok)
  public void onClickBuy() {
    final MeterInfo meterInfo = getSelectMeterInfo();
    if (meterInfo == null) {
      UtilGas.toast(BleICCardSelectMoneyActivity.this, "请选择表具！");
      return;
    }
    if (!GasApplication.mBleManager.isBleConnected()) {
      UtilGas.toast(BleICCardSelectMoneyActivity.this, "蓝牙连接已断开");
      return;
    }
    meterInfo.getIccardNo();
    String gasMoney = getGasMoney();
    // Safe to read here because a selected meter exists only after getUserInfo stored an Account.
    // Both callbacks below capture this local copy.
    final Account currentAccount = mCurrentAccount;
    String custName = currentAccount.getUserName();
    if (UtilString.isBlank(iccardNo)) {
      UtilGas.toast(BleICCardSelectMoneyActivity.this, "卡号为空！未开卡");
      return;
    }
    if (UtilString.isBlank(gasMoney)) {
      UtilGas.toast(this, "请输入金额！");
      return;
    }
    final Float rechargeMoney;
    // Float.valueOf accepts decimals such as "12.5". Non-numeric text such as "abc" throws
    // NumberFormatException, which is turned into a toast.
    try {
      rechargeMoney = Float.valueOf(gasMoney);
    } catch (NumberFormatException e) {
      UtilGas.toast(this, "请输入正确的金额！");
      return;
    }
    // Rejects zero and negative amounts. For example, "0" parses to 0.0 and stops here.
    if (rechargeMoney <= 0) {
      UtilGas.toast(this, "金额必须大于0");
      return;
    }

    // One dialog is shared by both nested requests. It is shown when the first request starts and
    // cancelled in each terminal callback of whichever request ends the sequence.
    final ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage("正在计算气量");

    // Runs validCharge again with a null writeRandNo right before pricing, so an existing record
    // found now still redirects to the detail screen instead of starting a new payment.
    AgnettyFuture future = GasApplication.mGasYgpFuture.validCharge(currentAccount.getUserCode(),
        iccardNo, null, new GasYgpFutureListener(BleICCardSelectMoneyActivity.this) {

          @Override public void onStart(AgnettyResult result) {
            super.onStart(result);

            dialog.show();
          }

          @Override public void onComplete(AgnettyResult result) {
            super.onComplete(result);

            ValidChargeResp attach = (ValidChargeResp) result.getAttach();
            if (attach.getData() != null) {
              dialog.cancel();
              mTvWarnTip.setVisibility(View.VISIBLE);
              mBtnCharge.setEnabled(false);
              // Tags the returned record with the "MONEY_ICCARD" count type before handing it to
              // the detail screen, the same as in validCharge.
              attach.getData().setIcCountType("MONEY_ICCARD");
              IntentManager.goPayRecordDetailActivity(BleICCardSelectMoneyActivity.this,
                  attach.getData().getPaymentOrderNo(), attach.getData().getTradeNo(), "2",
                  attach.getData());
              finish();
            } else {
              mTvWarnTip.setVisibility(View.GONE);
              mBtnCharge.setEnabled(true);
              // Pricing runs only when no record exists. The amount is sent as String.valueOf of
              // the Float, so a typed "50" is sent as "50.0", along with the account's user name.
              AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(iccardNo, null,
                  String.valueOf(rechargeMoney), custName,
                  new GasYgpFutureListener(BleICCardSelectMoneyActivity.this) {

                    @Override public void onStart(AgnettyResult result) {
                      super.onStart(result);
                    }

                    @Override public void onComplete(AgnettyResult result) {
                      super.onComplete(result);
                      //计算气量
                      dialog.cancel();
                      CalculatePriceVo attach = (CalculatePriceVo) result.getAttach();
                      // A null price result closes the dialog and leaves the user on this screen
                      // with no message.
                      if (attach != null) {
                        IntentManager.goBleICCardMoneyPayActivity(BleICCardSelectMoneyActivity.this,
                            null, String.valueOf(rechargeMoney), attach, mCurrentAccount,
                            meterInfo);
                      }
                    }

                    @Override public void onException(AgnettyResult result) {
                      super.onException(result);
                      dialog.cancel();
                    }

                    @Override public void onNetUnavaiable(AgnettyResult result) {
                      super.onNetUnavaiable(result);
                      dialog.cancel();
                    }
                  });
              // The nested future is passed to attachDestroyFutures in the same way as the outer
              // one.
              attachDestroyFutures(future);
            }
          }

          // On failure the dialog closes and the button and warning are reset, so the user can try
          // again.
          @Override public void onNetUnavaiable(AgnettyResult result) {
            super.onNetUnavaiable(result);

            dialog.cancel();
            mTvWarnTip.setVisibility(View.GONE);
            mBtnCharge.setEnabled(true);
          }

          @Override public void onException(AgnettyResult result) {
            super.onException(result);

            dialog.cancel();
            mTvWarnTip.setVisibility(View.GONE);
            mBtnCharge.setEnabled(true);
          }
        });
    attachDestroyFutures(future);
  }

  /**
   * Looks up the user for a card number. The result attachment is either a BaseResponse or an
   * Account. A BaseResponse with success code 2 opens BindUserTipDialog with the user code carried
   * in its data; any other BaseResponse ends silently. An Account fills the screen and leads to
   * the meter and validCharge steps.
   */
  private void getUserInfo(String iccardNo) {
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在获取用户信息...");
    AgnettyFuture future =
        GasApplication.mGasSgpFuture.getUserInfoByIccardNo(iccardNo, new GasSgpFutureListener(this) {
          @Override public void onStart(AgnettyResult result) {
            super.onStart(result);

            progressDialog.show();
          }

          @Override public void onComplete(AgnettyResult result) {
            super.onComplete(result);

            progressDialog.cancel();

            Object data = result.getAttach();
            // The BaseResponse check comes before the Account check, and it returns in every case,
            // so the Account branch never runs for a status response.
            if (data instanceof BaseResponse) {
              BaseResponse baseResponse = (BaseResponse) data;

              if (baseResponse.getSuccess() == 2) {
                String userCode = (String) baseResponse.getData();
                BindUserTipDialog tipDialog = new BindUserTipDialog(mContext, userCode, R.style.res_theme_dialog_base);
                tipDialog.show();
              }
              return;
            }
            if (data instanceof Account) {
              mCurrentAccount = (Account) result.getAttach();
              if (mCurrentAccount != null) {
                // The account is also given to the Bluetooth manager, not only kept in this
                // activity.
                GasApplication.mBleManager.setCurrentAccount(mCurrentAccount);
                mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount
                    .getUserCode() + ")");
                mTvAddr.setText(mCurrentAccount.getUserAddr());
                // Maps label codes "00", "10", "20", "30" and "40" to icons. Any other code leaves
                // whatever icon the view already showed.
                if ("00".equals(mCurrentAccount.getUserLabel())) {
                  //父母
                  mIvAccountType.setImageResource(R.drawable.parent);
                }
                if ("10".equals(mCurrentAccount.getUserLabel())) {
                  mIvAccountType.setImageResource(R.drawable.myself);
                }
                if ("20".equals(mCurrentAccount.getUserLabel())) {
                  mIvAccountType.setImageResource(R.drawable.tenant);
                }
                if ("30".equals(mCurrentAccount.getUserLabel())) {
                  mIvAccountType.setImageResource(R.drawable.friend);
                }
                if ("40".equals(mCurrentAccount.getUserLabel())) {
                  mIvAccountType.setImageResource(R.drawable.other);
                }
                if(UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())) {
                  mLlMeterInfoContainer.setVisibility(View.VISIBLE);
                  // Clears the old rows first, so a repeat lookup after a bind broadcast does not
                  // duplicate rows.
                  mLlChargeMeterInfoList.removeAllViews();
                  // Adds a row only for the first meter whose card number equals iccardNo. The
                  // list therefore holds zero rows or one row.
                  for (MeterInfo meterInfo : mCurrentAccount.getMeterInfoList()) {
                    if (iccardNo.equals(meterInfo.getIccardNo())) {
                      mLlChargeMeterInfoList.addView(newMeterView(meterInfo));
                      break;
                    }
                  }
                  // With no matching meter there is no row, so getSelectMeterInfo returns null and
                  // onClickBuy refuses to proceed. The toast explains the mismatch.
                  if(mLlChargeMeterInfoList.getChildCount() == 0) {
                    UtilGas.toast(BleICCardSelectMoneyActivity.this, "连接的蓝牙卡和用户表具信息匹配不上");
                    return;
                  }
                  // Selects the only row first, so the getSelectMeterInfo call on the next line
                  // finds a true tag and returns its MeterInfo instead of null.
                  selectItem(mLlChargeMeterInfoList.getChildAt(0));
                  validCharge(mCurrentAccount.getUserCode(),
                      getSelectMeterInfo().getIccardNo(),
                      null);
                } else {
                  UtilGas.toast(BleICCardSelectMoneyActivity.this, "该用户没有表！");
                  mLlMeterInfoContainer.setVisibility(View.GONE);
                }
              }
            }
          }

          @Override public void onNetUnavaiable(AgnettyResult result) {
            super.onNetUnavaiable(result);

            progressDialog.cancel();
          }

          @Override public void onException(AgnettyResult result) {
            super.onException(result);

            progressDialog.cancel();
          }
        });

    attachDestroyFutures(future);
  }

  /**
   * Asks the server whether a charge already exists for this user and card. Non-null data shows
   * the warning, disables the button, marks the record "MONEY_ICCARD", opens the record detail
   * with type "2", and closes this screen. Null data or any failure hides the warning and enables
   * the button. Every call shown here passes a null writeRandNo.
   */
  private void validCharge(String userCode, String iccardNo, String writeRandNo) {
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在校验...");

    AgnettyFuture future =  GasApplication.mGasYgpFuture.validCharge(
        userCode, iccardNo, writeRandNo,
        new GasYgpFutureListener(BleICCardSelectMoneyActivity.this) {

          @Override public void onStart(AgnettyResult result) {
            super.onStart(result);

            progressDialog.show();
          }

          @Override public void onComplete(AgnettyResult result) {
            super.onComplete(result);

            // The dialog closes before the result is inspected, so it never stays open when
            // finish() follows.
            progressDialog.cancel();
            ValidChargeResp attach = (ValidChargeResp) result.getAttach();
            if (attach.getData() != null) {
              mTvWarnTip.setVisibility(View.VISIBLE);
              mBtnCharge.setEnabled(false);
              attach.getData().setIcCountType("MONEY_ICCARD");
              IntentManager.goPayRecordDetailActivity(BleICCardSelectMoneyActivity.this,
                  attach.getData().getPaymentOrderNo(), attach.getData().getTradeNo(), "2", attach.getData());
              finish();
            } else {
              mTvWarnTip.setVisibility(View.GONE);
              mBtnCharge.setEnabled(true);
            }
          }

          @Override public void onNetUnavaiable(AgnettyResult result) {
            super.onNetUnavaiable(result);

            progressDialog.cancel();
            mTvWarnTip.setVisibility(View.GONE);
            mBtnCharge.setEnabled(true);
          }

          @Override public void onException(AgnettyResult result) {
            super.onException(result);

            progressDialog.cancel();
            mTvWarnTip.setVisibility(View.GONE);
            mBtnCharge.setEnabled(true);
          }
        });
    attachDestroyFutures(future);
  }

  /**
   * Single selection among the meter rows by object identity. The matching row gets tag true and
   * the selected icon, and every other row gets tag false and the unselected icon. A null view
   * does nothing.
   */
  private void selectItem(View selectView) {
    if (selectView == null) {
      return;
    }
    if (mLlChargeMeterInfoList.getChildCount() > 0) {
      for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
        if (selectView == mLlChargeMeterInfoList.getChildAt(i)) {
          mLlChargeMeterInfoList.getChildAt(i).setTag(true);
          ImageView selectImageView = (ImageView) mLlChargeMeterInfoList.getChildAt(i)
              .findViewById(R.id.meter_info_id_select);
          selectImageView.setImageResource(R.drawable.selected);
        } else {
          mLlChargeMeterInfoList.getChildAt(i).setTag(false);
          ImageView selectImageView = (ImageView) mLlChargeMeterInfoList.getChildAt(i)
              .findViewById(R.id.meter_info_id_select);
          selectImageView.setImageResource(R.drawable.unselected);
        }
      }
    }
  }

  /**
   * Returns the MeterInfo of the first row whose tag is true, read from that row's meter-code
   * TextView tag. It returns null when there are no rows or none is selected. The cast assumes
   * every row carries a Boolean tag, which newMeterView guarantees.
   */
  private MeterInfo getSelectMeterInfo() {
    for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
      if ((boolean) mLlChargeMeterInfoList.getChildAt(i).getTag()) {
        MeterInfo meterInfo = (MeterInfo) ((TextView) mLlChargeMeterInfoList.getChildAt(i)
            .findViewById(R.id.meter_info_id_metercode)).getTag();
        return meterInfo;
      }
    }
    return null;
  }

  private View newMeterView(final MeterInfo meterInfo) {
    // Inflated without a parent, so the root layout parameters from the XML are not applied, and
    // addView in the list supplies default LinearLayout parameters instead.
    final View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
    final TextView tv_meter = (TextView) view.findViewById(R.id.meter_info_id_metercode);
    TextView tv_cycle_gas = (TextView) view.findViewById(R.id.meter_info_id_cycle_gas);
    TextView tv_balance = (TextView) view.findViewById(R.id.meter_info_id_balance);
    final ImageView imgViewSelect = (ImageView) view.findViewById(R.id.meter_info_id_select);

    tv_meter.setText("表具表号：" + meterInfo.getMeterNo());
    // Shows the activity's card number rather than the meter's. The two are equal here because the
    // row is only built for a meter whose card number matches iccardNo.
    if (UtilString.isNotBlank(iccardNo)) {
      tv_cycle_gas.setText("卡号:" + iccardNo);
    } else {
      tv_cycle_gas.setText("卡号:--");
    }
    // The balance line appears only when the "money" extra was non-blank, and shows it exactly as
    // it was passed.
    if (UtilString.isNotBlank(money)) {
      tv_balance.setVisibility(View.VISIBLE);
      tv_balance.setText("卡内金额:" + money + "元");
    } else {
      tv_balance.setVisibility(View.GONE);
    }
    imgViewSelect.setImageResource(R.drawable.unselected);
    // Sets the two tags that getSelectMeterInfo reads: the row's selected flag, which starts
    // false, and the MeterInfo stored on the meter-code TextView.
    view.setTag(false);
    tv_meter.setTag(meterInfo);
    // Clicking a row selects it and runs validCharge again for that meter's card number, so the
    // button and warning always reflect the row just chosen.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        selectItem(view);
        validCharge(mCurrentAccount.getUserCode(), meterInfo.getIccardNo(),
            null);
      }
    });
    return view;
  }
}
