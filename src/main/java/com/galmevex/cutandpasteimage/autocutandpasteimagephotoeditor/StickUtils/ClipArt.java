/*
 * Wraps a drawable in an image view and hands it to StickerView as a square of the sticker_size
 * dimension, so it moves and shows handles like any other item. Opacity goes through StickerView's
 * default, which fades the content view.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

/** A sticker picture on the sticker layer. */
public class ClipArt extends StickerView {

    /**
     * This constructor takes layoutNavMenu before layoutOpacity, unlike StickerTextView; the super
     * call puts them back in StickerView's order, with layoutOpacity second.
     */
    public ClipArt(Context context, Drawable drawable, SeekBar seekBar, LinearLayout layoutNavMenu, LinearLayout layoutOpacity,
                   LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        super(context, image(context, drawable), context.getResources().getDimensionPixelSize(R.dimen.sticker_size),
                context.getResources().getDimensionPixelSize(R.dimen.sticker_size), seekBar, layoutOpacity,
                layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
    }

    private static ImageView image(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        return imageView;
    }
}
