package com.meltarix.greetings.wishes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {

    /** The category home of the first category, reached from the launcher. */
    static Activity home() throws Exception {
        RecyclerView rows = UserSteps.launch().findViewById(R.id.rv_category);
        UserSteps.waitFor(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        return UserSteps.next();
    }

    private static RecyclerView loadedGrid(Activity activity, int items) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        UserSteps.waitFor(() -> grid.getChildCount() == items
                && ((ImageView) grid.getChildAt(items - 1)).getDrawable() != null);
        return grid;
    }

    @Test
    public void gifGridPreviewSharesSavesAndSetsStatus() throws Exception {
        home().findViewById(R.id.gif).performClick();
        Activity gifs = UserSteps.next();
        String base = SelectCategoryActivity.SERVER_URL + "good_morning/";
        RecyclerView grid = loadedGrid(gifs, 2);
        assertEquals(Arrays.asList(base + "1.gif", base + "2.gif"), TemplateActivity.templateAdapter.list);

        grid.getChildAt(1).performClick();
        AppCompatActivity preview = (AppCompatActivity) UserSteps.next();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("GIF", preview.getSupportActionBar().getTitle());
        byte[] gif = UserSteps.served(base + "2.gif");

        preview.findViewById(R.id.share).performClick();
        Intent share = UserSteps.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meltarix.greetings.wishes.provider", uri.getAuthority());
        try (InputStream in = preview.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(gif, in.readAllBytes());
        }

        preview.findViewById(R.id.save).performClick();
        // the storage permission is asked for first, as it is not granted yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", UserSteps.started().getAction());
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + preview.getString(R.string.app_name));
        File[] saved = UserSteps.waitFor(() -> folder.listFiles());
        assertEquals(1, saved.length);
        assertArrayEquals(gif, Files.readAllBytes(saved[0].toPath()));

        preview.findViewById(R.id.setAsStatus).performClick();
        Intent status = UserSteps.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", status.getPackage());
        assertEquals(uri, status.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imagesShowTheImageListAndBackGoesBack() throws Exception {
        home().findViewById(R.id.images).performClick();
        AppCompatActivity images = (AppCompatActivity) UserSteps.next();
        loadedGrid(images, 2);
        String base = SelectCategoryActivity.SERVER_URL + "good_morning/";
        assertEquals(Arrays.asList(base + "1.png", base + "2.png"), TemplateActivity.templateAdapter.list);
        assertEquals("Images", images.getSupportActionBar().getTitle());

        Toolbar toolbar = images.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(images.isFinishing());
    }
}
