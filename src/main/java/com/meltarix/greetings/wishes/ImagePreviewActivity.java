/*
 * Shows the items of the list held by TemplateActivity's static adapter in a full-screen pager,
 * opening at the page given by the "position" extra. The toolbar title comes from the static
 * MainActivity.type, copied into flag. Each of the three buttons reads the URL of the current page
 * from that same static list and passes it to a Utils call to share it, save it or set it as
 * status. Saving also shows a full-screen ad. A favourites list is read from shared preferences
 * under "imgfavlist".
 */
package com.meltarix.greetings.wishes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltarix.greetings.adapter.FullScreenImageAdapter;
import com.meltarix.greetings.sharedPrefarance.SharedPreferanceData;
import com.meltarix.greetings.util.Utils;
import com.rythm.adslib.AdUtils;
import com.rythm.adslib.BaseActivity;
import com.rythm.adslib.InsUtills;

import java.util.ArrayList;
import java.util.Set;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private TextView setAsStatus, save, share;
    private String title = "";
    private FullScreenImageAdapter pagerAdapter;
    private ArrayList<String> favList;
    /**
     * Static copy of MainActivity.type, overwritten by each onCreate, so it holds the type of the
     * screen opened last.
     */
    public static int flag;

    /**
     * Must run after setContentView, or findViewById returns null; it registers this activity as
     * the click listener of all three buttons.
     */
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
        // A missing extra gives 0, so the pager opens at the first item.
        int pos = it.getIntExtra("position", 0);
        flag = MainActivity.type;
        // Only the four listed types set a title; SERVERQUOTES (4) matches no case, so the title
        // stays "".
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
        Set<String> favListSet = SharedPreferanceData.getStringSetFromSharedpreference(this, "imgfavlist");
        // A missing set becomes an empty list, so favList is never null after onCreate.
        if (favListSet != null) {
            favList = new ArrayList<>(favListSet);
        } else {
            favList = new ArrayList<>();
        }

        // When the static list is absent, no adapter is set and pagerAdapter stays null, which
        // onClick checks first.
        if (TemplateActivity.templateAdapter != null && TemplateActivity.templateAdapter.list != null) {
            pagerAdapter = new FullScreenImageAdapter(TemplateActivity.templateAdapter.list);
            pager.setAdapter(pagerAdapter);
            // Called after setAdapter because ViewPager ignores setCurrentItem while it has no
            // adapter.
            pager.setCurrentItem(pos);
        }

    }

    @Override
    public void onClick(View v) {
        // Without the list (the process was recreated), there is nothing to act on.
        if (pagerAdapter == null) {
            return;
        }
        // The pager's adapter was built from this same list, so the current page index is also the
        // index of its URL.
        String urlforshare = TemplateActivity.templateAdapter.list.get(pager.getCurrentItem());
        InsUtills.sysprint(urlforshare);

        switch (v.getId()) {
            case R.id.share:
                Utils.shareImagenew(urlforshare, this);
                break;
            case R.id.save:
                Utils.verifyStoragePermissions(ImagePreviewActivity.this);
                Utils.SaveImage(urlforshare, this);
                // Nothing follows the save, so null is passed where MainActivity passes the next
                // screen's intent.
                AdUtils.openOnAdDismiss(null);
                AdUtils.showFullAd(getApplicationContext(), null, getResources().getString(R.string.fb_full_adsUnitID), getResources().getString(R.string.full_screen));
                break;
            case R.id.setAsStatus:

                Utils.SetStatusImagenew(urlforshare, this);
                break;
            default:
                break;
        }
    }
}
