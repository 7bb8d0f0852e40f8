// Stand-in for the ad SDK's banner view, which no registry serves; the app only holds a reference.
package com.google.android.gms.ads;

public class AdView {
}
