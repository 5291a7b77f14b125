/*
 * Runs multi-step Bluetooth LE exchanges with a card reader: it reads a card's zones into a
 * DeviceInfo and writes a top-up back, one command per device reply. readNewDeviceInfo,
 * readOldDeviceInfo and writeAmount set doing and a step field, send the first command and post a
 * 60-second failure timeout. NormalData then routes each reply, by doing, to one of four step
 * handlers, which send the next command and advance the step. Devices whose names match
 * SampleGattAttributes.DUKAQI or DUKAQI2 get APDUs built by packingSendCommand, and other devices
 * get numbered sendData commands. Writes are confirmed by reading the zone back. Results mostly
 * reach the listeners through uiHandler, and traffic is stored as BleCardLog rows.
 */
package com.lansavio.gasbusiness.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.lansavio.bledevicepay.invoke.VShineGas;

import com.ld.blecardlibrarydes.ble.BLEUtil;
import com.ld.blecardlibrarydes.ble.BleDataListener;
import com.ld.blecardlibrarydes.ble.BluetoothLeService;
import com.ld.blecardlibrarydes.ble.HexUtil;
import com.ld.blecardlibrarydes.ble.SampleGattAttributes;
import com.ld.blecardlibrarydes.ble.ScanListener;
import com.ld.blecardlibrarydes.utils.DataUtil;
import com.ld.blecardlibrarydes.utils.DesUtil;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.data.db.dao.BleCardLogDao;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds the state of one operation at a time. Starting a read or write overwrites doing, the step
 * field, the listener and the inputs that later steps read. If a second call comes before the
 * first finishes, replies still in flight are handled as steps of the new operation. The uiHandler
 * success and failure cases reset doing to -1, which stops further replies from reaching a step
 * handler.
 */
public class BleManager {
    public static final String TAG = "BleManager";
    /**
     * Used to load R.array.error_code in the constructor and as the context for the UtilGas.toast
     * call in ErrorData.
     */
    public Context mContext;

    /**
     * Each public entry point replaces its own listener. Every uiHandler case checks for null
     * before calling one, so a missing listener silently drops the result.
     */
    private OnConnectDevice onConnectDevice;
    private OnReadInfo onReadInfo;
    private OnWriteAmount onWriteAmount;

    /**
     * Values of Message.what for uiHandler. The three connection messages carry no data and only
     * forward to onConnectDevice.
     */
    private static final int MSG_CONNECTED = 105;
    private static final int MSG_DISCONNECTED = 106;
    private static final int MSG_CONNECT_OUT_TIME = 107;

    /**
     * Values stored in doing. NormalData switches on them to pick a step handler, and ErrorData
     * switches on them to pick whether to report a read failure or a write failure.
     */
    private static final int OPTION_READ_INFO = 201;
    private static final int OPTION_WRITE_CARD = 202;
    private static final int OPTION_READ_INFO_DUKAQI = 203;
    private static final int OPTION_WRITE_CARD_DUKAQI = 204;

    private static final int MSG_DIANYA_ERROR = 110;
    /**
     * Result messages handled by uiHandler. MSG_READ_FAILURE carries the OnReadInfo failure type
     * in arg1, while the write messages carry nothing.
     */
    private static final int MSG_READ_SUCCESS = 101;
    private static final int MSG_READ_FAILURE = 102;
    private static final int MSG_WRITE_SUCCESS = 103;
    private static final int MSG_WRITE_FAILURE = 104;

    /**
     * Delays in milliseconds for sendMessageDelayed, so a read or write still unfinished after 60
     * seconds is reported as failed. The success and failure cases remove the pending message of
     * their kind so it cannot fire later.
     */
    private static final int READ_OUT_TIME = 60000;
    private static final int WRITE_OUT_TIME = 60000;

    /**
     * Step values for the sendData dialect, kept in NEXT_READ_OPTION or NEXT_WRITE_OPTION and
     * consumed by readCardInfo and writeCard. Each value names the work done when the next reply
     * arrives: that work consumes the reply and usually sends the following command.
     */
    private static final int READ_DIANYA = 99;
    private static final int READ_SETTINGS = 1;
    private static final int CHECK_USER_READ_PWD = 2;
    private static final int READ_USER = 3;
    private static final int CHECK_RECHARGE_READ_PWD = 4;
    private static final int READ_RECHARGE = 5;
    private static final int READ_RECHARGE_SUCCESS = 6;
    private static final int WRITE_RECHARGE = 7;
    private static final int READ_RECHARGE_AGAIN = 8;
    private static final int WRITE_RECHARGE_SUCCESS = 9;
    private static final int CHECK_LADDER_READ_PWD = 10;
    private static final int READ_LADDER = 11;
    private static final int READ_LADDER_PWD_AGAIN = 12;
    private static final int READ_LADDER_AGAIN = 13;
    private static final int READ_LADDER_SUCCESS = 14;
    private static final int WRITE_LADDER = 15;
    private static final int WRITE_LADDER_SUCCESS = 16;
    /**
     * READ_TYPE_NEW replaces deviceInfo with what the card holds. READ_TYPE_OLD builds
     * tempDeviceInfo, compares it with the stored deviceInfo and reports FAILURE_TYPE_WRONG_CARD
     * when they differ.
     */
    private static final int READ_TYPE_OLD = 301;
    private static final int READ_TYPE_NEW = 302;


    /**
     * Step values for the DUKAQI dialect, consumed only by readCardInfoDukaqi and writeCardDukaqi.
     * Each handler switches only over its own set, so a value from the other set lands in that
     * handler's default branch and fails the operation.
     */
    private static final int READ_DIANYA2 = 20017;
    private static final int READ_SETTINGS2 = 20001;
    private static final int CHECK_USER_READ_PWD2 = 20002;
    private static final int READ_USER2 = 20003;
    private static final int CHECK_RECHARGE_READ_PWD2 = 20004;
    private static final int READ_RECHARGE2 = 20005;
    private static final int READ_RECHARGE_SUCCESS2 = 20006;
    private static final int WRITE_RECHARGE2 = 20007;
    private static final int READ_RECHARGE_AGAIN2 = 20008;
    private static final int WRITE_RECHARGE_SUCCESS2 = 20009;
    private static final int CHECK_LADDER_READ_PWD2 = 20010;
    private static final int READ_LADDER2 = 20011;
    private static final int READ_LADDER_PWD_AGAIN2 = 20012;
    private static final int READ_LADDER_AGAIN2 = 20013;
    private static final int READ_LADDER_SUCCESS2 = 20014;
    private static final int WRITE_LADDER2 = 20015;
    private static final int WRITE_LADDER_SUCCESS2 = 20016;
    private static final int WRITE_RECHARGE_AGAIN2 = 20018;
    private static final int WRITE_LADDER_AGAIN2 = 20019;

    /**
     * Compared with cardType in the handlers. MONEY_ICCARD sends "2" and TOLERANCE_ICCARD sends
     * "1" as the first field of the card-type-dependent VShineGas requests, and only money cards
     * go on to read and rewrite the ladder zone. A cardType equal to neither constant skips both
     * branches of every card-type check.
     */
    public static final String CARD_TYPE_GAS = "TOLERANCE_ICCARD";
    public static final String CARD_TYPE_MONEY = "MONEY_ICCARD";

    /**
     * Besides -1, this holds one value from either step set. The handler for that step reads it on
     * the next reply and sets the value for the reply after. Most finishing steps set it back to
     * -1, and a reply handled at -1 falls into the default branch and reports
     * FAILURE_TYPE_EXCEPTION.
     */
    private int NEXT_READ_OPTION = -1;  // -1:不执行读取指令  需在读取前预赋值
    /**
     * Works the same way for writes. A failed read-back comparison, the default branch and the
     * exception paths set it to -1. A successful finish leaves the last step in place and relies
     * on the handler resetting doing to -1.
     */
    private int NEXT_WRITE_OPTION = -1; // 需在写卡前预赋值


    /**
     * Set by the public read calls: readNewDeviceInfo sets READ_TYPE_NEW and readOldDeviceInfo
     * sets READ_TYPE_OLD. The handlers branch on it once the recharge zone has been decoded.
     */
    private int readType;
    private double addAmount;//充值金额
    /**
     * Set by readNewDeviceInfo and writeAmount. readOldDeviceInfo does not set it, so an old read
     * uses whatever value the last of those two calls left.
     */
    private String cardType;


    /**
     * The device the current session talks to. Its name chooses the command dialect. It is cleared
     * by disconnectDevice and by the Disconnected callback.
     */
    private BluetoothDevice mCurrentDevice;
    /**
     * Keeps the device last picked through connectDevice(BluetoothDevice, OnConnectDevice), so
     * that connectDevice(OnConnectDevice) can restore mCurrentDevice after a disconnect cleared
     * it.
     */
    private BluetoothDevice mLastDevice;
    /**
     * Carries every command sent here and delivers the BleDataListener callbacks that drive the
     * step handlers.
     */
    private BLEUtil bleUtil;
    /**
     * These fields come from the recharge zone through the "|3|" request: indexes 0 to 3 of its
     * "|"-separated result become card, volume, writeTimes and writeRandNo. card is fed back into
     * the "|4|" request that builds the new recharge zone.
     */
    private String writeTimes;
    private String volume;
    private String card;
    /**
     * The 512 characters of recharge-zone data last read from the card. The write steps pass it to
     * the "|4|" request as the base of the new zone, and the write check replaces it with the
     * read-back.
     */
    private String rechargeData;
    /**
     * Derived together with rechargeReadPwd from the "|2|" request during a read. It is sent to
     * open the recharge zone for writing and, for money cards, the ladder zone. Only the read
     * steps assign it, so writeAmount depends on an earlier read in this instance.
     */
    private String rechargeWritePwd;
    /**
     * Derived from the "|1|" request on 256 characters of the preceding reply, and sent before the
     * user zone is read. maskKeys hides all three passwords in log text.
     */
    private String userReadPwd;
    private String rechargeReadPwd;
    private String writeRandNo;
    private String cardWriteRandNo;
    /**
     * Set by the Connected and Disconnected callbacks. sendData refuses to send while it is false,
     * but the DUKAQI path through packingSendCommand does not check it.
     */
    private boolean isBleConnected;
    /**
     * Texts for reader error numbers. ErrorData indexes them with the low four bits of the error
     * byte minus one.
     */
    private String[] errorCode;
    /**
     * The 512 characters of ladder-zone data last read from the card. It is the base of the "|6|"
     * request that builds the new ladder zone, and the ladder write check replaces it with the
     * read-back.
     */
    private String ladderData;
    private Account mCurrentAccount;
    /**
     * Ladder values decoded from the "|5|" request and copied into deviceInfo: a price number,
     * execute and start times, and five price and volume pairs.
     */
    private String priceNo;
    private String executeTime;
    private String startTime;
    private String price1;
    private String volume1;
    private String price2;
    private String volume2;
    private String price3;
    private String volume3;
    private String price4;
    private String volume4;
    private String price5;
    private String volume5;
    /**
     * Order number passed to writeAmount and placed last in the "|4|" request.
     */
    private String newOrderNo;
    /**
     * The operation in progress: one of the OPTION_ values, or -1. NormalData and ErrorData act
     * only on the four OPTION_ values, and the uiHandler result cases reset it to -1.
     */
    private int doing;
    /**
     * The card as last read with READ_TYPE_NEW. READ_TYPE_OLD compares against it, the ladder
     * steps fill its price fields, and its volume is the base that the top-up amount is added to.
     */
    private DeviceInfo deviceInfo;
    /**
     * Forwards results to the listeners on the Looper of the thread that built this object, and
     * also carries the delayed timeout messages.
     */
    private Handler uiHandler;
    /**
     * Formats the time stamp of every BleCardLog as a four-digit year, month and day followed by
     * 24-hour time to the second.
     */
    private SimpleDateFormat sdf;
    /**
     * Price plan passed to writeAmount. For money cards its ladder tiers are padded and encoded
     * into the new ladder zone.
     */
    private CalculatePriceVo calculatePriceVo;
    /**
     * The full expected contents of the recharge zone after a write. The handlers compare it,
     * ignoring case, with the data read back to decide success.
     */
    private String newRechargeData2;
    /**
     * The expected ladder-zone contents, built from the first "|6|" result of a write and compared
     * with the ladder read-back.
     */
    private String newLadderData2;
    /**
     * A snapshot built during a READ_TYPE_OLD read and compared with deviceInfo through
     * DeviceInfo.equals.
     */
    private DeviceInfo tempDeviceInfo;

    /**
     * The account is used only to supply the user code and name in log rows. Null is allowed and
     * is logged as null.
     */
    public void setCurrentAccount(Account currentAccount) {
        mCurrentAccount = currentAccount;
    }

    /**
     * Reflects the last Connected or Disconnected callback, and is false until the first
     * connection.
     */
    public boolean isBleConnected() {
        return isBleConnected;
    }

    /**
     * Starts disconnected with no operation running, and registers the BleDataListener whose
     * callbacks drive the step handlers. It must run on a thread with a Looper, because uiHandler
     * is created here with the no-argument Handler constructor.
     */
    public BleManager(Context mContext) {
        this.mContext = mContext;
        isBleConnected = false;
        doing = -1;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The array needs at least 15 entries, because ErrorData reads index errCode - 1 and
        // errCode can reach 15.
        errorCode = mContext.getResources().getStringArray(R.array.error_code);
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CONNECTED:
                        if (onConnectDevice != null) {
                            onConnectDevice.onConnected();
                        }

                        break;
                    case MSG_DISCONNECTED:
                        if (onConnectDevice != null) {
                            onConnectDevice.onDisconnected();
                        }

                        break;
                    case MSG_CONNECT_OUT_TIME:
                        if (onConnectDevice != null) {
                            onConnectDevice.onTimeOut();
                        }
                        break;
                    case MSG_READ_SUCCESS:
                        // Clearing doing first means a later reply is only logged by NormalData
                        // instead of being fed to a step handler.
                        doing = -1;
                        // Drops the pending 60-second timeout so it cannot report a failure after
                        // this success.
                        uiHandler.removeMessages(MSG_READ_FAILURE);
                        if (onReadInfo != null) {
                            onReadInfo.onReadSuccess(deviceInfo);
                        }

                        break;
                    case MSG_READ_FAILURE:
                        doing = -1;
                        // Removes the pending timeout and any other queued read failure, so
                        // failures already queued at this point reach the listener only once.
                        uiHandler.removeMessages(MSG_READ_FAILURE);
                        if (onReadInfo != null) {
                            // arg1 is the OnReadInfo failure type chosen by the sender; failures
                            // from ErrorData carry FAILURE_TYPE_WRONG_PWD.
                            onReadInfo.onReadFailure(msg.arg1);
                        }

                        break;
                    case MSG_WRITE_SUCCESS:
                        doing = -1;
                        uiHandler.removeMessages(MSG_WRITE_FAILURE);
                        if (onWriteAmount != null) {
                            // Reports the new balance: the volume read earlier plus the top-up,
                            // rounded to two decimals. For example, 20.5 and 30.0 give 50.5. The
                            // write steps never update deviceInfo's volume.
                            onWriteAmount.onWriteSuccess(
                                    add_Format(deviceInfo.getVolume(), addAmount));
                        }

                        break;
                    case MSG_WRITE_FAILURE:
                        doing = -1;
                        uiHandler.removeMessages(MSG_WRITE_FAILURE);
                        if (onWriteAmount != null) {
                            onWriteAmount.onWriteFailure();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Each callback stores a BleCardLog row through GasApplication.mDaoFactory. The row is
        // built from the logged-in user, the time from sdf, the account and device when known, and
        // the phone's model, manufacturer and OS version.
        bleUtil = new BLEUtil(mContext, new BleDataListener() {
            @Override
            public void Disconnected() {

                Log.i("BLEUtil", "已断开");
                // isBleConnected is cleared before the message is posted, so sendData already
                // refuses to send by the time the listener hears of the disconnect.
                isBleConnected = false;
                uiHandler.sendEmptyMessage(MSG_DISCONNECTED);
                BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "蓝牙连接", "蓝牙连接已断开",
                        mCurrentDevice != null ? "设备名称：" + mCurrentDevice.getName() + "  设备地址：" + mCurrentDevice.getAddress() : "",
                        "BLE_CARD");
                bleCardLogDao.addBleCardLog(bleCardLog);
                // Cleared only after logging, so the row still names the device.
                // connectDevice(OnConnectDevice) restores it from mLastDevice.
                mCurrentDevice = null;
            }

            @Override
            public void Connected() {
                Log.i("BLEUtil", "已连接");
                // Set before MSG_CONNECTED is posted, so a read started from onConnected passes
                // the connection check in sendData.
                isBleConnected = true;

                uiHandler.sendEmptyMessage(MSG_CONNECTED);
                BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "蓝牙连接", "蓝牙已经成功连接",
                        mCurrentDevice != null ? "设备名称：" + mCurrentDevice.getName() + "  设备地址：" + mCurrentDevice.getAddress() : "",
                        "BLE_CARD");
                bleCardLogDao.addBleCardLog(bleCardLog);
            }

            @Override
            public void NormalData(byte[] result, int length) {
                // The reply becomes a string that the step handlers cut by character position, for
                // example characters 8 to 520 for a 512-character zone.
                String resultStr = DataUtil.getStringByBytes(result);
                Log.i("BLEUtil", "<-| length:" + length + " - " + resultStr + "\n");

                BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "", "卡内信息返回",
                         "resultStr:" + resultStr,
                        "BLE_CARD");

                bleCardLogDao.addBleCardLog(bleCardLog);

                // Replies that arrive while doing is -1 or any other value are only logged.
                switch (doing){
                    case OPTION_READ_INFO:
                        readCardInfo(resultStr);
                        break;
                    case OPTION_WRITE_CARD:
                        writeCard(resultStr);
                        break;
                    case OPTION_READ_INFO_DUKAQI:
                        readCardInfoDukaqi(resultStr);
                        break;
                    case OPTION_WRITE_CARD_DUKAQI:
                        writeCardDukaqi(resultStr);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void ErrorData(byte error, String errorCodeStr) {
                // A message is chosen only for a four-character status string. Any other length
                // keeps the default text and shows no toast.
                String errorMsg = "操作失败";
                if (errorCodeStr != null && errorCodeStr.length() == 4) {
                    switch (errorCodeStr) {
                        case "9000":
                            errorMsg = "执行成功";
                            break;
                        case "6200":
                            errorMsg = "无卡";
                            break;
                        case "6205":
                            errorMsg = "上电失败";
                            break;
                        case "6283":
                            errorMsg = "认证密钥错误";
                            break;
                        case "6700":
                            errorMsg = "发送数据长度错误";
                            break;
                        case "6982":
                            errorMsg = "不满足安全状态";
                            break;
                        case "6983":
                            errorMsg = "认证被锁定";
                            break;
                        case "6985":
                            errorMsg = "位已写保护/磁条卡通道错误";
                            break;
                        case "6A80":
                            errorMsg = "写保护数据与相应地址数据不同，写失败";
                            break;
                        case "6A86":
                            errorMsg = "读取地址范围错误";
                            break;
                        case "6D00":
                            errorMsg = "无效命令";
                            break;
                        case "6902":
                            errorMsg = "读取数据超时";
                            break;
                        case "6FF0":
                            errorMsg = "卡通讯失败或其它未知的错误";
                            break;
                        case "6FF1":
                            errorMsg = "通讯时编解码格式错误";
                            break;
                        case "6FF2":
                            errorMsg = "响应位长度错误";
                            break;
                        case "6FF3":
                            errorMsg = "写卡错误";
                            break;
                        case "6FF4":
                            errorMsg = "钱包金额错误";
                            break;
                        case "6FF5":
                            errorMsg = "通讯超时";
                            break;
                        case "6FF6":
                            errorMsg = "记录未找到";
                            break;
                        case "63C7":
                            errorMsg = "密码错误，还有7次重试机会";
                            break;
                        case "63C6":
                            errorMsg = "密码错误，还有6次重试机会";
                            break;
                        case "63C5":
                            errorMsg = "密码错误，还有5次重试机会";
                            break;
                        case "63C4":
                            errorMsg = "密码错误，还有4次重试机会";
                            break;
                        case "63C3":
                            errorMsg = "密码错误，还有3次重试机会";
                            break;
                        case "63C2":
                            errorMsg = "密码错误，还有2次重试机会";
                            break;
                        case "63C1":
                            errorMsg = "密码错误，还有1次重试机会";
                            break;
                        case "63C0":
                            errorMsg = "密码错误，还有0次重试机会";
                            break;
                        default:
                            errorMsg = "操作失败";
                            break;
                    }
                    // The toast shows whatever the status maps to, even the "9000" text; the
                    // failure reporting below runs whatever the status was.
                    UtilGas.toast(mContext, errorMsg);
                }

                // Keeps only the low four bits of the error byte, giving 0 to 15. For example, an
                // error byte of 0x23 gives 3, and the log reads errorCode[2].
                int errCode = error & 0x0F;

                Log.i("BLEUtil", "Error:" + errorCode[errCode - 1]);
                // Any error during a read is reported as FAILURE_TYPE_WRONG_PWD, and any error
                // during a write as a plain write failure. The step fields are not reset here; the
                // uiHandler failure case resets doing.
                switch (doing) {
                    case OPTION_READ_INFO:
                    case OPTION_READ_INFO_DUKAQI:
                        Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                        msg.arg1 = OnReadInfo.FAILURE_TYPE_WRONG_PWD;
                        uiHandler.sendMessage(msg);
                        break;
                    case OPTION_WRITE_CARD:
                    case OPTION_WRITE_CARD_DUKAQI:
                        uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                        break;
                    default:
                        break;
                }
                BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "操作蓝牙卡", "操作蓝牙卡，蓝牙设备返回信息",
                        "卡内返回异常信息：" + errorCode[errCode-1],
                        "BLE_CARD");
                bleCardLogDao.addBleCardLog(bleCardLog);
            }

            @Override
            public void SendData(byte[] data) {
                // The sent bytes pass through maskKeys before they reach logcat or the stored row,
                // so any of the three known passwords appears as asterisks.
                Log.i("BLEUtil", "->| " + maskKeys(DataUtil.getStringByBytes(data)) + "\n");
                BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "操作蓝牙卡", "向蓝牙发送数据",
                        "发送的数据：" + maskKeys(DataUtil.getStringByBytes(data)),
                        "BLE_CARD");
                bleCardLogDao.addBleCardLog(bleCardLog);
            }
        });
    }

    /**
     * Advances the DUKAQI read by one step per reply. Each derived password is sent in its own
     * command before the next zone is read, and zones are read in the order settings, user,
     * recharge, then ladder for money cards. Reply data starts at character 6 here, against 8 in
     * readCardInfo. Any exception, such as a reply too short for its substring, sets the step to
     * -1 and reports FAILURE_TYPE_EXCEPTION.
     */
    private void readCardInfoDukaqi(final String resultStr) {
        try {

            // The NEXT_READ_OPTION assignments define the sequence, not the order of the cases:
            // READ_SETTINGS2, CHECK_USER_READ_PWD2, READ_USER2, CHECK_RECHARGE_READ_PWD2,
            // READ_RECHARGE2, READ_RECHARGE_SUCCESS2, then READ_LADDER2 and READ_LADDER_SUCCESS2
            // for money cards.
            switch (NEXT_READ_OPTION) {
                case READ_SETTINGS2:
                    // Handles the reply to the command that readNewDeviceInfo sent. Its content is
                    // ignored, and the next command is sent.
                    byte[] cmdBytes = bleUtil.packingSendCommand("80B0000080");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = CHECK_USER_READ_PWD2;
                    break;
                case CHECK_USER_READ_PWD2:

                    // Characters 6 to 262, 256 in all, go to the "|1|" request. A reply shorter
                    // than 262 characters throws and ends the read.
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        userReadPwd = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|1|" + resultStr.substring(6, 262));
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        userReadPwd = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode() + "|1|"
                                + resultStr.substring(6, 262));
                    }
                    // The derived password is appended to a fixed prefix; SendData logs the
                    // command with the password masked.
                    String opData = "0020010803" + userReadPwd;
                    cmdBytes = bleUtil.packingSendCommand(opData);
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = READ_USER2;

                    break;
                // The reply to the password command is not inspected; the zone read is sent
                // whatever that reply contained.
                case READ_USER2:
                    cmdBytes = bleUtil.packingSendCommand("00B0070000");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = CHECK_RECHARGE_READ_PWD2;
                    break;
                // Characters 6 to 518, 512 in all, go to the "|2|" request. Its result must have
                // at least two "|"-separated fields: the recharge read password, then the write
                // password. A cardType matching neither constant leaves password null, so the
                // split throws into the catch.
                case CHECK_RECHARGE_READ_PWD2:
                    String password = null;
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        password = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|2|" + resultStr.substring(6, 518));
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        password = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode() + "|2|"
                                + resultStr.substring(6, 518));
                    }
                    String[] values = password.split("\\|");
                    rechargeReadPwd = values[0];
                    rechargeWritePwd = values[1];
                    opData = "0020010303" + rechargeReadPwd;
                    cmdBytes = bleUtil.packingSendCommand(opData);
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = READ_RECHARGE2;
                    break;
                case READ_RECHARGE2:
                    cmdBytes = bleUtil.packingSendCommand("00B0020000");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = READ_RECHARGE_SUCCESS2;
                    break;
                case READ_RECHARGE_SUCCESS2:
                    // 读卡成功了
                    rechargeData = resultStr.substring(6, 518);
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        String cardInfo = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|3|" + rechargeData);
                        // The "|3|" result needs at least four fields. With fewer, an index throws
                        // and the read fails with FAILURE_TYPE_EXCEPTION.
                        values = cardInfo.split("\\|");
                        card = values[0];
                        volume = values[1];
                        writeTimes = values[2];
                        writeRandNo = values[3];
                        // A readType matching neither case leaves deviceInfo as it is.
                        switch (readType) {
                            case READ_TYPE_OLD:
                                tempDeviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);

                                // A differing card disconnects and reports
                                // FAILURE_TYPE_WRONG_CARD. A matching card reports nothing yet and
                                // goes on to the ladder zone, like a new read.
                                if (!deviceInfo.equals(tempDeviceInfo)) {
                                    disconnectDevice();
                                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                                    msg.arg1 = OnReadInfo.FAILURE_TYPE_WRONG_CARD;
                                    uiHandler.sendMessage(msg);
                                }
                                break;
                            case READ_TYPE_NEW:
                                deviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);
                                break;
                        }

                        // 继续读取阶梯区
                        opData = "0020010503" + rechargeReadPwd;
                        // Runs after the readType switch whichever case ran. The ladder zone is
                        // opened with rechargeReadPwd, the same password as the recharge zone.
                        cmdBytes = bleUtil.packingSendCommand(opData);
                        bleUtil.ExchangeAPDU(cmdBytes);
                        NEXT_READ_OPTION = READ_LADDER2;
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        String cardInfo = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode()
                                + "|3|" + rechargeData);
                        values = cardInfo.split("\\|");
                        card = values[0];
                        volume = values[1];
                        writeTimes = values[2];
                        writeRandNo = values[3];
                        switch (readType) {
                            case READ_TYPE_OLD:
                                tempDeviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);

                                if (deviceInfo.equals(tempDeviceInfo)) {
                                    // 卡没有变化
                                    uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                                } else {
                                    disconnectDevice();
                                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                                    msg.arg1 = OnReadInfo.FAILURE_TYPE_WRONG_CARD;
                                    uiHandler.sendMessage(msg);
                                }
                                break;
                            case READ_TYPE_NEW:
                                deviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);
                                uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                                break;
                        }
                        // Clears the step now that the gas-card read is over.
                        NEXT_READ_OPTION = -1;

                    }

                    break;
                case READ_LADDER2:
                    cmdBytes = bleUtil.packingSendCommand("00B0040000");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_READ_OPTION = READ_LADDER_SUCCESS2;
                    break;
                case READ_LADDER_SUCCESS2:
                    // The ladder request always uses "2" as its first field, because only money
                    // cards reach this step.
                    ladderData = resultStr.substring(6, 518);
                    String resultLadder = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                            + "|5|" + ladderData);
                    // The "|5|" result needs at least 13 fields: index 0 is the price number, 1
                    // and 2 are the execute and start times, and 3 to 12 are five price and volume
                    // pairs. Fewer fields throw into the catch.
                    values = resultLadder.split("\\|");
                    priceNo = values[0];
                    executeTime = values[1];
                    startTime = values[2];
                    price1 = values[3];
                    volume1 = values[4];
                    price2 = values[5];
                    volume2 = values[6];
                    price3 = values[7];
                    volume3 = values[8];
                    price4 = values[9];
                    volume4 = values[10];
                    price5 = values[11];
                    volume5 = values[12];
                    deviceInfo.setPriceNo(priceNo);
                    deviceInfo.setExecuteTime(executeTime);
                    deviceInfo.setStartTime(startTime);
                    deviceInfo.setPrice1(price1);
                    deviceInfo.setVolume1(volume1);
                    deviceInfo.setPrice2(price2);
                    deviceInfo.setVolume2(volume2);
                    deviceInfo.setPrice3(price3);
                    deviceInfo.setVolume3(volume3);
                    deviceInfo.setPrice4(price4);
                    deviceInfo.setVolume4(volume4);
                    deviceInfo.setPrice5(price5);
                    deviceInfo.setVolume5(volume5);
                    // Sent only after the ladder fields are on deviceInfo, so the listener
                    // receives the complete card.
                    uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                    NEXT_READ_OPTION = -1;
                    break;
                // Reached when a reply arrives with NEXT_READ_OPTION at -1 or at a step this
                // method does not handle, such as a value from the sendData set.
                default:
                    NEXT_READ_OPTION = -1;
                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                    msg.arg1 = OnReadInfo.FAILURE_TYPE_EXCEPTION;
                    uiHandler.sendMessage(msg);
                    break;
            }

        } catch (Exception e) {
            // 程序出现异常
            NEXT_READ_OPTION = -1;
            // Reported through uiHandler like other failures, so doing is reset and the timeout
            // removed there.
            Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
            msg.arg1 = OnReadInfo.FAILURE_TYPE_EXCEPTION;
            uiHandler.sendMessage(msg);

            BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
            BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                    "读卡信息", "读卡程序出现异常",
                    "e：" + e.getMessage(),
                    "BLE_CARD");
            bleCardLogDao.addBleCardLog(bleCardLog);
        }
    }

    /**
     * Advances the DUKAQI write by one step per reply. The recharge zone is written as two
     * 256-character halves, then read back and compared in full with newRechargeData2. Money cards
     * then open the ladder zone, write it in two halves, reopen it for reading, read it back and
     * compare. Replies are consumed unread except at the two comparison steps. Any exception sets
     * the step to -1 and reports a write failure.
     */
    private void writeCardDukaqi(String resultStr) {
        try {
            String opData;
            byte[] cmdBytes;
            // The assignments define the sequence: WRITE_RECHARGE2, WRITE_RECHARGE_AGAIN2,
            // READ_RECHARGE_AGAIN2, WRITE_RECHARGE_SUCCESS2, then for money cards WRITE_LADDER2,
            // WRITE_LADDER_AGAIN2, READ_LADDER_PWD_AGAIN2, READ_LADDER_AGAIN2 and
            // WRITE_LADDER_SUCCESS2.
            switch (NEXT_WRITE_OPTION) {
                // Handles the reply to the password command that writeAmount sent.
                case WRITE_RECHARGE2:

                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        // The "|4|" request joins with "#" the current zone, the card field, the
                        // new volume from add_Format, a "0" and the order number. For example,
                        // volume 20.5 plus 30 gives rechargeData#card#50.5#0#orderNo.
                        String writeResult = VShineGas.GasUserCardBuyGasInfo("2|"
                                + GasApplication.mUser.getIcCompanyCode() + "|4|" + rechargeData + "#" + card + "#"
                                + add_Format(deviceInfo.getVolume(), addAmount) + "#" + "0" + "#" + newOrderNo);
                        System.out.println(card);
                        // Only the first 256 characters are sent now; the result must be at least
                        // that long or substring throws.
                        opData = "00D0020080" + writeResult.substring(0, 256);
                        cmdBytes = bleUtil.packingSendCommand(opData);
                        HexUtil.encodeHexStr(cmdBytes);
                        bleUtil.ExchangeAPDU(cmdBytes);
                        // The full result becomes the expected zone content for the read-back
                        // check.
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = WRITE_RECHARGE_AGAIN2;

                        BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡器写卡", "写充值区数据0-256位 step 2",
                                "金额：" + " " + " 充值序列号：" + newOrderNo + "  opData：00D0020080" + writeResult.substring(0, 256),
                                "DUKAQI");
                        bleCardLogDao.addBleCardLog(bleCardLog);

                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        String writeResult = VShineGas.GasUserCardBuyGasInfo(
                                "1|" + GasApplication.mUser.getIcCompanyCode() + "|4|" + rechargeData + "#"
                                        + card + "#" + add_Format(deviceInfo.getVolume(), addAmount) + "#" + "0" + "#"
                                        + newOrderNo);
                        opData = "00D0020080" + writeResult.substring(0, 256);
                        cmdBytes = bleUtil.packingSendCommand(opData);
                        bleUtil.ExchangeAPDU(cmdBytes);
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = WRITE_RECHARGE_AGAIN2;

                        BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡器写卡", "写充值区数据0-256位 step 2",
                                "气量：" + " " + " 充值序列号：" + newOrderNo + "  opData：00D0020080" + writeResult.substring(0, 256),
                                "DUKAQI");
                        bleCardLogDao.addBleCardLog(bleCardLog);
                    }
                    break;
                // Reads the whole recharge zone back after both halves have been written.
                case READ_RECHARGE_AGAIN2:
                    cmdBytes = bleUtil.packingSendCommand("00B0020000");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_WRITE_OPTION = WRITE_RECHARGE_SUCCESS2;

                    BleCardLogDao bleCardLogDao3 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog3 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡器写卡", "读取充值区数据 step 4",
                            "opData：00B0020000",
                            "DUKAQI");
                    bleCardLogDao3.addBleCardLog(bleCardLog3);

                    break;
                // Characters 6 to 518 of the read-back must equal the expected data, ignoring
                // case. A match on a money card goes on to the ladder zone instead of reporting
                // success; a mismatch clears the step and reports a write failure.
                case WRITE_RECHARGE_SUCCESS2:
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        rechargeData = resultStr.substring(6, 518);
                        if (rechargeData.toUpperCase().equals(newRechargeData2.toUpperCase())) {
                            // The ladder zone is opened for writing with the same rechargeWritePwd
                            // used for the recharge zone.
                            opData = "0020000503" + rechargeWritePwd;
                            cmdBytes = bleUtil.packingSendCommand(opData);
                            bleUtil.ExchangeAPDU(cmdBytes);
                            NEXT_WRITE_OPTION = WRITE_LADDER2;

                            BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                            BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                    "读卡器写卡", "验证阶梯区写密码 step 5",
                                    "opData：" + maskKeys(opData),
                                    "DUKAQI");
                            bleCardLogDao1.addBleCardLog(bleCardLog1);
                        } else {
                            NEXT_WRITE_OPTION = -1;
                            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                        }

                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        // Gas cards finish on a matching read-back and leave the ladder zone
                        // untouched.
                        rechargeData = resultStr.substring(6, 518);
                        if (rechargeData.toUpperCase().equals(newRechargeData2.toUpperCase())) {
                            uiHandler.sendEmptyMessage(MSG_WRITE_SUCCESS);

                            BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                            BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                    "读卡器写卡", "读卡成功 step 5",
                                    "" + rechargeData,
                                    "DUKAQI");
                            bleCardLogDao1.addBleCardLog(bleCardLog1);
                        } else {
                            NEXT_WRITE_OPTION = -1;
                            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                        }
                    }
                    break;
                // After both ladder halves are written, the ladder zone is reopened with the read
                // password before it is read back.
                case READ_LADDER_PWD_AGAIN2:
                    opData = "0020010503" + rechargeReadPwd;
                    cmdBytes = bleUtil.packingSendCommand(opData);
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_WRITE_OPTION = READ_LADDER_AGAIN2;

                    BleCardLogDao bleCardLogDao4 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog4 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡器写卡", "阶梯区读密码验证 step 7",
                            "opData：" + maskKeys(opData),
                            "DUKAQI");
                    bleCardLogDao4.addBleCardLog(bleCardLog4);
                    break;
                // The reply to this read is the one compared at WRITE_LADDER_SUCCESS2.
                case READ_LADDER_AGAIN2:
                    cmdBytes = bleUtil.packingSendCommand("00B0040000");
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_WRITE_OPTION = WRITE_LADDER_SUCCESS2;

                    BleCardLogDao bleCardLogDao5 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog5 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡器写卡", "阶梯区读密数据 step 8",
                            "opData：00B0040000",
                            "DUKAQI");
                    bleCardLogDao5.addBleCardLog(bleCardLog5);
                    break;
                // Builds the new ladder zone from the price plan. The tiers are sorted by their
                // own ordering. Tiers after the last priced tier then take that tier's price and
                // volume, so every encoded tier has a price unless none does. The plan needs at
                // least five tiers, or get(4) throws into the catch.
                case WRITE_LADDER2:
                    List<CalculatePriceVo.GasPriceModelBean.ModelListBean> modelList2;
                    modelList2 = calculatePriceVo.getGasPriceModel().getModelList();
                    Collections.sort(modelList2);
                    int last2 = modelList2.size() - 1;

                    // Walks back from the end to the highest index with a non-empty price. If
                    // there is none, the loop ends at -1 and the check below falls back to tier 0.
                    for (; last2 >= 0; last2--) {
                        if (modelList2.get(last2).getPrice() == null || modelList2.get(last2).getPrice().length() <= 0) {
                            continue;
                        } else {
                            break;
                        }
                    }

                    if (last2 < 0) {
                        last2 = 0;
                    }

                    // 空价格档沿用最后一个有价格的档位
                    CalculatePriceVo.GasPriceModelBean.ModelListBean lastListBean2 = modelList2.get(last2);
                    // For example, with tier prices 2.5, 3.0, empty, null, empty, last2 is 1, and
                    // tiers 2 to 4 take price 3.0 and tier 1's volume. An empty price before the
                    // last priced tier is left as it is.
                    for (int i = last2 + 1; i < modelList2.size(); i++) {
                        CalculatePriceVo.GasPriceModelBean.ModelListBean listBean2 = modelList2.get(i);
                        listBean2.setPrice(lastListBean2.getPrice());
                        listBean2.setVolumn(lastListBean2.getVolumn());
                    }
                    // The "|6|" request joins with "#" the current ladder zone, the price update
                    // number, the start and cycle start times, and the five price and volume
                    // pairs. Java string joining writes any null value as the text "null".
                    String newLadderData = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode() + "|6|"
                            + ladderData + "#"
                            + calculatePriceVo.getGasPriceModel().getPriceUpdateNum() + "#"
                            + calculatePriceVo.getGasPriceModel().getStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getCicleStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getVolumn());
                    newLadderData2 = newLadderData;
                    Log.i("BLEUtil-----1", newLadderData2);
                    // Only the first 256 characters go out now; WRITE_LADDER_AGAIN2 sends the rest
                    // after the next reply.
                    opData = "00D0040080" + newLadderData.substring(0, 256);
                    cmdBytes = bleUtil.packingSendCommand(opData);
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_WRITE_OPTION = WRITE_LADDER_AGAIN2;

                    BleCardLogDao bleCardLogDao2 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog2 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡器写卡", "阶梯区写数据0-256 step 6",
                            "opData：00D0040080" + newLadderData.substring(0, 256),
                            "DUKAQI");
                    bleCardLogDao2.addBleCardLog(bleCardLog2);
                    break;
                // Characters 6 to 518 of the read-back are compared with newLadderData2, ignoring
                // case. Only a match reports MSG_WRITE_SUCCESS.
                case WRITE_LADDER_SUCCESS2:
                    ladderData = resultStr.substring(6, 518);
                    Log.i("BLEUtil-----4", ladderData);
                    Log.i("BLEUtil-----5", newLadderData2);
                    if (ladderData.toUpperCase().equals(newLadderData2.toUpperCase())) {
                        uiHandler.sendEmptyMessage(MSG_WRITE_SUCCESS);

                        BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡器写卡", "校验阶梯区数据和写进去的数据一致",
                                "ladderData：" + newLadderData2.toUpperCase(),
                                "DUKAQI");
                        bleCardLogDao1.addBleCardLog(bleCardLog1);
                    } else {
                        NEXT_WRITE_OPTION = -1;
                        uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                    }
                    break;
                // Builds the "|4|" request again from the same inputs as WRITE_RECHARGE2 and sends
                // characters 256 to 512, the second half. The result must be at least 512
                // characters long.
                case WRITE_RECHARGE_AGAIN2:
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        String writeResult = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|4|" + rechargeData
                                + "#" + card
                                + "#" + add_Format(deviceInfo.getVolume(), addAmount)
                                + "#" + 0
                                + "#" + newOrderNo);
                        opData = "00D0028080" + writeResult.substring(256, 512);
                        cmdBytes = bleUtil.packingSendCommand(opData);
                        bleUtil.ExchangeAPDU(cmdBytes);
                        // The expected data is replaced by this second result, which is what the
                        // read-back is compared with.
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = READ_RECHARGE_AGAIN2;

                        BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡器写卡", "写充值区数据256-512位 step 3",
                                "金额：" + " " + " 充值序列号：" + newOrderNo + "  opData：00D0020080" + writeResult.substring(256, 512),
                                "DUKAQI");
                        bleCardLogDao1.addBleCardLog(bleCardLog1);

                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        String writeResult = VShineGas.GasUserCardBuyGasInfo(
                                "1|" + GasApplication.mUser.getIcCompanyCode() + "|4|" + rechargeData + "#"
                                        + card + "#" + add_Format(deviceInfo.getVolume(), addAmount) + "#" + "0" + "#"
                                        + newOrderNo);
                        opData = "00D0028080" + writeResult.substring(256, 512);
                        cmdBytes = bleUtil.packingSendCommand(opData);
                        bleUtil.ExchangeAPDU(cmdBytes);
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = READ_RECHARGE_AGAIN2;

                        BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡器写卡", "写充值区数据256-512位 step 3",
                                "气量：" + " " + " 充值序列号：" + newOrderNo + "  opData：00D0020080" + writeResult.substring(256, 512),
                                "DUKAQI");
                        bleCardLogDao1.addBleCardLog(bleCardLog1);
                    }
                    break;
                // Does for the ladder zone what WRITE_RECHARGE_AGAIN2 does for the recharge zone:
                // it builds the "|6|" request again from the same fields and sends its second
                // half. newLadderData2 keeps the first result.
                case WRITE_LADDER_AGAIN2:
                    String ladderResult = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode() + "|6|"
                            + ladderData + "#"
                            + calculatePriceVo.getGasPriceModel().getPriceUpdateNum() + "#"
                            + calculatePriceVo.getGasPriceModel().getStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getCicleStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getVolumn());
                    opData = "00D0048080" + ladderResult.substring(256, 512);
                    cmdBytes = bleUtil.packingSendCommand(opData);
                    bleUtil.ExchangeAPDU(cmdBytes);
                    NEXT_WRITE_OPTION = READ_LADDER_PWD_AGAIN2;

                    BleCardLogDao bleCardLogDao6 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog6 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡器写卡", "阶梯区写数据256-512 step 6",
                            "opData：00D0040080" + ladderResult.substring(256, 512),
                            "DUKAQI");
                    bleCardLogDao6.addBleCardLog(bleCardLog6);
                    break;
                // A reply with the step at -1 or at a step from the sendData set lands here and
                // fails the write.
                default:
                    NEXT_WRITE_OPTION = -1;
                    uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                    break;
            }
        } catch (Exception e) {
            // The row is logged before the failure is posted through uiHandler, which resets doing
            // and removes the timeout.
            NEXT_WRITE_OPTION = -1;
            Log.i("BLEUtil", String.valueOf(e.getMessage()));
            BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
            BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                    "写卡", "写卡 程序出现异常",
                    "e:" + e.getMessage(),
                    "BLE_CARD");
            bleCardLogDao.addBleCardLog(bleCardLog);
            e.printStackTrace();
            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
        }
    }

    /**
     * Advances the sendData read by one step per reply. It first reads the settings and a value
     * that must reach 2700. It then derives and sends the user-zone password, reads the user zone,
     * derives and sends the recharge-zone password, and reads the recharge zone. Money cards then
     * open and read the ladder zone. Reply data starts at character 8, and any exception sets the
     * step to -1 and reports FAILURE_TYPE_EXCEPTION.
     */
    private void readCardInfo(String resultStr) {
        try {
            String opData = "";
            // The assignments define the sequence: READ_SETTINGS, READ_DIANYA,
            // CHECK_USER_READ_PWD, READ_USER, CHECK_RECHARGE_READ_PWD, READ_RECHARGE,
            // READ_RECHARGE_SUCCESS, then READ_LADDER and READ_LADDER_SUCCESS for money cards.
            switch (NEXT_READ_OPTION) {
                case READ_DIANYA:
                    // Characters 8 to 12 are parsed as a hexadecimal number. For example, "0B54"
                    // gives 2900, which passes, while "0A8B" gives 2699, which fails. Non-hex
                    // characters throw into the catch.
                    int dianya = Integer.valueOf(resultStr.substring(8, 12), 16);
                    // A value below 2700 ends the read with FAILURE_DIANYA_ERROR; the return skips
                    // the remaining steps, and no row is logged.
                    if (dianya < 2700) {
                        // 电压不足
                        NEXT_READ_OPTION = -1;
                        Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                        msg.arg1 = OnReadInfo.FAILURE_DIANYA_ERROR;
                        uiHandler.sendMessage(msg);
                        return;
                    } else {
                        // 继续读卡
                        NEXT_READ_OPTION = CHECK_USER_READ_PWD;
                        // sendData throws if the connection has dropped, and the catch turns that
                        // into FAILURE_TYPE_EXCEPTION.
                        this.sendData(5, "000080");

                        BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "读卡信息", "发送读卡信息 step 2",
                                "opCode:5  opData：000080",
                                "BLE_CARD");
                        bleCardLogDao.addBleCardLog(bleCardLog);
                    }

                    break;
                // Handles the reply to the first command from readNewDeviceInfo or
                // readOldDeviceInfo. Its content is ignored; the next reply is the one parsed at
                // READ_DIANYA.
                case READ_SETTINGS:
                    NEXT_READ_OPTION = READ_DIANYA;
                    this.sendData(12, "");

                    BleCardLogDao bleCardLogDao1 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog1 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡电压", "读卡电压 step 0",
                            "opCode:12  opData：",
                            "BLE_CARD");
                    bleCardLogDao1.addBleCardLog(bleCardLog1);
                    break;
                // Characters 8 to 264, 256 in all, go to the "|1|" request; cardType decides
                // whether its first field is "2" or "1".
                case CHECK_USER_READ_PWD:
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        userReadPwd = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|1|" + resultStr.substring(8, 264));
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        userReadPwd = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode() + "|1|"
                                + resultStr.substring(8, 264));
                    }
                    // Command 2 carries the derived password after a fixed prefix; the row logs it
                    // masked.
                    opData = "0701" + userReadPwd;
                    this.sendData(2, opData);
                    NEXT_READ_OPTION = READ_USER;

                    BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡信息", "发送读卡信息 step 3",
                            "opCode:2  opData：" + maskKeys(opData),
                            "BLE_CARD");
                    bleCardLogDao.addBleCardLog(bleCardLog);
                    break;
                // The password reply is not inspected; the user-zone read is sent whatever that
                // reply held.
                case READ_USER:
                    opData = "07000100";
                    this.sendData(3, opData);
                    NEXT_READ_OPTION = CHECK_RECHARGE_READ_PWD;

                    BleCardLogDao bleCardLogDao2 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog2 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡信息", "发送读卡信息 step 4",
                            "opCode:3  opData：07000100",
                            "BLE_CARD");
                    bleCardLogDao2.addBleCardLog(bleCardLog2);
                    break;
                // The user-zone reply supplies characters 8 to 520 to the "|2|" request, whose
                // first two "|"-separated fields become the recharge read and write passwords. A
                // cardType matching neither constant leaves password null, and split throws.
                case CHECK_RECHARGE_READ_PWD:
                    String password = null;
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        password = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|2|" + resultStr.substring(8, 520));
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        password = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode() + "|2|"
                                + resultStr.substring(8, 520));
                    }
                    String[] values = password.split("\\|");
                    rechargeReadPwd = values[0];
                    rechargeWritePwd = values[1];
                    opData = "0201" + rechargeReadPwd;
                    this.sendData(2, opData);
                    NEXT_READ_OPTION = READ_RECHARGE;

                    BleCardLogDao bleCardLogDao3 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog3 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡信息", "发送读卡信息 step 5",
                            "opCode:2  opData：" + maskKeys(opData),
                            "BLE_CARD");
                    bleCardLogDao3.addBleCardLog(bleCardLog3);
                    break;
                // Follows the READ_USER pattern for the recharge zone.
                case READ_RECHARGE:
                    opData = "02000100";
                    this.sendData(3, opData);
                    NEXT_READ_OPTION = READ_RECHARGE_SUCCESS;

                    BleCardLogDao bleCardLogDao4 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog4 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "读卡信息", "发送读卡信息 step 6",
                            "opCode:3  opData：02000100",
                            "BLE_CARD");
                    bleCardLogDao4.addBleCardLog(bleCardLog4);
                    break;
                case READ_RECHARGE_SUCCESS:
                    // 读卡成功了
                    rechargeData = resultStr.substring(8, 520);
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        String cardInfo = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                                + "|3|" + rechargeData);
                        values = cardInfo.split("\\|");
                        card = values[0];
                        // The ladder password command is prepared here but sent only when the read
                        // continues.
                        opData = "0401" + rechargeReadPwd;
                        volume = values[1];
                        writeTimes = values[2];
                        writeRandNo = values[3];
                        switch (readType) {
                            case READ_TYPE_OLD:
                                tempDeviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);

                                // A matching card goes on to the ladder zone. A different card
                                // disconnects, reports FAILURE_TYPE_WRONG_CARD and clears the
                                // step.
                                if (deviceInfo.equals(tempDeviceInfo)) {
                                    // 卡没有变化
                                    this.sendData(2, opData);
                                    NEXT_READ_OPTION = READ_LADDER;
                                } else {
                                    disconnectDevice();
                                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                                    msg.arg1 = OnReadInfo.FAILURE_TYPE_WRONG_CARD;
                                    uiHandler.sendMessage(msg);
                                    NEXT_READ_OPTION = -1;
                                }
                                break;
                            case READ_TYPE_NEW:
                                // The new card replaces deviceInfo before the ladder zone is read,
                                // so the ladder steps fill this object.
                                deviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);

                                BleCardLogDao bleCardLogDao5 = GasApplication.mDaoFactory.getBleCardLogDao();
                                BleCardLog bleCardLog5 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                        "读卡信息", "成功读取卡内信息 step 7",
                                        "卡内信息：" + maskKeys(deviceInfo.toString()),
                                        "BLE_CARD");
                                bleCardLogDao5.addBleCardLog(bleCardLog5);


                                this.sendData(2, opData);
                                NEXT_READ_OPTION = READ_LADDER;
                                break;
                        }

                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        // Gas cards end after the recharge zone: a new or matching card reports
                        // MSG_READ_SUCCESS, and the step is cleared whatever readType was.
                        String cardInfo = VShineGas.GasUserCardBuyGasInfo("1|" + GasApplication.mUser.getIcCompanyCode()
                                + "|3|" + rechargeData);
                        values = cardInfo.split("\\|");
                        card = values[0];
                        volume = values[1];
                        writeTimes = values[2];
                        writeRandNo = values[3];
                        switch (readType) {
                            case READ_TYPE_OLD:
                                tempDeviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);

                                if (deviceInfo.equals(tempDeviceInfo)) {
                                    // 卡没有变化
                                    uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                                } else {
                                    disconnectDevice();
                                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                                    msg.arg1 = OnReadInfo.FAILURE_TYPE_WRONG_CARD;
                                    uiHandler.sendMessage(msg);
                                }
                                break;
                            case READ_TYPE_NEW:
                                deviceInfo = new DeviceInfo(cardInfo, card, volume, writeRandNo,
                                        writeTimes, userReadPwd, rechargeReadPwd, rechargeWritePwd);
                                uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                                BleCardLogDao bleCardLogDao5 = GasApplication.mDaoFactory.getBleCardLogDao();
                                BleCardLog bleCardLog5 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                        "读卡信息", "成功读取卡内信息 step 7",
                                        "卡内信息：" + maskKeys(deviceInfo.toString()),
                                        "BLE_CARD");
                                bleCardLogDao5.addBleCardLog(bleCardLog5);
                                break;
                        }
                        NEXT_READ_OPTION = -1;
                    }
                    break;
                // The password reply is not inspected; the ladder-zone read follows.
                case READ_LADDER:
                    opData = "04000100";
                    this.sendData(3, opData);
                    NEXT_READ_OPTION = READ_LADDER_SUCCESS;
                    break;
                case READ_LADDER_SUCCESS:

                    // Decodes the same way as READ_LADDER_SUCCESS2, with the data starting at
                    // character 8. The result needs at least 13 fields.
                    ladderData = resultStr.substring(8, 520);
                    String resultLadder = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode()
                            + "|5|" + ladderData);
                    values = resultLadder.split("\\|");
                    priceNo = values[0];
                    executeTime = values[1];
                    startTime = values[2];
                    price1 = values[3];
                    volume1 = values[4];
                    price2 = values[5];
                    volume2 = values[6];
                    price3 = values[7];
                    volume3 = values[8];
                    price4 = values[9];
                    volume4 = values[10];
                    price5 = values[11];
                    volume5 = values[12];
                    deviceInfo.setPriceNo(priceNo);
                    deviceInfo.setExecuteTime(executeTime);
                    deviceInfo.setStartTime(startTime);
                    deviceInfo.setPrice1(price1);
                    deviceInfo.setVolume1(volume1);
                    deviceInfo.setPrice2(price2);
                    deviceInfo.setVolume2(volume2);
                    deviceInfo.setPrice3(price3);
                    deviceInfo.setVolume3(volume3);
                    deviceInfo.setPrice4(price4);
                    deviceInfo.setVolume4(volume4);
                    deviceInfo.setPrice5(price5);
                    deviceInfo.setVolume5(volume5);

                    uiHandler.sendEmptyMessage(MSG_READ_SUCCESS);
                    NEXT_READ_OPTION = -1;
                    break;
                // Reached with the step at -1 or at a value from the DUKAQI set.
                default:
                    NEXT_READ_OPTION = -1;
                    Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                    msg.arg1 = OnReadInfo.FAILURE_TYPE_EXCEPTION;
                    uiHandler.sendMessage(msg);
                    break;
            }
        } catch (Exception e) {
            // 程序出现异常
            NEXT_READ_OPTION = -1;
            // Reports through uiHandler, which resets doing and removes the pending timeout.
            Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
            msg.arg1 = OnReadInfo.FAILURE_TYPE_EXCEPTION;
            uiHandler.sendMessage(msg);

            BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
            BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                    "读卡信息", "读卡程序出现异常",
                    "e：" + e.getMessage(),
                    "BLE_CARD");
            bleCardLogDao.addBleCardLog(bleCardLog);
        }


    }

    /**
     * Adds the two values and rounds to two decimals: Math.round of the sum times 100, divided by
     * 100.0. For example, 12.3 and 5.456 give 17.756; times 100 that is 1775.6, which rounds to
     * 1776, so the result is 17.76.
     */
    private double add_Format(double value, double addAmount) {
        return Math.round((value + addAmount) * 100) / 100.0;
    }

    /**
     * Replaces every case-insensitive occurrence of the user read, recharge read and recharge
     * write passwords with six asterisks. Null text returns null, and a null or empty password is
     * skipped. For example, with rechargeReadPwd "ab12", "0201AB12" becomes "0201******".
     */
    private String maskKeys(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (String key : new String[]{userReadPwd, rechargeReadPwd, rechargeWritePwd}) {
            if (key != null && key.length() > 0) {
                // Pattern.quote makes every character of the password match literally, and the
                // "(?i)" flag lets lowercase passwords match uppercase command text.
                result = result.replaceAll("(?i)" + Pattern.quote(key), "******");
            }
        }
        return result;
    }

    /**
     * Advances the sendData write by one step per reply. The whole recharge zone is written with
     * one command 4, read back and compared. Money cards then open the ladder zone for writing,
     * write it whole, reopen it with the read password, read it back and compare. Reply data
     * starts at character 8, and exceptions clear the step and report a write failure.
     */
    private void writeCard(String resultStr) {
        try {
            String opData = "";
            // The assignments define the sequence: WRITE_RECHARGE, READ_RECHARGE_AGAIN,
            // WRITE_RECHARGE_SUCCESS, then for money cards WRITE_LADDER, READ_LADDER_PWD_AGAIN,
            // READ_LADDER_AGAIN and WRITE_LADDER_SUCCESS.
            switch (NEXT_WRITE_OPTION) {
                // Reached after the ladder write; it reopens the ladder zone with the read
                // password before reading it back.
                case READ_LADDER_PWD_AGAIN:
                    this.sendData(2, "0401" + rechargeReadPwd);
                    NEXT_WRITE_OPTION = READ_LADDER_AGAIN;
                    break;
                // The reply to this read is checked at WRITE_LADDER_SUCCESS.
                case READ_LADDER_AGAIN:
                    Log.i("BLEUtil-----3",resultStr);
                    this.sendData(3, "04000100");
                    NEXT_WRITE_OPTION = WRITE_LADDER_SUCCESS;
                    break;
                // Characters 8 to 520 must equal newLadderData2, ignoring case. A match reports
                // success and leaves the step as it is; a mismatch clears the step and reports
                // failure.
                case WRITE_LADDER_SUCCESS:
                    ladderData = resultStr.substring(8, 520);
                    Log.i("BLEUtil-----4",ladderData);
                    Log.i("BLEUtil-----5",newLadderData2);
                    if (ladderData.toUpperCase().equals(newLadderData2.toUpperCase())) {
                        uiHandler.sendEmptyMessage(MSG_WRITE_SUCCESS);

                        BleCardLogDao bleCardLogDao11 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog11 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "写阶梯", "写阶梯 step 3",
                                "写阶梯成功",
                                "BLE_CARD");
                        bleCardLogDao11.addBleCardLog(bleCardLog11);
                        Log.i("BLEUtil-----5","success");
                    } else {
                        NEXT_WRITE_OPTION = -1;
                        uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                    }
                    break;
                // Pads the tiers as WRITE_LADDER2 does: it sorts them, finds the last priced tier
                // and copies its price and volume over the later tiers, then encodes five tiers
                // with the "|6|" request. Fewer than five tiers throw into the catch.
                case WRITE_LADDER:
                    List<CalculatePriceVo.GasPriceModelBean.ModelListBean> modelList;
                    modelList = calculatePriceVo.getGasPriceModel().getModelList();
                    Collections.sort(modelList);

                    int last = modelList.size() - 1;
                    for (; last >= 0; last--) {
                        if (modelList.get(last).getPrice() == null || modelList.get(last).getPrice().length() <= 0) {
                            continue;
                        } else {
                            break;
                        }
                    }

                    if (last < 0) {
                        last = 0;
                    }

                    // 空价格档沿用最后一个有价格的档位
                    CalculatePriceVo.GasPriceModelBean.ModelListBean lastListBean = modelList.get(last);
                    for (int i = last + 1; i < modelList.size(); i++) {
                        CalculatePriceVo.GasPriceModelBean.ModelListBean listBean = modelList.get(i);
                        listBean.setPrice(lastListBean.getPrice());
                        listBean.setVolumn(lastListBean.getVolumn());
                    }

                    String newLadderData = VShineGas.GasUserCardBuyGasInfo("2|" + GasApplication.mUser.getIcCompanyCode() + "|6|"
                            + ladderData + "#"
                            + calculatePriceVo.getGasPriceModel().getPriceUpdateNum() + "#"
                            + calculatePriceVo.getGasPriceModel().getStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getCicleStartTime() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(0).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(1).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(2).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(3).getVolumn() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getPrice() + "#"
                            + calculatePriceVo.getGasPriceModel().getModelList().get(4).getVolumn());
                    newLadderData2 = newLadderData;
                    Log.i("BLEUtil-----1",newLadderData2);
                    // Unlike the DUKAQI path, the whole ladder result goes out in one command 4
                    // after the "0400" prefix.
                    this.sendData(4, "0400" + newLadderData);
                    NEXT_WRITE_OPTION = READ_LADDER_PWD_AGAIN;

                    BleCardLogDao bleCardLogDao12 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog12 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "写阶梯", "写阶梯 step 2",
                            "opCode:4  opData：0400" + newLadderData,
                            "BLE_CARD");
                    bleCardLogDao12.addBleCardLog(bleCardLog12);
                    break;
                // Handles the reply to the password command from writeAmount. The "|4|" request is
                // built as in WRITE_RECHARGE2, with "2" or "1" chosen by cardType.
                case WRITE_RECHARGE:
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        String writeResult = VShineGas.GasUserCardBuyGasInfo("2|"
                                + GasApplication.mUser.getIcCompanyCode() + "|4|" + rechargeData + "#" + card + "#"
                                + add_Format(deviceInfo.getVolume(), addAmount) + "#" + "0" + "#" + newOrderNo);

                        // The whole result is sent in one command and stored as the data the
                        // read-back must match.
                        this.sendData(4, opData = "0200" + writeResult);
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = READ_RECHARGE_AGAIN;

                        BleCardLogDao bleCardLogDao14 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog14 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "写卡", "写卡 step 2",
                                "opCode:4  opData：" + opData,
                                "BLE_CARD");
                        bleCardLogDao14.addBleCardLog(bleCardLog14);

                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        String writeResult = VShineGas.GasUserCardBuyGasInfo(
                                "1|" + GasApplication.mUser.getIcCompanyCode() + "|4|" + rechargeData + "#"
                                        + card + "#" + add_Format(deviceInfo.getVolume(), addAmount) + "#" + "0" + "#"
                                        + newOrderNo);
                        this.sendData(4, opData = "0200" + writeResult);
                        newRechargeData2 = writeResult;
                        NEXT_WRITE_OPTION = READ_RECHARGE_AGAIN;

                        BleCardLogDao bleCardLogDao14 = GasApplication.mDaoFactory.getBleCardLogDao();
                        BleCardLog bleCardLog14 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                "写卡", "写卡 step 2",
                                "opCode:4  opData：" + opData,
                                "BLE_CARD");
                        bleCardLogDao14.addBleCardLog(bleCardLog14);
                    }
                    break;

                // Reads the whole recharge zone back; its reply is compared at
                // WRITE_RECHARGE_SUCCESS.
                case READ_RECHARGE_AGAIN:
                    this.sendData(3, opData = "02000100");
                    // 设置完成后，立即读出进行比较
                    NEXT_WRITE_OPTION = WRITE_RECHARGE_SUCCESS;

                    BleCardLogDao bleCardLogDao2 = GasApplication.mDaoFactory.getBleCardLogDao();
                    BleCardLog bleCardLog2 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                            GasApplication.mUser.getUserId(), sdf.format(new Date()),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                            mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                            GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                            deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                            mCurrentDevice != null ? mCurrentDevice.getName() : null,
                            "写卡", "写卡 step 回读",
                            "opCode:3  opData：" + opData,
                            "BLE_CARD");
                    bleCardLogDao2.addBleCardLog(bleCardLog2);
                    break;
                // Characters 8 to 520 of the read-back replace rechargeData and must equal
                // newRechargeData2, ignoring case. On a match, money cards open the ladder zone
                // with rechargeWritePwd and continue at WRITE_LADDER, while gas cards report
                // success. A mismatch clears the step and reports failure.
                case WRITE_RECHARGE_SUCCESS:
                    if (CARD_TYPE_MONEY.equals(cardType)) {
                        rechargeData = resultStr.substring(8, 520);
                        if (rechargeData.toUpperCase().equals(newRechargeData2.toUpperCase())) {
                            this.sendData(2, opData = "0400" + rechargeWritePwd);
                            NEXT_WRITE_OPTION = WRITE_LADDER;

                            BleCardLogDao bleCardLogDao3 = GasApplication.mDaoFactory.getBleCardLogDao();
                            BleCardLog bleCardLog3 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                    "写卡", "写卡 step 3",
                                    "写卡成功",
                                    "BLE_CARD");
                            bleCardLogDao3.addBleCardLog(bleCardLog3);

                        } else {
                            NEXT_WRITE_OPTION = -1;
                            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                        }
                    } else if (CARD_TYPE_GAS.equals(cardType)) {
                        rechargeData = resultStr.substring(8, 520);
                        if (rechargeData.toUpperCase().equals(newRechargeData2.toUpperCase())) {
                            uiHandler.sendEmptyMessage(MSG_WRITE_SUCCESS);

                            BleCardLogDao bleCardLogDao3 = GasApplication.mDaoFactory.getBleCardLogDao();
                            BleCardLog bleCardLog3 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                                    "写卡", "写卡 step 3",
                                    "写卡成功",
                                    "BLE_CARD");
                            bleCardLogDao3.addBleCardLog(bleCardLog3);
                        } else {
                            NEXT_WRITE_OPTION = -1;
                            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                        }
                    }

                    break;
                // Reached with the step at -1 or at a DUKAQI step.
                default:
                    NEXT_WRITE_OPTION = -1;
                    uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
                    break;

            }
        } catch (Exception e) {
            // The row records the exception message, and the failure then goes through uiHandler,
            // which resets doing and removes the timeout.
            NEXT_WRITE_OPTION = -1;
            Log.i("BLEUtil", String.valueOf(e.getMessage()));
            BleCardLogDao bleCardLogDao = GasApplication.mDaoFactory.getBleCardLogDao();
            BleCardLog bleCardLog = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                    GasApplication.mUser.getUserId(), sdf.format(new Date()),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                    mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                    GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                    deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                    mCurrentDevice != null ? mCurrentDevice.getName() : null,
                    "写卡", "写卡 程序出现异常",
                    "e:" + e.getMessage(),
                    "BLE_CARD");
            bleCardLogDao.addBleCardLog(bleCardLog);
            e.printStackTrace();
            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
        }
    }

    /**
     * Starts a top-up on the connected card. It stores the amount, price plan, order number, card
     * type and listener for the step handlers, picks the dialect from the device name, sends the
     * recharge-zone write password from the last read and posts a 60-second timeout. It depends on
     * a read having filled deviceInfo, rechargeData, card and the passwords. The result arrives on
     * onWriteAmount through uiHandler.
     */
    public void writeAmount(double addAmount, CalculatePriceVo calculatePriceVo, String newOrderNo, String cardType, OnWriteAmount onWriteAmount) {
        this.onWriteAmount = onWriteAmount;
        this.addAmount = addAmount;
        this.newOrderNo = newOrderNo;
        this.calculatePriceVo = calculatePriceVo;
        this.cardType = cardType;

        try {
            // Here the name only has to contain DUKAQI or DUKAQI2, while readNewDeviceInfo and
            // connectDevice test the start of the name. A null mCurrentDevice throws into the
            // catch.
            if (mCurrentDevice.getName().contains(SampleGattAttributes.DUKAQI) || mCurrentDevice.getName().contains(SampleGattAttributes.DUKAQI2)) {
                // 读卡器写卡 金额卡 气量卡一样
                doing = OPTION_WRITE_CARD_DUKAQI;
                NEXT_WRITE_OPTION = WRITE_RECHARGE2;
                byte[] cmdBytes = bleUtil.packingSendCommand("0020000303" + rechargeWritePwd);
                bleUtil.ExchangeAPDU(cmdBytes);

                // Posted only after the first command has been sent, so if sending throws, the
                // catch reports the failure and no timeout is posted.
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_WRITE_FAILURE), WRITE_OUT_TIME);

                BleCardLogDao bleCardLogDao15 = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog15 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "读卡器写卡", "读卡器写卡 step 1",
                        "金额：" + addAmount + "  充值序列号：" + newOrderNo + "  opData：" + maskKeys("0020000303" + rechargeWritePwd),
                        "DUKAQI");
                bleCardLogDao15.addBleCardLog(bleCardLog15);

            } else {
                // 非读卡器写卡
                doing = OPTION_WRITE_CARD;
                NEXT_WRITE_OPTION = WRITE_RECHARGE;
                // Command 2 goes through sendData, so it throws when not connected, and the catch
                // reports a write failure.
                this.sendData(2, "0200" + rechargeWritePwd);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_WRITE_FAILURE), WRITE_OUT_TIME);

                BleCardLogDao bleCardLogDao15 = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog15 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "写卡", "写卡 step 1",
                        "金额：" + addAmount + "  充值序列号：" + newOrderNo + " opCode:2  opData：" + maskKeys("0200" + rechargeWritePwd),
                        "BLE_CARD");
                bleCardLogDao15.addBleCardLog(bleCardLog15);
            }
        } catch (Exception e) {
            // The failure goes through uiHandler, so onWriteFailure runs later on that handler's
            // thread.
            NEXT_WRITE_OPTION = -1;
            e.printStackTrace();
            uiHandler.sendEmptyMessage(MSG_WRITE_FAILURE);
        }
    }


    /**
     * Starts a fresh read of the connected card; deviceInfo is replaced once the recharge zone has
     * been decoded. It picks the dialect by device name prefix, sets readType to READ_TYPE_NEW,
     * sends the first command and posts a 60-second timeout carrying FAILURE_TYPE_OUT_TIME. The
     * result arrives on onReadInfo through uiHandler, except for the two early failures below,
     * which are reported directly.
     */
    public void readNewDeviceInfo(String cardType, OnReadInfo onReadInfo) {
        this.cardType = cardType;
        this.onReadInfo = onReadInfo;
        // Both arguments are stored before this check, so a null cardType still overwrites the
        // field. The failure is reported synchronously to the listener when there is one.
        if (cardType == null || onReadInfo == null) {
            NEXT_READ_OPTION = -1;
            if (onReadInfo != null) {
                onReadInfo.onReadFailure(OnReadInfo.FAILURE_TYPE_EXCEPTION);
            }
            return;
        }
        try {
            // 读取卡内信息
            if (mCurrentDevice.getName().startsWith(SampleGattAttributes.DUKAQI)
                    || mCurrentDevice.getName().startsWith(SampleGattAttributes.DUKAQI2)) {
                // 读卡器读卡
                doing = OPTION_READ_INFO_DUKAQI;
                readType = READ_TYPE_NEW;
                NEXT_READ_OPTION = READ_SETTINGS2;
                // The reply to this first command is handled at READ_SETTINGS2. This dialect has
                // no READ_DIANYA check.
                byte[] cmdByte = bleUtil.packingSendCommand("0012000000");
                bleUtil.ExchangeAPDU(cmdByte);

                // The timeout carries FAILURE_TYPE_OUT_TIME in arg1, and the failure case passes
                // that value on to the listener.
                Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                msg.arg1 = OnReadInfo.FAILURE_TYPE_OUT_TIME;
                uiHandler.sendMessageDelayed(msg, READ_OUT_TIME);
            } else {
                // 非读卡器读卡
                doing = OPTION_READ_INFO;
                readType = READ_TYPE_NEW;
                NEXT_READ_OPTION = READ_SETTINGS;
                // Command 1 goes through sendData, which throws when disconnected; the catch then
                // reports FAILURE_TYPE_EXCEPTION.
                this.sendData(1, "00");
                Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
                msg.arg1 = OnReadInfo.FAILURE_TYPE_OUT_TIME;
                uiHandler.sendMessageDelayed(msg, READ_OUT_TIME);
                BleCardLogDao bleCardLogDao16 = GasApplication.mDaoFactory.getBleCardLogDao();
                BleCardLog bleCardLog16 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                        GasApplication.mUser.getUserId(), sdf.format(new Date()),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                        mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                        GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                        deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                        mCurrentDevice != null ? mCurrentDevice.getName() : null,
                        "读卡", "读卡设置区 step 0",
                        "opCode:1  opData：00",
                        "BLE_CARD");
                bleCardLogDao16.addBleCardLog(bleCardLog16);
            }

        } catch (Exception e) {
            // Reported straight to the listener on the calling thread rather than through
            // uiHandler, so doing keeps the value set above.
            NEXT_READ_OPTION = -1;
            e.printStackTrace();
            onReadInfo.onReadFailure(OnReadInfo.FAILURE_TYPE_EXCEPTION);
        }
    }

    /**
     * 读旧的设备信息
     */
    public void readOldDeviceInfo(OnReadInfo onReadInfo) {
        // Reads the card again with READ_TYPE_OLD and compares it with the deviceInfo from an
        // earlier new read. It always uses the sendData dialect and keeps cardType from the
        // previous call. With no earlier read, deviceInfo is null, so the comparison throws and
        // the read fails with FAILURE_TYPE_EXCEPTION.
        doing = OPTION_READ_INFO;
        readType = READ_TYPE_OLD;
        this.onReadInfo = onReadInfo;
        try {
            // Starts at READ_SETTINGS like a new read, so the READ_DIANYA check applies here too.
            NEXT_READ_OPTION = READ_SETTINGS;
            this.sendData(1, "00");
            Message msg = uiHandler.obtainMessage(MSG_READ_FAILURE);
            msg.arg1 = OnReadInfo.FAILURE_TYPE_OUT_TIME;
            uiHandler.sendMessageDelayed(msg, READ_OUT_TIME);
        } catch (Exception e) {
            NEXT_READ_OPTION = -1;
            e.printStackTrace();
            onReadInfo.onReadFailure(OnReadInfo.FAILURE_TYPE_EXCEPTION);
        }

    }

    /**
     * 重新连接
     *
     * @param onConnectDevice
     */
    public void connectDevice(OnConnectDevice onConnectDevice) {

        // Reconnects to the device last chosen through the other overload, restoring
        // mCurrentDevice because a disconnect cleared it. A failed attempt posts
        // MSG_CONNECT_OUT_TIME; a success is reported when the Connected callback posts
        // MSG_CONNECTED.
        this.onConnectDevice = onConnectDevice;
        mCurrentDevice = mLastDevice;
        bleUtil.ConnectDev(new ScanListener() {
            @Override
            public void Fail() {
                uiHandler.sendEmptyMessage(MSG_CONNECT_OUT_TIME);
            }
        });
    }


    /**
     * 选择设备后的连接
     *
     * @param device
     */
    public void connectDevice(BluetoothDevice device, OnConnectDevice onConnectDevice) {
        // Records the device as both current and last, logs the attempt, then connects with the
        // service type chosen by name prefix.
        this.onConnectDevice = onConnectDevice;
        this.mCurrentDevice = device;
        this.mLastDevice = device;
        BleCardLogDao bleCardLogDao16 = GasApplication.mDaoFactory.getBleCardLogDao();
        BleCardLog bleCardLog16 = new BleCardLog(GasApplication.mUser.getCompanyCode(),
                GasApplication.mUser.getUserId(), sdf.format(new Date()),
                mCurrentAccount == null ? null : mCurrentAccount.getUserCode(),
                mCurrentAccount == null ? null : mCurrentAccount.getUserName(),
                GasApplication.mAppInfo.getModel() + "/" + GasApplication.mAppInfo.getManufacturer() + "/" + GasApplication.mAppInfo.getOsVersion(),
                deviceInfo != null ? deviceInfo.getDeviceNo() : null,
                mCurrentDevice != null ? mCurrentDevice.getName() : null,
                "蓝牙连接", "开始蓝牙连接",
                "设备名称：" + mCurrentDevice.getName() + "  设备地址：" + mCurrentDevice.getAddress(),
                "BLE_CARD");
        bleCardLogDao16.addBleCardLog(bleCardLog16);

        // Both DUKAQI prefixes map to the same device type, and any other name connects as
        // DEVICE_LKT.
        if (device.getName().startsWith(SampleGattAttributes.DUKAQI2)) {
            bleUtil.connectDevice(device.getAddress(), BluetoothLeService.DEVICE_DUKAQI);
        } else if (device.getName().startsWith(SampleGattAttributes.DUKAQI)) {
            bleUtil.connectDevice(device.getAddress(), BluetoothLeService.DEVICE_DUKAQI);
        } else {
            bleUtil.connectDevice(device.getAddress(), BluetoothLeService.DEVICE_LKT);
        }
    }

    /**
     * The device is cleared before bleUtil.Disconnect, so if a Disconnected callback follows, its
     * row carries no device name. The read handlers also call this when the card differs.
     */
    public void disconnectDevice() {
        mCurrentDevice = null;
        bleUtil.Disconnect();
    }

    /**
     * Sends numbered command cmd with the payload string cmdStr, converted by
     * DataUtil.getBytesByString and wrapped by BLEUtil.Generate_APDU. It throws a bare Exception
     * when not connected or when cmd is outside 0 to 13, and callers inside a try turn that into a
     * failure.
     */
    public void sendData(int cmd, String cmdStr) throws Exception {
        if (!isBleConnected) {
            throw new Exception();
        }

        if (cmd > 13 || cmd < 0) {
            throw new Exception();
        }
        byte[] cmdData;
        // Command 7 is sent without DES encryption. When its payload starts with "01", the rest of
        // the string also becomes the master key, but only after the command has been sent. A
        // payload shorter than two characters throws after sending.
        if (cmd == 7) {
            cmdData = DataUtil.getBytesByString(cmdStr);
            cmdData = BLEUtil.Generate_APDU(cmd, cmdData);
            bleUtil.ExchangeAPDU(cmdData);
            // 以01开头时更新主密钥
            if (cmdStr.substring(0, 2).equals("01")) {
                bleUtil.setMasterKey(cmdStr.substring(2));
            }
        } else {
            cmdData = DataUtil.getBytesByString(cmdStr);
            cmdData = BLEUtil.Generate_APDU(cmd, cmdData);
            // Every other command is turned back into a string, DES-encrypted by DesUtil and
            // converted to bytes again before it goes to ExchangeAPDU.
            bleUtil.ExchangeAPDU(DataUtil.getBytesByString(DesUtil.encryptDes(DataUtil.getStringByBytes(cmdData))));
        }

    }
}
