/*
 * Drives the bill, recharge, payment-record and usage screens under Robolectric. Each test opens a
 * screen from the home activity, waits for the service's answer to fill lists and text, then taps
 * through details, pay methods, date dialogs and account switches, checking toasts, logs and which
 * activities finish. Paid paths set the static paid flags on PayTask or Platform inside
 * try/finally, so later tests get the unpaid answer again. Expected month labels come from ym,
 * counted back from the current month, so they move with the clock.
 */
package com.lansavio.gasbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.frameworkbase.future.core.AgnettyManager;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.ui.activity.AnalysisActivity;
import com.lansavio.gasbusiness.ui.activity.PaySuccessActivity;
import com.lansavio.gasbusiness.ui.adapter.PayAdapter;
import com.lansavio.gasbusiness.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lansavio.gasclient.wxapi.WXPayEntryActivity;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Bills, payments, payment records and usage, from home against the gas service stand-in. 13800000001's accounts are
 * only read or left with unpaid orders; paid paths use seed user 13800006001 (1000601 Hangzhou, 2000601 Ningbo), no other test's.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Test
    public void unpaidBillsOfSelectedAccountAndDetailHandOrderToChannel() {
        Activity bills = AppRunner.open(AppRunner.home("13800000001", "杭州市"), R.id.main_id_charge_list);
        // The first row is last month's bill, so its year and month come from ym(1). Its 36m³
        // equals the detail's 1520 minus 1484 checked below.
        AppRunner.waitText(bills, "张三(1000001)\n杭州市西湖区文一路10号1-101\n切换户号\n" + ym(1).getYear() + "\n" + ym(1).getMonthValue() + "月\n用气量：36m³");
        // The adapter count covers every loaded bill, not just the rows laid out on screen.
        assertEquals(2, list(bills).getAdapter().getCount());

        AppRunner.click(list(bills).getChildAt(0));
        Activity detail = AppRunner.follow();
        RecyclerView methods = detail.findViewById(R.id.activity_recharge_rv);
        // pay searches the method list's children by text, so all three rows must be bound first.
        // The reading label shows the detail request has returned.
        AppRunner.waitFor(() -> methods.getChildCount() == 3 && AppRunner.text(detail).contains("本期读数："));
        String screen = AppRunner.text(detail);
        assertTrue(screen, screen.contains("账单月份\n" + ym(1).getYear() + "-" + ym(1).getMonthValue() + "\n"));
        assertTrue(screen, screen.contains("账单状态\n未缴纳\n") && screen.contains("M01000001\n本期读数：\n1520m³\n上期读数：\n1484m³\n用气量：\n36m³"));

        // Tapping pay with no method chosen must stop at a toast.
        AppRunner.click(detail, R.id.activity_payment_pay);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        // Each channel is tried in turn on the same detail screen. pay clears earlier toasts
        // before tapping, so a toast waited for here comes from this attempt.
        pay(detail, "支付宝支付");
        AppRunner.waitFor(() -> ShadowToast.showedToast("支付已取消"));
        pay(detail, "微信支付");
        // A failed WeChat request shows only in the log, so the joined log text is polled.
        AppRunner.waitFor(() -> logs().contains("sendReq failed"));
        pay(detail, "工商银行");
        AppRunner.waitFor(() -> logs().contains("left unpaid"));
        // None of the three attempts paid, so the detail screen must still be open.
        assertFalse(detail.isFinishing());

        // Switching from the bills list reloads it for the other account, which has no unpaid
        // bills and shows the empty text.
        AppRunner.click(bills, R.id.nopay_bills_id_switch_account);
        AppRunner.switchAccount(bills, "李四(1000002)");
        AppRunner.waitText(bills, "暂无数据");
        assertTrue(AppRunner.text(bills).contains("李四(1000002)"));
    }

    @Test
    public void paidBillOpensSuccessClosesDetailAndReloadsUnpaidBills() throws Exception {
        // This account is the one used for paid paths, so paying here leaves the read-only
        // account's bills unchanged for other tests.
        Activity bills = AppRunner.open(AppRunner.home("13800006001", "杭州市"), R.id.main_id_charge_list);
        AppRunner.waitFor(() -> list(bills).getChildCount() == 2);
        AppRunner.click(list(bills).getChildAt(0));
        Activity detail = AppRunner.follow();
        // The flag makes the Alipay call answer paid. It is cleared in finally so a timed-out wait
        // cannot leave later payments paid.
        PayTask.paid = true;
        try {
            pay(detail, "支付宝支付");
            // A paid answer finishes the detail screen. Only after that are the toast and the
            // started success screen checked.
            AppRunner.waitFor(detail::isFinishing);
        } finally {
            PayTask.paid = false;
        }
        assertTrue(ShadowToast.showedToast("付款成功"));
        Activity success = AppRunner.follow();
        assertTrue(success instanceof PaySuccessActivity && AppRunner.text(success).contains("支付成功"));

        // Alipay's notice to the service for the order the app handed it, as the bank sends it.
        Matcher order = Pattern.compile("out_trade_no=(P\\d+)").matcher(logs());
        // The order number is taken from the logged Alipay order string. It is "P" plus digits,
        // the same form the records test expects.
        assertTrue(order.find());
        // Posting to the notify endpoint marks the order paid on the service. The reply body must
        // report success as 1.
        HttpURLConnection notice = (HttpURLConnection) new URL(AppRunner.serviceUrl() + "/channel/notify?paymentOrderNo=" + order.group(1)).openConnection();
        notice.setRequestMethod("POST");
        try (InputStream in = notice.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"success\":1"));
        }
        // Runs a second of main-looper time so work posted after the payment gets to run before
        // the list is polled.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // One unpaid bill is left, and it must be the 34m³ one.
        AppRunner.waitFor(() -> list(bills).getAdapter().getCount() == 1);
        AppRunner.waitText(bills, "用气量：34m³");
    }

    @Test
    public void ccbBillPaidThroughWechatReachesSuccessAndCcbResultNotifiesService() {
        // In this city the account has a single unpaid bill, and its detail offers only WeChat.
        Activity bills = AppRunner.open(AppRunner.home("13800006001", "宁波市"), R.id.main_id_charge_list);
        AppRunner.waitFor(() -> list(bills).getChildCount() == 1);
        AppRunner.click(list(bills).getChildAt(0));
        Activity detail = AppRunner.follow();
        RecyclerView methods = detail.findViewById(R.id.activity_recharge_rv);
        AppRunner.waitFor(() -> methods.getChildCount() == 1);
        assertTrue(AppRunner.text(methods).startsWith("微信支付"));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(detail);
        Platform.paid = true;
        try {
            pay(detail, "微信支付");
            // The order info is saved under ccbWechatPayInfo once the order request returns. A
            // non-empty value is the sign that the order exists.
            AppRunner.waitFor(() -> !prefs.get("ccbWechatPayInfo", "").isEmpty());
            GetCCBInfoResp info = new Gson().fromJson(prefs.get("ccbWechatPayInfo", ""), GetCCBInfoResp.class);
            // The CCB app's paid answer for this order: the adapter tells the service.
            ((PayAdapter) methods.getAdapter()).ccbPay(info);
            // The notice is recognised by its JSON order field in the messages logged under the
            // tag "body".
            String notice = "\"paymentOrderNo\":\"" + info.getPaymentOrderNo() + "\"";
            // The wait also requires that no HTTP task is running, so the notify request finishes
            // before Platform.paid is reset.
            AppRunner.waitFor(() -> ShadowLog.getLogsForTag("body").stream().anyMatch(sent -> sent.msg.contains(notice)) && answered());
        } finally {
            Platform.paid = false;
        }

        // Feeds the WeChat callback screen a response whose errCode is 0, the WeChat SDK's success
        // code.
        WXPayEntryActivity wechat = AppRunner.launch(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wechat.onResp(paid);
        AppRunner.idle();
        assertTrue(ShadowToast.showedToast("支付成功"));
        // Success must close both the callback screen and the bill detail.
        assertTrue(wechat.isFinishing() && detail.isFinishing());
        assertTrue(AppRunner.follow() instanceof PaySuccessActivity);
        // With a null default, the "" result shows the key is kept but emptied, not removed.
        assertEquals("", prefs.get("ccbWechatPayInfo", null));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        AppRunner.waitText(bills, "暂无数据");
    }

    @Test
    public void historyBillsForPickedDateRange() {
        Activity bills = AppRunner.open(AppRunner.home("13800000001", "杭州市"), R.id.main_id_charge_list);
        // Waiting for the bill from two months back makes sure the list has loaded before history
        // is opened.
        AppRunner.waitText(bills, "用气量：42m³");
        AppRunner.click(bills, R.id.common_top_id_right_txt);
        Activity history = AppRunner.follow();
        // The default range runs from six months ago to today and holds four bills.
        AppRunner.waitFor(() -> list(history).getAdapter() != null && list(history).getAdapter().getCount() == 4);
        assertTrue(AppRunner.text(history).contains("开始\n" + LocalDate.now().minusMonths(6) + "\n结束\n" + LocalDate.now() + "\n"));

        AppRunner.click(history, R.id.history_bills_id_start_time);
        // A start date on the first day of four months back leaves two bills. The newest is from
        // three months back, 55m³ and paid.
        pick(ym(4).atDay(1));
        AppRunner.waitFor(() -> list(history).getAdapter().getCount() == 2);
        AppRunner.waitText(history, ym(3).getYear() + "\n" + ym(3).getMonthValue() + "月\n用气量：55m³");
        assertTrue(AppRunner.text(history).contains("已缴纳"));

        AppRunner.click(history, R.id.history_bills_id_end_time);
        // An end date before the start date is refused by a toast, and the list keeps its two
        // bills.
        pick(ym(5).atDay(1));
        assertEquals("截止日期必须在开始日期之后", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(history).getAdapter().getCount());

        AppRunner.click(list(history).getChildAt(0));
        Activity detail = AppRunner.follow();
        AppRunner.waitText(detail, "账单状态\n已缴纳");
        // A paid bill's detail hides the whole pay area.
        assertEquals(View.GONE, detail.findViewById(R.id.bill_detail_id_pay_container).getVisibility());
    }

    @Test
    public void rechargeChecksAmountThenHandsOrderToChannel() {
        Activity charge = AppRunner.open(AppRunner.home("13800000001", "杭州市"), R.id.main_id_gas_charge);
        RecyclerView methods = charge.findViewById(R.id.activity_recharge_rv);
        // The balance line shows the read-only account has 0.00 and no arrears.
        AppRunner.waitFor(() -> methods.getChildCount() == 3 && AppRunner.text(charge).contains("账户余额\n0.00元"));
        EditText other = charge.findViewById(R.id.activity_recharge_other_money);
        // A lone dot parses to no amount, which counts as no amount chosen.
        other.setText(".");
        AppRunner.click(charge, R.id.activity_payment_pay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        other.setText("0");
        AppRunner.click(charge, R.id.activity_payment_pay);
        assertEquals("充值金额必须大于0元", ShadowToast.getTextOfLatestToast());
        other.setText(""); // back to the preselected 50元
        AppRunner.click(charge, R.id.activity_payment_pay);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        pay(charge, "支付宝支付");
        // Only the form of the Alipay minimum is checked, since the minimum itself comes from the
        // service.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("支付金额必须大于等于\\d+\\.\\d\\d元"));

        AppRunner.click(charge, R.id.charge_id_account_switch);
        AppRunner.switchAccount(charge, "李四(1000002)");
        AppRunner.waitText(charge, "表具表号：M01000002");
        // The 1000元 preset is above this account's 800 cap.
        AppRunner.click(AppRunner.find(charge.getWindow().getDecorView(), "1000元"));
        AppRunner.click(charge, R.id.activity_payment_pay);
        assertEquals("充值金额不能大于800元", ShadowToast.getTextOfLatestToast());
        // Exactly 800 passes the cap and opens a confirm dialog that repeats the account, meter
        // and amount.
        other.setText("800");
        AppRunner.click(charge, R.id.activity_payment_pay);
        Dialog confirm = AppRunner.dialogWith("确认");
        assertTrue(AppRunner.text(confirm.getWindow().getDecorView()).contains("李四(1000002)\n充值类型\n表具充值(M01000002)\n充值金额\n￥800"));
        AppRunner.click(AppRunner.find(confirm.getWindow().getDecorView(), "确认"));
        // PayTask.paid is false here, so confirming ends in a cancelled payment and the screen
        // stays open.
        AppRunner.waitFor(() -> ShadowToast.showedToast("支付已取消"));
        assertFalse(charge.isFinishing());
    }

    @Test
    public void paymentRecordsForPickedRangeAndRecordDetail() {
        Activity records = AppRunner.open(AppRunner.home("13800000001", "杭州市"), R.id.main_id_payment_record);
        AppRunner.waitFor(() -> list(records).getAdapter().getCount() == 4);
        AppRunner.click(records, R.id.payment_records_id_start_time);
        // A start date three months back leaves two of the four records.
        pick(ym(3).atDay(1));
        AppRunner.waitFor(() -> list(records).getAdapter().getCount() == 2);
        AppRunner.waitText(records, "张三(1000001)\n账单缴费");

        AppRunner.click(list(records).getChildAt(0));
        Activity detail = AppRunner.follow();
        AppRunner.waitText(detail, "备注\n" + ym(3).getYear() + "年" + ym(3).getMonthValue() + "月燃气费");
        // (?s) lets .* cross line breaks, so the pattern only requires method, order number and
        // serial to appear in this order.
        assertTrue(AppRunner.text(detail).matches("(?s).*支付方式\n支付宝\n.*订单编号\nP\\d+\n交易流水号\nALIPAY\\d+\n.*"));
    }

    @Test
    public void usageOverSixMonthsAndLadderTiers() {
        // Logging in at home sets the current account before the analysis screen is launched
        // directly.
        AppRunner.home("13800000001", "杭州市");
        // Nothing in this version opens the usage analysis, so it starts as its own screen.
        Activity usage = AppRunner.launch(AnalysisActivity.class);
        LineChartView chart = usage.findViewById(R.id.chart);
        // Two lines, one for each year compared.
        AppRunner.waitFor(() -> chart.getLineChartData().getLines().size() == 2);
        String screen = AppRunner.text(usage);
        assertTrue(screen, screen.contains("张三(1000001)") && screen.contains(ym(6).getYear() + "\n" + ym(18).getYear()));
        assertEquals(6, chart.getLineChartData().getLines().get(0).getValues().size());
        // The right edge of 6 fits the six monthly points.
        assertEquals(6f, chart.getCurrentViewport().right, 0f);
        assertEquals(61f, chart.getCurrentViewport().top, 0f); // the higher of both years

        AppRunner.click(usage, R.id.analysis_id_ladder);
        Activity ladder = AppRunner.follow();
        // Monthly usage, newest first: index k is the month k+1 back.
        int[] months = {36, 42, 55, 61, 48, 30, 22, 18, 16, 19, 25};
        int used = 0;
        // Only months in the current calendar year are added. In April, k = 0..2 covers March to
        // January, so used = 36+42+55 = 133. In January the loop stops at once and used is 0.
        for (int k = 0; k < months.length && ym(k + 1).getYear() == LocalDate.now().getYear(); k++) used += months[k];
        // The tier follows the 300 and 600 bounds. 133 gives tier 1, and 600 or more gives tier 3.
        AppRunner.waitText(ladder, "第1阶梯用气量为300m³。第2阶梯用气量为600m³。您当前所属第" + (used < 300 ? 1 : used < 600 ? 2 : 3)
                + "阶梯，周期累积用气量为" + used + "m³");
        // The first column's first value carries the year's running total.
        assertEquals(used, ((ColumnChartView) ladder.findViewById(R.id.chart)).getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
    }

    @Test
    public void rechargeMustCoverArrears() {
        Activity charge = AppRunner.open(AppRunner.home("13800006001", "杭州市"), R.id.main_id_gas_charge);
        RecyclerView methods = charge.findViewById(R.id.activity_recharge_rv);
        // This account owes 30.50, shown as a negative balance.
        AppRunner.waitFor(() -> methods.getChildCount() == 3 && AppRunner.text(charge).contains("-30.50元"));
        ((EditText) charge.findViewById(R.id.activity_recharge_other_money)).setText("30");
        AppRunner.click(charge, R.id.activity_payment_pay);
        // 30 is below the 30.50 owed, so the recharge is refused.
        assertEquals("充值金额必须大于账户欠费", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAdapterListsKnownMethodsPolymerizeAloneAndTakesCcbOrderNumber() {
        // A bare activity is enough to host the adapter without a real pay screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // CASH gets no row, so three of the four codes are listed, in the given order.
        PayAdapter methods = new PayAdapter(host, Arrays.asList("ALIPAY", "CASH", "WECHAT", "ICBCPAY"));
        assertEquals(3, methods.getItemCount());
        assertEquals("支付宝支付 工商银行", methods.getList().get(0).getName() + " " + methods.getList().get(2).getName());
        assertNull(methods.getPayMethod());
        // Row 1 is WeChat, the second of the three listed rows.
        choose(host, methods, 1);
        assertEquals("WECHAT", methods.getPayMethod());

        PayAdapter ccb = new PayAdapter(host, Arrays.asList("ALIPAY", "POLYMERIZE", "ICBCPAY"));
        // When POLYMERIZE is offered, the adapter shows only the WeChat row.
        assertEquals(1, ccb.getItemCount());
        assertEquals("微信支付", ccb.getList().get(0).getName());
        choose(host, ccb, 0);
        assertEquals("POLYMERIZE2 POLYMERIZE", ccb.getPayMethodType() + " " + ccb.getPayMethod());

        GetCCBInfoResp info = new GetCCBInfoResp();
        info.setPayInfo("MERCHANTID=1&ORDERID=P2026001&PAYMENT=81.20&CLIENTIP=&MAC=x");
        // ccbPay reads ORDERID out of the key=value pay string and keeps it as the payment order
        // number.
        ccb.ccbPay(info);
        assertEquals("P2026001", ccb.getPaymentOrderNo());
    }

    // ---- helpers ----

    /** Picks the pay method row and taps the screen's pay button. */
    private static void pay(Activity screen, String method) {
        // The text view is found in the method list, then the loop climbs to its row root,
        // item_layout, and the click is made on that row.
        View text = AppRunner.find(screen.findViewById(R.id.activity_recharge_rv), method);
        while (text.getId() != R.id.item_layout) text = (View) text.getParent();
        AppRunner.click(text);
        // Toasts are cleared after choosing the row, so only toasts from the pay tap remain.
        ShadowToast.reset();
        AppRunner.click(screen, R.id.activity_payment_pay);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void choose(Activity host, RecyclerView.Adapter adapter, int position) {
        // Makes a holder outside any RecyclerView, with a FrameLayout as parent and view type 0,
        // then binds and clicks it to run the adapter's row click directly.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    /** Sets the date dialog that was just opened to the day and confirms. */
    private static void pick(LocalDate day) {
        Dialog dialog = AppRunner.dialogWith("确定");
        NumberPicker year = dialog.findViewById(R.id.num_picker_year);
        // The year picker's value is an index into its displayed labels, so the year's label is
        // looked up. Month and day are zero-based: 1 March gives month 2 and day 0.
        year.setValue(Arrays.asList(year.getDisplayedValues()).indexOf(String.valueOf(day.getYear())));
        ((NumberPicker) dialog.findViewById(R.id.num_picker_month)).setValue(day.getMonthValue() - 1);
        ((NumberPicker) dialog.findViewById(R.id.num_picker_day)).setValue(day.getDayOfMonth() - 1);
        AppRunner.click(AppRunner.find(dialog.getWindow().getDecorView(), "确定"));
    }

    private static ListView list(Activity screen) {
        // The screen's list sits inside a PullToRefreshListView, and the inner ListView holds the
        // adapter.
        return ((PullToRefreshListView) screen.findViewById(R.id.common_id_list)).getRefreshableView();
    }

    private static YearMonth ym(int monthsBack) {
        // Counting back crosses year ends: in January, ym(1) is December of the year before.
        return YearMonth.now().minusMonths(monthsBack);
    }

    private static String logs() {
        StringBuilder all = new StringBuilder();
        // Messages are joined with newlines so a contains check can match within any single
        // message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) all.append(item.msg).append('\n');
        return all.toString();
    }

    /** No request of the app is on its way (the HTTP futures run on this pool). */
    private static boolean answered() {
        // getActiveCount counts only tasks that are running, so a request still queued and not
        // started is not counted.
        return ((ThreadPoolExecutor) AgnettyManager.getInstance(null).getExecutor()).getActiveCount() == 0;
    }
}
