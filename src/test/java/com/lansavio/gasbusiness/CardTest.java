package com.lansavio.gasbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.data.db.dao.BleCardLogDao;
import com.lansavio.gasbusiness.ui.activity.BleICCardMoneyPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardMoneyPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardSelectMoneyActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardPayActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardSelectMoneyActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.PayRecordDetailActivity;
import com.lansavio.gasbusiness.ui.activity.SelectCardTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import stubs.device.CardReader;
import stubs.device.Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gas top-up by IC card and over Bluetooth, against the gas service and the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Test
    public void publicIcCardPricesTheVolumeAndPays() {
        MainActivity main = AppRunner.home("13800000001", "杭州市");
        main.findViewById(R.id.home_id_buy_gas_ic_card).performClick();
        ComICCardSelectGasActivity select = (ComICCardSelectGasActivity) nextScreen(main);
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("该账户没有普通ic卡！"));
        ShadowDialog.getLatestDialog().cancel();
        AppRunner.click(select, "切换户号");
        AppRunner.switchAccount(select, "李四(1000002)");
        AppRunner.waitText(select, "表具表号：M01000002");

        AppRunner.click(select, "10m³"); // takes the preset back: no volume chosen
        AppRunner.click(select, "立即购买");
        assertEquals("气量不能为空", ShadowToast.getTextOfLatestToast());
        AppRunner.click(select, "20m³");
        ComICCardPayActivity pay = (ComICCardPayActivity) buy(select);
        assertTrue(AppRunner.text(pay).contains("¥53.00\n"));
        assertTrue(AppRunner.text(pay).contains("第1阶梯   气量:20m³   单价:2.65元   金额:53.00元"));

        payCancelled(pay);
        Intent paid = payPaid(pay);
        ComICCardPaySuccessActivity done = (ComICCardPaySuccessActivity) AppRunner.follow();
        done.findViewById(R.id.activity_wxpay_entry_detail).performClick();
        PayRecordDetailActivity detail = (PayRecordDetailActivity) AppRunner.follow();
        AppRunner.waitText(detail, "M01000002");
        assertTrue(AppRunner.text(detail).contains("IC卡购气\n"));
        assertTrue(AppRunner.text(detail).contains(paid.getStringExtra("paymentOrderNo")));
    }

    /** One story for writing and buying: the card can be bought for only once its paid seed order is written. */
    @Test
    public void bluetoothCardWritesThePaidOrderThenBuysMore() {
        MainActivity main = AppRunner.home("13800000001", "杭州市");
        bluetoothOn();
        CardReader reader = new CardReader("DUKAQI", "20:17:00:00:00:03");
        reader.insert(new CardReader.Card(1, "2000000003", "3301", 12.5));
        reader.switchOn();

        // The seed order of this card is paid but not written: the read leads to it.
        BleICCardSelectGasActivity select = (BleICCardSelectGasActivity) readCardFromHome(main, "王五(1000003)");
        AppRunner.waitText(select, "卡内气量:12.5m³");
        PayRecordDetailActivity detail = (PayRecordDetailActivity) nextScreen(select);
        assertTrue(AppRunner.text(detail).contains("购买气量\n20m³\n写入状态\n未写入"));
        AppRunner.click(detail, "马上写卡");
        assertTrue(AppRunner.text(nextScreen(detail)).contains("卡内余量：32.50m³"));

        // The next read shows the gas written, and buying is open again.
        BleICCardSelectGasActivity again = (BleICCardSelectGasActivity) readCardFromHome(main, "王五(1000003)");
        AppRunner.waitText(again, "卡内气量:32.5m³");
        // The card-type screen reads the card as well: over the link that is up, then by a scan once back dropped it.
        SelectCardTypeActivity types = AppRunner.launch(SelectCardTypeActivity.class);
        types.findViewById(R.id.select_iccard_id_blue_card).performClick();
        AppRunner.waitText(nextScreen(types), "卡内气量:32.5m³");
        types.onBackPressed();
        types = AppRunner.launch(SelectCardTypeActivity.class);
        types.findViewById(R.id.select_iccard_id_blue_card).performClick();
        later(15);
        later(5);
        AppRunner.waitText(nextScreen(types), "卡内气量:32.5m³");
        ((EditText) again.findViewById(R.id.ble_iccard_select_gas_other_amount)).setText(".");
        AppRunner.click(again, "立即购买");
        assertEquals("请输入气量！", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.ble_iccard_select_gas_other_amount)).setText("0");
        AppRunner.click(again, "立即购买");
        assertEquals("气量不能必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.ble_iccard_select_gas_other_amount)).setText("10");
        BleICCardPayActivity pay = (BleICCardPayActivity) buy(again);
        assertTrue(AppRunner.text(pay).contains("¥26.50\n"));
        payCancelled(pay);

        // Paid: the success screen reads the card, the service lets the order be written, the card takes it.
        bankNotifies(payPaid(pay).getStringExtra("paymentOrderNo"));
        BleICCardPaySuccessActivity written = (BleICCardPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitText(written, "卡内余量：42.5m³");
        assertTrue(AppRunner.text(written).contains("写卡成功"));
    }

    @Test
    public void bluetoothMeterTakesThePaidGasOnlyOnceTheServiceAllowsIt() {
        MainActivity main = AppRunner.home("13800000001", "杭州市");
        bluetoothOn();
        Meter meter = new Meter("WX-30000005", "20:17:00:00:00:05", "30000005", 300, 35.6);
        meter.switchOn();

        main.findViewById(R.id.home_id_buy_gas_blt_meter).performClick();
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在扫描"));
        later(15);
        BleMeterSelectGasActivity select = (BleMeterSelectGasActivity) nextScreen(main);
        AppRunner.waitText(select, "表具表号：M01000005");
        assertTrue(AppRunner.text(select).contains("卡内气量:35.6m³"));
        AppRunner.click(select, "10m³"); // takes the preset back: no volume chosen
        AppRunner.click(select, "立即购买");
        assertEquals("气量不能为空", ShadowToast.getTextOfLatestToast());
        AppRunner.click(select, "20m³");
        BleMeterPayActivity pay = (BleMeterPayActivity) buy(select);
        assertTrue(AppRunner.text(pay).contains("¥53.00\n"));
        payCancelled(pay);

        // Paid in the app, but the bank's notice is not in yet: the service says no, nothing is written.
        String order = payPaid(pay).getStringExtra("paymentOrderNo");
        BleMeterPaySuccessActivity written = (BleMeterPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        bankNotifies(order);
        AppRunner.click(written, "马上充气");
        AppRunner.waitFor(() -> "充气成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(written.isFinishing());

        // The meter's next read shows the gas.
        main.findViewById(R.id.home_id_buy_gas_blt_meter).performClick();
        BleMeterSelectGasActivity again = (BleMeterSelectGasActivity) nextScreen(main);
        AppRunner.waitText(again, "卡内气量:55.6m³");
    }

    @Test
    public void cardOperationsAreLoggedAndUploaded() {
        MainActivity main = AppRunner.home("13800000001", "杭州市");
        bluetoothOn();
        CardReader reader = new CardReader("DUKAQI", "20:17:00:00:00:07");
        reader.insert(new CardReader.Card(1, "2000000003", "3301", 7));
        reader.switchOn();
        readCardFromHome(main, "王五(1000003)");

        BleCardLogDao logs = GasApplication.mDaoFactory.getBleCardLogDao();
        StringBuilder stored = new StringBuilder();
        for (BleCardLog log : logs.getAllOperLogs()) stored.append(log.getBleName()).append(' ').append(log.getOperDesc()).append('\n');
        assertTrue(stored.toString(), stored.indexOf("DUKAQI 开始蓝牙连接\nDUKAQI 蓝牙已经成功连接\n") >= 0);
        assertTrue(stored.toString(), stored.indexOf("DUKAQI 卡内信息返回") >= 0);

        // The home screen sends what is stored to the service, and clears it once the service took it.
        AppRunner.launch(MainActivity.class);
        AppRunner.waitFor(() -> logs.getAllOperLogs().isEmpty());
    }

    /** Each fault the reader's service raises is logged with its own message: a status word, then a broken checksum. */
    @Test
    public void readerFaultsAreLoggedWithTheirMessages() {
        MainActivity main = AppRunner.home("13800000001", "杭州市");
        bluetoothOn();
        boolean[] garbled = {false};
        CardReader reader = new CardReader("DUKAQI", "20:17:00:00:00:08") {
            @Override
            protected byte[] answer(byte[] frame) {
                byte[] answer = super.answer(frame);
                if (garbled[0]) answer[answer.length - 1]++;
                return answer;
            }
        };
        reader.switchOn();
        startReading(main, "王五(1000003)"); // no card in the reader
        waitLogged("卡内返回异常信息：卡片返回错误状态");
        reader.insert(new CardReader.Card(1, "2000000003", "3301", 7));
        garbled[0] = true;
        startReading(main, "王五(1000003)");
        waitLogged("卡内返回异常信息：数据校验错误");
    }

    private static void waitLogged(String content) {
        BleCardLogDao logs = GasApplication.mDaoFactory.getBleCardLogDao();
        AppRunner.waitFor(() -> {
            later(1);
            for (BleCardLog log : logs.getAllOperLogs()) if (content.equals(log.getOperContent())) return true;
            return false;
        });
    }

    @Test
    public void moneyCardsAreBoughtByAmount() {
        MainActivity main = AppRunner.home("13800009001", "杭州市");
        main.findViewById(R.id.home_id_buy_gas_ic_card).performClick();
        ComICCardSelectMoneyActivity select = (ComICCardSelectMoneyActivity) nextScreen(main);
        AppRunner.waitText(select, "表具表号：M01000901");
        ((EditText) select.findViewById(R.id.com_iccard_select_money_other_amount)).setText("1700");
        AppRunner.click(select, "立即购买");
        assertEquals("金额不能为超过1600", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.com_iccard_select_money_other_amount)).setText("100");
        ComICCardPayActivity pay = (ComICCardPayActivity) buy(select);
        assertTrue(AppRunner.text(pay).contains("¥100.00\n费用明细\n第1阶梯   气量:37.73m³   单价:2.65元   金额:100.00元"));

        // The Bluetooth money card: read, bought by amount, paid, then written with the price ladder.
        bluetoothOn();
        CardReader reader = new CardReader("DUKAQI2", "20:17:00:00:00:09");
        reader.insert(new CardReader.Card(2, "2000000902", "3301", 88));
        reader.switchOn();
        BleICCardSelectMoneyActivity bleSelect = (BleICCardSelectMoneyActivity) readCardFromHome(main, "钱十一(1000902)");
        AppRunner.waitText(bleSelect, "卡内金额:88.0元");
        ((EditText) bleSelect.findViewById(R.id.ble_iccard_select_money_other_amount)).setText("100");
        BleICCardMoneyPayActivity blePay = (BleICCardMoneyPayActivity) buy(bleSelect);
        AppRunner.click(blePay, "支付宝支付");
        bankNotifies(payPaid(blePay).getStringExtra("paymentOrderNo"));
        BleICCardMoneyPaySuccessActivity written = (BleICCardMoneyPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitText(written, "卡内余量：188.0元\n写卡成功");
    }

    // ---- helpers ----

    /** Pays with the Alipay stand-in answering paid; returns the intent of the screen the app opens next. */
    private static Intent payPaid(Activity pay) {
        PayTask.paid = true;
        try {
            pay.findViewById(R.id.activity_recharge_ok).performClick();
            AppRunner.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        } finally {
            PayTask.paid = false;
        }
        return shadowOf(pay).peekNextStartedActivity();
    }

    /** The bank tells the service the order is paid, as it does after a real payment. */
    private static void bankNotifies(String paymentOrderNo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.serviceUrl() + "/channel/notify?paymentOrderNo="
                    + paymentOrderNo).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone: Bluetooth LE on, location granted. */
    private static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Lets the device's clock run: scans and delayed reads are timed on it. */
    private static void later(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** From home: Bluetooth card purchase for the account, scan, connect to the reader and read the card. */
    private static Activity readCardFromHome(MainActivity main, String account) {
        startReading(main, account);
        later(5);
        return nextScreen(main);
    }

    private static void startReading(MainActivity main, String account) {
        main.findViewById(R.id.home_id_buy_gas_blt_ic_card).performClick();
        AppRunner.switchAccount(main, account);
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在扫描"));
        later(15);
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在读取设备信息"));
    }

    /** Waits for the screen to start the next one, and launches that. */
    private static Activity nextScreen(Activity screen) {
        AppRunner.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return AppRunner.follow();
    }

    /** Taps 立即购买 and returns the pay screen once it offers the pay methods. */
    private static Activity buy(Activity select) {
        AppRunner.click(select, "立即购买");
        Activity pay = nextScreen(select);
        AppRunner.waitText(pay, "支付宝支付");
        return pay;
    }

    /** Pays by Alipay, the stand-in answering cancelled. */
    private static void payCancelled(Activity pay) {
        AppRunner.click(pay, "支付宝支付");
        pay.findViewById(R.id.activity_recharge_ok).performClick();
        AppRunner.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Dialog d) {
        return d == null ? "" : AppRunner.text(d.getWindow().getDecorView());
    }
}
