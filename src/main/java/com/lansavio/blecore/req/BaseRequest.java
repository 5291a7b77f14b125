package com.lansavio.blecore.req;

import com.lansavio.blecore.core.DefaultProtocolHandler;
import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.util.CRC16_A001;

/**
 * <p>描述：发给表具的蓝牙请求</p>
 * <p>Frame (requests and replies alike): 0x68, seven address bytes (0xAA each: whichever meter is
 * connected), control byte, data length low/high, data, check byte (low byte of the CRC-16/0xA001
 * of everything before it), 0x16. Requests use control 0x01 (read) or 0x04 (write); the meter
 * answers 0x81/0x84, or 0xC1/0xC4 with an error code as the first data byte.</p>
 * <p>Status: -1 not sent yet, 0 handed to the send thread, 1 written, 2 answered, 3 failed or
 * refused, 4 no answer after the retries.</p>
 */
public abstract class BaseRequest {
    public static final int CONTROL_READ = 0x01;
    public static final int CONTROL_WRITE = 0x04;

    protected byte[] command;
    /**
     * 0: the meter itself; any other value: through a concentrator ({@link BaseJzqRequest}).
     */
    protected int deviceType = 0;
    private volatile int status = -1;
    private ProtocolHandler protocolHandler = new DefaultProtocolHandler();

    /**
     * 组帧，结果放入 command
     */
    public abstract void buildCommand();

    public byte[] getCommand() {
        return command;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    public void setProtocolHandler(ProtocolHandler protocolHandler) {
        this.protocolHandler = protocolHandler;
    }

    /**
     * One whole frame around {@code data}.
     */
    protected static byte[] buildFrame(int control, byte[] data) {
        byte[] frame = new byte[data.length + 13];
        frame[0] = 0x68;
        for (int i = 1; i <= 7; i++) {
            frame[i] = (byte) 0xAA;
        }
        frame[8] = (byte) control;
        frame[9] = (byte) (data.length & 0xFF);
        frame[10] = (byte) ((data.length >> 8) & 0xFF);
        System.arraycopy(data, 0, frame, 11, data.length);
        byte[] checked = new byte[data.length + 11];
        System.arraycopy(frame, 0, checked, 0, checked.length);
        frame[frame.length - 2] = CRC16_A001.andCheck(checked);
        frame[frame.length - 1] = 0x16;
        return frame;
    }
}
