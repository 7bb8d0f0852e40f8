/*
 * Pages through the quotes loaded by QuotesActivity, one fragment per quote, starting at the
 * "position" extra. Each button first turns the current page's view into a bitmap with
 * getBitmapFromView, then writes it as a PNG to a single fixed file in the external cache. Share
 * sends that file through a FileProvider URI, handing the intent to AdUtils with the full-screen
 * ad. Set-as-status sends it to one fixed package through a chooser. Save copies the file to a
 * timestamped name under Pictures. Because all three use the same cache file name, each action
 * overwrites the previous image.
 */
package com.meltarix.greetings.wishes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.meltarix.greetings.adapter.FullScreenQuotesAdapter;
import com.meltarix.greetings.util.Utils;
import com.rythm.adslib.AdUtils;
import com.rythm.adslib.BaseActivity;
import com.rythm.adslib.InsUtills;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class QuitesPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private TextView setAsStatus, save, share;
    private String title = "";
    private FullScreenQuotesAdapter pagerAdapter;
    private ArrayList<String> favList;
    /**
     * Static copy of MainActivity.type, taken in onCreate.
     */
    public static int flag;

    void initializeView() {
        pager = findViewById(R.id.pager);
        setAsStatus = findViewById(R.id.setAsStatus);
        setAsStatus.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        Intent it = getIntent();
        int pos = it.getIntExtra("position", 0);
        flag = MainActivity.type;
        // This screen is reached from the quotes tile, which sets SERVERQUOTES (4); no case
        // matches 4, so the title normally stays "".
        switch (flag) {
            case MainActivity.SERVERGIF:
                title = "GIF";
                break;
            case MainActivity.SERVERIMG:
                title = "Images";
                break;
            case MainActivity.SAVEDGIF:
                title = "Saved GIF";
                break;
            case MainActivity.SAVEDIMAGE:
                title = "Saved Images";
                break;
        }
        Utils.setUpToolbar(this, findViewById(R.id.toolbar), title, true);
        initializeView();
        // The fragment adapter is built only when QuotesActivity's static adapter and its list
        // exist; otherwise pagerAdapter stays null.
        if (QuotesActivity.adapter != null && QuotesActivity.adapter.arrayList != null) {
            pagerAdapter = new FullScreenQuotesAdapter(getSupportFragmentManager(), QuotesActivity.adapter.arrayList);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(pos);
        }
    }

    @Override
    public void onClick(View v) {
        // Without the list (the process was recreated), there is nothing to act on.
        if (pagerAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.share:
                // getLayoutView returns the view of the page at the current index, which is the
                // view rendered into the image.
                OnClickShare(pagerAdapter.getLayoutView(pager, pager.getCurrentItem()));
                break;
            case R.id.save:
                Utils.verifyStoragePermissions(QuitesPreviewActivity.this);
                OnClickSave(pagerAdapter.getLayoutView(pager, pager.getCurrentItem()));
                AdUtils.openOnAdDismiss(null);
                AdUtils.showFullAd(getApplicationContext(), null, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));

                break;
            case R.id.setAsStatus:
                OnClickSetStatus(pagerAdapter.getLayoutView(pager, pager.getCurrentItem()));

                break;
            default:
                break;
        }
    }

    public void OnClickShare(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        try {
            // Writing to the external cache keeps the temporary image inside app storage, from
            // which FileProvider can hand it out.
            File file = new File(this.getExternalCacheDir(), "logicchip.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The second argument false makes the file readable by everyone, not just the owner.
            file.setReadable(true, false);
            // The authority must equal that of a FileProvider declared as the package name plus
            // ".provider"; an unknown authority or an uncovered path throws, which the catch below
            // absorbs.
            Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);
            // Gives the receiving app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, "Download " + getResources().getString(R.string.tinyurl));
            intent.setType("image/png");

            // The send intent is handed to AdUtils together with the ad unit IDs rather than
            // started here, in the same way MainActivity hands over its next screen.
            AdUtils.openOnAdDismiss(intent);
            AdUtils.showFullAd(getApplicationContext(), intent, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnClickSetStatus(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        try {
            File file = new File(this.getExternalCacheDir(), "logicchip.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Restricts the intent to a single target package, so the chooser lists only that app.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnClickSave(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        try {
            // The image is written to the cache first and then copied, so the saved file is the
            // same PNG that share would send.
            File file = new File(this.getExternalCacheDir(), "logicchip.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            File dir = Environment.getExternalStorageDirectory();
            // The name adds the current time in milliseconds, for example quotes123456789.png, so
            // successive saves do not overwrite each other.
            File newfile = new File(dir.getAbsolutePath() + "/Pictures/" + getString(R.string.app_name) + "/Quotes/" + "quotes" + System.currentTimeMillis() + ".png");
            Utils.copyFile(file, newfile);
            // The success toast appears only if both the write and the copy returned without
            // throwing.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.qutSaved), Toast.LENGTH_SHORT).show();
            Utils.refreshMedia(this, newfile);
        } catch (Exception e) {
            // Any failure in writing or copying ends here: it is logged and a "Quote not saved"
            // toast is shown.
            e.printStackTrace();
            InsUtills.sysprint("Exeption " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Quote not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view must already be laid out with a nonzero width and height, because createBitmap
     * rejects zero sizes; the bitmap matches the view's current size.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // Filling the canvas with the background, or white when there is none, makes transparent
        // areas opaque in the PNG before the view's content is drawn on top.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

}
