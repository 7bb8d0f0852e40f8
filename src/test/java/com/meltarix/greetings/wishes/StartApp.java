/*
 * Starts the app through its launcher intent, waits until the category list has a view for every
 * adapter item, then prints the activity's name, its toolbar title and one line per row.
 */
package com.meltarix.greetings.wishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The README's start, not a test: starts the app under Robolectric as its launcher does and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity first = UserSteps.launch();
        RecyclerView rows = first.findViewById(R.id.rv_category);
        // The h2000dp screen is tall enough for every row to be laid out at once; on a shorter
        // screen this count might never be reached, and the wait would time out.
        UserSteps.waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        System.out.println(first.getLocalClassName() + ": " + ((Toolbar) first.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView row = (ImageView) rows.getChildAt(i);
            System.out.println("  " + (row.getVisibility() == View.VISIBLE
                    ? first.getResources().getResourceEntryName(shadowOf(row.getDrawable()).getCreatedFromResId())
                    : "(ad slot: no ad loaded)"));
        }
    }
}
