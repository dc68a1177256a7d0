/*
 * Creates one square ImageView per item in code, with no layout inflation. Binding loads a String
 * through Glide and treats any other item as a drawable id, and a tap reports the holder's current
 * position to the listener.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** A list of pictures to pick from: drawable ids, or URI strings that Glide loads. */
class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ViewHolder> {

    interface OnPickListener {
        void onPick(int position);
    }

    private final List<?> items;
    /**
     * Width and height, in pixels, of every cell.
     */
    private final int size;
    private final OnPickListener listener;

    PickerAdapter(List<?> items, int size, OnPickListener listener) {
        this.items = items;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(6, 6, 6, 6);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Object item = items.get(position);
        if (item instanceof String) {
            // Glide's into replaces any earlier request on this recycled view.
            Glide.with(imageView.getContext()).load((String) item).into(imageView);
        } else {
            // An item that is not a String must be an Integer, or the cast throws.
            imageView.setImageResource((Integer) item);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the reported index follows later
                // changes; it is RecyclerView.NO_POSITION (-1) once the item is gone.
                listener.onPick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
