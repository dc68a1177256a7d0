/*
 * Checks the sticker layer of the editor. A sticker picked in the smiley screen must land on the
 * layer, an unknown category must add nothing, text entered in the text screen must keep its
 * colour, font and fill, and empty text must be refused. Stickers and text arrive as activity
 * results handed back with returnTo. Each test except the last first calls openEditor. Every
 * screen opened through Screens is closed after each test.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.ClipArt;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.StickerTextView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.AddtextActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.SmileyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.child;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.tap;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.openEditor;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.photo;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.returnTo;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sticker and a text on the sticker layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {

    /**
     * Closes every screen the test opened through Screens, so none of them carries over to the
     * next test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void pickedStickerOfTheChosenCategoryLandsOnTheStickerLayer() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        editor.findViewById(R.id.btn_stickerNAVMENU).performClick();
        SmileyActivity smileys = startedForResult(editor, SmileyActivity.class);
        // Category row 4 and then sticker row 1. The result names the category as "5", one past
        // the row index.
        tap(smileys, R.id.recycler_smiley_categories, 4);
        tap(smileys, R.id.recycler_smileys, 1);
        assertEquals("5", shadowOf(smileys).getResultIntent().getStringExtra("CATAGORY_NAME"));
        returnTo(editor, smileys);
        // The sticker is the first child of the layer, and its picture sits in that ClipArt's
        // first child.
        ClipArt sticker = (ClipArt) child(editor, R.id.relative_stickerview, 0);
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable();
        // Checks an exact opaque colour at (64, 100) and a fully transparent pixel near the corner
        // at (10, 10).
        assertEquals(0xFF1E88E5, drawable.getBitmap().getPixel(64, 100));
        assertEquals(0, Color.alpha(drawable.getBitmap().getPixel(10, 10)));
    }

    @Test
    public void unknownStickerCategoryAddsNothing() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        editor.findViewById(R.id.btn_stickerNAVMENU).performClick();
        SmileyActivity smileys = startedForResult(editor, SmileyActivity.class);
        // Skips the smiley screen and hands the editor a result with category "9" directly. The
        // layer must stay empty.
        shadowOf(editor).receiveResult(smileys.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", "9").putExtra("SELECT_SMILEY_POSITION", 0));
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.relative_stickerview)).getChildCount());
    }

    /**
     * Types "Hello", clicks the third colour chip, the second font and the first entry of the
     * given row, then confirms. The new text is the TextView inside the last StickerTextView on
     * the layer.
     */
    private static TextView addText(EditActivity editor, int rowId) {
        editor.findViewById(R.id.btn_textNAVMENU).performClick();
        AddtextActivity entry = startedForResult(editor, AddtextActivity.class);
        ((EditText) entry.findViewById(R.id.edit_text)).setText("Hello");
        ((ViewGroup) entry.findViewById(R.id.row_colors)).getChildAt(2).performClick();
        ((ViewGroup) entry.findViewById(R.id.row_fonts)).getChildAt(1).performClick();
        ((ViewGroup) entry.findViewById(rowId)).getChildAt(0).performClick();
        entry.findViewById(R.id.btn_text_done).performClick();
        // The text screen must close on confirm before its result is handed back.
        assertTrue(entry.isFinishing());
        returnTo(editor, entry);
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.relative_stickerview);
        return (TextView) ((StickerTextView) layer.getChildAt(layer.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void enteredTextAppearsInTheChosenColourFontAndTexture() throws Exception {
        TextView text = addText(openEditor(photo(200, 300, Color.RED)), R.id.row_shaders);
        assertEquals("Hello", text.getText().toString());
        // The third colour chip is expected to give red. The font must differ from
        // Typeface.DEFAULT.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        // An entry from the shaders row fills the text through a BitmapShader.
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void colourCombinationFillsTheTextWithAGradient() throws Exception {
        TextView text = addText(openEditor(photo(200, 300, Color.RED)), R.id.row_patterns);
        // An entry from the patterns row fills the text through a LinearGradient.
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void emptyTextIsRefused() {
        // Started on its own with no intent, outside the editor. Confirming with no text must show
        // the toast and keep the screen open.
        AddtextActivity entry = Screens.start(AddtextActivity.class, null);
        entry.findViewById(R.id.btn_text_done).performClick();
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }
}
