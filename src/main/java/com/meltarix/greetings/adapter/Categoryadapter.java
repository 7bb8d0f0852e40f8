package com.meltarix.greetings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.greetings.wishes.MainActivity;
import com.meltarix.greetings.wishes.R;

import java.util.ArrayList;

/** One row per category image; tapping one opens that category's home. */
public class Categoryadapter extends RecyclerView.Adapter<Categoryadapter.Holder> {
    /** An entry that is no drawable id but an ad slot. */
    private static final int AD_SLOT = 100;
    private final ArrayList<Integer> list;
    private final Context context;

    public Categoryadapter(ArrayList<Integer> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int image = list.get(position);
        // An ad slot shows nothing while no native ad is loaded, and the ad stand-in never loads one.
        if (image == AD_SLOT) {
            holder.image.setVisibility(View.GONE);
            return;
        }
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.category_image);
            // The ad slot ahead of the categories shifts them by one against the rows of CatoreryURL.
            image.setOnClickListener(v -> {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("position", getAdapterPosition() - 1);
                context.startActivity(intent);
            });
        }
    }
}
