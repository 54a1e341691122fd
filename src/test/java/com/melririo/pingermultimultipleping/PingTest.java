/*
 * Tests the ping runners without any screen. A Run listener puts each PingResult in one queue and
 * the final PingStats or Exception in another. end() waits up to 10 s for that final item and
 * returns null on timeout. PingAz and PingBz each have their own static cancelled flag and
 * cancel(); the tests clear the flag before starting a run and call cancel() to end the count-zero
 * runs.
 */
package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melririo.pingermultimultipleping.ping.PingResult;
import com.melririo.pingermultimultipleping.ping.PingStats;

import org.junit.Test;

import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PingTest {

    /** Collects what a run reports. */
    static class Run implements Ping.PingListener {
        final LinkedBlockingQueue<PingResult> results = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Object> end = new LinkedBlockingQueue<>();

        public void onResult(PingResult pingResult) {
            results.add(pingResult);
        }

        public void onFinished(PingStats pingStats) {
            end.add(pingStats);
        }

        public void onError(Exception e) {
            end.add(e);
        }

        Object end() throws InterruptedException {
            return end.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void aRunOfThreeReportsEachPingThenItsStats() throws Exception {
        Run run = new Run();
        PingAz.cancelled = false;
        PingAz.onAddress("127.0.0.1").setTimeOutMillis(1000).setDelayMillis(10).setTimes(3).doPing(run);
        PingStats stats = (PingStats) run.end();
        assertEquals(3, run.results.size());
        for (PingResult result : run.results) {
            assertEquals("127.0.0.1", result.getAddress().getHostAddress());
            assertTrue(result.isReachable() && result.getTimeTaken() > 0);
        }
        assertEquals(3, stats.getNoPings());
        assertEquals(0, stats.getPacketsLost());
        assertTrue(stats.getMinTimeTaken() > 0);
        assertTrue(stats.getMinTimeTaken() <= stats.getAverageTimeTaken());
        assertTrue(stats.getAverageTimeTaken() <= stats.getMaxTimeTaken());
    }

    @Test
    public void cancelEndsOnlyItsOwnRunner() throws Exception {
        Run a = new Run(), b = new Run();
        PingAz.cancelled = false;
        PingBz.cancelled = false;
        PingAz.onAddress("127.0.0.1").setTimeOutMillis(100).setDelayMillis(20).setTimes(0).doPing(a);
        PingBz.onAddress("127.0.0.1").setTimeOutMillis(100).setDelayMillis(20).setTimes(0).doPing(b);
        // Waits up to 5 s for A's first result, so the cancel lands in a live run.
        for (int i = 0; i < 500 && a.results.isEmpty(); i++) Thread.sleep(10);
        PingAz.cancel();
        PingStats stats = (PingStats) a.end();
        // When A finishes, its stats count exactly as many pings as the results delivered by then.
        assertEquals(stats.getNoPings(), a.results.size());

        // B, which is not cancelled yet, must keep adding results for 200 ms without finishing,
        // then finish with stats once PingBz.cancel() is called.
        int before = b.results.size();
        Thread.sleep(200);
        assertNull(b.end.peek());
        assertTrue(b.results.size() > before);
        PingBz.cancel();
        assertTrue(b.end() instanceof PingStats);
    }

    @Test
    public void anUnresolvableAddressGoesToOnError() throws Exception {
        Run run = new Run();
        // Ping runs with its defaults here. The unresolvable address ends the run through onError
        // with UnknownHostException and delivers no results.
        Ping.onAddress("[::1").doPing(run);
        assertTrue(run.end() instanceof UnknownHostException);
        assertTrue(run.results.isEmpty());
    }
}
