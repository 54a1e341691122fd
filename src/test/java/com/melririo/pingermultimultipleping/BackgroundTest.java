package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundTest extends AppTest {

    private String waitForNotification(String pattern) throws InterruptedException {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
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
        Robolectric.buildService(Background.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(Background.wakeLock.isHeld());
        waitForNotification("PING NO COMMAND");

        View page = page(multiping_1.class);
        ping(page, "127.0.0.1", "0");
        Background.waktuping = 0;
        waitForNotification("PING COMMAND : 1  \\| \\d+\\.\\d\\d ms");
        waitForNotification("PING COMMAND : 1  \\| (?!0\\.00)\\d+\\.\\d\\d ms");
        page.findViewById(R.id.stopButton).performClick();
        waitFor(page, "Min/Average/Max Time: ");
    }
}
