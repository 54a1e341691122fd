package com.melririo.pingermultimultipleping;

/** A runner with its own cancelled flag, so stopping it stops no other runner. */
public class PingBz extends Ping {

    public static boolean cancelled;

    public static void cancel() {
        cancelled = true;
    }

    public static Ping onAddress(String address) {
        return new PingBz().to(address);
    }

    /**
     * Points the inherited run loop at this class's flag instead of Ping.cancelled.
     */
    @Override
    boolean isCancelled() {
        return cancelled;
    }
}
