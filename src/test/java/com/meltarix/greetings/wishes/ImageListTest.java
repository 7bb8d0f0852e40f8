/*
 * Exercises the good_morning GIF and image grids. It covers the lists built from the served JSON,
 * the preview opened on the tapped cell with share, save and set-as-status, the toolbar's back
 * arrow, and a preview started with no list behind it. Both grids expect exactly two entries,
 * named 1 and 2 with .gif or .png, resolved against BASE.
 */
package com.meltarix.greetings.wishes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {
    /**
     * TemplateActivity resolves each relative path in a list against the list's own URL, which
     * lies in this folder.
     */
    private static final String BASE = SelectCategoryActivity.SERVER_URL + "good_morning/";

    /** Opens the home's button and waits until the grid shows both images of the list. */
    private static AppCompatActivity grid(int button) throws Exception {
        UserSteps.firstCategoryHome().findViewById(button).performClick();
        AppCompatActivity grid = (AppCompatActivity) UserSteps.next();
        RecyclerView items = grid.findViewById(R.id.recycler_view);
        // Waiting for the second cell's drawable ensures its image fetch has finished too, not
        // only the list request.
        UserSteps.waitFor(() -> items.getChildCount() == 2 && ((ImageView) items.getChildAt(1)).getDrawable() != null);
        return grid;
    }

    @Test
    public void gifGridPreviewSharesSavesAndSetsStatus() throws Exception {
        RecyclerView items = grid(R.id.gif).findViewById(R.id.recycler_view);
        // templateAdapter is static, so the test reads the exact list the grid was built from.
        assertEquals(Arrays.asList(BASE + "1.gif", BASE + "2.gif"), TemplateActivity.templateAdapter.list);

        items.getChildAt(1).performClick();
        AppCompatActivity preview = (AppCompatActivity) UserSteps.next();
        // The preview must open on the tapped index 1 and carry the grid's kind as its title.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("GIF", preview.getSupportActionBar().getTitle());
        // These are the bytes held for that image; share and save are both compared against them.
        byte[] gif = UserSteps.served(BASE + "2.gif");

        preview.findViewById(R.id.share).performClick();
        // Share goes through Intent.createChooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent share = UserSteps.started().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meltarix.greetings.wishes.provider", uri.getAuthority());
        try (InputStream in = preview.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(gif, in.readAllBytes());
        }

        preview.findViewById(R.id.save).performClick();
        // the storage permission is asked for first, as it is not granted yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", UserSteps.started().getAction());
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + preview.getString(R.string.app_name));
        // The saved name starts with a timestamp, so the folder is listed instead of a name being
        // built. Exactly one file must appear, equal byte for byte to the served image.
        File[] saved = UserSteps.waitFor(folder::listFiles);
        assertEquals(1, saved.length);
        assertArrayEquals(gif, Files.readAllBytes(saved[0].toPath()));

        preview.findViewById(R.id.setAsStatus).performClick();
        Intent status = UserSteps.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", status.getPackage());
        // Set-as-status must yield the same URI as share, because both cache the image under the
        // same name and use the same provider.
        assertEquals(uri, status.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imagesShowTheImageListAndBackGoesBack() throws Exception {
        AppCompatActivity images = grid(R.id.images);
        assertEquals(Arrays.asList(BASE + "1.png", BASE + "2.png"), TemplateActivity.templateAdapter.list);
        assertEquals("Images", images.getSupportActionBar().getTitle());

        Toolbar toolbar = images.findViewById(R.id.toolbar);
        // The navigation button is found by type among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // setUpToolbar routes that click to onBackPressed, which finishes the grid.
        assertTrue(images.isFinishing());
    }

    @Test
    public void previewWithoutTheListIgnoresTaps() throws Exception {
        UserSteps.launch();
        // a recreated process has lost the list that TemplateActivity held
        TemplateActivity.templateAdapter = null;
        // Started with no extras and a null templateAdapter, the preview must ignore the share tap
        // and start nothing.
        AppCompatActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        preview.findViewById(R.id.share).performClick();
        assertNull(shadowOf(preview.getApplication()).getNextStartedActivity());
    }
}
