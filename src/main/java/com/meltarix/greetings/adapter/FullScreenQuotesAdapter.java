package com.meltarix.greetings.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltarix.greetings.wishes.QuotesFragment;

import java.util.ArrayList;

/** One quote a page, each shown by a QuotesFragment. */
public class FullScreenQuotesAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> list;

    public FullScreenQuotesAdapter(FragmentManager fm, ArrayList<String> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return QuotesFragment.getNewInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The view of the page at position: the pager already holds its fragment, which instantiateItem hands back. */
    public View getLayoutView(ViewPager pager, int position) {
        return ((Fragment) instantiateItem(pager, position)).getView();
    }
}
