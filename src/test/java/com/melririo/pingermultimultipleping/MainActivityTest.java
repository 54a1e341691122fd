/*
 * Drives MainActivity in Robolectric. It covers the startup overlays and the confirm button that
 * sends the Background start intent, recreation, drawer navigation to the tabbed and burst
 * screens, the store, share and DNS info menus, Back handling and deleteDir. Timed steps use idle,
 * which advances the main looper by virtual time, so the 7 s overlay and the 3 s screen swap pass
 * without real waiting. The recreation test cancels its ping and destroys its service at the end,
 * so no thread or wake lock leaks into other tests.
 */
package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class MainActivityTest extends AppTest {

    @Test
    public void overlayHidesAfterSevenSecondsAndConfirmStartsTheService() {
        launch();
        View loading = main.findViewById(R.id.loadingawal);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading overlay stays up until 7 s of looper time have passed.
        idle(7000);
        assertEquals(View.GONE, loading.getVisibility());

        main.findViewById(R.id.buttonon).performClick();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(Background.class.getName(), service.getComponent().getClassName());
        assertEquals("PING", service.getStringExtra("MULTI"));
        assertEquals(View.GONE, main.findViewById(R.id.konfirmasiawal).getVisibility());
        // Confirming hides the confirm panel and brings back the loading overlay for another 3 s.
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle(3000);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void recreationKeepsTheOverlaysHiddenTheWakeLockAndThePings() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(7000);
        main.findViewById(R.id.buttonon).performClick();
        // The click only records an intent, so the service is created by hand to give the check
        // after recreate a Background.wakeLock to test.
        ServiceController<Background> service = Robolectric.buildService(Background.class).create();
        idle(3000);
        ping(page(multiping_1.class), "127.0.0.1", "0");
        // recreate tears down and rebuilds the activity. The new instance must show neither
        // overlay, and the teardown must not mark PingAz, the runner behind page one, as
        // cancelled.
        controller.recreate();
        main = controller.get();
        assertEquals(View.GONE, main.findViewById(R.id.loadingawal).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.konfirmasiawal).getVisibility());
        assertTrue(Background.wakeLock.isHeld());
        assertFalse(PingAz.cancelled);
        PingAz.cancel();
        service.destroy();
    }

    @Test
    public void drawerEntriesSwapInTheirScreens() {
        launch();
        assertEquals(TabbedActivity.class, screen().getClass());
        int[] tabbed = {R.id.nav_multiping, R.id.nav_multiping2, R.id.nav_multiping3, R.id.nav_multiping4};
        Class<?>[] tabbedTypes = {TabbedActivity.class, TabbedActivity2.class, TabbedActivity3.class, TabbedActivity4.class};
        for (int i = 0; i < tabbed.length; i++) {
            drawer(tabbed[i]);
            assertEquals(tabbedTypes[i], screen().getClass());
            // Tabbed screen i, counted from 0, holds 5*(i+1) pages: 5, 10, 15 and then 20.
            assertEquals(5 * (i + 1), ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        }
        int[] burst = {R.id.nav_burstping, R.id.nav_burstping2, R.id.nav_burstping3,
                R.id.nav_burstping4, R.id.nav_burstping5, R.id.nav_burstping6};
        Class<?>[] burstTypes = {multiping_burst.class, multiping_burst2.class, multiping_burst3.class,
                multiping_burst4.class, multiping_burst5.class, multiping_burst6.class};
        for (int i = 0; i < burst.length; i++) {
            drawer(burst[i]);
            assertEquals(burstTypes[i], screen().getClass());
        }
    }

    @Test
    public void storeEntriesOpenTheirPages() {
        launch();
        drawer(R.id.nav_buypro);
        // After drawer() idles 3 s, the store entry's VIEW intent is the next started activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melririo.pingermultipro", intent.getDataString());
        drawer(R.id.nav_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.melririo.pingermultimultipleping",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAndDnsListMenu() {
        launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melririo.pingermultimultipleping"));

        shadowOf(main).clickMenuItem(R.id.action_info);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Google DNS : 8.8.8.8"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the queued dismissal, so the dialog is closed before the check.
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesTheDrawerThenTwoBacksExit() {
        launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        idle(1000);
        main.onBackPressed();
        // Robolectric draws no frames: drawing the window, as the screen does, runs the drawer's slide.
        for (int i = 0; i < 20; i++) {
            idle(50);
            main.getWindow().getDecorView().draw(new Canvas());
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // The first Back with the drawer shut only warns. After 1.1 s, the next Back counts as a
        // new first press, so the activity stays.
        main.onBackPressed();
        idle(1100);
        main.onBackPressed();
        assertFalse("a second Back after 1 s only warns again", main.isFinishing());

        // Cleared first, so the later assertion proves that exiting set it.
        PingJz.cancelled = false;
        // This Back follows the previous one at once, so the activity finishes, PingJz is
        // cancelled and no notification remains.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(PingJz.cancelled);
        assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void deleteDirRemovesANestedFolder() throws Exception {
        File dir = new File(launch().getCacheDir(), "a");
        assertTrue(new File(dir, "b").mkdirs());
        assertTrue(new File(dir, "b/c.txt").createNewFile());
        // Removes the folder together with its subfolder and file and returns true. Called again
        // on the now missing folder, it returns false.
        assertTrue(MainActivity.deleteDir(dir));
        assertFalse(dir.exists());
        assertFalse(MainActivity.deleteDir(dir));
    }
}
