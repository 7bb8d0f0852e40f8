// Stand-in for the ad SDK's native ad view, which no registry serves: an empty box, never shown,
// since the stand-in NativeAd never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        return new FrameLayout(context);
    }
}
