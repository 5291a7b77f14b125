/*
 * Sends one request's command to the connected device through a GATT write characteristic and then
 * arms BlueManager's timeout runnable. run saves the request through the configured business
 * handler and writes the command with sendCommand2BlueDevice. On failure it sets status 3, reports
 * onError on the UI handler, clears BlueManager's current request and passes the exception to the
 * configured exception handler. On success it sets the listener on the timeout runnable and posts
 * it with the configured delay; a first send also sets status 1 and reports
 * onSend2BuleDeviceComplete, while a retry does neither.
 */
package com.lansavio.blecore.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.util.UtilBCDDecode;
import com.lansavio.blecore.util.UtilLog;

import java.util.UUID;

/**
 * <p>描述：发送请求的线程</p>
 */
public class SendRequestThread extends Thread {
    /**
     * When true, run takes the retry path, which leaves the status unchanged and skips the
     * send-complete callback.
     */
    private boolean retry = false;
    private OnDeliverDeviceListener listener;
    private BlueManager blueManager;
    private BaseRequest request;

    public SendRequestThread(BaseRequest request, BlueManager blueManager, OnDeliverDeviceListener listener, boolean retry) {
        this.listener = listener;
        this.retry = retry;
        this.blueManager = blueManager;
        this.request = request;
    }

    @Override
    public void run() {
        //正常请求处理开始
        if (!retry) {
            UtilLog.d("线程开始执行onStart");

            try {
                // The business handler is optional; with no config or no handler the request is
                // sent without being saved.
                if (blueManager.getBlueConfig() != null && blueManager.getBlueConfig().getBusinessHandler() != null) {
                    blueManager.getBlueConfig().getBusinessHandler().saveRequest2File(request);
                }
                //开始发送命令
                sendCommand2BlueDevice(request.getCommand());
            } catch (final Exception e) {
                // Status 3 is one of the values that end BlueRequestManager's status loops.
                request.setStatus(3);
                UtilLog.d("线程执行出错onError");
                blueManager.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
                //发送失败了，清除当前请求
                blueManager.setCurrentRequest(null);
                //日志保存
                if (blueManager.getBlueConfig() != null && blueManager.getBlueConfig().getExceptionHandler() != null) {
                    blueManager.getBlueConfig().getExceptionHandler().saveException2File(e);
                }
                return;
            }
            //发送请求完成以后，开始超时计时
            blueManager.getTimeOutRunnable().setListener(listener);
            // The delay is read from the config without a null test, so a config must be set by
            // the time a send succeeds.
            blueManager.getUIHandler().postDelayed(blueManager.getTimeOutRunnable(), blueManager.getBlueConfig().getOutTime());
            UtilLog.d("onSend2BuleDeviceComplete");
            // Status 1 is set only after the timeout is posted, and only on the first-send path.
            request.setStatus(1);
            blueManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onSend2BuleDeviceComplete();
                }
            });
            return;
        }

        //重试请求
        else {
            UtilLog.d("重试请求。");
            try {
                if (blueManager.getBlueConfig() != null && blueManager.getBlueConfig().getBusinessHandler() != null) {
                    blueManager.getBlueConfig().getBusinessHandler().saveRequest2File(request);
                }
                sendCommand2BlueDevice(request.getCommand());
            } catch (final Exception e) {
                request.setStatus(3);
                UtilLog.d("重试线程执行出错onError");
                blueManager.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
                //发送失败了，清除当前请求
                blueManager.setCurrentRequest(null);
                //日志保存
                if (blueManager.getBlueConfig() != null && blueManager.getBlueConfig().getExceptionHandler() != null) {
                    blueManager.getBlueConfig().getExceptionHandler().saveException2File(e);
                }
                return;
            }
            blueManager.getTimeOutRunnable().setListener(listener);
            //发送请求完成以后，开始超时计时
            blueManager.getUIHandler().postDelayed(blueManager.getTimeOutRunnable(), blueManager.getBlueConfig().getOutTime());
        }
    }

    /**
     * The connected GATT must offer this service and characteristic; if either is missing, the
     * send throws before any byte is written.
     */
    public static final UUID SERVIE_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    /**
     * Splits the command into packets of at most 20 bytes, sleeping 200 ms before each write and
     * 100 ms after each accepted one. A rejected write throws, so run takes its failure path.
     */
    public void sendCommand2BlueDevice(byte[] command) throws Exception {
        try {
            BluetoothGattService service = blueManager.getBluetoothGatt().getService(SERVIE_UUID);
            if (service == null) {
                UtilLog.d("link loss Alert service not found!");
                throw new Exception("link loss Alert service not found!");
            }


            final BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
            if (writeCharacteristic == null) {
                UtilLog.d("link loss Alert Level charateristic not found!");
                throw new Exception("link loss Alert Level charateristic not found!");
            }

            UtilLog.d("storedLevel() - storedLevel=" + writeCharacteristic.getWriteType());

            int len = command.length;
            int packetCount = len % 20 == 0 ? len / 20 : len / 20 + 1;

            int offset = 0;
            for (int y = 0; y < packetCount; y++) {
                Thread.sleep(200);
                byte[] send;
                // The last packet carries the remainder: 45 bytes give packetCount 3 and go out as
                // 20, 20 and 5, while 40 bytes give 2 packets of 20.
                if (y == packetCount - 1) {
                    // 最後一包資料
                    if (0 == len % 20) {
                        //如果刚好 整除20的情况下，最后一包不是0而是20
                        len = 20;
                    } else {
                        len = len % 20;
                    }

                    send = new byte[len];
                    UtilBCDDecode.myArraycopyToBuildModle(command, send, offset, len);
                    System.out.println(UtilBCDDecode.bytesToHexString(send));

                } else {
                    send = new byte[20];
                    UtilBCDDecode.myArraycopyToBuildModle(command, send, offset, 20);
                    offset += 20;
                    System.out.println(UtilBCDDecode.bytesToHexString(send));
                }
                writeCharacteristic.setValue(send);
                //设置写入方式
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                boolean status = blueManager.getBluetoothGatt().writeCharacteristic(writeCharacteristic);
                UtilLog.d("writeLlsAlertLevel() - status=" + status + "sendTime:" + y);
                if (status) {
                    Thread.sleep(100);
                } else {
                    throw new Exception("写入数据出现异常");
                }
            }
        } catch (Exception e) {
            // Rethrows the same exception so that run's catch handles it.
            throw e;
        }

    }
}
