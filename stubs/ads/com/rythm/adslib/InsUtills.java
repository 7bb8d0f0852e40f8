// Stand-in for the ad library's logging helper, which no registry serves.
package com.rythm.adslib;

import android.util.Log;

public class InsUtills {
    public static void sysprint(String text) {
        Log.d("InsUtills", text);
    }
}
