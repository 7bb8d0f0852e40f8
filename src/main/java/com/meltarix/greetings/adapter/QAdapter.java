/*
 * Lists quote strings as tappable text rows. A tap starts QuitesPreviewActivity with the row's
 * adapter position under "position"; only the index travels in the intent, not the quote text.
 */
package com.meltarix.greetings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.greetings.wishes.QuitesPreviewActivity;
import com.meltarix.greetings.wishes.R;

import java.util.ArrayList;

/** One row per quote; tapping one opens the quote preview on it. */
public class QAdapter extends RecyclerView.Adapter<QAdapter.Holder> {
    /**
     * The field is public and not final, so the list can be replaced from outside; the rows show a
     * new list only after a RecyclerView notify call.
     */
    public ArrayList<String> arrayList;
    private final Context context;

    public QAdapter(ArrayList<String> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.quote_text);
            // The listener is set once per holder, not on each bind, so it reads the position at
            // tap time. That position is -1 while the row is being removed. Unlike
            // Categoryadapter, nothing is subtracted, since this list has no ad slot.
            text.setOnClickListener(v -> {
                Intent intent = new Intent(context, QuitesPreviewActivity.class);
                intent.putExtra("position", getAdapterPosition());
                context.startActivity(intent);
            });
        }
    }
}
