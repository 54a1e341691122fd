package com.melririo.pingermultimultipleping;

/** The tabbed multi-ping screen with its first 15 pages. */
public class TabbedActivity3 extends TabbedActivity4 {

    public TabbedActivity3() {
        // Set in the constructor, so it holds before any lifecycle callback.
        pageCount = 15;
    }
}
