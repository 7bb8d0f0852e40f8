/*
 * Downloads the quotes for one category with a Volley GET on the "qtsUrl" extra and fills a
 * RecyclerView with them. The response must be a JSON object whose "quotes" array holds the
 * strings; they are copied into arrayList, and a new QAdapter is published in the static adapter
 * field, from which QuitesPreviewActivity builds its pager. A progress dialog covers the request.
 * The anonymous request's parseNetworkResponse swaps the server's caching rules for fixed ones
 * from getCacheData. A banner ad is shown at the bottom.
 */
package com.meltarix.greetings.wishes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meltarix.greetings.adapter.QAdapter;
import com.meltarix.greetings.util.Utils;
import com.rythm.adslib.AdUtils;
import com.rythm.adslib.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotesActivity extends BaseActivity {

    RecyclerView recyclerView;
    ArrayList<String> arrayList;
    /**
     * Static so the preview screen can read the list; it is replaced on each parsed response.
     */
    public static QAdapter adapter;
    public LinearLayout bannerAdContainer;
    String qtsUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        Intent intent = getIntent();
        qtsUrl = intent.getStringExtra("qtsUrl");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(QuotesActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The dialog is shown before the request and hidden once the response is parsed or fails.
        final ProgressDialog pdialog = new ProgressDialog(QuotesActivity.this);
        pdialog.setMessage("Please wait.\nMay Take Few Second for First Time.");
        arrayList = new ArrayList<>();
        pdialog.show();
        Utils.setUpToolbar(QuotesActivity.this, findViewById(R.id.toolbar), "Quotes", true);

        // For a body such as {"quotes":["a","b"]}, the list becomes [a, b] and a new adapter shows
        // two rows.
        StringRequest request = new StringRequest(Request.Method.GET, qtsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("quotes");
                    // A soft-expired cache hit is delivered, then the refreshed body: this one replaces it.
                    arrayList.clear();
                    // An empty array gives an empty list, and the adapter is still set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList.add(jsonArray.getString(i));
                    }
                    adapter = new QAdapter(arrayList, QuotesActivity.this);
                    recyclerView.setAdapter(adapter);
                    pdialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    pdialog.hide();
                    Toast.makeText(getApplicationContext(), "Quotes could not be loaded", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.hide();
                Toast.makeText(getApplicationContext(), "Quotes could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The response that is returned comes from getCacheData, which replaces the normal
                // header-based cache entry.
                super.parseNetworkResponse(response);
                return getCacheData(response);
            }

            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };
        // A new request queue is created on each onCreate; the request's own cache entry decides
        // whether the network is used.
        Volley.newRequestQueue(this).add(request);
        bannerAdContainer = findViewById(R.id.banner_container);
        // Clears the container before ShowBannerAds adds to it.
        bannerAdContainer.removeAllViews();
        AdUtils.ShowBannerAds(QuotesActivity.this, bannerAdContainer, getResources().getString(R.string.banner), getResources().getString(R.string.fb_full_bannerAdsUnitID));
    }

    // Caches the response for a fixed time regardless of the server's cache headers
    private Response<String> getCacheData(NetworkResponse response) {
        try {
            // Volley returns null when headers such as no-store forbid caching; a fresh Entry is
            // used instead, so the body is cached anyway.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }
            // 60*60*1000 = 3,600,000 ms (1 hour) and 48*60*60*1000 = 172,800,000 ms (48 hours);
            // both fit in an int, so the multiplication does not overflow.
            final long cacheHitButRefreshed = 60 * 60 * 1000;
            final long cacheExpired = 48 * 60 * 60 * 1000;
            long now = System.currentTimeMillis();
            // Within 1 hour a cached copy is served without a request; from 1 to 48 hours the
            // cached copy is delivered and then refreshed; after 48 hours a new fetch is needed.
            final long softExpire = now + cacheHitButRefreshed;
            final long ttl = now + cacheExpired;

            cacheEntry.data = response.data;
            cacheEntry.softTtl = softExpire;
            cacheEntry.ttl = ttl;
            String headerValue = response.headers.get("Date");
            if (headerValue != null) {
                // Date and Last-Modified are stored as epoch milliseconds so that later
                // revalidation can send them back.
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            headerValue = response.headers.get("Last-Modified");
            if (headerValue != null) {
                cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            cacheEntry.responseHeaders = response.headers;
            // The body is always decoded as UTF-8 whatever the charset header says; the checked
            // exception becomes a ParseError for the error listener.
            final String jsonString = new String(response.data, "UTF-8");
            return Response.success(jsonString, cacheEntry);

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

    }
    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before onCreate has found the container.
        if (bannerAdContainer != null){
            bannerAdContainer.removeAllViews();
        }
        super.onBackPressed();
    }
}
