package com.lansavio.gasbusiness;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansavio.gasbusiness.constant.CstGas;
import com.lansavio.gasbusiness.data.bean.City;
import com.lansavio.gasbusiness.ui.activity.LoginActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubs.gasservice.GasService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: one gas service stand-in per JVM on loopback, the app pointed
 * at it, activities launched as Android launches the intents the app starts, and the screen read.
 */
public final class AppRunner {
    private static GasService service;

    /** Starts the stand-in once per JVM and points the app at it, before CstGasUrl is first used. */
    public static synchronized String serviceUrl() {
        if (service == null) {
            try {
                service = GasService.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            CstGas.API_URL = service.url();
        }
        return service.url();
    }

    private AppRunner() {
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** Launches the activity the app last started, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** The visible text of a view tree, one line each. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Signs in through the login screen, as a user does, and waits for the stored login. */
    public static LoginActivity signIn(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.activity_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Signs in, opens the cities screen from home's title and picks the city's first company, as a user does; returns home once it shows the company. */
    public static MainActivity home(String mobile, String cityName) {
        signIn(mobile, "123456");
        MainActivity main = (MainActivity) follow();
        Activity cities = open(main, R.id.home_top_id_title);
        ListView list = cities.findViewById(R.id.city_list);
        waitFor(() -> list.getAdapter().getCount() > 1);
        int city = 0;
        while (!((City) list.getAdapter().getItem(city)).getCityName().equals(cityName)) {
            city++;
        }
        list.performItemClick(null, city, city);
        Dialog companies = dialogWith("确定");
        View company = ((ViewGroup) companies.findViewById(R.id.companies_id_container)).getChildAt(0);
        String companyName = ((TextView) company.findViewById(R.id.company_id_name)).getText().toString();
        click(company);
        click(companies.getWindow().getDecorView(), "确定");
        waitFor(cities::isFinishing);
        waitText(main, companyName);
        return main;
    }

    public static void mineTab(Activity main) {
        ((TabLayout) main.findViewById(R.id.base_id_appbar_tabs)).getTabAt(1).select();
        idle();
    }

    /** Clicks the view with this id and launches the screen the click started. */
    public static Activity open(Activity from, int id) {
        click(from, id);
        return follow();
    }

    /** On the account switch screen host opened: picks the account and hands the choice back. */
    public static void switchAccount(Activity host, String account) {
        Intent asked = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (asked == null) {
                asked = r.intent; // newest first
            }
        }
        Activity pick = follow();
        waitFor(() -> find(pick.getWindow().getDecorView(), account) != null);
        click(pick, account);
        click(pick.findViewById(R.id.bind_user_id_confirm));
        shadowOf(host).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
    }

    /** Waits for the latest dialog to show this text, and returns it. */
    public static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static void waitText(Activity screen, String text) {
        waitFor(() -> text(screen).contains(text));
    }

    /** The first visible text view under view that shows this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the visible text: its row where the list takes item clicks, else the nearest view around it that takes clicks, at its part that listens. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + text(root));
        }
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                idle();
                return;
            }
            if (v.isClickable()) {
                View listening = listening(v);
                click(listening != null ? listening : v);
                return;
            }
        }
        throw new AssertionError("nothing to tap at \"" + text + "\"");
    }

    /** The view itself or the first one inside it with a click listener, or null. */
    private static View listening(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = listening(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
