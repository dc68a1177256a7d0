/*
 * Lists category names each with an image, and opens AddMoreImagesActivity for a category when its
 * name is tapped. names and images are parallel lists read at the same position, and names alone
 * sets the row count.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageNamesAdapter extends RecyclerView.Adapter<ImageNamesAdapter.ViewHolder> {

    private ArrayList<String> names;
    Context context;
    ArrayList<Integer> images;

    /**
     * images must hold an entry at every index below names.size(), since each bind reads both
     * lists at the same position.
     */
    public ImageNamesAdapter(ArrayList<String> name, ArrayList<Integer> images, Context context) {
        this.names = name;
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.names_card_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.status.setText(names.get(position));
        // Each image entry is an Integer, which Glide loads as a resource id.
        Glide
                .with(context)
                .load(images.get(position))
                .into(holder.catimages);

        // Only the name text reacts to taps; the image does not.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showInterstitialIfNeed(context);
                // The name is lowercased for the extra, so Nature becomes nature; the host is then
                // finished, so context must be an Activity or the cast throws.
                String category = names.get(position).toLowerCase();
                ((Activity) context).finish();
                Intent intent = new Intent(context, AddMoreImagesActivity.class);
                intent.putExtra("cat", category);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView catimages;
        private TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            catimages = (ImageView) itemView.findViewById(R.id.catimages);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
