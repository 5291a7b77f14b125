package com.lansavio.gasbusiness;

import android.app.Activity;

import com.lansavio.gasbusiness.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * The README's start command: Robolectric creates GasApplication from the manifest, this launches
 * the launcher activity against the gas service stand-in, runs the looper past the splash, and
 * prints the screen it lands on (and saves target/screen.png). Not a test: surefire runs it only
 * when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("gas service stand-in at " + AppRunner.serviceUrl());
        Activity splash = AppRunner.launch(SplashActivity.class);
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + AppRunner.text(splash));
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppRunner.waitFor(splash::isFinishing);
        Activity screen = AppRunner.follow();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppRunner.text(screen));
        AppRunner.screenshot(screen, "target/screen.png");
        System.out.println("(saved target/screen.png)");
    }
}
