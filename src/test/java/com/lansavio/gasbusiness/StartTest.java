/*
 * Checks under Robolectric that the splash screen hands over to the main screen only when left to
 * run, and that the main screen's tab labels change colour as the selected tab changes.
 * AppRunner.follow() gives the activity started next, or null when none was started, so the looper
 * is idled before each follow().
 */
package com.lansavio.gasbusiness;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainWithHomeTabSelected() {
        Activity left = AppRunner.launch(SplashActivity.class);
        left.onBackPressed(); // the user leaves the splash: no main screen follows
        // Idles past the splash delay so any pending hand-over would have run by now; the splash
        // that was backed out of must start nothing.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(AppRunner.follow());

        Activity splash = AppRunner.launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        MainActivity main = (MainActivity) AppRunner.follow();

        TabLayout tabs = main.findViewById(R.id.base_id_appbar_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, main.getAppTabIndex());
        // Tab 0 is selected at start, so its label is blue (#2297EB), while unselected labels are
        // grey (#8A8A8A).
        assertEquals(Color.parseColor("#2297EB"), label(main, 0).getCurrentTextColor());

        tabs.getTabAt(1).select();
        // Runs the queued selection work so the labels are recoloured before they are read.
        AppRunner.idle();
        assertEquals(Color.parseColor("#8A8A8A"), label(main, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#2297EB"), label(main, 1).getCurrentTextColor());
    }

    /**
     * Returns the text label of the tab at index, found by id inside that tab's view.
     */
    private static TextView label(MainActivity main, int index) {
        return main.getTabViewByIndex(index).findViewById(R.id.tab_item_id_txt);
    }
}
