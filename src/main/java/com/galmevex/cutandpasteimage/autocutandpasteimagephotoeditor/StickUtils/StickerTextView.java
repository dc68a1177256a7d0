/*
 * Puts a centred TextView at 32sp into a StickerView and sizes it to match its parent. Colour and
 * font go straight to the view. A texture or a colour pair is set as a shader on the text's paint,
 * and the static helpers do this for any TextView, which lets the text entry screen preview the
 * same fills. A pos outside an array's range throws.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

/** A text on the sticker layer, in a colour, a font, a texture or a gradient of a colour pair. */
public class StickerTextView extends StickerView {

    /**
     * An index here is the texture pos that setshader and applyTexture take.
     */
    public static final int[] TEXTURES = {R.drawable.texture_0, R.drawable.texture_1, R.drawable.texture_2,
            R.drawable.texture_3};
    /**
     * Each pair is the gradient's start and end colour as ARGB ints; its index is the pos for
     * setColorCombinationShaderAddText and applyColorCombination.
     */
    public static final int[][] COLOR_COMBINATIONS = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN},
            {Color.MAGENTA, Color.GREEN}, {0xFFFF9800, 0xFF673AB7}};

    private final TextView textView;

    public StickerTextView(Context context, SeekBar seekBar, LinearLayout layoutOpacity, LinearLayout layoutNavMenu,
                           LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        super(context, new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                seekBar, layoutOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
        textView = (TextView) content;
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /** With enabled, fills the text with the texture at pos. */
    public void setshader(int pos, boolean enabled) {
        // With enabled false nothing changes, and a shader already on the paint stays.
        if (enabled) {
            applyTexture(textView, pos);
        }
    }

    /** With enabled, fills the text with a gradient of the colour pair at pos. */
    public void setColorCombinationShaderAddText(int pos, boolean enabled) {
        if (enabled) {
            applyColorCombination(textView, pos);
        }
    }

    public static void applyTexture(TextView view, int pos) {
        // REPEAT on both axes tiles the texture over text larger than the image; the resource is
        // decoded again on every call.
        view.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(view.getResources(), TEXTURES[pos]),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        view.invalidate();
    }

    public static void applyColorCombination(TextView view, int pos) {
        // The gradient spans the text's width as measured at the time of the call: for text
        // measuring 120 px it runs from 0 to 120, and MIRROR reflects it beyond that. The floor of
        // 1 keeps its length from being zero for empty text.
        float width = Math.max(1, view.getPaint().measureText(view.getText().toString()));
        view.getPaint().setShader(new LinearGradient(0, 0, width, 0, COLOR_COMBINATIONS[pos][0],
                COLOR_COMBINATIONS[pos][1], Shader.TileMode.MIRROR));
        view.invalidate();
    }
}
