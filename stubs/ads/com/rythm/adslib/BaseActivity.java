// Stand-in for the ad library's base activity, which no registry serves: the app's AppCompat activity.
package com.rythm.adslib;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
