package com.melririo.pingermultimultipleping;

import com.melririo.pingermultimultipleping.ping.PingResult;
import com.melririo.pingermultimultipleping.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Pings one address, once or as a run on its own thread. The numbered runners (PingAz … PingTz)
 * and PingCek each keep their own static cancelled flag, so stopping one leaves the others running.
 */
public class Ping {

    /**
     * Hidden by each runner's own static field; isCancelled reads the flag of the instance's
     * class.
     */
    public static boolean cancelled;

    public interface PingListener {
        void onResult(PingResult pingResult);
        void onFinished(PingStats pingStats);
        void onError(Exception e);
    }

    private String address;
    private int timeOutMillis = 1000;
    private int delayMillis = 1000;
    private int times = 1;

    public static void cancel() {
        cancelled = true;
    }

    public static Ping onAddress(String address) {
        return new Ping().to(address);
    }

    Ping to(String address) {
        this.address = address;
        return this;
    }

    /** The flag of this runner's own class; each runner class overrides it with its own. */
    boolean isCancelled() {
        return cancelled;
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /** 0 pings until the runner's class is cancelled. */
    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    /** Resolves the address and pings it once, on the calling thread. */
    public PingResult doPing() throws UnknownHostException {
        return ping(InetAddress.getByName(address));
    }

    private PingResult ping(InetAddress inetAddress) {
        long start = System.nanoTime();
        boolean reachable;
        try {
            reachable = inetAddress.isReachable(timeOutMillis);
        } catch (IOException e) {
            reachable = false;
        }
        // Timed even when unreachable or on error. Nanoseconds over 1e6 give ms: 2,500,000 ns is
        // 2.5 ms.
        return new PingResult(inetAddress, reachable, (System.nanoTime() - start) / 1e6f);
    }

    /** Pings on a new thread, reporting each ping, then the stats; a resolve failure goes to onError. */
    public void doPing(final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress inetAddress;
                try {
                    inetAddress = InetAddress.getByName(address);
                } catch (UnknownHostException e) {
                    listener.onError(e);
                    return;
                }
                long pings = 0, lost = 0;
                float min = 0, max = 0, total = 0;
                while (true) {
                    PingResult result = ping(inetAddress);
                    pings++;
                    if (result.isReachable()) {
                        float time = result.getTimeTaken();
                        // The first reachable reply seeds min, so neither the 0 start nor an
                        // earlier loss can stick.
                        min = pings - lost == 1 ? time : Math.min(min, time);
                        max = Math.max(max, time);
                        total += time;
                    } else {
                        lost++;
                    }
                    listener.onResult(result);
                    // A times of 0 never breaks here. With times 3 the run ends right after the
                    // third result, with no sleep.
                    if (times != 0 && pings >= times) break;
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                    // Checked only after the sleep, so a cancel lands up to one delay later. The
                    // flag is never reset here.
                    if (isCancelled()) break;
                }
                // All lost gives 0 instead of dividing by zero. For example, 4 pings with 1 lost
                // and 30 ms total gives 10 ms.
                float average = pings == lost ? 0 : total / (pings - lost);
                listener.onFinished(new PingStats(pings, lost, min, average, max));
            }
        }).start();
    }
}
