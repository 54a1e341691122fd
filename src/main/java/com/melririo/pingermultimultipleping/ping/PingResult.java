package com.melririo.pingermultimultipleping.ping;

import java.net.InetAddress;

/** One ping: the resolved address, whether it answered, and the time it took in ms. */
public class PingResult {

    private final InetAddress address;
    private final boolean reachable;
    /**
     * Milliseconds held as a float, so sub-millisecond times keep their fraction. The pages print
     * them with two decimals.
     */
    private final float timeTaken;

    public PingResult(InetAddress address, boolean reachable, float timeTaken) {
        this.address = address;
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public InetAddress getAddress() {
        return address;
    }

    public boolean isReachable() {
        return reachable;
    }

    public float getTimeTaken() {
        return timeTaken;
    }
}
