// Replacement for the photo filter library (not served here): colour-matrix filters that change the pixels for real.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A row of filter thumbnails; a tap selects one and tells both listeners its index. */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    public interface RecyclerAdapterIndexChangedListener {
        void onIndexChanged(int index);
    }

    public interface SelectedIndexChangedListener {
        void selectedIndexChanged(int index);
    }

    private final int[] thumbs;
    private final RecyclerAdapterIndexChangedListener indexChangedListener;
    private SelectedIndexChangedListener selectedIndexChangedListener;
    private final int colorRes;
    private final int selectedColorRes;
    private final int size;
    private int selectedIndex;

    /** With selectFirst the first thumbnail starts selected, else none does. */
    public MyRecyclerViewAdapter(int[] thumbs, RecyclerAdapterIndexChangedListener indexChangedListener,
                                 int colorRes, int selectedColorRes, int size, boolean selectFirst) {
        this.thumbs = thumbs;
        this.indexChangedListener = indexChangedListener;
        this.colorRes = colorRes;
        this.selectedColorRes = selectedColorRes;
        this.size = size;
        this.selectedIndex = selectFirst ? 0 : -1;
    }

    public void setSelectedIndexChangedListener(SelectedIndexChangedListener listener) {
        selectedIndexChangedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(4, 4, 4, 4);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(thumbs[position]);
        imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(),
                position == selectedIndex ? selectedColorRes : colorRes));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                int previous = selectedIndex;
                selectedIndex = index;
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(index);
                indexChangedListener.onIndexChanged(index);
                if (selectedIndexChangedListener != null) {
                    selectedIndexChangedListener.selectedIndexChanged(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
