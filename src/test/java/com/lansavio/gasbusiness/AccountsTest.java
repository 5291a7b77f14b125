/*
 * Drives the app end to end under Robolectric against the gas service that AppRunner starts on
 * loopback. Each test launches real activities, types into fields, clicks, and checks toasts,
 * screen text, preferences and the user DAO. System.out is copied into a buffer so that smsCode
 * can read the verification codes the service prints; tearDown restores the stream and clears the
 * city property that homeWithCompany sets. The helpers build on each other: mine selects the
 * second tab and opens a row's screen, signIn types the credentials and returns toastOf's result,
 * and toastOf resets the toasts, clicks and waits for a new one.
 */
package com.lansavio.gasbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.activity.BindAccountActivity;
import com.lansavio.gasbusiness.ui.activity.LoginActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.SwitchAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: register, sign in and out, passwords, bound gas accounts, the session; against the gas service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Holds a copy of everything printed; smsCode resets it after each read, so the next read
     * waits for a newly printed code.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The original System.out, which every byte is forwarded to and which tearDown puts back.
     */
    private PrintStream out;

    /** The stand-in prints the SMS codes it "sends" on its console: keep a copy. Clicks of an earlier test may leave ButterKnife's debounce shut. */
    @Before
    public void setUp() throws Exception {
        out = System.out;
        // Autoflush is on; each byte goes both to the real console and into the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                console.write(b); // ByteArrayOutputStream is synchronized
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        // homeWithCompany clears this itself, but if dialogWith times out first the property would
        // stay set for later tests.
        System.clearProperty("gas.location.city");
    }

    @Test
    public void registerTakesTheSmsCodeAndShowsTheServiceMessages() {
        // Without a signed-in user, the bind row opens the login screen.
        Activity login = mine(AppRunner.launch(MainActivity.class), R.id.fragment_user_bind_layout);
        login.findViewById(R.id.common_top_id_right_txt).performClick();
        Activity register = AppRunner.follow();
        // Mobile checks in order: an empty field, a too-short number, an already registered
        // number, and finally a new number that gets a code.
        assertEquals("请输入手机号码", toastOf(register, R.id.activity_register_get_code_button));
        type(register, R.id.activity_register_mobile, "1390000");
        assertEquals("请输入正确的手机号码", toastOf(register, R.id.activity_register_get_code_button));
        type(register, R.id.activity_register_mobile, "13800000001");
        assertEquals("该手机号已注册", toastOf(register, R.id.activity_register_get_code_button));
        type(register, R.id.activity_register_mobile, "13900000101");
        assertEquals("短信验证码已发送", toastOf(register, R.id.activity_register_get_code_button));
        String code = smsCode("13900000101");
        // Picks a six-digit code sure to differ from the real one: 000000 unless the real code is
        // 000000, in which case 111111.
        type(register, R.id.activity_register_code, code.equals("000000") ? "111111" : "000000");
        // A wrong code is not refused here; it is only reported at the finish step, after the
        // length check.
        Activity finish = AppRunner.open(register, R.id.activity_register_next_button);
        type(finish, R.id.activity_register_finish_password, "abc12");
        type(finish, R.id.activity_register_finish_confirm_password, "abc12");
        assertEquals("密码长度必须大于等于6位", toastOf(finish, R.id.activity_register_finish_finish));
        type(finish, R.id.activity_register_finish_password, "abc123");
        type(finish, R.id.activity_register_finish_confirm_password, "abc123");
        assertEquals("验证码错误", toastOf(finish, R.id.activity_register_finish_finish));
        // The agreement link opens a WebView on a bundled asset.
        Activity web = AppRunner.open(finish, R.id.activity_register_finish_agreement);
        assertEquals("file:///android_asset/gas.html", shadowOf((WebView) web.findViewById(R.id.web_wv_webview)).getLastLoadedUrl());
        // Closing this screen returns to register, where the real code is typed for a second
        // attempt.
        finish.finish();
        type(register, R.id.activity_register_code, code);
        Activity finish2 = AppRunner.open(register, R.id.activity_register_next_button);
        type(finish2, R.id.activity_register_finish_password, "abc123");
        type(finish2, R.id.activity_register_finish_confirm_password, "abc123");
        assertEquals("注册成功！", toastOf(finish2, R.id.activity_register_finish_finish));
        // Success closes both register screens and remembers the mobile as the last login.
        assertTrue(finish2.isFinishing() && register.isFinishing());
        assertEquals("13900000101", GasApplication.mGasPreferences.getLastLoginMobile());
    }

    @Test
    public void signInStoresTheUserTheMineTabShowsAndARestartFinds() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        Activity login = mine(main, R.id.fragment_user_bind_layout);
        AppRunner.click(login, R.id.activity_login_weixin);
        AppRunner.click(login, R.id.activity_login_qq);
        // Each of the two third-party logins logs onCancel under tag aaa, so the count of two
        // covers both buttons.
        assertEquals(2, ShadowLog.getLogsForTag("aaa").stream().filter(l -> l.msg.equals("onCancel")).count());
        assertEquals("暂未开放，敬请期待！", toastOf(login, R.id.activity_login_alipay));
        assertNull(GasApplication.mUser);
        // Each entry activity must resolve to exactly one manifest declaration.
        for (String entry : new String[] {"cn.lansavio.gasclient.wxapi.WXEntryActivity", "cn.lansavio.gasclient.apshare.ShareEntryActivity"}) {
            assertEquals(1, login.getPackageManager().queryIntentActivities(new Intent().setComponent(new ComponentName(login, entry)), 0).size());
        }
        type(login, R.id.activity_login_mobile, "13800000002");
        type(login, R.id.activity_login_password, "12345");
        // A five-character password is refused locally before any request is sent.
        assertEquals("密码必须大于6位", toastOf(login, R.id.activity_login_login_button));
        type(login, R.id.activity_login_password, "654321");
        assertEquals("密码错误", toastOf(login, R.id.activity_login_login_button));
        type(login, R.id.activity_login_password, "123456");
        assertEquals("登录成功", toastOf(login, R.id.activity_login_login_button));
        assertTrue(login.isFinishing());
        // The mine tab shows the nickname on its own line.
        assertTrue(AppRunner.text(main).contains("吴九\n"));
        assertEquals("1002", GasApplication.mGasPreferences.getLoginUserId());
        String key = GasApplication.mUser.getSessionKey();
        // The session key in memory must match the one stored for user 1002.
        assertEquals(key, GasApplication.mDaoFactory.getUserDao().getUser("1002").getSessionKey());
        GasApplication.mUser = null; // a restart: GasApplication.onCreate reads the stored login
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("吴九", GasApplication.mUser.getNickName());
        assertEquals(key, GasApplication.mUser.getSessionKey());
    }

    @Test
    public void signOutClearsTheLoginClosesScreensAndOpensLogin() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        TextView name = main.findViewById(R.id.fragment_user_mobile);
        // Before sign-in, the see row also leads to login.
        assertTrue(mine(main, R.id.fragment_user_see_layout) instanceof LoginActivity);
        assertEquals("未登录", name.getText().toString());
        signIn(main, "13800000002", "123456");
        assertEquals("吴九", name.getText().toString());
        Activity settings = mine(main, R.id.fragment_user_settings_layout);
        // Logout finishes settings and main, blanks the name, clears the user and the stored id,
        // and starts login.
        AppRunner.click(settings, R.id.activity_settings_logout);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals("", name.getText().toString());
        assertNull(GasApplication.mUser);
        assertEquals("", GasApplication.mGasPreferences.getLoginUserId());
        assertTrue(AppRunner.follow() instanceof LoginActivity);
        GasApplication.mUser = null;
        // A restart after logout must find no stored user.
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(GasApplication.mUser);
    }

    @Test
    public void forgetPasswordThenModifyItWhileSignedIn() {
        // Uses its own mobile, so the password changes below only touch this account.
        register("13900000102", "first1");
        MainActivity main = AppRunner.launch(MainActivity.class);
        Activity login = mine(main, R.id.fragment_user_bind_layout);
        Activity forget = AppRunner.open(login, R.id.activity_login_retrieve_password);
        type(forget, R.id.activity_forget_password_mobile, "13900000103");
        assertEquals("该手机号未注册", toastOf(forget, R.id.activity_forget_password_get_code));
        type(forget, R.id.activity_forget_password_mobile, "13900000102");
        assertEquals("短信验证码已发送", toastOf(forget, R.id.activity_forget_password_get_code));
        // smsCode waits for a code printed for this mobile.
        type(forget, R.id.activity_forget_password_code, smsCode("13900000102"));
        type(forget, R.id.activity_forget_password_finish_new_password, "second2");
        type(forget, R.id.activity_forget_password_finish_new_password_repeat, "second2");
        assertEquals("修改成功！", toastOf(forget, R.id.activity_forget_password_submit));
        assertTrue(forget.isFinishing());
        // After the reset, the old password is refused.
        assertEquals("密码错误", signIn(login, "13900000102", "first1"));
        assertEquals("登录成功", signIn(login, "13900000102", "second2"));
        Activity modify = AppRunner.open(mine(main, R.id.fragment_user_settings_layout), R.id.activity_settings_modify_layout);
        // The modify screen shows the signed-in mobile.
        assertTrue(AppRunner.text(modify).contains("13900000102\n"));
        assertEquals("短信验证码已发送", toastOf(modify, R.id.activity_retrieve_password_get_code));
        type(modify, R.id.activity_retrieve_password_code, smsCode("13900000102"));
        type(modify, R.id.activity_retrieve_password_finish_new_password, "third33");
        type(modify, R.id.activity_retrieve_password_finish_new_password_repeat, "third33");
        assertEquals("修改成功！", toastOf(modify, R.id.activity_retrieve_password_submit));
        // A fresh login screen, because the earlier one finished after its successful sign-in.
        Activity login2 = AppRunner.launch(LoginActivity.class);
        assertEquals("密码错误", signIn(login2, "13900000102", "second2"));
        assertEquals("登录成功", signIn(login2, "13900000102", "third33"));
    }

    @Test
    public void bindListDetailAndUnbindAGasAccount() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        signIn(main, "13800000002", "123456");
        Activity bind = mine(main, R.id.fragment_user_bind_layout);
        // Empty user code, unknown code, then a known code whose details load over HTTP.
        assertEquals("请输入用户编号！", toastOf(bind, R.id.bind_account_id_verify));
        type(bind, R.id.bind_account_id_usercode, "9999999");
        assertEquals("用户编号不存在", toastOf(bind, R.id.bind_account_id_verify));
        type(bind, R.id.bind_account_id_usercode, "1000004");
        // A plain performClick, because the answer arrives later; the wait is for the info panel
        // to become visible.
        bind.findViewById(R.id.bind_account_id_verify).performClick();
        AppRunner.waitFor(() -> bind.findViewById(R.id.bind_account_id_account_info).getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.text(bind).contains("赵六(1000004)\n地址\n杭州市上城区解放路40号4-404\n"));
        AppRunner.click(bind, R.id.bind_account_id_friend);
        bind.findViewById(R.id.bind_account_id_bind).performClick();
        AppRunner.waitFor(bind::isFinishing);
        Activity list = mine(main, R.id.fragment_user_see_layout);
        LinearLayout users = list.findViewById(R.id.select_user_id_users);
        // The list loads asynchronously; wait for the new row.
        AppRunner.waitFor(() -> row(users, "赵六(1000004)") != null);
        // The account bound before this test stays listed.
        assertTrue(AppRunner.text(list).contains("吴九(2000001)\n宁波市鄞州区中山东路70号7-707\n"));
        row(users, "赵六(1000004)").performClick();
        Activity detail = AppRunner.follow();
        LinearLayout meters = detail.findViewById(R.id.activity_account_id_meter_list);
        // Wait for the single meter row, then expand its container so its text is visible.
        AppRunner.waitFor(() -> meters.getChildCount() == 1);
        AppRunner.click(detail, R.id.activity_account_id_meter_container);
        assertTrue(AppRunner.text(detail).contains("1000004\n户名\n赵六\n户号关系\n朋友\n"));
        assertTrue(AppRunner.text(detail).contains("您有1只表具\n表具编号:M01000004\n"));
        assertEquals("解绑成功", toastOf(detail, R.id.btn_unbind));
        // After unbinding, the row disappears from the still-open list while the other account
        // remains.
        AppRunner.waitFor(() -> row(users, "赵六(1000004)") == null);
        assertNotNull(row(users, "吴九(2000001)"));
    }

    @Test
    public void homeOpensTheUserCodeAndBindTipDialogs() {
        // A fresh account has no bound users, so home shows the unbind panel.
        register("13900000104", "abc123");
        MainActivity home = homeWithCompany("13900000104", "abc123");
        AppRunner.waitFor(() -> home.findViewById(R.id.home_id_unbind).getVisibility() == View.VISIBLE);
        AppRunner.click(home, R.id.home_id_get_code);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog's full text, one line per text view.
        assertEquals("账户提醒\n如何知道用户编号?\n查看当月/历史纸质账单\n确定\n", AppRunner.text(tip.getWindow().getDecorView()));
        AppRunner.find(tip.getWindow().getDecorView(), "确定").performClick();
        assertFalse(tip.isShowing());
        AppRunner.click(home, R.id.home_id_buy_gas_ic_card);
        // The bind tip dialog is found by its button text.
        View bindTip = AppRunner.dialogWith("去绑定").getWindow().getDecorView();
        assertTrue(AppRunner.text(bindTip).contains("您的账号还未绑定任何用户，请先前往绑定用户"));
        AppRunner.find(bindTip, "去绑定").performClick();
        assertTrue(AppRunner.follow() instanceof BindAccountActivity);
    }

    @Test
    public void switchAccountReturnsThePickToHome() {
        // This account has past payments, so the recent-pay section shows.
        MainActivity home = homeWithCompany("13800000001", "123456");
        AppRunner.waitFor(() -> home.findViewById(R.id.home_id_new_pay).getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.text(home).contains("最近支付\n"));
        // Bluetooth on and BLE present, so the card purchase proceeds to picking an account.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppRunner.click(home, R.id.home_id_buy_gas_blt_ic_card);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Launches the picker with the exact intent that home started for a result.
        Activity pick = AppRunner.launch(SwitchAccountActivity.class, started.intent);
        LinearLayout users = pick.findViewById(R.id.select_user_id_users);
        AppRunner.waitFor(() -> users.getChildCount() > 0);
        // Confirming with nothing selected is refused.
        assertEquals("请选择充值账户！", toastOf(pick, R.id.bind_user_id_confirm));
        // The select container inside the row takes the tap, not the row itself.
        row(users, "李四(1000002)").findViewById(R.id.user_item_id_select_container).performClick();
        pick.findViewById(R.id.bind_user_id_confirm).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("1000002", ((Account) result.getSerializableExtra("account")).getUserCode());
        assertEquals("1000002", GasApplication.mGasPreferences.getLastSelectAccount());
        // The result is handed back to home by hand, with the picker's code and intent.
        shadowOf(home).receiveResult(started.intent, shadowOf(pick).getResultCode(), result);
        AppRunner.waitFor(() -> shadowOf(home).getLastRequestedPermission() != null); // home loaded the pick, next the card reader
        // Exactly one permission is requested: coarse location.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void expiredKeyIsRenewedFirstAndRefusedTokenOrSignReachTheScreen() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        signIn(main, "13800000002", "123456");
        GasApplication.mUser.setSessionKey("stale");
        // The expiry is stored as epoch milliseconds in a string, here one second in the past.
        GasApplication.mUser.setSessionKeyExpireTime(String.valueOf(System.currentTimeMillis() - 1000));
        Activity list = mine(main, R.id.fragment_user_see_layout);
        AppRunner.waitText(list, "吴九(2000001)");
        // The list still loaded, so the key was renewed with a future expiry and stored in the
        // DAO.
        assertNotEquals("stale", GasApplication.mUser.getSessionKey());
        assertTrue(Long.parseLong(GasApplication.mUser.getSessionKeyExpireTime()) > System.currentTimeMillis());
        assertEquals(GasApplication.mUser.getSessionKey(), GasApplication.mDaoFactory.getUserDao().getUser("1002").getSessionKey());
        list.finish();
        // A wrong key with a valid expiry gives the sign-error toast, and the list offers a retry.
        GasApplication.mUser.setSessionKey("wrong");
        ShadowToast.reset();
        Activity list2 = mine(main, R.id.fragment_user_see_layout);
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.text(list2).contains("加载失败，点击重试"));
        list2.finish();
        // A wrong token closes the list and main and starts login.
        GasApplication.mUser.setToken("wrong");
        ShadowToast.reset();
        Activity list3 = mine(main, R.id.fragment_user_see_layout);
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(list3.isFinishing() && main.isFinishing());
        assertTrue(AppRunner.follow() instanceof LoginActivity);
    }

    @Test
    public void theServiceAcceptsTheSignOfBothRequestKindsWithAndWithoutMobile() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        signIn(main, "13800000002", "123456");
        for (String mobile : new String[] {"13800000002", null}) { // a WeChat or QQ login has no mobile
            GasApplication.mUser.setMobile(mobile);
            Activity list = mine(main, R.id.fragment_user_see_layout); // BaseYgpReq: a refused sign leaves the list empty
            AppRunner.waitText(list, "吴九(2000001)");
            row(list.findViewById(R.id.select_user_id_users), "吴九(2000001)").performClick();
            Activity detail = AppRunner.follow(); // BaseSgpReq
            AppRunner.waitText(detail, "户名\n吴九\n");
            detail.finish();
            list.finish();
        }
    }

    /**
     * Selects the second tab, clicks the row and launches the screen the click started.
     */
    private static Activity mine(MainActivity main, int row) {
        AppRunner.mineTab(main);
        return AppRunner.open(main, row);
    }

    private static void signIn(MainActivity main, String mobile, String password) {
        assertEquals("登录成功", signIn(mine(main, R.id.fragment_user_bind_layout), mobile, password));
    }

    /**
     * Returns the toast so callers can check failures as well as success.
     */
    private static String signIn(Activity login, String mobile, String password) {
        type(login, R.id.activity_login_mobile, mobile);
        type(login, R.id.activity_login_password, password);
        return toastOf(login, R.id.activity_login_login_button);
    }

    /** Picks the company the location stand-in offers for 杭州市, signs in, and opens the home that the login starts. */
    private static MainActivity homeWithCompany(String mobile, String password) {
        System.setProperty("gas.location.city", "杭州市");
        MainActivity main = AppRunner.launch(MainActivity.class);
        View companies = AppRunner.dialogWith("确定").getWindow().getDecorView();
        // Cleared as soon as the company dialog appears.
        System.clearProperty("gas.location.city");
        ((View) AppRunner.find(companies, "杭州示范燃气有限公司").getParent()).performClick();
        AppRunner.find(companies, "确定").performClick();
        signIn(main, mobile, password);
        // The login started a new home; closes the old one and launches the new.
        main.finish();
        return (MainActivity) AppRunner.follow();
    }

    /** Registers a new mobile through the app's requests (set-up for the jobs that need an account of their own). */
    private void register(String mobile, String password) {
        // An array, so the anonymous listener can set the flag.
        boolean[] done = {false};
        Activity context = AppRunner.launch(LoginActivity.class);
        GasYgpFutureListener listener = new GasYgpFutureListener(context) {
            @Override
            public void onComplete(AgnettyResult result) {
                // Only completion sets the flag, so a failed request makes waitFor time out.
                done[0] = true;
            }
        };
        GasApplication.mGasYgpFuture.getSmsCode(mobile, "0", listener);
        AppRunner.waitFor(() -> done[0]);
        // Reset before the second request.
        done[0] = false;
        GasApplication.mGasYgpFuture.register(mobile, password, smsCode(mobile), listener);
        AppRunner.waitFor(() -> done[0]);
        context.finish();
    }

    /** The last SMS code the stand-in printed for this mobile. */
    private String smsCode(String mobile) {
        // For a console line such as "SMS code for 13900000102 (x): 123456", group 1 is 123456.
        Matcher m = Pattern.compile("SMS code for " + mobile + " \\(\\w+\\): (\\d{6})").matcher("");
        AppRunner.waitFor(() -> m.reset(console.toString()).find());
        String code = null;
        // The loop keeps the last match, so the newest code for the mobile wins.
        for (m.reset(console.toString()); m.find(); ) code = m.group(1);
        console.reset();
        return code;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toastOf(Activity activity, int id) {
        // Reset first, so an older toast is not taken for this click's toast.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the first child whose text contains the string, or null; callers wait on it for rows
     * to appear or vanish.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRunner.text(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        return null;
    }
}
