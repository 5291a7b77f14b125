/*
 * An Android bound Service that holds a GATT link to one card reader and rebuilds reply frames
 * from its notifications. A client binds, calls initialize, then connect. The GATT callbacks
 * discover the reader service, turn on notifications and store the write characteristic before
 * reporting Connected. Incoming bytes collect in mReceived, and receive takes whole frames from it
 * with the parser chosen by connect's device type. Results go to one DataChangeListener. close,
 * also run on unbind and destroy, releases the link.
 */
package com.ld.blecardlibrarydes.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ld.blecardlibrarydes.utils.DataUtil;
import com.ld.blecardlibrarydes.utils.DesUtil;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Keeps the GATT link to one card reader (service/characteristics in {@link SampleGattAttributes})
 * and turns its notifications into whole reply frames.
 * <ul>
 * <li>{@link #DEVICE_LKT}: frames {@code B0 INS LEN_H LEN_L data XOR} as {@link NfcbleModel#Generate_APDU}
 * builds them (LEN counts the data and the XOR byte), sent and answered DES-encrypted with
 * {@link DesUtil}'s master key (whole frame, padded to 8 bytes). A reply whose INS has bit 7 set is
 * an error; its first two data bytes are the status word.</li>
 * <li>{@link #DEVICE_DUKAQI}: frames {@code 12 LEN_H LEN_L data SUM} as {@link BLEUtil#packingSendCommand}
 * builds them (LEN counts the data, SUM is the byte sum of all before it), in clear. A reply's data ends
 * with the card's status word; anything but 9000 is an error.</li>
 * </ul>
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    /**
     * Selects the parser in receive: any other value than DEVICE_LKT is parsed as a DEVICE_DUKAQI
     * frame.
     */
    public static final int DEVICE_LKT = 0x01;
    public static final int DEVICE_DUKAQI = 0x02;

    /** 错误类别：帧校验错误 */
    public static final byte ERROR_CHECK = 0x01;
    /** 错误类别：读卡器/卡片返回了错误状态字 */
    public static final byte ERROR_STATUS = 0x02;

    /**
     * NormalData and ErrorData run on the GATT callback thread while mReceived is locked. SendData
     * runs on the thread that called writeData.
     */
    public interface DataChangeListener {
        void Disconnected();

        void Connected();

        void NormalData(byte[] normalData, int countNum);

        void ErrorData(byte error, String msg);

        void SendData(byte[] data);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set only once discovery has found the reader, and cleared on disconnect or close. Writes
     * refuse to run while it is null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private String mBluetoothDeviceAddress;
    private int mDeviceType;
    private DataChangeListener mDataChangeListener;
    /**
     * Holds bytes received but not yet taken as a frame. GATT callbacks and connect use it from
     * different threads, so every access locks it.
     */
    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // status is not checked here; Connected is reported later, and only if discovery finds
            // both characteristics.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Dropping half-received bytes makes the next link start parsing at a frame
                // boundary.
                mWriteCharacteristic = null;
                synchronized (mReceived) {
                    mReceived.reset();
                }
                if (mDataChangeListener != null) {
                    mDataChangeListener.Disconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID.fromString(SampleGattAttributes.READER_SERVICE));
            BluetoothGattCharacteristic notify = service == null ? null
                    : service.getCharacteristic(UUID.fromString(SampleGattAttributes.READER_NOTIFY));
            BluetoothGattCharacteristic write = service == null ? null
                    : service.getCharacteristic(UUID.fromString(SampleGattAttributes.READER_WRITE));
            // A failed discovery, or a device without the reader's characteristics, is
            // disconnected and never reported as Connected.
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || write == null) {
                Log.w(TAG, "card reader service not found");
                gatt.disconnect();
                return;
            }
            // Notifications are switched on locally and, through the client configuration
            // descriptor, on the reader.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor =
                    notify.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
            // Stored last, so writeData starts working only after notifications have been
            // requested.
            mWriteCharacteristic = write;
            if (mDataChangeListener != null) {
                mDataChangeListener.Connected();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (UUID.fromString(SampleGattAttributes.READER_NOTIFY).equals(characteristic.getUuid())) {
                receive(characteristic.getValue());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    public void setDataChangeListener(DataChangeListener listener) {
        mDataChangeListener = listener;
    }

    /**
     * @return false when the device has no Bluetooth adapter
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        // The manager is kept once found, but the adapter is fetched again on every call.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * 连接读卡器
     *
     * @param address MAC 地址
     * @param deviceType  {@link #DEVICE_LKT} 或 {@link #DEVICE_DUKAQI}
     */
    public boolean connect(String address, int deviceType) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        mDeviceType = deviceType;
        // Leftover bytes from an earlier link or device type would corrupt the first frame.
        synchronized (mReceived) {
            mReceived.reset();
        }
        // The same address reuses the existing GATT object instead of building a new one.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        // A link to any other address is released first. autoConnect false asks for a direct
        // connection attempt.
        close();
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        mBluetoothGatt = bluetoothDevice.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mBluetoothDeviceAddress = null;
        mWriteCharacteristic = null;
    }

    /**
     * Writes one whole frame, in 20-byte packets.
     */
    public void writeData(byte[] data) {
        // Without a write characteristic nothing is sent and SendData is not reported.
        if (mBluetoothGatt == null || mWriteCharacteristic == null) {
            Log.w(TAG, "not connected, nothing written");
            return;
        }
        new NfcbleModel().writeBytes(data, this);
        if (mDataChangeListener != null) {
            mDataChangeListener.SendData(data);
        }
    }

    /**
     * Writes one packet to the reader's write characteristic.
     */
    public boolean writeStringToGatt(byte[] pack) {
        // The field is read once into a local, since the callback thread may clear it at any
        // moment.
        BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
        if (mBluetoothGatt == null || characteristic == null || pack.length == 0) {
            return false;
        }
        characteristic.setValue(pack);
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    private void receive(byte[] value) {
        if (value == null) {
            return;
        }
        synchronized (mReceived) {
            // One notification may carry part of a frame or several frames, so the bytes are
            // gathered first and then parsed in a loop.
            mReceived.write(value, 0, value.length);
            byte[] buffer = mReceived.toByteArray();
            int used = mDeviceType == DEVICE_LKT ? takeLktFrame(buffer) : takeDukaqiFrame(buffer);
            // Each pass drops the bytes the parser consumed and parses the rest again. A return of
            // 0 means the rest is an incomplete frame that waits for more data.
            while (used > 0) {
                mReceived.reset();
                mReceived.write(buffer, used, buffer.length - used);
                buffer = mReceived.toByteArray();
                used = mDeviceType == DEVICE_LKT ? takeLktFrame(buffer) : takeDukaqiFrame(buffer);
            }
        }
    }

    /**
     * @return the bytes taken from the start of buffer (0 while a frame is still incomplete)
     */
    private int takeDukaqiFrame(byte[] buffer) {
        // Bytes before the first 0x12 are dropped in a pass of their own, so parsing only starts
        // on a header. A buffer with no 0x12 is dropped whole.
        int start = 0;
        while (start < buffer.length && buffer[start] != 0x12) {
            start++;
        }
        if (start > 0) {
            return start;
        }
        if (buffer.length < 3) {
            return 0;
        }
        int len = ((buffer[1] & 0xFF) << 8) | (buffer[2] & 0xFF);
        // The frame is three header bytes, the data and the sum byte. For 12 00 02 90 00 A4, len
        // is 2 and the frame is 6 bytes.
        int total = len + 4;
        if (buffer.length < total) {
            return 0;
        }
        byte[] frame = new byte[total];
        System.arraycopy(buffer, 0, frame, 0, total);
        // 0x12 + 0x00 + 0x02 + 0x90 + 0x00 is 0xA4, compared with the last byte as two upper-case
        // hex digits.
        String sum = HexUtil.getBytesNum(frame, total - 1);
        // Fewer than two data bytes leave no room for a status word, so such a frame counts as a
        // check error. A bad frame is still consumed whole.
        if (len < 2 || !sum.equals(HexUtil.encodeHexStr(new byte[]{frame[total - 1]}))) {
            error(ERROR_CHECK, null);
            return total;
        }
        // The status word is the last two data bytes, just before the sum byte.
        String sw = HexUtil.encodeHexStr(new byte[]{frame[total - 3], frame[total - 2]});
        if ("9000".equals(sw)) {
            normal(frame);
        } else {
            error(ERROR_STATUS, sw);
        }
        return total;
    }

    /**
     * @return the bytes taken from the start of buffer (0 while a frame is still incomplete)
     */
    private int takeLktFrame(byte[] buffer) {
        if (buffer.length < 8) {
            return 0;
        }
        byte[] head;
        try {
            // Only the first 8-byte block is decrypted here, to learn the length before the whole
            // frame has arrived.
            head = decrypt(buffer, 8);
        } catch (RuntimeException e) {
            // If the start cannot be decrypted or is not B0, there is no header to resync on, so
            // everything buffered is discarded.
            error(ERROR_CHECK, null);
            return buffer.length;
        }
        if (head[0] != (byte) 0xB0) {
            error(ERROR_CHECK, null);
            return buffer.length;
        }
        // LEN counts the data and the XOR byte. LEN 0x0003 gives a 7-byte frame, which arrives as
        // (7 + 7) / 8 * 8 = 8 encrypted bytes.
        int frameLength = 4 + (((head[2] & 0xFF) << 8) | (head[3] & 0xFF));
        int encryptedLength = (frameLength + 7) / 8 * 8;
        if (buffer.length < encryptedLength) {
            return 0;
        }
        // The whole padded run is decrypted again from the start, and the padding after
        // frameLength is dropped.
        byte[] plain = decrypt(buffer, encryptedLength);
        byte[] frame = new byte[frameLength];
        System.arraycopy(plain, 0, frame, 0, frameLength);
        int check = 0;
        for (int i = 0; i < frameLength - 1; i++) {
            check ^= frame[i];
        }
        if ((byte) check != frame[frameLength - 1]) {
            error(ERROR_CHECK, null);
        } else if ((frame[1] & 0x80) != 0) {
            // At least 7 bytes leave room for two status bytes after the header. Shorter error
            // frames report no status word.
            error(ERROR_STATUS, frameLength >= 7 ? HexUtil.encodeHexStr(new byte[]{frame[4], frame[5]}) : null);
        } else {
            normal(frame);
        }
        return encryptedLength;
    }

    private byte[] decrypt(byte[] buffer, int length) {
        byte[] part = new byte[length];
        System.arraycopy(buffer, 0, part, 0, length);
        // DesUtil works on hex text, so the block goes from bytes to hex, through decryption, and
        // back to bytes.
        return DataUtil.getBytesByString(DesUtil.discryptDes(DataUtil.getStringByBytes(part)));
    }

    private void normal(byte[] frame) {
        if (mDataChangeListener != null) {
            mDataChangeListener.NormalData(frame, frame.length);
        }
    }

    private void error(byte error, String statusWord) {
        if (mDataChangeListener != null) {
            mDataChangeListener.ErrorData(error, statusWord);
        }
    }
}
