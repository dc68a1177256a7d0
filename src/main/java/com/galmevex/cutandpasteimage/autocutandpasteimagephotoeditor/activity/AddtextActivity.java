/*
 * Builds four rows of tappable choices in code: colours, fonts read from assets style/, textures
 * and colour pairs. Each tap goes through choose, which stores the choice and previews it on the
 * text field with the same StickerTextView helpers the sticker uses. Done sends back the trimmed
 * text and every choice as intent extras with RESULT_OK.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.StickerTextView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.StaticData;

/**
 * Text entry with a colour, a font, a texture or a colour combination; the text field shows the
 * choice. An empty text is refused.
 */
public class AddtextActivity extends AppCompatActivity {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.MAGENTA, Color.CYAN};
    /**
     * Kinds of choice, named differently from StickerTextView: PATTERN picks a colour pair from
     * COLOR_COMBINATIONS and SHADER picks a texture from TEXTURES.
     */
    private static final int COLOR = 0;
    private static final int FONT = 1;
    private static final int PATTERN = 2;
    private static final int SHADER = 3;

    private EditText editText;
    /**
     * Loaded once in onCreate in the order of StaticData.arrTextTypeface, so typefacePos indexes
     * both.
     */
    private Typeface[] typefaces;
    private int choiceSize;
    /**
     * The values sent when nothing is chosen are white text, the first font, and neither a texture
     * nor a pair enabled.
     */
    private int textColor = Color.WHITE;
    private int typefacePos;
    private int patternPos;
    private boolean patternEnabled;
    private int shaderPos;
    private boolean shaderEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        editText = (EditText) findViewById(R.id.edit_text);
        choiceSize = getResources().getDimensionPixelSize(R.dimen.choice_size);
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(this);
            swatch.setBackgroundColor(COLORS[i]);
            addChoice(R.id.row_colors, swatch, COLOR, i);
        }
        typefaces = new Typeface[StaticData.arrTextTypeface.length];
        for (int i = 0; i < typefaces.length; i++) {
            typefaces[i] = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[i]);
            TextView sample = new TextView(this);
            sample.setText("Aa");
            sample.setTextColor(Color.WHITE);
            sample.setGravity(Gravity.CENTER);
            sample.setTypeface(typefaces[i]);
            addChoice(R.id.row_fonts, sample, FONT, i);
        }
        for (int i = 0; i < StickerTextView.TEXTURES.length; i++) {
            ImageView texture = new ImageView(this);
            texture.setImageResource(StickerTextView.TEXTURES[i]);
            addChoice(R.id.row_shaders, texture, SHADER, i);
        }
        for (int i = 0; i < StickerTextView.COLOR_COMBINATIONS.length; i++) {
            View pair = new View(this);
            // The swatch shows the pair from left to right, the way the text gradient runs.
            pair.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, StickerTextView.COLOR_COMBINATIONS[i]));
            addChoice(R.id.row_patterns, pair, PATTERN, i);
        }
        findViewById(R.id.btn_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a text of only spaces count as empty.
                String text = editText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.enter_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("TEXT", text);
                // The colour is sent even while a fill is enabled, and each position is sent even
                // when its flag is false, so whoever reads the result has to check the ENABLED
                // flags.
                data.putExtra("TEXT_COLOR", textColor);
                data.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                // TEXT_PATTERN_* carries the colour pair and TEXT_SHADER_* the texture, matching
                // setColorCombinationShaderAddText and setshader on StickerTextView.
                data.putExtra("TEXT_PATTERN_POS", patternPos);
                data.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                data.putExtra("TEXT_SHADER_POS", shaderPos);
                data.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Adds a square view of choice_size pixels with 4 px margins to the given row and binds its
     * tap to choose, with the kind and index fixed when the view is created.
     */
    private void addChoice(int rowId, View view, final int kind, final int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(choiceSize, choiceSize);
        params.setMargins(4, 4, 4, 4);
        ((LinearLayout) findViewById(rowId)).addView(view, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(kind, index);
            }
        });
    }

    /** A colour clears a texture or combination; a texture and a combination replace each other. */
    private void choose(int kind, int index) {
        // Example: tapping the third colour swatch calls choose(COLOR, 2), so textColor becomes
        // red and both fills switch off.
        switch (kind) {
            case COLOR:
                textColor = COLORS[index];
                patternEnabled = false;
                shaderEnabled = false;
                // The shader is cleared because text paint that has a shader ignores its colour,
                // so the new colour would not show.
                editText.getPaint().setShader(null);
                editText.setTextColor(textColor);
                break;
            case FONT:
                // A font change leaves the colour and the fills as they are.
                typefacePos = index;
                editText.setTypeface(typefaces[index]);
                break;
            case PATTERN:
                patternPos = index;
                patternEnabled = true;
                shaderEnabled = false;
                // The gradient width is measured from the field's text at tap time; text typed
                // afterwards is not measured again.
                StickerTextView.applyColorCombination(editText, index);
                break;
            // Any kind other than the three above lands here and is treated as SHADER.
            default:
                shaderPos = index;
                shaderEnabled = true;
                patternEnabled = false;
                StickerTextView.applyTexture(editText, index);
                break;
        }
    }
}
