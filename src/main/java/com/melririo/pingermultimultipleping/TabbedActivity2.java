package com.melririo.pingermultimultipleping;

/** The tabbed multi-ping screen with its first 10 pages. */
public class TabbedActivity2 extends TabbedActivity4 {

    public TabbedActivity2() {
        // Set in the constructor, so it holds before any lifecycle callback.
        pageCount = 10;
    }
}
