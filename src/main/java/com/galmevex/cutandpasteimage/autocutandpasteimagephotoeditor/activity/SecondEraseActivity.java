/*
 * Lets the user rub out parts of EditActivity's second image. Strokes clear pixels on a private
 * copy, which the image view shows as it changes. When done is pressed, the copy replaces the
 * shared static bitmap, isEraseDone is set and the screen finishes.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

/** Erases parts of the second photo to transparency with the finger before it joins the editor. */
public class SecondEraseActivity extends AppCompatActivity {

    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_erase);
        // The copy is mutable ARGB_8888, so a Canvas can draw on it and cleared pixels can hold
        // zero alpha. The shared bitmap stays untouched until done is pressed.
        bitmap = EditActivity.secondImageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        // With CLEAR mode, each stroke turns the pixels under it fully transparent instead of
        // painting a colour.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(getResources().getDimension(R.dimen.eraser_size));
        final ImageView imageView = (ImageView) findViewById(R.id.img_erase);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From view to bitmap coordinates.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                // Touch points include the view's padding but the image matrix does not, so
                // padding is removed before the inverse matrix maps the point into bitmap pixels.
                float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
                inverse.mapPoints(point);
                // A down event only records the start point. Each later event draws a segment from
                // the previous point, so a drag leaves one continuous erased line.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
                    imageView.invalidate();
                }
                lastX = point[0];
                lastY = point[1];
                return true;
            }
        });
        findViewById(R.id.btn_erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditActivity.secondImageBitmap = bitmap;
                EditActivity.isEraseDone = true;
                finish();
            }
        });
    }
}
