/*
 * Wraps a bound BluetoothLeService to find, connect to and exchange data with a BLE card reader.
 * The constructor binds the service. Once the service is connected, its callbacks are stored in
 * fields and posted as messages to a Handler, which calls BleDataListener on the thread that built
 * this object. ConnectDev starts an LE scan with a 20-second timeout; the scan callback connects
 * to a device whose name matches a known reader, and the Connected message cancels the timeout.
 * Commands go out through ExchangeAPDU, optionally framed first by Generate_APDU or
 * packingSendCommand. Destroy stops scanning and unbinds.
 */
package com.ld.blecardlibrarydes.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ld.blecardlibrarydes.utils.DataUtil;
import com.ld.blecardlibrarydes.utils.DesUtil;

public class BLEUtil {
    /**
     * Used for the system Bluetooth lookup and for binding; Destroy unbinds the service through
     * this same context.
     */
    private Context context;
    /**
     * Receives every service event, always through handler, so it runs on the constructing thread.
     */
    private BleDataListener bleDataListener;


    public BLEUtil(Context context, BleDataListener bleDataListener) {
        this.context = context;
        this.bleDataListener = bleDataListener;
        init();
    }

    /**
     * Null until onServiceConnected runs, and again after onServiceDisconnected or Destroy.
     * connectDevice, Disconnect, both ExchangeAPDU overloads and the scan callback do nothing
     * while it is null.
     */
    private BluetoothLeService mBluetoothLeService;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds only the scan timeout posted by ConnectDev; clearing all its callbacks cancels that
     * timeout.
     */
    private Handler mHandler;
    private String DeviceName;

    public void init() {
        // A Handler created this way uses the calling thread's Looper, so construct this object on
        // a thread that has one, such as the main thread.
        mHandler = new Handler();
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // Binding completes asynchronously, so mBluetoothLeService stays null for a while after
        // construction. Calls made before onServiceConnected are silently dropped.
        if (BleInit(mBluetoothAdapter)) {
            Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
            context.bindService(gattServiceIntent, mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }

    }

    private boolean BleInit(BluetoothAdapter mBluetoothAdapter) {

        Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
        context.bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
        // Returns false when the device lacks the BLE system feature or has no adapter, and true
        // otherwise.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }


        if (mBluetoothAdapter == null) {
            return false;
        }

        return true;

    }

    public void ConnectDev(final ScanListener listener) {
        // After 20000 ms the scan is stopped and listener.Fail() is called. Only the Connected
        // message removes this timeout, so a match that never connects still reports Fail.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                listener.Fail();
            }
        }, 20000);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }


    /**
     * 连接BLE设备
     *
     * @param address
     * @param deviceType 设备类型
     */
    public void connectDevice(String address, int deviceType) {
        // Returns without any callback when the service is not bound yet or fails to initialize.
        if (mBluetoothLeService == null) {
            return;
        }
        if (!mBluetoothLeService.initialize()) {
            return;
        }
        // deviceType takes the same constants the scan callback uses, such as
        // BluetoothLeService.DEVICE_LKT or DEVICE_DUKAQI.
        mBluetoothLeService.connect(address, deviceType);
    }

    public void Disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }

    public static byte[] Generate_APDU(int INS, byte[] command) {
        return NfcbleModel.Generate_APDU(INS, command);
    }

    public void ExchangeAPDU(byte[] DATA) {
        if (mBluetoothLeService != null) {
            // The array is handed to the service in one call, with no framing added here.
            mBluetoothLeService.writeData(DATA);
        }
    }

    /**
     * 封装发送数据命令format版
     *
     * @param command 十六进制命令字符串
     * @return byte[]
     */
    public byte[] packingSendCommand(String command) {
        String lenCommandString;
        String lenCommandHexString;
        // Size is 1 tag byte + 2 length bytes + data + 1 check byte, assuming an even-length hex
        // string. For example, "A1B2C3" gives 4 + 3 = 7 bytes.
        byte[] outCommand = new byte[4 + command.length() / 2];
        int outCommandIndex;
        int lenOutCommandIndex;
        int dataCommandIndex;

        byte[] tag = HexUtil.hexStringToBytes("12");
        System.arraycopy(tag, 0, outCommand, 0, 1);
        outCommandIndex = 1;

        byte[] command_byte = HexUtil.hexStringToBytes(command);

        // The data length is written as hex, left-padded to four digits, and stored big-endian in
        // bytes 1–2. For example, 3 bytes gives "3", then "0003", then 00 03; 300 bytes gives
        // "12c", then "012c", then 01 2C.
        lenCommandString = Integer.toString(command_byte.length, 16);
        lenCommandHexString = addZeroWithLength(lenCommandString, 4);
        byte[] lenCommandByte = HexUtil.hexStringToBytes(lenCommandHexString);
        System.arraycopy(lenCommandByte, 0, outCommand, outCommandIndex, 2);
        lenOutCommandIndex = outCommandIndex + 2;

        System.arraycopy(command_byte, 0, outCommand, lenOutCommandIndex, command_byte.length);
        dataCommandIndex = lenOutCommandIndex + command_byte.length;

        // The final byte is filled from HexUtil.getBytesNum over every byte before it. For
        // "A1B2C3" that is 12 00 03 A1 B2 C3, followed by the check byte.
        byte[] checkout = HexUtil.hexStringToBytes(HexUtil.getBytesNum(outCommand, outCommand.length - 1));
        System.arraycopy(checkout, 0, outCommand, dataCommandIndex, 1);

        return outCommand;
    }

    //字符串长度固定,不够在前面补零
    String addZeroWithLength(String str, int length) {//参数1：字符串   参数2：字符串长度
        String add_zero = "";//补零
        int length_ = str.length();//字符串长度
        // A longer string is returned unchanged rather than cut. An equal-length string runs the
        // padding loop zero times.
        if (length_ > length) {
            return str;
        } else {
            for (int i = 0; i < length - length_; i++) {
                add_zero = add_zero + "0";
            }
            return add_zero + str;
        }
    }

    public void ExchangeAPDU(String DATA) {
        if (mBluetoothLeService != null) {
            // The string is converted by DataUtil, then sent unframed like the byte[] overload.
            mBluetoothLeService.writeData(DataUtil.getBytesByString(DATA));
        }
    }

    // 设置主控密钥
    public void setMasterKey(String sMasterKey) {
        // The key is passed to a static DesUtil method rather than kept in this instance.
        DesUtil.setMasterKey(sMasterKey);
    }

    /**
     * what codes: 0 disconnected, 1 connected, 2 normal data, 3 error, 4 data sent. Normal data is
     * carried in the message; other payloads are read from the fields below when it is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    bleDataListener.Disconnected();
                    break;
                case 1:
                    // Clearing every mHandler callback cancels the 20-second scan timeout, so a
                    // connection made in time never reports Fail.
                    mHandler.removeCallbacksAndMessages(null);
                    bleDataListener.Connected();
                    break;
                case 2:
                    bleDataListener.NormalData((byte[]) msg.obj, msg.arg1);
                    break;
                case 3:
                    // The error byte and text come from the fields ErrorData set just before
                    // posting this message.
                    bleDataListener.ErrorData(ErrorData, errorMsg);
                    break;
                case 4:
                    bleDataListener.SendData(DataSended);
                    break;
            }
        }
    };

    private byte[] NormalData;
    private int CountNum;
    private byte ErrorData;
    private String errorMsg;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Registers the listener that turns each service event into a handler message.
            // BleDataListener therefore runs on handler's thread, whatever thread the service
            // calls from.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            mBluetoothLeService.setDataChangeListener(new BluetoothLeService.DataChangeListener() {
                public void Disconnected() {
                    handler.sendEmptyMessage(0);
                }

                public void Connected() {
                    handler.sendEmptyMessage(1);
                }

                // The data is stored in fields and also carried in the posted message, which the
                // handler reads later.
                public void NormalData(byte[] normalData, int countNum) {
                    NormalData = normalData;
                    CountNum = countNum;
                    handler.obtainMessage(2, countNum, 0, normalData).sendToTarget();
                }

                public void ErrorData(byte error, String msg) {
                    ErrorData = error;
                    errorMsg = msg;
                    handler.sendEmptyMessage(3);
                }

                public void SendData(byte[] data) {
                    DataSended = data;
                    handler.sendEmptyMessage(4);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference gone, connects, writes and scan results are ignored until the
            // service binds again.
            mBluetoothLeService = null;
        }
    };
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results that arrive before the service is bound are ignored without stopping
            // the scan.
            if (mBluetoothLeService == null) {
                return;
            }
            final String deviceMacAddress = device.getAddress();
            if (device.getName() != null) {
                // A matching name stops the scan, re-initializes the service and connects. "LKT
                // BLE" maps to DEVICE_LKT, and both DUKAQI name variants map to DEVICE_DUKAQI.
                if (device.getName().contains("LKT BLE")) {
                    if (deviceMacAddress != null) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        // When initialize fails the scan is already stopped and no connect
                        // follows, so the pending timeout later reports Fail.
                        if (!mBluetoothLeService.initialize()) {
                            return;
                        }
                        mBluetoothLeService.connect(deviceMacAddress, BluetoothLeService.DEVICE_LKT);
                    }
                }

                if (device.getName().contains(SampleGattAttributes.DUKAQI)) {
                    if (deviceMacAddress != null) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        if (!mBluetoothLeService.initialize()) {
                            return;
                        }
                        mBluetoothLeService.connect(deviceMacAddress, BluetoothLeService.DEVICE_DUKAQI);
                    }
                }

                if (device.getName().contains(SampleGattAttributes.DUKAQI2)) {
                    if (deviceMacAddress != null) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        if (!mBluetoothLeService.initialize()) {
                            return;
                        }
                        mBluetoothLeService.connect(deviceMacAddress, BluetoothLeService.DEVICE_DUKAQI);
                    }
                }
            }
        }
    };
    private byte[] DataSended;

    public void Destroy() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // Removing the pending timeout here keeps Fail from being called after teardown.
        mHandler.removeCallbacksAndMessages(null);
        // The service must be connected at this point; it is closed before unbinding, and the
        // reference is cleared last.
        mBluetoothLeService.close();
        context.unbindService(mServiceConnection);
        mBluetoothLeService = null;
    }

}
