/*
 * Backs a ViewPager with one ImageView per URL in list. Each page is built when the pager asks for
 * it and fetched through TemplateAdapter.loadImage, so pages share the grid's single Volley queue
 * and its check that drops a late bitmap for another URL.
 */
package com.meltarix.greetings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** One full-screen image a page, from the URLs of list. */
public class FullScreenImageAdapter extends PagerAdapter {
    private final ArrayList<String> list;

    public FullScreenImageAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page's key, so identity is the whole
        // test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        TemplateAdapter.loadImage(image, list.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView added in instantiateItem, so this removes that same view.
        container.removeView((View) object);
    }
}
