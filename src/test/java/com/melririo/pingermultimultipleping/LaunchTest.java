/*
 * Follows the launch chain. SplashScreen starts WelcomeActivity, and that screen's start button
 * opens MainActivity and finishes itself. When superad is already 1, the splash finishes at once
 * and opens nothing. waitForStart polls up to 5 s for each next intent and returns null if none
 * comes.
 */
package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void splashOpensWelcomeWhichOpensMain() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent welcome = waitForStart(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        activity.findViewById(R.id.buttonstart).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOnlyFinishesOnceAPingHasStarted() throws Exception {
        // With superad at 1, the splash must finish during setup, and waiting the full 5 s must
        // still show no started activity.
        MainActivity.superad = 1;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(waitForStart(splash));
    }
}
