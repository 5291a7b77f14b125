/*
 * Drives the home, mine and settings screens of MainActivity under Robolectric, together with the
 * city picker, the company dialog, the help center and the bundled safety pages. Each test signs
 * in or stays signed out, launches screens through AppRunner, and asserts on rendered text,
 * visible views and which activity a tap starts. Started activities are read off the application's
 * shadow as a queue. started() pops one intent and drain() empties the queue, so clickAndStarted,
 * which drains before its click, returns the class that click started. Company choice is shared
 * through GasApplication.mGasPreferences and mUser, which select() writes directly.
 */
package com.lansavio.gasbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.ui.activity.ChargeActivity;
import com.lansavio.gasbusiness.ui.activity.CitiesActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.FeedBackActivity;
import com.lansavio.gasbusiness.ui.activity.GasRepairActivity;
import com.lansavio.gasbusiness.ui.activity.LoginActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.ModifyPswActivity;
import com.lansavio.gasbusiness.ui.activity.NoPayBillActivity;
import com.lansavio.gasbusiness.ui.activity.PaymentRecordsActivity;
import com.lansavio.gasbusiness.ui.activity.ReservationActivity;
import com.lansavio.gasbusiness.ui.activity.SettingActivity;
import com.lansavio.gasbusiness.ui.activity.TestActivity;
import com.lansavio.gasbusiness.ui.activity.WebActivity;
import com.lansavio.gasbusiness.ui.fragment.AccountHelpFragment;
import com.lansavio.gasbusiness.ui.fragment.ChargeHelpFragment;
import com.lansavio.gasbusiness.ui.fragment.UseGasHelpFragment;
import com.lansavio.gasbusiness.ui.widgt.MyLetterSortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void pickingCityAndCompanyUpdatesUserHomeMineAndSettings() {
        // Signed in before launch, with no company chosen yet, so the title still shows the prompt
        // asserted next; tapping the title opens CitiesActivity.
        signIn("13800000002");
        MainActivity main = AppRunner.launch(MainActivity.class);
        assertTrue(AppRunner.text(main).contains("点击选择燃气公司"));
        main.findViewById(R.id.home_top_id_title).performClick();
        CitiesActivity cities = (CitiesActivity) AppRunner.follow();
        ListView list = cities.findViewById(R.id.city_list);
        // Three rows are expected, ordered 杭州市, 宁波市, 温州市, as citySearchFilterAndLetterIndex shows.
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 3);

        // Position 2 is the third row, 温州市, which is why the header later starts with 温州市 and the
        // dialog lists two 温州 companies.
        list.performItemClick(null, 2, 2);
        Dialog dialog = companies();
        View frame = dialog.getWindow().getDecorView();
        assertTrue(AppRunner.text(frame).contains("温州示范燃气有限公司\n瓯江示范燃气有限公司\n"));
        // Confirming with no company chosen must be refused with the toast asserted next.
        AppRunner.click(frame, "确定");
        assertEquals("请选择燃气公司！", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) dialog.findViewById(R.id.companies_id_container)).getChildAt(1).performClick();
        // The second child is 瓯江示范燃气有限公司, the company whose code the assertions below expect to be
        // wz02.
        AppRunner.click(frame, "确定");

        assertFalse(dialog.isShowing());
        assertTrue(cities.isFinishing());
        // The choice is stored both as the last selected company and on the signed-in user.
        assertEquals("wz02", GasApplication.mGasPreferences.getLastSelectCompany().getCompanyCode());
        assertEquals("wz02", GasApplication.mUser.getCompanyCode());
        // With wz02 the apply entry on the mine tab appears and the safe-check entry on home
        // disappears, so the home layout follows the chosen company.
        AppRunner.waitFor(() -> main.findViewById(R.id.fragment_user_apply).isShown() && !main.findViewById(R.id.home_id_safe_check).isShown());
        assertTrue(AppRunner.text(main).startsWith("温州市\n瓯江示范燃气有限公司\n"));
        // Once the 业务办理 header is removed, only 业务预约 is left among the business entries for this
        // company.
        assertEquals("业务预约\n", AppRunner.text(main.findViewById(R.id.home_id_business_deal)).replace("业务办理\n", ""));
        assertTrue(AppRunner.text(settings(main)).contains("意见反馈"));
    }

    @Test
    public void homeLocatesCompanyAndEntriesOpenTheirScreens() {
        // Set before launch as the located city, which the back label then shows; cleared in
        // finally so later tests in the same JVM launch without it, even when an assertion fails.
        System.setProperty("gas.location.city", "杭州市");
        MainActivity main;
        try {
            main = AppRunner.launch(MainActivity.class);
            assertEquals("杭州市", ((TextView) main.findViewById(R.id.home_top_id_back)).getText().toString());
            // Locating a city opens the company dialog without any tap on the title; child 0 is
            // the first company listed, 杭州示范燃气有限公司.
            Dialog dialog = companies();
            ((LinearLayout) dialog.findViewById(R.id.companies_id_container)).getChildAt(0).performClick();
            AppRunner.click(dialog.getWindow().getDecorView(), "确定");
        } finally {
            System.clearProperty("gas.location.city");
        }
        // Signed out, the header reads city, then company, then the login prompt.
        AppRunner.waitFor(() -> AppRunner.text(main).startsWith("杭州市\n杭州示范燃气有限公司\n登录\n"));
        // The banner ViewPager is the first child of main_id_images, and its adapter holds two
        // pictures.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_id_images)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        for (int i = 0; i < banner.getChildCount(); i++) {
            assertNotNull(((BitmapDrawable) ((ImageView) banner.getChildAt(i)).getDrawable()).getBitmap());
        }
        // Checked after the loop so the loop is known to have visited both page views, each
        // holding a decoded bitmap.
        assertEquals(2, banner.getChildCount());
        // Signed out, the bill entry leads to LoginActivity instead of the bill list.
        assertEquals(LoginActivity.class, clickAndStarted(main, R.id.main_id_charge_list));
        assertEquals(TestActivity.class, clickAndStarted(main, R.id.test_bt));

        signIn("13800000001");
        // A new MainActivity is launched after sign-in so the home screen is built for the
        // signed-in user; 最近支付 must show before any entry is clicked.
        MainActivity signedIn = AppRunner.launch(MainActivity.class);
        AppRunner.waitText(signedIn, "最近支付");
        // Each pair is a home entry's view id and the activity its click must start.
        Object[][] entries = {{R.id.main_id_charge_list, NoPayBillActivity.class}, {R.id.main_id_gas_charge, ChargeActivity.class},
                {R.id.main_id_payment_record, PaymentRecordsActivity.class}, {R.id.home_id_business_appoint, ReservationActivity.class},
                {R.id.home_id_safe_check, GasRepairActivity.class}, {R.id.home_id_buy_gas_ic_card, ComICCardSelectGasActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(entry[1], clickAndStarted(signedIn, (Integer) entry[0]));
        }
    }

    @Test
    public void helpCenterTabsOpenTheirFragments() {
        // Image downloads are refused for this test and allowed again in finally, so other tests
        // still load images.
        GasApplication.mImageLoader.denyNetworkDownloads(true);
        try {
            MainActivity main = AppRunner.launch(MainActivity.class);
            IntentManager.goHelpCenterActivity(main);
            Activity help = AppRunner.follow();
            TabLayout tabs = help.findViewById(R.id.user_help_id_appbar_tabs);
            ViewPager pager = help.findViewById(R.id.user_help_id_pager);
            Class<?>[] fragments = {AccountHelpFragment.class, ChargeHelpFragment.class, UseGasHelpFragment.class};
            String[] labels = {"账号注册、登录与绑定户号说明", "账单交费与购气充值说明", "用气分析说明"};
            // Tabs are taken from last to first, so every select after the first moves the pager
            // away from the tab just checked, and getItem(i) must give the fragment class paired
            // with that index.
            for (int i = 2; i >= 0; i--) {
                tabs.getTabAt(i).select();
                AppRunner.idle();
                assertEquals(i, pager.getCurrentItem());
                assertEquals(fragments[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
                // Each page shows its own heading, which the labels array pairs with the tab by
                // index.
                assertTrue(AppRunner.text(help).contains(labels[i]));
            }
        } finally {
            GasApplication.mImageLoader.denyNetworkDownloads(false);
        }
    }

    @Test
    public void safeGasRowsOpenTheirBundledPages() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        IntentManager.goSafeGasActivity(main);
        Activity safe = AppRunner.follow();
        // Each row holds the row's view id, the asset page it must load and a title the opened
        // WebActivity must show.
        Object[][] rows = {{R.id.ll_gas, "gas.html", "燃气知识"}, {R.id.ll_safe, "safe.html", "安全用气"},
                {R.id.ll_service, "service.html", "服务内容"}, {R.id.ll_notice, "notice.html", "用气须知"}};
        for (Object[] row : rows) {
            Activity web = AppRunner.open(safe, (Integer) row[0]);
            assertTrue(AppRunner.text(web).contains((String) row[2]));
            assertEquals("file:///android_asset/" + row[1], shadowOf((WebView) web.findViewById(R.id.web_wv_webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void citySearchFilterAndLetterIndex() {
        CitiesActivity cities = AppRunner.launch(CitiesActivity.class);
        ListView list = cities.findViewById(R.id.city_list);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 3);
        // Each city row carries its initial letter as a section header, so three items render as
        // six lines.
        assertEquals("H\n杭州市\nN\n宁波市\nW\n温州市\n", AppRunner.text(list));

        MyLetterSortView letters = cities.findViewById(R.id.right_letter);
        TextView mid = cities.findViewById(R.id.tv_mid_letter);
        // Each pair is a touched letter and the list position selected afterwards. A has no city,
        // so the selection stays at 2, where the W touch left it, and N then moves it to 1.
        String[][] touches = {{"W", "2"}, {"A", "2"}, {"N", "1"}};
        for (String[] t : touches) {
            touch(letters, t[0], MotionEvent.ACTION_DOWN);
            // While the finger is down the middle overlay shows the letter; the up event hides it
            // again.
            assertTrue(mid.isShown());
            assertEquals(t[0], mid.getText().toString());
            assertEquals(Integer.parseInt(t[1]), list.getSelectedItemPosition());
            touch(letters, t[0], MotionEvent.ACTION_UP);
            assertFalse(mid.isShown());
        }

        EditText search = cities.findViewById(R.id.et_msg_search);
        ListView found = cities.findViewById(R.id.search_list);
        // Each case is a query and the rows the search list must show: 州 matches two cities in
        // list order, and 北京 matches none, giving empty text.
        String[][] cases = {{"州", "杭州市\n温州市\n"}, {"宁波", "宁波市\n"}, {"北京", ""}};
        for (String[] c : cases) {
            search.setText(c[0]);
            AppRunner.idle();
            // The full list is hidden whenever the query is non-empty, even when nothing matches.
            assertFalse(list.isShown());
            assertEquals(c[1], AppRunner.text(found));
        }
        // Clearing the query hides the search results and brings back the full list.
        search.setText("");
        AppRunner.idle();
        assertFalse(found.isShown());
        assertTrue(list.isShown());
    }

    @Test
    public void mineApplyEntryFollowsCompanyRoles() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        View apply = main.findViewById(R.id.fragment_user_apply);
        // With no company chosen, the apply entry is hidden.
        assertFalse(apply.isShown());
        // each company's roles as the service answers them, the cached roles left blank
        String[] codes = {"hz02", "nb01", "wz01", "nb01", "wz02"};
        // Each expected value differs from the one before, so every wait below needs a real change
        // in visibility and cannot pass on the previous state.
        boolean[] shown = {true, false, true, false, true};
        for (int i = 0; i < codes.length; i++) {
            // Roles are stored empty, so visibility must come from the roles fetched for the code;
            // the broadcast tells the main screen about the new selection.
            select(codes[i], "");
            BroadcastManager.sendSelectCompanyBroadcast(main);
            // Copied into a local so that the lambda captures an effectively final value.
            boolean expected = shown[i];
            AppRunner.waitFor(() -> apply.isShown() == expected);
        }
    }

    @Test
    public void settingsRowsForSignedOutAndSignedInUser() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        SettingActivity settings = settings(main);
        // Signed out, the rows are feedback, update check and about, with no password change and
        // no logout.
        assertEquals("返回\n设置\n意见反馈\n检查更新\n点击检查新版本\n关于我们\n", AppRunner.text(settings));
        // Signed out, both feedback and about send the user to LoginActivity.
        assertEquals(LoginActivity.class, clickAndStarted(settings, R.id.activity_settings_suggest_layout));
        assertEquals(LoginActivity.class, clickAndStarted(settings, R.id.activity_settings_about_layout));

        // The company is set before signing in, so the about URL below carries hz02.
        select("hz02", "JIAO_FEI,BUSINESS_APPOINT");
        signIn("13800000001");
        settings = settings(main);
        assertEquals("返回\n设置\n修改密码\n意见反馈\n检查更新\n点击检查新版本\n关于我们\n退出登录\n", AppRunner.text(settings));
        assertEquals(FeedBackActivity.class, clickAndStarted(settings, R.id.activity_settings_suggest_layout));
        assertEquals(ModifyPswActivity.class, clickAndStarted(settings, R.id.activity_settings_modify_layout));
        // Emptied so that the null below proves the update row started no activity.
        drain();
        AppRunner.click(settings, R.id.activity_update_layout);
        assertNull(started());
        WebActivity web = (WebActivity) AppRunner.open(settings, R.id.activity_settings_about_layout);
        assertTrue(AppRunner.text(web).contains("关于我们"));
        // The URL is the service base URL plus the about page, the company code and the app's
        // version code.
        assertEquals(AppRunner.serviceUrl() + "/views/aboutUs.html?companyCode=hz02&version=" + GasApplication.mAppInfo.getVersionCode(),
                shadowOf((WebView) web.findViewById(R.id.web_wv_webview)).getLastLoadedUrl());

        // For wz01 with a WECHAT registration channel, both the password change row and the
        // feedback row are gone, while logout stays.
        select("wz01", "JIAO_FEI,SAFE_CHECK");
        GasApplication.mUser.setRegChannel("WECHAT");
        assertEquals("返回\n设置\n检查更新\n点击检查新版本\n关于我们\n退出登录\n", AppRunner.text(settings(main)));
    }

    /** Stores the last selected company, as CompaniesDialog does. */
    private static void select(String code, String roles) {
        // Code and roles are pasted into the JSON text as they are, so they must contain no quotes
        // or backslashes; roles is a comma-separated list such as JIAO_FEI,BUSINESS_APPOINT.
        GasApplication.mGasPreferences.setLastSelectCompany(new Gson().fromJson(
                "{\"companyCode\":\"" + code + "\",\"roles\":\"" + roles + "\"}", Company.class));
    }

    private static SettingActivity settings(MainActivity main) {
        // Waits 300 ms of wall time and then idles before returning, so callers read the rows
        // after the screen has settled.
        SettingActivity settings = (SettingActivity) AppRunner.open(main, R.id.fragment_user_settings_layout);
        sleep();
        AppRunner.idle();
        return settings;
    }

    private static Dialog companies() {
        // Waits for a showing dialog that holds the company container, so an earlier unrelated
        // dialog is not returned.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.companies_id_container) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void signIn(String mobile) {
        // Every test account uses password 123456; draining discards the screens that sign-in
        // started, so later checks see only their own.
        AppRunner.signIn(mobile, "123456");
        drain();
    }

    private static void drain() {
        // Each started() call pops one recorded start, so the loop stops once the queue is empty.
        while (started() != null) {
            // the screens started so far are not the ones looked for
        }
    }

    private static Class<?> clickAndStarted(Activity activity, int id) {
        drain();
        // A hidden entry fails here instead of being clicked, because performClick runs the
        // listener even on an invisible view.
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        // peek leaves the intent queued, so started() below can pop it and map it to its class.
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    private static Class<?> started() {
        // getNextStartedActivity removes the intent it returns; null means nothing else was
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded is rethrown unchecked instead of
            // being reported as null.
            throw new IllegalStateException(e);
        }
    }

    private static void touch(MyLetterSortView view, String letter, int action) {
        // Each letter gets a band of height / LETTERS.length, and the event lands mid-band at
        // (index + 0.5) bands. With 10 letters in a 500 px view, index 2 gives y = 2.5 * 50 = 125.
        // A letter absent from LETTERS gives index -1, which puts y above the view.
        float y = (java.util.Arrays.asList(MyLetterSortView.LETTERS).indexOf(letter) + 0.5f) * view.getHeight() / MyLetterSortView.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Sent at the horizontal middle, with the same time for down and event; AppRunner.idle
        // follows so the view's reaction is in place before the caller asserts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
        AppRunner.idle();
    }

    private static void sleep() {
        try {
            // An interruption is rethrown unchecked, so callers need no throws clause.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
