// Stands in for a Bluetooth LE peripheral (the card reader and the gas meter build on it), played
// through Robolectric's Bluetooth shadows: it advertises its name to every LE scan that runs, takes
// GATT connections, shows its services, takes the bytes the phone writes and notifies its answers.
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

public abstract class BleDevice {
    static final UUID CLIENT_CONFIG = uuid("2902");

    private final String name;
    private final String address;
    private final long answerMillis;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ble-device");
        t.setDaemon(true);
        return t;
    });
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;

    /** answerMillis: how long the device takes to answer a whole frame. */
    protected BleDevice(String name, String address, long answerMillis) {
        this.name = name;
        this.address = address;
        this.answerMillis = answerMillis;
    }

    static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    /** A primary service with the given characteristics, in discovery order. */
    protected void addService(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) service.addCharacteristic(c);
        services.add(service);
    }

    protected static BluetoothGattCharacteristic writable(String uuid) {
        return new BluetoothGattCharacteristic(uuid(uuid), BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    protected static BluetoothGattCharacteristic notifying(String uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(uuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** Switches the device on: it advertises once a second and takes connections. */
    public void switchOn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        main.post(advertise);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, -55, scanRecord());
            }
            main.postDelayed(this, 1000);
        }
    };

    /** Advertising data: flags, the 16-bit UUID of the last service, the complete local name. */
    private byte[] scanRecord() {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        UUID last = services.get(services.size() - 1).getUuid();
        int u = (int) (last.getMostSignificantBits() >>> 32) & 0xFFFF;
        byte[] r = new byte[3 + 4 + 2 + n.length];
        r[0] = 2; r[1] = 0x01; r[2] = 0x06;
        r[3] = 3; r[4] = 0x03; r[5] = (byte) u; r[6] = (byte) (u >> 8);
        r[7] = (byte) (n.length + 1); r[8] = 0x09;
        System.arraycopy(n, 0, r, 9, n.length);
        return r;
    }

    /** A phone called connectGatt: the device shows its services and accepts the link a moment later. */
    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt s = shadowOf(g);
        gatt = g;
        phone = s.getGattCallback();
        for (BluetoothGattService service : services) {
            s.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics())
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) s.allowCharacteristicNotification(c);
        }
        s.setGattCallback(new Link());
        synchronized (received) {
            received.reset();
        }
        main.post(() -> {
            if (gatt == g) s.notifyConnection(address);
        });
    }

    /** Sits between the GATT shadow and the phone's callback: sees each write, keeps service discovery in handle order. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) gatt = g;
            else if (gatt == g) gatt = null;
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            List<BluetoothGattService> found = ReflectionHelpers.getField(shadowOf(g), "services");
            found.sort(Comparator.comparingInt(services::indexOf));
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] packet = c.getValue() == null ? new byte[0] : c.getValue().clone();
            phone.onCharacteristicWrite(g, c, status);
            radio.execute(() -> take(packet));
        }
    }

    /** On the device's own thread: gathers packets until a whole frame is in, then answers it. */
    private void take(byte[] packet) {
        byte[] frame;
        synchronized (received) {
            received.write(packet, 0, packet.length);
            byte[] all = received.toByteArray();
            int used = all.length == 0 ? 0 : frameLength(all);
            if (used < 0) received.reset();
            if (used <= 0) return;
            frame = Arrays.copyOf(all, used);
            received.reset();
            received.write(all, used, all.length - used);
        }
        byte[] answer = answer(frame);
        if (answer == null) return;
        try {
            Thread.sleep(answerMillis);
        } catch (InterruptedException e) {
            return;
        }
        notifyPhone(answer);
    }

    /** Sends bytes to the phone through the notify characteristic, 20 at a time. */
    private void notifyPhone(byte[] answer) {
        BluetoothGatt g = gatt;
        if (g == null || !shadowOf(g).isConnected()) return;
        BluetoothGattCharacteristic notify = notifyCharacteristic();
        for (int i = 0; i < answer.length; i += 20) {
            byte[] part = Arrays.copyOfRange(answer, i, Math.min(answer.length, i + 20));
            notify.setValue(part);
            phone.onCharacteristicChanged(g, notify, part);
        }
    }

    /** The characteristic the device notifies on. */
    protected abstract BluetoothGattCharacteristic notifyCharacteristic();

    /** The length of the first whole frame at the start of bytes; 0 while incomplete, -1 to drop what is there. */
    protected abstract int frameLength(byte[] bytes);

    /** The device's answer to one whole frame (null: none). */
    protected abstract byte[] answer(byte[] frame);
}
