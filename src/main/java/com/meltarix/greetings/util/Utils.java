/*
 * Activity helpers: toolbar setup, the storage permission request, and three image actions that
 * share one path. Share, set-as-status and save each hand the URL to fetchToCache, which downloads
 * on a new thread into the external cache dir and then runs the next step on the UI thread. Share
 * and status wrap the cached file in a FileProvider URI for a send chooser. Save copies the file
 * under Pictures and has the media scanner index it. A failed download prints its trace and
 * nothing follows.
 */
package com.meltarix.greetings.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.meltarix.greetings.wishes.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

public class Utils {

    /** Makes the toolbar the action bar with that title and, when asked, a back arrow that goes back. */
    public static void setUpToolbar(AppCompatActivity activity, Toolbar toolbar, String title, boolean showBack) {
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed
        // toolbar.
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
        // Permission is requested only when not yet granted. The answer comes later to the
        // activity, so this call does not wait for it.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static void shareImagenew(String url, Activity activity) {
        send(url, activity, null);
    }

    public static void SetStatusImagenew(String url, Activity activity) {
        send(url, activity, "com.whatsapp");
    }

    /** Saves the image's bytes under Pictures/<app_name>/. */
    public static void SaveImage(String url, Activity activity) {
        fetchToCache(url, activity, file -> {
            // The saved name is the current millis, an underscore and the cached name, e.g.
            // <millis>_2.gif, so saving one image twice gives two files.
            File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/" + activity.getString(R.string.app_name) + "/" + System.currentTimeMillis() + "_" + file.getName());
            try {
                copyFile(file, saved);
                Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show();
                refreshMedia(activity, saved);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Copies from into to, creating the folders of to that are missing. */
    public static void copyFile(File from, File to) throws IOException {
        // The mkdirs result is ignored. If the folder cannot be made, the copy then fails with an
        // IOException.
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void refreshMedia(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Sends the image through the FileProvider, to the given package only when one is given. */
    private static void send(String url, Activity activity, String packageName) {
        fetchToCache(url, activity, file -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority is the package name plus ".provider". It must match the app's declared
            // FileProvider, or getUriForFile throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, "Download " + activity.getString(R.string.tinyurl));
            intent.setType("image/*");
            // A null package leaves any app free to receive the intent, while "com.whatsapp"
            // limits the targets to that package.
            intent.setPackage(packageName);
            activity.startActivity(Intent.createChooser(intent, "Share image via"));
        });
    }

    /** Fetches the image off the main thread into the external cache, then hands the file on on the main thread. */
    private static void fetchToCache(String url, Activity activity, Consumer<File> then) {
        new Thread(() -> {
            // Files are cached under the URL's last path segment, e.g. .../good_morning/2.gif
            // becomes 2.gif, replacing any earlier file of that name.
            File file = new File(activity.getExternalCacheDir(), Uri.parse(url).getLastPathSegment());
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // then runs on the UI thread because its steps show toasts and start activities.
                // It runs only after the copy has finished.
                activity.runOnUiThread(() -> then.accept(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
