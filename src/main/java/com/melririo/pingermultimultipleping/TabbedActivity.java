package com.melririo.pingermultimultipleping;

/** The tabbed multi-ping screen with its first 5 pages. */
public class TabbedActivity extends TabbedActivity4 {

    public TabbedActivity() {
        // Set in the constructor, so it holds before any lifecycle callback.
        pageCount = 5;
    }
}
