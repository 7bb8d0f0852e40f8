// Stand-in for the ad SDK's native ad, which no registry serves: it never loads.
package com.facebook.ads;

public class NativeAd {
    public boolean isAdLoaded() {
        return false;
    }
}
