/*
 * Displays one quote per fragment: getNewInstance puts the text into the fragment's arguments
 * under "quotes", and onCreateView inflates textlayout and sets that text on its TextView.
 */
package com.meltarix.greetings.wishes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class QuotesFragment extends Fragment {


    /**
     * Passing the text through arguments rather than a constructor lets the framework recreate the
     * fragment with the quote still present.
     */
    public static QuotesFragment getNewInstance(String quote){
        Bundle bundle=new Bundle();
        bundle.putString("quotes",quote);
        QuotesFragment quotesFragment=new QuotesFragment();
        quotesFragment.setArguments(bundle);
        return quotesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the container's context, so the fragment must be inflated into a non-null parent.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.textlayout, container, false);
        TextView textView=view.findViewById(R.id.textview);
        Bundle bundle=getArguments();
        String quotes=bundle.getString("quotes");
        textView.setText(quotes);
        return view;
    }
}
