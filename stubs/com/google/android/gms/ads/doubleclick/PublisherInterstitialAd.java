// Stand-in for the ad service's interstitial: it loads nothing and show displays nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest publisherAdRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
