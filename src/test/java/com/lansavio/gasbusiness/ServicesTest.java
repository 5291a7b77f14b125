/*
 * Walks the signed-in service flows through the UI: booking and deleting an appointment, reporting
 * and deleting a repair, sending feedback, and reading, deleting and refreshing system messages.
 * Most tests start from AppRunner.home with account 13800000001 in 杭州市. They rely on data the
 * service already holds for that account, such as 李四's accepted appointment and 张三's completed
 * repair. Helpers find rows by their visible text: row climbs from a text view to its list row,
 * and dot and messageId read that row's new marker and its bound Message. Toasts and dialogs are
 * read from Robolectric's shadows after each action.
 */
package com.lansavio.gasbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.activity.SystemMessageActivity;
import com.lansavio.gasbusiness.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appointments, repairs, feedback and system messages, signed in with a bound account. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void appointmentIsBookedListedShownAndDeleted() {
        Activity main = AppRunner.home("13800000001", "杭州市");
        Activity form = AppRunner.open(main, R.id.home_id_business_appoint);
        // An empty address must be refused with the toast asserted next.
        fillAndSubmit(form, "刘一", "", "点火预约");
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // The same form is filled again, now with an address; the activity finishing marks an
        // accepted submit.
        fillAndSubmit(form, "刘一", "文一路10号101室", "点火预约");
        AppRunner.waitFor(form::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // The list is opened from the mine tab of the same main activity, and the new booking must
        // show up there.
        Activity list = myApplies(main);
        Activity detail = openDetail(list, "刘一");
        String shown = AppRunner.text(detail);
        // The detail shows the status 已提交 and then the booking type, followed by the contact, the
        // mobile set by fillAndSubmit, and the address.
        assertTrue(shown, shown.contains("已提交\n预约类型\n点火预约\n"));
        assertTrue(shown.contains("刘一\n手机号码\n13900001111\n地址\n文一路10号101室\n"));
        AppRunner.click(detail, "删除预约");
        AppRunner.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The list drops the deleted row by itself after the detail closes.
        AppRunner.waitFor(() -> !AppRunner.text(list).contains("刘一"));
    }

    @Test
    public void repairIsReportedListedShownAndDeleted() {
        Activity main = AppRunner.home("13800000001", "杭州市");
        Activity form = AppRunner.open(main, R.id.home_id_safe_check);
        // An empty contact is refused first, even though address, type and time are filled.
        fillAndSubmit(form, "", "文一路12号", "燃气灶故障报修");
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.reservation_id_time)).setText(""); // no day picked
        ((EditText) form.findViewById(R.id.et_contact)).setText("陈二");
        // The contact is now set and the earlier address is still in place, so only the cleared
        // time is left to refuse.
        AppRunner.click(form, R.id.activity_retrieve_password_finish_submit);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "陈二", "文一路12号", "燃气灶故障报修");
        AppRunner.waitFor(form::isFinishing);

        Activity list = myApplies(main);
        // Repairs are listed under the 故障报修 tab, not the tab the list opens on.
        AppRunner.click(list, "故障报修");
        Activity detail = openDetail(list, "陈二");
        assertTrue(AppRunner.text(detail).contains("已提交\n报修类型\n燃气灶故障报修\n"));
        AppRunner.click(detail, "删除报修");
        AppRunner.waitFor(detail::isFinishing);
        AppRunner.waitFor(() -> !AppRunner.text(list).contains("陈二"));
    }

    @Test
    public void feedbackIsSent() {
        Activity main = AppRunner.home("13800000001", "杭州市");
        AppRunner.mineTab(main);
        Activity settings = AppRunner.open(main, R.id.fragment_user_settings_layout);
        Activity feedback = AppRunner.open(settings, R.id.activity_settings_suggest_layout);
        // Submitting with empty content is refused with the toast asserted next.
        AppRunner.click(feedback, "提交");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_appointmentsay)).setText("希望增加电子发票");
        AppRunner.click(feedback, "提交");
        AppRunner.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The app places no entry to this screen on its tabs, so it is launched once signed in. */
    @Test
    public void systemMessagesAreListedAndRefreshedBySwipe() {
        Activity messages = messages();
        // The loaded list holds both titles checked next and not 账单提醒.
        String shown = AppRunner.text(messages);
        assertTrue(shown, shown.contains("停气检修通知\n"));
        assertTrue(shown.contains("线上缴费开通\n"));
        assertFalse(shown.contains("账单提醒"));

        // removed elsewhere (no update broadcast): the list shows it after a swipe
        boolean[] done = {false};
        // Deleted through the service call directly rather than the screen, so the screen is not
        // told. The one-slot array lets the anonymous listener set a flag that the wait can read.
        GasApplication.mGasYgpFuture.deleteMessage(Arrays.asList(messageId(messages, "停气检修通知")), new GasYgpFutureListener(messages) {
            @Override
            public void onComplete(AgnettyResult result) {
                done[0] = true;
            }
        });
        AppRunner.waitFor(() -> done[0]);
        // The title is still listed after the delete completes, because the screen keeps its old
        // rows until it reloads.
        assertTrue(AppRunner.text(messages).contains("停气检修通知"));
        // The swipe triggers a reload, after which the deleted title is gone.
        swipeDown(messages.findViewById(R.id.common_id_swipe_refresh));
        AppRunner.waitFor(() -> !AppRunner.text(messages).contains("停气检修通知"));
    }

    @Test
    public void deleteIsOfferedOnlyWhileSubmitted() {
        Activity list = myApplies(AppRunner.home("13800000001", "杭州市"));
        // 李四's appointment is already accepted, so its detail offers no delete button.
        Activity accepted = openDetail(list, "李四");
        assertTrue(AppRunner.text(accepted).contains("已受理\n"));
        assertNull(AppRunner.find(accepted.getWindow().getDecorView(), "删除预约"));

        AppRunner.click(list, "故障报修");
        // 张三's repair is completed, and it also offers no delete button.
        Activity done = openDetail(list, "张三");
        assertTrue(AppRunner.text(done).contains("已完成\n"));
        assertNull(AppRunner.find(done.getWindow().getDecorView(), "删除报修"));
    }

    @Test
    public void readAndDeleteCarryTheChosenIds() {
        Activity messages = messages();
        // Both messages start unread, with their new markers visible.
        assertEquals(View.VISIBLE, dot(messages, "抄表日提醒"));
        assertEquals(View.VISIBLE, dot(messages, "入户安检通知"));

        row(messages, "抄表日提醒").performClick();
        // A plain click opens WebActivity with a url ending in notifyId= and that message's id,
        // for example notifyId=12 for id 12.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("notifyId=" + messageId(messages, "抄表日提醒")));
        // Opening marks only that message as read: its marker goes away and the other's stays.
        AppRunner.waitFor(() -> dot(messages, "抄表日提醒") == View.GONE);
        assertEquals(View.VISIBLE, dot(messages, "入户安检通知"));

        View held = row(messages, "入户安检通知"); // a long press asks to delete, and opens nothing
        // Cleared so the null check below sees only what the long press started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        long down = SystemClock.uptimeMillis();
        held.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper by one second, with the finger still down, goes past the
        // long-press timeout.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        held.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppRunner.idle();
        // The long press starts no activity and shows a confirmation dialog instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRunner.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定删除此条消息？"));
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.waitFor(() -> !AppRunner.text(messages).contains("入户安检通知"));
        // Only the chosen message is deleted; the message read earlier remains.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.text(messages).contains("抄表日提醒"));
    }

    private static Activity messages() {
        AppRunner.serviceUrl();
        AppRunner.signIn("13800000001", "123456");
        Activity messages = AppRunner.launch(SystemMessageActivity.class);
        // Waits until the list's inner ListView has items, so callers can find rows by title.
        AppRunner.waitFor(() -> ((PullToRefreshListView) messages.findViewById(R.id.common_id_list)).getRefreshableView().getCount() > 0);
        return messages;
    }

    /** Fills a booking form (appointment or repair) for the account it shows and submits it. */
    private static void fillAndSubmit(Activity form, String contact, String addr, String type) {
        // The account label showing means the form has loaded the bound account before its fields
        // are filled.
        AppRunner.waitText(form, "张三(1000001)");
        ((EditText) form.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900001111");
        ((EditText) form.findViewById(R.id.et_address)).setText(addr);
        ((EditText) form.findViewById(R.id.et_appointmentsay)).setText("请尽快上门");
        // The type is chosen by its visible label in the dialog that the type row opens.
        AppRunner.click(form, R.id.ll_appointment);
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
        // The time picker's default is accepted with 确定; the repair test clears this text
        // afterwards to reach the time check.
        AppRunner.click(form, R.id.reservation_id_time_container);
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // An empty contact or address passed in still reaches this submit, so callers also use it
        // to trigger the validation toasts.
        AppRunner.click(form, R.id.activity_retrieve_password_finish_submit);
    }

    private static Activity myApplies(Activity main) {
        AppRunner.mineTab(main);
        Activity list = AppRunner.open(main, R.id.fragment_user_apply_layout);
        // Returns only after 开户预约 is rendered, so callers work on a loaded list.
        AppRunner.waitText(list, "开户预约");
        return list;
    }

    private static Activity openDetail(Activity list, String contact) {
        // The row can appear only after loading, so its text is waited for before the click.
        AppRunner.waitFor(() -> AppRunner.find(list.getWindow().getDecorView(), contact) != null);
        AppRunner.click(list, contact);
        Activity detail = AppRunner.follow();
        // The detail is returned once it shows the same contact.
        AppRunner.waitText(detail, contact);
        return detail;
    }

    private static View row(Activity messages, String title) {
        View v = AppRunner.find(messages.getWindow().getDecorView(), title);
        // Climbs from the text view until its parent is the AdapterView, so the result is the
        // whole row; the title must be on screen.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static int dot(Activity messages, String title) {
        // VISIBLE while the message is unread and GONE once it has been opened, as
        // readAndDeleteCarryTheChosenIds checks.
        return row(messages, title).findViewById(R.id.message_item_id_icon_new).getVisibility();
    }

    private static int messageId(Activity messages, String title) {
        AdapterView<?> list = (AdapterView<?>) row(messages, title).getParent();
        // Scans every adapter item and returns the id of the first Message with that exact title;
        // if none matches, it fails with the title as the message.
        for (int i = 0; i < list.getCount(); i++) {
            com.lansavio.gasbusiness.data.bean.Message m = (com.lansavio.gasbusiness.data.bean.Message) list.getItemAtPosition(i);
            if (title.equals(m.getNotifyTitle())) {
                return m.getNotifyId();
            }
        }
        throw new AssertionError(title);
    }

    /** A swipe down on the list; Robolectric runs the spinner's animation but not the view's end callback that starts the refresh. */
    private static void swipeDown(ViewGroup v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // All events share time t. The down is at y 10, and 50 moves in steps of 30 reach 1480
        // before the up at 1500.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1500; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1500, 0));
        // One second of main-looper time lets the spinner animation run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The end callback is called by reflection on every child except the list, which is what
        // starts the refresh.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (!(v.getChildAt(i) instanceof PullToRefreshListView)) {
                ReflectionHelpers.callInstanceMethod(View.class, v.getChildAt(i), "onAnimationEnd");
            }
        }
    }
}
