/*
 * Exercises the Background service. The service is started either from the intent that the main
 * screen's confirm button sends, or directly through Robolectric. The tests then check its
 * notification text, its static wake lock and its polling threads. Every test destroys its service
 * at the end, so no wake lock or polling thread carries into later tests, while the base class
 * resets the statics before each one.
 */
package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class BackgroundTest extends AppTest {

    /**
     * Polls every 100 ms, up to 100 times (about 10 s), reading EXTRA_TEXT of the notification
     * with id 200913. It keeps looping while no text has been seen or the latest text fails the
     * full-string regex, so a stale text is replaced on each pass, and the failure message is the
     * last text seen or null.
     */
    private String waitForNotification(String pattern) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String text = null;
        for (int i = 0; i < 100 && (text == null || !text.matches(pattern)); i++) {
            Thread.sleep(100);
            Notification notification = shadowOf(manager).getNotification(200913);
            if (notification != null) text = notification.extras.getString(Notification.EXTRA_TEXT);
        }
        assertTrue(text, text != null && text.matches(pattern));
        return text;
    }

    @Test
    public void notificationShowsThePingState() throws Exception {
        launch();
        idle(7000);
        main.findViewById(R.id.buttonon).performClick();
        // Robolectric records the start intent but does not run the service, so the service is
        // built from that intent and handed onStartCommand with flags 0 and start id 1.
        ServiceController<Background> service = Robolectric.buildService(Background.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(Background.wakeLock.isHeld());
        waitForNotification("PING NO COMMAND");

        View page = page(multiping_1.class);
        ping(page, "127.0.0.1", "0");
        // waktuping is zeroed once the ping has started. The second pattern's negative lookahead
        // rejects 0.00, so it only passes once a nonzero time is shown.
        Background.waktuping = 0;
        waitForNotification("PING COMMAND : 1  \\| \\d+\\.\\d\\d ms");
        waitForNotification("PING COMMAND : 1  \\| (?!0\\.00)\\d+\\.\\d\\d ms");
        // Stopping the count-zero run and waiting for its summary ends the ping before the service
        // goes.
        page.findViewById(R.id.stopButton).performClick();
        waitFor(page, "Min/Average/Max Time: ");
        service.destroy();
    }

    /** Polling tasks running now. */
    private static int tasks() {
        int count = 0;
        // Scans every live thread's stack and counts a thread once, because of the break, if any
        // frame belongs to Background$SrvTask.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("Background$SrvTask")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Test
    public void oneTaskPerServiceEndsWithItsWakeLockOnDestroy() throws Exception {
        // Two start commands reach one instance, and only one polling task may result. The 300 ms
        // sleep lets that task's thread appear in the stack dump.
        ServiceController<Background> service = Robolectric.buildService(Background.class).create().startCommand(0, 1).startCommand(0, 2);
        // Kept in a local so that the check after destroy tests this same lock, whatever the
        // static holds by then.
        PowerManager.WakeLock lock = Background.wakeLock;
        Thread.sleep(300);
        assertEquals(1, tasks());
        service.destroy();
        assertFalse(lock.isHeld());
        // The task's thread may still be unwinding after destroy, so the count is polled for up to
        // about 3 s.
        for (int i = 0; i < 30 && tasks() > 0; i++) Thread.sleep(100);
        assertEquals(0, tasks());
    }

    @Test
    public void serviceStartedWithoutTheMainScreenShowsItsNotification() throws Exception {
        // With no main screen context, the service must still post its idle text.
        MainActivity.context = null;
        ServiceController<Background> service = Robolectric.buildService(Background.class).create().startCommand(0, 1);
        waitForNotification("PING NO COMMAND");
        service.destroy();
    }
}
