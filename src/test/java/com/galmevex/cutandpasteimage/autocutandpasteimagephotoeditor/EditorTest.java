/*
 * Robolectric tests that drive EditActivity through the Screens helpers, using native graphics so
 * real pixels can be read. Each test opens the editor on a solid-colour photo, taps cut-outs and
 * menu rows, then checks the cut-out bitmap, the frame view's bitmap, lock overlays or toasts.
 * Preferences stored before openEditor decide which frames are locked.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ImageView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.alphaAt;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.child;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.openEditor;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.photo;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.tapRow;
import static org.junit.Assert.assertEquals;

/** First photo, shape, frame, filter, opacity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * The cut-out is the first child of relative_edit. It is a ShapeView whose image view carries
     * the shaped bitmap as its background rather than its drawable.
     */
    private static Bitmap cutOut(EditActivity editor) {
        return ((BitmapDrawable) ((ShapeView) child(editor, R.id.relative_edit, 0)).getImageView().getBackground()).getBitmap();
    }

    @Test
    public void firstPhotoIsCutToTheDefaultShapeOnFrameZero() throws Exception {
        // A 200 by 300 photo keeps width 200, so its centre pixel (100, 150) is red. A point 2% in
        // from the top-left falls outside the default shape and is transparent.
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        Bitmap cut = cutOut(editor);
        assertEquals(200, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(100, 150));
        assertEquals(0, alphaAt(cut, 0.02f, 0.02f));
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable()).getBitmap();
        assertEquals(0xFFEF5350, frame.getPixel(10, 10));
    }

    @Test
    public void largePhotoIsScaledToTheScreenWithItsAspectKept() throws Exception {
        Bitmap cut = cutOut(openEditor(photo(2000, 1000, Color.RED)));
        // A 2000 by 1000 photo comes out 470 wide, and keeping the 2:1 aspect gives 470 / 2 = 235
        // high.
        assertEquals(470, cut.getWidth());
        assertEquals(235, cut.getHeight());
    }

    @Test
    public void tappedCutOutTakesThePickedShape() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        // Tapping the cut-out selects it. Before any shape is picked, the point 20% in is opaque.
        child(editor, R.id.relative_edit, 0).performClick();
        assertEquals(255, alphaAt(cutOut(editor), 0.2f, 0.2f));
        // After shape row 3 is picked, that point turns transparent while the centre stays opaque,
        // which shows the new mask was applied to the selected cut-out.
        tapRow(editor, R.id.btn_shapeNAVMENU, R.id.recyclerViewShape, 3);
        assertEquals(0, alphaAt(cutOut(editor), 0.2f, 0.2f));
        assertEquals(255, alphaAt(cutOut(editor), 0.5f, 0.5f));
    }

    @Test
    public void tappedFrameFillsTheFrameViewAndLockedFramesShowTheLock() throws Exception {
        // With the rewaredads count stored as 3 before the editor opens, frame 2 applies and is
        // unlocked while frame 3 stays locked.
        PrefUtils.setIntPref(RuntimeEnvironment.getApplication(), "rewaredads", 3);
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        tapRow(editor, R.id.btn_frameNAVMENU, R.id.recyclerViewFrame, 2);
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable()).getBitmap();
        assertEquals(0xFF42A5F5, frame.getPixel(10, 10));
        RecyclerView frames = (RecyclerView) editor.findViewById(R.id.recyclerViewFrame);
        assertEquals(View.GONE, lock(frames, 2));
        assertEquals(View.VISIBLE, lock(frames, 3));
    }

    @Test
    public void ratingUnlocksEveryFrame() throws Exception {
        PrefUtils.setIntPref(RuntimeEnvironment.getApplication(), "rewaredads", 0);
        // With zero rewarded ads but rateus_status true, frame 0 is unlocked and frame 1 can be
        // applied.
        PrefUtils.setPref(RuntimeEnvironment.getApplication(), "rateus_status", true);
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        tapRow(editor, R.id.btn_frameNAVMENU, R.id.recyclerViewFrame, 1);
        assertEquals(View.GONE, lock((RecyclerView) editor.findViewById(R.id.recyclerViewFrame), 0));
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable()).getBitmap();
        assertEquals(0xFFAB47BC, frame.getPixel(10, 10));
    }

    /**
     * Scrolls first so the row's view holder exists, then returns the visibility of its
     * layout_rateframe overlay, where GONE means unlocked.
     */
    private static int lock(RecyclerView frames, int position) {
        frames.scrollToPosition(position);
        // Lets the pending layout run; without it findViewHolderForAdapterPosition can return
        // null.
        Screens.idle();
        return frames.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_rateframe).getVisibility();
    }

    @Test
    public void filterRecoloursTheSelectedCutOutAndKeepsItsShape() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        child(editor, R.id.relative_edit, 0).performClick();
        // Effect row 1 should leave the centre grey, with equal red, green and blue, while the
        // corner stays transparent, so the filter keeps the shape mask.
        tapRow(editor, R.id.btn_effectNAVMENU, R.id.recyclerViewEffect, 1);
        int centre = cutOut(editor).getPixel(100, 150);
        assertEquals(Color.red(centre), Color.green(centre));
        assertEquals(Color.red(centre), Color.blue(centre));
        assertEquals(0, alphaAt(cutOut(editor), 0.02f, 0.02f));
    }

    @Test
    public void opacityHandleOpensTheBarThatSetsTheAlpha() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        ShapeView shape = (ShapeView) child(editor, R.id.relative_edit, 0);
        // Dragging from (5, 5) to (45, 25) should move the view by the 40-pixel x delta. Child 2,
        // the opacity handle, is then expected to be visible.
        shape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 45, 25, 0));
        shape.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 45, 25, 0));
        assertEquals(40f, shape.getX(), 0.5f);
        View handle = shape.getChildAt(2);
        assertEquals(View.VISIBLE, handle.getVisibility());
        handle.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_navigation_menu).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(100);
        // Setting progress 100 on the opacity bar is expected to give the image background alpha
        // 100.
        assertEquals(100, shape.getImageView().getBackground().getAlpha());
    }

    @Test
    public void withNothingSelectedShapeAndEffectAskForATap() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        // With nothing selected, the effect button only shows the toast and leaves the effect
        // panel hidden.
        editor.findViewById(R.id.btn_effectNAVMENU).performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_effect).getVisibility());

        child(editor, R.id.relative_edit, 0).performClick();
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        // Tapping the empty edit area deselects the cut-out, so the shape pick below only toasts
        // and the point 20% in stays opaque.
        editor.findViewById(R.id.relative_edit).performClick();
        // Clears earlier toasts so the check sees only the toast from this tap.
        ShadowToast.reset();
        Screens.tap(editor, R.id.recyclerViewShape, 3);
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(255, alphaAt(cutOut(editor), 0.2f, 0.2f));
    }
}
