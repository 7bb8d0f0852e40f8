package com.meltarix.greetings.wishes;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meltarix.greetings.adapter.TemplateAdapter;
import com.meltarix.greetings.util.Utils;
import com.rythm.adslib.BaseActivity;

import org.json.JSONArray;

import java.net.URL;
import java.util.ArrayList;

/**
 * Shows in a grid the GIF list ("gifUrl") or the image list ("imageUrl") of a category, loaded
 * from the content server.
 */
public class TemplateActivity extends BaseActivity {

    /** This adapter is static so that ImagePreviewActivity pages through its very list. */
    public static TemplateAdapter templateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        String url = getIntent().getStringExtra("gifUrl");
        String title = "GIF";
        if (url == null) {
            url = getIntent().getStringExtra("imageUrl");
            title = "Images";
        }
        Utils.setUpToolbar(this, findViewById(R.id.toolbar), title, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        final String listUrl = url;
        StringRequest request = new StringRequest(Request.Method.GET, listUrl, response -> {
            try {
                // The body is a JSON array of image paths, relative to the list's own URL.
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(new URL(new URL(listUrl), jsonArray.getString(i)).toString());
                }
                templateAdapter = new TemplateAdapter(list, TemplateActivity.this);
                recyclerView.setAdapter(templateAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> error.printStackTrace());
        Volley.newRequestQueue(this).add(request);
    }
}
