/*
 * Each item is a FrameLayout that holds the content view, with a border view and an opacity handle
 * laid over it. A touch goes to onTouchEvent: down records the raw point, move shifts the layout
 * by the change, and up clicks the item and shows its handles. The seek bar and panels are shared
 * by the items, so each opening of the bar rebinds it to this item and loads the item's stored
 * alpha.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

/**
 * An item on the editor: the finger moves it, a touch shows its handles (a border and an opacity
 * handle), and the opacity handle opens the opacity bar in place of the other panels.
 */
public class StickerView extends FrameLayout {

    protected final View content;
    private final View border;
    private final ImageView opacityHandle;
    private final SeekBar seekBar;
    private final LinearLayout layoutOpacity;
    private final LinearLayout[] panels;
    /**
     * The last alpha set through the bar, kept so that reopening the bar restores this item's
     * value; starts fully opaque.
     */
    private int itemAlpha = 255;
    private float lastX;
    private float lastY;

    protected StickerView(Context context, View content, int width, int height, SeekBar seekBar,
                          LinearLayout layoutOpacity, LinearLayout... panels) {
        super(context);
        this.content = content;
        this.seekBar = seekBar;
        this.layoutOpacity = layoutOpacity;
        this.panels = panels;
        int handleSize = getResources().getDimensionPixelSize(R.dimen.handle_size);
        LayoutParams params = new LayoutParams(width, height);
        // The content is inset by half the handle size on every side, so the top-end handle sits
        // centred on the content's corner; a 48 px handle gives a 24 px inset.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(content, params);
        border = new View(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(3, Color.WHITE);
        border.setBackground(outline);
        // The border copies the content's size and margins, so it outlines exactly the content.
        addView(border, new LayoutParams((MarginLayoutParams) params));
        opacityHandle = new ImageView(context);
        opacityHandle.setImageResource(R.drawable.handle_opacity);
        addView(opacityHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.END));
        opacityHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpacityBar();
            }
        });
        // Items start without handles until they are first touched.
        setControlItemsHidden();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event coordinates are relative to this
                // view, which moves at each step and would skew the next change.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on down is what brings the following move and up events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger going from raw x 100 to 130 moves the item 30 px to the right.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // The editor's click listener hides every item's handles first; this one's show after.
                performClick();
                setControlItemsVisible();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showOpacityBar() {
        for (LinearLayout panel : panels) {
            panel.setVisibility(GONE);
        }
        layoutOpacity.setVisibility(VISIBLE);
        // The listener is cleared first so that setProgress does not report this item's alpha to
        // the listener left by the previous item.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(itemAlpha);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                itemAlpha = progress;
                setItemAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** Alpha from 0 to 255 for what this item shows. */
    protected void setItemAlpha(int alpha) {
        // Example: 128 gives an alpha of about 0.502. ShapeView overrides this to fade its
        // background instead.
        content.setAlpha(alpha / 255f);
    }

    private void setControlItemsVisible() {
        border.setVisibility(VISIBLE);
        opacityHandle.setVisibility(VISIBLE);
    }

    public void setControlItemsHidden() {
        // INVISIBLE keeps the handles' space in the layout, so hiding them neither resizes nor
        // shifts the item.
        border.setVisibility(INVISIBLE);
        opacityHandle.setVisibility(INVISIBLE);
    }

    /**
     * Only hides the handles; position, alpha and the opacity bar stay as they are.
     */
    public void disableAll() {
        setControlItemsHidden();
    }
}
