package com.lansavio.gasbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        MainActivity main = start();
        main.findViewById(R.id.home_id_buy_gas_ic_card).performClick();
        AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ComICCardSelectGasActivity select = (ComICCardSelectGasActivity) AppRunner.follow();
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("该账户没有普通ic卡！"));
        ShadowDialog.getLatestDialog().cancel();
        click(select, "切换户号");
        switchAccount(select, "李四(1000002)");
        AppRunner.waitFor(() -> AppRunner.text(select).contains("表具表号：M01000002"));

        click(select, "10m³"); // takes the preset back: no volume chosen
        click(select, "立即购买");
        assertEquals("气量不能为空", ShadowToast.getTextOfLatestToast());
        click(select, "20m³");
        click(select, "立即购买");
        AppRunner.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        ComICCardPayActivity pay = (ComICCardPayActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(pay).contains("支付宝支付"));
        assertTrue(AppRunner.text(pay).contains("¥53.00\n"));
        assertTrue(AppRunner.text(pay).contains("第1阶梯   气量:20m³   单价:2.65元   金额:53.00元"));

        click(pay, "支付宝支付");
        pay.findViewById(R.id.activity_recharge_ok).performClick();
        AppRunner.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent paid = payPaid(pay);
        ComICCardPaySuccessActivity done = (ComICCardPaySuccessActivity) AppRunner.follow();
        done.findViewById(R.id.activity_wxpay_entry_detail).performClick();
        PayRecordDetailActivity detail = (PayRecordDetailActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(detail).contains("M01000002"));
        assertTrue(AppRunner.text(detail).contains("IC卡购气\n"));
        assertTrue(AppRunner.text(detail).contains(paid.getStringExtra("paymentOrderNo")));
    }

    /** One story for writing and buying: the card can be bought for only once its paid seed order is written. */
    @Test
    public void bluetoothCardWritesThePaidOrderThenBuysMore() {
        MainActivity main = start();
        bluetoothOn();
        CardReader reader = new CardReader("DUKAQI", "20:17:00:00:00:03");
        reader.insert(new CardReader.Card(1, "2000000003", "3301", 12.5));
        reader.switchOn();

        // The seed order of this card is paid but not written: the read leads to it.
        BleICCardSelectGasActivity select = (BleICCardSelectGasActivity) readCardFromHome(main, "王五(1000003)");
        AppRunner.waitFor(() -> AppRunner.text(select).contains("卡内气量:12.5m³"));
        AppRunner.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        PayRecordDetailActivity detail = (PayRecordDetailActivity) AppRunner.follow();
        assertTrue(AppRunner.text(detail).contains("购买气量\n20m³\n写入状态\n未写入"));
        click(detail, "马上写卡");
        AppRunner.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(AppRunner.text(AppRunner.follow()).contains("卡内余量：32.50m³"));

        // The next read shows the gas written, and buying is open again.
        BleICCardSelectGasActivity again = (BleICCardSelectGasActivity) readCardFromHome(main, "王五(1000003)");
        AppRunner.waitFor(() -> AppRunner.text(again).contains("卡内气量:32.5m³"));
        ((EditText) again.findViewById(R.id.ble_iccard_select_gas_other_amount)).setText("0");
        click(again, "立即购买");
        assertEquals("气量不能必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.ble_iccard_select_gas_other_amount)).setText("10");
        click(again, "立即购买");
        AppRunner.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        BleICCardPayActivity pay = (BleICCardPayActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(pay).contains("支付宝支付"));
        assertTrue(AppRunner.text(pay).contains("¥26.50\n"));
        click(pay, "支付宝支付");
        pay.findViewById(R.id.activity_recharge_ok).performClick();
        AppRunner.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // Paid: the success screen reads the card, the service lets the order be written, the card takes it.
        bankNotifies(payPaid(pay).getStringExtra("paymentOrderNo"));
        BleICCardPaySuccessActivity written = (BleICCardPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitFor(() -> AppRunner.text(written).contains("卡内余量：42.5m³"));
        assertTrue(AppRunner.text(written).contains("写卡成功"));
    }

    @Test
    public void bluetoothMeterTakesThePaidGasOnlyOnceTheServiceAllowsIt() {
        MainActivity main = start();
        bluetoothOn();
        Meter meter = new Meter("WX-30000005", "20:17:00:00:00:05", "30000005", 300, 35.6);
        meter.switchOn();

        main.findViewById(R.id.home_id_buy_gas_blt_meter).performClick();
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在扫描"));
        later(15);
        AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        BleMeterSelectGasActivity select = (BleMeterSelectGasActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(select).contains("表具表号：M01000005"));
        assertTrue(AppRunner.text(select).contains("卡内气量:35.6m³"));
        click(select, "10m³"); // takes the preset back: no volume chosen
        click(select, "立即购买");
        assertEquals("气量不能为空", ShadowToast.getTextOfLatestToast());
        click(select, "20m³");
        click(select, "立即购买");
        AppRunner.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        BleMeterPayActivity pay = (BleMeterPayActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(pay).contains("支付宝支付"));
        assertTrue(AppRunner.text(pay).contains("¥53.00\n"));
        click(pay, "支付宝支付");
        pay.findViewById(R.id.activity_recharge_ok).performClick();
        AppRunner.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // Paid in the app, but the bank's notice is not in yet: the service says no, nothing is written.
        String order = payPaid(pay).getStringExtra("paymentOrderNo");
        BleMeterPaySuccessActivity written = (BleMeterPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        bankNotifies(order);
        click(written, "马上充气");
        AppRunner.waitFor(() -> "充气成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(written.isFinishing());

        // The meter's next read shows the gas.
        main.findViewById(R.id.home_id_buy_gas_blt_meter).performClick();
        AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        BleMeterSelectGasActivity again = (BleMeterSelectGasActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(again).contains("卡内气量:55.6m³"));
    }

    @Test
    public void cardOperationsAreLoggedAndUploaded() {
        MainActivity main = start();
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

    @Test
    public void moneyCardsAreBoughtByAmount() {
        MainActivity main = start("13800009001");
        main.findViewById(R.id.home_id_buy_gas_ic_card).performClick();
        AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ComICCardSelectMoneyActivity select = (ComICCardSelectMoneyActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(select).contains("表具表号：M01000901"));
        ((EditText) select.findViewById(R.id.com_iccard_select_money_other_amount)).setText("1700");
        click(select, "立即购买");
        assertEquals("金额不能为超过1600", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.com_iccard_select_money_other_amount)).setText("100");
        click(select, "立即购买");
        AppRunner.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        ComICCardPayActivity pay = (ComICCardPayActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(pay).contains("支付宝支付"));
        assertTrue(AppRunner.text(pay).contains("¥100.00\n费用明细\n第1阶梯   气量:37.73m³   单价:2.65元   金额:100.00元"));

        // The Bluetooth money card: read, bought by amount, paid, then written with the price ladder.
        bluetoothOn();
        CardReader reader = new CardReader("DUKAQI2", "20:17:00:00:00:09");
        reader.insert(new CardReader.Card(2, "2000000902", "3301", 88));
        reader.switchOn();
        BleICCardSelectMoneyActivity bleSelect = (BleICCardSelectMoneyActivity) readCardFromHome(main, "钱十一(1000902)");
        AppRunner.waitFor(() -> AppRunner.text(bleSelect).contains("卡内金额:88.0元"));
        ((EditText) bleSelect.findViewById(R.id.ble_iccard_select_money_other_amount)).setText("100");
        click(bleSelect, "立即购买");
        AppRunner.waitFor(() -> shadowOf(bleSelect).peekNextStartedActivity() != null);
        BleICCardMoneyPayActivity blePay = (BleICCardMoneyPayActivity) AppRunner.follow();
        AppRunner.waitFor(() -> AppRunner.text(blePay).contains("支付宝支付"));
        click(blePay, "支付宝支付");
        bankNotifies(payPaid(blePay).getStringExtra("paymentOrderNo"));
        BleICCardMoneyPaySuccessActivity written = (BleICCardMoneyPaySuccessActivity) AppRunner.follow();
        later(1);
        AppRunner.waitFor(() -> AppRunner.text(written).contains("卡内余量：188.0元\n写卡成功"));
    }

    // ---- helpers ----

    /** Signs in, lands on the home screen and picks the Hangzhou company, as a user does. */
    private static MainActivity start() {
        return start("13800000001");
    }

    private static MainActivity start(String mobile) {
        AppRunner.signIn(mobile, "123456");
        MainActivity main = (MainActivity) AppRunner.follow();
        click(main, "点击选择燃气公司");
        Activity cities = AppRunner.follow();
        AppRunner.waitFor(() -> find(cities.getWindow().getDecorView(), "杭州市") != null);
        click(cities, "杭州市");
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("杭州示范燃气有限公司"));
        View companies = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(companies, "杭州示范燃气有限公司");
        click(companies, "确定");
        AppRunner.waitFor(() -> AppRunner.text(main).contains("杭州示范燃气有限公司"));
        return main;
    }

    /** On the account switch screen host opened: picks the account and hands the choice back. */
    private static void switchAccount(Activity host, String account) {
        Intent asked = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (asked == null) asked = r.intent; // newest first
        }
        Activity pick = AppRunner.follow();
        AppRunner.waitFor(() -> find(pick.getWindow().getDecorView(), account) != null);
        click(pick, account);
        pick.findViewById(R.id.bind_user_id_confirm).performClick();
        shadowOf(host).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppRunner.idle();
    }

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
        main.findViewById(R.id.home_id_buy_gas_blt_ic_card).performClick();
        switchAccount(main, account);
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在扫描"));
        later(15);
        AppRunner.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("正在读取设备信息"));
        later(5);
        AppRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return AppRunner.follow();
    }

    private static String text(Dialog d) {
        return d == null ? "" : AppRunner.text(d.getWindow().getDecorView());
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Taps the text: its list row, or the nearest view around it that takes clicks. */
    private static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + AppRunner.text(root));
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                AppRunner.idle();
                return;
            }
            View c = clickable(v);
            if (c != null) {
                c.performClick();
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at \"" + text + "\"");
    }
}
