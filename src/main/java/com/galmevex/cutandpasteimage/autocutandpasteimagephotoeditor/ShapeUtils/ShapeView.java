package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.StickerView;

/** A cut-out photo on the editor: the masked bitmap is the background of its image view. */
public class ShapeView extends StickerView {

    public ShapeView(Context context, Bitmap bitmap, SeekBar seekBar, LinearLayout layoutOpacity, LinearLayout layoutNavMenu,
                     LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        // Both sides go through fit with the same factor, so the aspect of the bitmap is kept.
        super(context, image(context, bitmap), fit(context, bitmap, bitmap.getWidth()), fit(context, bitmap, bitmap.getHeight()),
                seekBar, layoutOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
    }

    private static ImageView image(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // The bitmap is the background, so it stretches to the view's size, and setItemAlpha below
        // fades it.
        imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        return imageView;
    }

    /** The side scaled so that the longer side of the bitmap takes at most 4/5 of the screen's width. */
    private static int fit(Context context, Bitmap bitmap, int side) {
        // For example, on a screen 1080 wide this is 864; a 2000x1000 bitmap scales by 0.432 to
        // 864x432, and a 500x300 one stays 500x300.
        float room = context.getResources().getDisplayMetrics().widthPixels * 0.8f;
        return Math.round(side * Math.min(1f, room / Math.max(bitmap.getWidth(), bitmap.getHeight())));
    }

    public ImageView getImageView() {
        return (ImageView) content;
    }

    @Override
    protected void setItemAlpha(int alpha) {
        // Alpha goes on the background drawable, because that is where the bitmap is drawn.
        getImageView().getBackground().setAlpha(alpha);
    }
}
