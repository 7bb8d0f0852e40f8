/*
 * Shows image URLs in a two-column grid, fetching each cell with Volley, and starts
 * ImagePreviewActivity with the tapped index under "position". loadImage is static and
 * package-visible so FullScreenImageAdapter loads its pages the same way. One request queue is
 * made lazily from the application context on the first load and serves every adapter for the rest
 * of the process.
 */
package com.meltarix.greetings.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.meltarix.greetings.wishes.ImagePreviewActivity;
import com.meltarix.greetings.wishes.R;

import java.util.ArrayList;

/** A grid of the images at the URLs of list; tapping one opens the full-screen preview on it. */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
    /**
     * The queue is static so it outlives activities, and it is built from the application context
     * so it holds no activity.
     */
    private static RequestQueue imageQueue;
    public ArrayList<String> list;
    private final Context context;

    public TemplateAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** Loads the image at url into view with Volley, unless the view has been given another url meanwhile. */
    static void loadImage(ImageView view, String url) {
        if (imageQueue == null) {
            imageQueue = Volley.newRequestQueue(view.getContext().getApplicationContext());
        }
        // The tag records the URL this view wants most recently. A recycled cell that is rebound
        // changes the tag, so a late bitmap from the earlier bind fails the equals check and is
        // dropped.
        view.setTag(url);
        // A max width and height of 0 decode the image at full size. With the null error listener,
        // a failed load leaves the cell blank.
        imageQueue.add(new ImageRequest(url, bitmap -> {
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Clears the recycled cell's old picture, so the cell stays empty rather than wrong until
        // the new bitmap arrives.
        holder.image.setImageDrawable(null);
        loadImage(holder.image, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.template_image);
            image.setOnClickListener(v -> {
                Intent intent = new Intent(context, ImagePreviewActivity.class);
                intent.putExtra("position", getAdapterPosition());
                context.startActivity(intent);
            });
        }
    }
}
