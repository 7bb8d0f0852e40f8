/*
 * Drives the category screen end to end. It checks that the eleven category images appear in order
 * between two hidden ad slots, then taps one and checks that each of its home's three buttons
 * sends the matching URL from CatoreryURL.
 */
package com.meltarix.greetings.wishes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 2000dp screen height lets the RecyclerView lay out all 13 rows at once, so getChildAt
 * reaches each of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoryListTest {

    @Test
    public void categoryLeadsToItsHomeAndItsContent() throws Exception {
        Activity list = UserSteps.launch();
        RecyclerView rows = list.findViewById(R.id.rv_category);
        UserSteps.waitFor(() -> rows.getChildCount() == 13);

        // the eleven categories, between two ad slots that show nothing
        List<Integer> shown = new ArrayList<>();
        // Children 1 to 11 hold the drawables, and children 0 and 12 are the two 100 entries
        // checked for GONE below.
        for (int i = 1; i < 12; i++) {
            shown.add(shadowOf(((android.widget.ImageView) rows.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(R.drawable.good_morning, R.drawable.good_night, R.drawable.love, R.drawable.birthday,
                R.drawable.anniversary, R.drawable.sorry, R.drawable.missyou, R.drawable.friendship,
                R.drawable.goodafternoon, R.drawable.merrychristmas, R.drawable.newyear), shown);
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(12).getVisibility());

        // Child 3 is adapter position 3. Categoryadapter subtracts one for the leading ad slot, so
        // the home gets position 2 and must use CatoreryURL[2], the love row.
        rows.getChildAt(3).performClick();
        Activity home = UserSteps.next();
        assertEquals(MainActivity.class, home.getClass());
        String[] third = SelectCategoryActivity.CatoreryURL[2];
        home.findViewById(R.id.gif).performClick();
        assertEquals(third[0], UserSteps.started().getStringExtra("gifUrl"));
        home.findViewById(R.id.images).performClick();
        assertEquals(third[1], UserSteps.started().getStringExtra("imageUrl"));
        home.findViewById(R.id.quotes).performClick();
        assertEquals(third[2], UserSteps.started().getStringExtra("qtsUrl"));
    }
}
