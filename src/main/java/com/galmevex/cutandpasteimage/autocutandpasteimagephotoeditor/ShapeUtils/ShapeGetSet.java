/*
 * Plain holder for one cut-out: its view and ID, the source bitmap, a mask, the mask's position
 * and an effect bitmap. Setters store the references they are given and getters return those same
 * objects, so no bitmap is copied. Until they are set, the view and bitmaps are null and the int
 * fields are 0.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** The bitmaps behind one cut-out on the editor, found by its view ID. */
public class ShapeGetSet {

    private ImageView image;
    private int imageID;
    private Bitmap originalBitmap;
    private Bitmap maskBitmap;
    private int maskingShapePosition;
    private Bitmap effectBitmap;

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public int getMaskingShapePosition() {
        return maskingShapePosition;
    }

    public void setMaskingShapePosition(int maskingShapePosition) {
        this.maskingShapePosition = maskingShapePosition;
    }

    public Bitmap getEffectBitmap() {
        return effectBitmap;
    }

    public void setEffectBitmap(Bitmap effectBitmap) {
        this.effectBitmap = effectBitmap;
    }
}
