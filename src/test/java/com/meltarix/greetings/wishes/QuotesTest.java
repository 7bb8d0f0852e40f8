/*
 * Covers the quote flow for the first category. It checks the list built from the "quotes" array
 * of the served JSON, and the preview with save, share and set-as-status. It also checks four edge
 * cases: a body without that array, a stale cached body, a failed load, and a preview with no
 * list. Expected quotes come from the served body itself rather than from constants.
 */
package com.meltarix.greetings.wishes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.meltarix.greetings.adapter.FullScreenQuotesAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    /**
     * These are the expected first bytes of every quote image, checked after save and after share.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    @Test
    public void quoteListPreviewSavesSharesAndSetsStatus() throws Exception {
        UserSteps.firstCategoryHome().findViewById(R.id.quotes).performClick();
        Activity quotes = UserSteps.next();
        RecyclerView list = quotes.findViewById(R.id.recycler_view);
        // CatoreryURL[0][2] is the good_morning quotes URL. Its body is an object whose "quotes"
        // array the list must mirror, one row per entry.
        JSONArray served = new JSONObject(new String(UserSteps.served(SelectCategoryActivity.CatoreryURL[0][2]), "UTF-8")).getJSONArray("quotes");
        UserSteps.waitFor(() -> list.getChildCount() == served.length());
        assertEquals(served.getString(0), ((TextView) list.getChildAt(0)).getText().toString());

        // Tapping row 1 must open the preview on that same quote, which is read back from the
        // page's view.
        list.getChildAt(1).performClick();
        Activity preview = UserSteps.next();
        ViewPager pager = preview.findViewById(R.id.pager);
        // getLayoutView returns the current page's existing fragment view, whose root is the
        // quote's TextView.
        TextView page = (TextView) ((FullScreenQuotesAdapter) pager.getAdapter()).getLayoutView(pager, pager.getCurrentItem());
        assertEquals(served.getString(1), page.getText().toString());

        preview.findViewById(R.id.save).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", UserSteps.started().getAction());
        // The quote is saved as an image under Pictures/<app_name>/Quotes, and the test expects
        // exactly one file there straight after the click, with no wait.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/" + preview.getString(R.string.app_name) + "/Quotes").listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            assertArrayEquals(PNG, in.readNBytes(4));
        }
        assertEquals(preview.getString(R.string.qutSaved), ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.share).performClick();
        // Unlike image share, quote share starts its intent directly rather than through a
        // chooser, so this intent itself carries the URI.
        Intent share = UserSteps.started();
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meltarix.greetings.wishes.provider", uri.getAuthority());
        try (InputStream in = preview.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(PNG, in.readNBytes(4));
        }

        preview.findViewById(R.id.setAsStatus).performClick();
        Intent chooser = UserSteps.started();
        // Set-as-status does use a chooser, with its inner intent limited to the com.whatsapp
        // package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void bodyWithoutQuotesLeavesTheListEmpty() throws Exception {
        UserSteps.launch();
        // the GIF list is a JSON array, not an object with a "quotes" array
        Intent intent = new Intent().putExtra("qtsUrl", SelectCategoryActivity.CatoreryURL[0][0]);
        Activity quotes = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        // Volley caches the body before it hands it on
        File volleyCache = new File(quotes.getCacheDir(), "volley");
        // A non-empty volley cache folder shows the response has arrived. The checks then require
        // that no adapter was set and that the activity stayed open.
        UserSteps.waitFor(() -> volleyCache.list() != null && volleyCache.list().length > 0);
        UserSteps.waitFor(() -> true);
        assertNull(((RecyclerView) quotes.findViewById(R.id.recycler_view)).getAdapter());
        assertFalse(quotes.isFinishing());
    }

    @Test
    public void staleCachedQuotesAreReplacedByTheRefreshedOnes() throws Exception {
        Activity home = UserSteps.firstCategoryHome();
        String url = SelectCategoryActivity.CatoreryURL[0][2];
        int served = new JSONObject(new String(UserSteps.served(url), "UTF-8")).getJSONArray("quotes").length();
        // an earlier list past its soft expiry: Volley shows it, then fetches the list again
        DiskBasedCache cache = new DiskBasedCache(new File(home.getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry stale = new Cache.Entry();
        stale.data = "{\"quotes\":[\"stale\"]}".getBytes("UTF-8");
        // ttl at Long.MAX_VALUE keeps the entry from hard-expiring, while softTtl left at 0 marks
        // it as needing a refresh.
        stale.ttl = Long.MAX_VALUE;
        cache.put(url, stale);
        home.findViewById(R.id.quotes).performClick();
        RecyclerView list = UserSteps.next().findViewById(R.id.recycler_view);
        // The adapter is first built on the single stale quote. The equality check afterwards
        // shows the refreshed list replaced the stale one instead of being appended to it.
        UserSteps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= served);
        assertEquals(served, list.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadHidesTheDialogAndTellsTheUser() throws Exception {
        UserSteps.launch();
        Intent intent = new Intent().putExtra("qtsUrl", SelectCategoryActivity.SERVER_URL + "missing/quotes.json");
        Robolectric.buildActivity(QuotesActivity.class, intent).setup();
        UserSteps.waitFor(ShadowToast::getLatestToast);
        // The error path must both show a toast and dismiss the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void previewWithoutTheListIgnoresTaps() throws Exception {
        UserSteps.launch();
        // a recreated process has lost the list that QuotesActivity held
        QuotesActivity.adapter = null;
        // Built with no extras over a null adapter, the preview must not start any activity when
        // share is tapped.
        Activity preview = Robolectric.buildActivity(QuitesPreviewActivity.class).setup().get();
        preview.findViewById(R.id.share).performClick();
        assertNull(shadowOf(preview.getApplication()).getNextStartedActivity());
    }
}
