/*
 * Acts as the hub screen for one category. onCreate reads the category row, picked by the
 * "position" extra, from SelectCategoryActivity.CatoreryURL, and keeps its GIF, image and quotes
 * URLs. It then shows a native ad and loads the banner ads. Each tile records its content type in
 * the static type field before building an intent to TemplateActivity or QuotesActivity with its
 * URL as an extra. That intent goes to AdUtils together with the full-screen ad unit IDs, and is
 * not started here. The preview screens later read type to choose their title.
 */
package com.meltarix.greetings.wishes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdView;
import com.rythm.adslib.AdUtils;
import com.rythm.adslib.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values are the case labels of the title switches in the preview screens, so they must
     * stay distinct compile-time constants.
     */
    public static final int SERVERGIF = 0, SERVERIMG = 1, SAVEDIMAGE = 3, SAVEDGIF = 2, SERVERQUOTES = 4;
    /**
     * Static and set on every tile tap, so it always holds the most recent choice when the next
     * screen reads it.
     */
    public static int type;
    private ImageView gif, images, quotes;
    public FrameLayout nativeAdContainer;
    String gifUrl, imageUrl, qtsUrl;
    public static AdView bannerAdmob;
    public static NativeAd nativeTopAdds;
    public static int DAILY_REMINDER_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Intent intent = getIntent();
        // The index must lie in 0..10, because CatoreryURL has 11 rows; a missing extra gives row
        // 0.
        int position = intent.getIntExtra("position", 0);
        setImagesId();
        // Columns 0, 1 and 2 are the GIF, image and quotes URLs, in the order urls() in
        // SelectCategoryActivity builds them.
        gifUrl = SelectCategoryActivity.CatoreryURL[position][0];
        imageUrl = SelectCategoryActivity.CatoreryURL[position][1];
        qtsUrl = SelectCategoryActivity.CatoreryURL[position][2];
        showads();
    }

    private void showads() {
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        // A native ad that is already loaded is rendered straight into the container; otherwise
        // the library is asked to load one into the same container by its view ID.
        if (nativeTopAdds != null && nativeTopAdds.isAdLoaded()) {
            nativeAdContainer.setVisibility(View.VISIBLE);

            NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.LTGRAY)
                    .setTitleTextColor(Color.WHITE)
                    .setButtonColor(Color.CYAN);
            // Renders with the library's fixed 300-dp-high template and the colours above.
            View adView = NativeAdView.render(getApplicationContext(), nativeTopAdds, NativeAdView.Type.HEIGHT_300, viewAttributes);
            nativeAdContainer.addView(adView);
        } else {
            AdUtils.LoadAndShowNativeAdsMob(MainActivity.this, getResources().getString(R.string.nativea_adv), R.id.nativeAdContainer);
        }
        AdUtils.LoadBannerAdsAdmob(getApplicationContext(), getResources().getString(R.string.banner));
        AdUtils.LoadBannerAdsFB(getApplicationContext(), getResources().getString(R.string.fb_full_bannerAdsUnitID));
    }

    private void setImagesId() {
        gif = findViewById(R.id.gif);
        images = findViewById(R.id.images);
        quotes = findViewById(R.id.quotes);
        gif.setOnClickListener(this);
        images.setOnClickListener(this);
        quotes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each branch sets type before building its intent, so a screen opened through this
            // intent reads the matching type.
            case R.id.gif:
                type = SERVERGIF;
                intent = new Intent(MainActivity.this, TemplateActivity.class);
                intent.putExtra("gifUrl", gifUrl);
                // NEW_TASK lets the intent be started from a non-Activity context, such as the
                // application context passed to showFullAd.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdUtils.openOnAdDismiss(intent);
                AdUtils.showFullAd(getApplicationContext(), intent, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));
                break;
            case R.id.images:
                type = SERVERIMG;
                intent = new Intent(MainActivity.this, TemplateActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdUtils.openOnAdDismiss(intent);
                AdUtils.showFullAd(getApplicationContext(), intent, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));
                break;
            // Quotes go to QuotesActivity with the qtsUrl extra, which QuotesActivity reads under
            // that same key.
            case R.id.quotes:
                type = SERVERQUOTES;
                intent = new Intent(MainActivity.this, QuotesActivity.class);
                intent.putExtra("qtsUrl", qtsUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdUtils.openOnAdDismiss(intent);
                AdUtils.showFullAd(getApplicationContext(), intent, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ends this screen directly instead of calling the default back handling.
        finish();
    }
}
