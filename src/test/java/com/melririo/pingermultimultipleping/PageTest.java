package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PageTest extends AppTest {

    private static final String SUMMARY = "Min/Average/Max Time: ";

    @Test
    public void pagePrintsHeaderRepliesAndSummary() throws Exception {
        launch();
        View page = page(multiping_1.class);
        ping(page, "127.0.0.1", "3");
        // With count 3 the output splits into seven lines: header, HostName, three replies, the
        // loss line, then the summary.
        String[] lines = waitFor(page, SUMMARY).split("\n");
        assertEquals("Pinging Address: 127.0.0.1", lines[0]);
        assertTrue(lines[1].startsWith("HostName: "));
        for (int i = 2; i < 5; i++) assertTrue(lines[i].matches("Reply from 127\\.0\\.0\\.1: bytes=32 time=\\d+\\.\\d\\d ms"));
        assertEquals("Ping: 3, Packet lost: 0", lines[5]);
        assertTrue(lines[6].matches("Min/Average/Max Time: [\\d.]+/[\\d.]+/[\\d.]+ ms"));
        // One finished run of three pings adds one to totalping, not one per reply.
        assertEquals(1, MainActivity.totalping);
    }

    @Test
    public void emptyAddressIsRefused() throws Exception {
        launch();
        View page = page(multiping_5.class);
        ping(page, "", "3");
        // A refused address prints exactly this one line.
        assertEquals("Invalid Ip Address\n", waitFor(page, "Invalid Ip Address"));
    }

    @Test
    public void badNumbersAndUnknownHostsAreRefusedAndThePageStaysUsable() throws Exception {
        launch();
        drawer(R.id.nav_multiping3);
        View page = page(multiping_11.class);
        ((EditText) page.findViewById(R.id.editberapa)).setText("");
        // With editberapa blank, the click prints Invalid Number, starts no run (totalping stays
        // 0) and leaves the ping button showing.
        page.findViewById(R.id.pingButton).performClick();
        waitFor(page, "Invalid Number");
        assertEquals(0, MainActivity.totalping);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pingButton).getVisibility());

        // The unclosed bracket cannot resolve. After that error, and a press of Stop, a normal
        // one-ping run on the same page must still reach its summary.
        ping(page, "[::1", "3");
        waitFor(page, "Invalid Ip Address");
        page.findViewById(R.id.stopButton).performClick();
        ping(page, "127.0.0.1", "1");
        waitFor(page, SUMMARY);
    }

    @Test
    public void aRunEndingAfterItsScreenIsGoneDoesNotCrash() throws Exception {
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from the ping threads are collected rather than ending the run, and the
        // previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            launch();
            drawer(R.id.nav_multiping2);
            View page = page(multiping_10.class);
            ((EditText) page.findViewById(R.id.editIpAddress)).setText("127.0.0.1");
            ((EditText) page.findViewById(R.id.editberapa)).setText("2000");
            // The run starts with the page's existing count. Once it has replied, the drawer
            // replaces its screen while it is still going.
            page.findViewById(R.id.pingButton).performClick();
            waitFor(page, "Reply from");
            drawer(R.id.nav_burstping);
            // Waits up to 5 s for multiping_10 to report its run over, plus 300 ms for late
            // callbacks, before requiring that nothing crashed.
            for (int i = 0; i < 50 && multiping_10.pingaktif; i++) Thread.sleep(100);
            Thread.sleep(300);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void stopEndsACountZeroRun() throws Exception {
        launch();
        View page = page(multiping_2.class);
        ping(page, "127.0.0.1", "0");
        waitFor(page, "Reply from");
        // While a run is active the ping button is hidden, and Stop brings it back at once.
        assertEquals(View.GONE, page.findViewById(R.id.pingButton).getVisibility());
        page.findViewById(R.id.stopButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pingButton).getVisibility());
        // After Stop, totalping reads 0 again, yet the summary still follows.
        assertEquals(0, MainActivity.totalping);
        waitFor(page, SUMMARY);
    }

    @Test
    public void everyPageRunsOnItsOwn() throws Exception {
        launch();
        drawer(R.id.nav_multiping4);
        Class<?>[] pages = {multiping_1.class, multiping_2.class, multiping_3.class, multiping_4.class,
                multiping_5.class, multiping_6.class, multiping_7.class, multiping_8.class, multiping_9.class,
                multiping_10.class, multiping_11.class, multiping_12.class, multiping_13.class, multiping_14.class,
                multiping_15.class, multiping_16.class, multiping_17.class, multiping_18.class, multiping_19.class,
                multiping_20.class};
        View[] views = new View[pages.length];
        for (int i = 0; i < pages.length; i++) {
            // page() takes a Fragment class, so each Class<?> is narrowed with asSubclass.
            views[i] = page(pages[i].asSubclass(android.support.v4.app.Fragment.class));
            ping(views[i], "127.0.0.1", "0");
        }
        for (View view : views) waitFor(view, "Reply from");
        // All 20 count-zero runs are live at the same time, and totalping counts each one.
        assertEquals(20, MainActivity.totalping);

        for (int stopped = 0; stopped < pages.length; stopped++) {
            views[stopped].findViewById(R.id.stopButton).performClick();
            waitFor(views[stopped], SUMMARY);
            // The sleep and idle(0) let a stray stop reach the other pages before they are
            // checked. Only the pages not yet stopped must still lack a summary.
            Thread.sleep(300);
            idle(0);
            for (int i = stopped + 1; i < pages.length; i++) {
                assertFalse(pages[i].getSimpleName() + " stopped with " + pages[stopped].getSimpleName(),
                        output(views[i]).contains(SUMMARY));
            }
        }
    }

    @Test
    public void burstPagePings() throws Exception {
        launch();
        drawer(R.id.nav_burstping);
        // The burst screen is a single fragment with no pager, so its own view is the page.
        View page = screen().getView();
        ping(page, "127.0.0.1", "3");
        String output = waitFor(page, SUMMARY);
        assertTrue(output.startsWith("Pinging Address: 127.0.0.1\n"));
        assertTrue(output.contains("Ping: 3, Packet lost: 0"));
    }
}
