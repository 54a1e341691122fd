// Stand-in for the ad service's listener: no ad ever shows, so no callback is made.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
