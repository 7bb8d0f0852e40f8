/*
 * Shows the list of greeting categories and holds the URL table that MainActivity indexes.
 * loadCatImg fills catList with the category drawable IDs, with an entry of 100 at each end, and
 * passes it to Categoryadapter for the RecyclerView. CatoreryURL is built once, when the class
 * loads, by calling urls() for each category in the same order as the drawables. The two lists
 * must be changed together, because the category at list index i+1 has its URLs in row i.
 */
package com.meltarix.greetings.wishes;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.greetings.adapter.Categoryadapter;
import com.facebook.ads.NativeAd;
import com.rythm.adslib.BaseActivity;

import java.util.ArrayList;

public class SelectCategoryActivity extends BaseActivity {
    private RecyclerView rv_category;
    private ArrayList<Integer> catList;
    private Toolbar toolbar;

    public static NativeAd nativeGrid;

    /** The content server; it points at this machine, where the stand-in in stubs/server runs. */
    public static final String SERVER_URL = "http://localhost:8642/";

    /** One row per category, in the list's order: the URLs of its GIF list, image list and quotes. */
    public static final String[][] CatoreryURL = {
            urls("good_morning"), urls("good_night"), urls("love"), urls("birthday"),
            urls("anniversary"), urls("sorry"), urls("missyou"), urls("friendship"),
            urls("goodafternoon"), urls("merrychristmas"), urls("newyear")};

    /**
     * For example, urls("love") gives SERVER_URL followed by love/gif.json, love/images.json and
     * love/quotes.json, in the column order that MainActivity reads.
     */
    private static String[] urls(String category) {
        String base = SERVER_URL + category + "/";
        return new String[]{base + "gif.json", base + "images.json", base + "quotes.json"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        rv_category = findViewById(R.id.rv_category);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Category List");

        rv_category.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectCategoryActivity.this);
        rv_category.setLayoutManager(linearLayoutManager);

        catList = new ArrayList<>();

        // Fills the list before the adapter is built, so the adapter receives all 13 entries.
        loadCatImg();

        Categoryadapter categoryadapter = new Categoryadapter(catList,SelectCategoryActivity.this);
        rv_category.setAdapter(categoryadapter);
    }

    private void loadCatImg() {
        // Entries of 100 at both ends shift every drawable down one index: good_morning is at
        // index 1 but its URLs are row 0.
        catList.add(100);
        catList.add(R.drawable.good_morning);
        catList.add(R.drawable.good_night);
        catList.add(R.drawable.love);
        catList.add(R.drawable.birthday);
        catList.add(R.drawable.anniversary);
        catList.add(R.drawable.sorry);
        catList.add(R.drawable.missyou);
        catList.add(R.drawable.friendship);
        catList.add(R.drawable.goodafternoon);
        catList.add(R.drawable.merrychristmas);
        catList.add(R.drawable.newyear);
        catList.add(100);
    }
}
