/*
 * Frames commands into a checksummed packet and writes byte arrays to a BluetoothLeService in
 * 20-byte chunks. Generate_APDU builds the packet, and writeBytes(INS, command) frames a command
 * and sends it through the chunking writer. writeBytes and writeBytes2 have identical bodies.
 */
package com.ld.blecardlibrarydes.ble;

public class NfcbleModel {

    public interface DataListener {
        void DataChange(byte[] DATA);
    }


    public void writeBytes(int INS, byte[] commond, final BluetoothLeService bluetoothLeService) {
        byte[] sendData = Generate_APDU(INS, commond);
        writeBytes(sendData, bluetoothLeService);
    }

    public void writeBytes(final byte[] sendData, final BluetoothLeService bluetoothLeService) {
        Thread cThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Chunk count is the length rounded up to 20-byte units. For example, 45 bytes
                // gives 3 iterations: 20, 20, then at i = 2 (= 45/20) a 5-byte tail and break. 40
                // bytes gives two full chunks, and the tail branch is never reached. 0 bytes sends
                // nothing.
                for (int i = 0; i < (sendData.length + 19) / 20; i++) {
                    if (i == sendData.length / 20) {
                        try {
                            byte[] sendDataPack = new byte[sendData.length % 20];
                            System.arraycopy(sendData, i * 20, sendDataPack, 0, sendData.length % 20);
                            bluetoothLeService.writeStringToGatt(sendDataPack);
                            // Each chunk is followed by a 20 ms pause; an interrupt is printed and
                            // the loop goes on.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    try {
                        byte[] sendDataPack = new byte[20];
                        System.arraycopy(sendData, i * 20, sendDataPack, 0, 20);
                        bluetoothLeService.writeStringToGatt(sendDataPack);
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // run() executes the runnable on the calling thread, so this method blocks about 20 ms per
        // chunk and returns after the last write.
        cThread.run();

    }

    public void writeBytes2(final byte[] sendData, final BluetoothLeService bluetoothLeService) {
        Thread cThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same chunking and pacing as writeBytes above.
                for (int i = 0; i < (sendData.length + 19) / 20; i++) {
                    if (i == sendData.length / 20) {
                        try {
                            byte[] sendDataPack = new byte[sendData.length % 20];
                            System.arraycopy(sendData, i * 20, sendDataPack, 0, sendData.length % 20);
                            bluetoothLeService.writeStringToGatt(sendDataPack);
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    try {
                        byte[] sendDataPack = new byte[20];
                        System.arraycopy(sendData, i * 20, sendDataPack, 0, 20);
                        bluetoothLeService.writeStringToGatt(sendDataPack);
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        cThread.run();

    }

    public static byte[] Generate_APDU(int INS, byte[] command) {
        final int commandLength = command.length;
        // Layout is 0xB0, then P1 as the low byte of INS, then P3 high and low bytes, then the
        // command, then one XOR check byte.
        byte[] commandPackge = new byte[commandLength + 1 + 4];
        byte P1 = (byte) INS;
        // P3 counts the command plus the check byte. A 3-byte command gives 00 04 and an 8-byte
        // packet; a 300-byte command gives 301, which is 01 2D.
        byte P3H = (byte) ((commandLength + 1) / 256);
        byte P3L = (byte) ((commandLength + 1) % 256);
        commandPackge[0] = (byte) 0xb0;
        commandPackge[1] = P1;
        commandPackge[2] = P3H;
        commandPackge[3] = P3L;

        for (int i = 0; i < commandLength; i++) {
            commandPackge[i + 4] = command[i];
        }

        int check = 0;
        // XOR over the header and command, meaning every byte except the check byte itself, which
        // is written last.
        for (int i = 0; i < commandLength + 4; i++) {
            check = check ^ commandPackge[i];
        }
        commandPackge[commandLength + 4] = (byte) check;
        return commandPackge;
    }
}
