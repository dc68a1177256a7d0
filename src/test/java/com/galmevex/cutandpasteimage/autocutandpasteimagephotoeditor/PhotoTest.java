/*
 * Drives the editor as a user would, through the Screens helpers, to check four paths: adding a
 * second photo through the picker and the eraser, choosing a background from another category,
 * filling the frame from the gallery through the crop screen, and refusing the gallery when
 * storage is denied. Each test first calls openEditor. After that, each next, answer or
 * startedForResult call takes the oldest intent still queued on the given activity's shadow, so
 * the calls must follow the order in which the app starts its screens. Every activity built by
 * Screens.start goes into one static list, and the @After method empties that list.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import androidx.test.platform.app.InstrumentationRegistry;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.AddMoreImagesActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.MainActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.SecondEraseActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.alphaAt;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.answer;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.idle;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.next;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.openEditor;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.STORAGE;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.photo;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.returnTo;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.startedForResult;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.tap;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another photo, more backgrounds, own photo as background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * Pauses, stops and destroys every controller that Screens.start built during the test, then
     * clears the static list, so no screen from one test is still alive in the next.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The user comes back to the editor. */
    private static void backTo(Activity editor) {
        // Pausing and then resuming the editor runs whatever the editor does in onResume. idle()
        // then lets the main looper run 100 ms of simulated time, so work posted from there gets
        // done before the test goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);
        idle();
    }

    /**
     * Draws the view's drawable, stretched to 100x100, into a fresh bitmap and reads the pixel at
     * (2, 2), near the top-left corner.
     */
    private static int pixel(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Drawable drawable = view.getDrawable();
        // With no drawable the result is 0, transparent black, so a colour check fails instead of
        // throwing.
        if (drawable == null) {
            return 0;
        }
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 and the event time is now, with meta state 0. dispatchTouchEvent runs
        // the view's touch handling directly, without a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void secondPhotoIsErasedThenAddedAsAnotherCutOut() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        MainActivity picker = next(editor, MainActivity.class);
        // MainActivity started something for a result. The blue photo is handed back to it as that
        // pick.
        answer(picker, Activity.RESULT_OK, new Intent().setData(photo(200, 300, Color.BLUE)));
        assertTrue(picker.isFinishing());
        backTo(editor);
        // The test expects the editor, once it is resumed, to have opened the eraser for the
        // picked photo.
        SecondEraseActivity eraser = next(editor, SecondEraseActivity.class);
        View image = eraser.findViewById(R.id.img_erase);
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // Draws a 2-pixel stroke at the centre of the image: down, move and up, in that order.
        touch(image, MotionEvent.ACTION_DOWN, x, y);
        touch(image, MotionEvent.ACTION_MOVE, x + 2, y);
        touch(image, MotionEvent.ACTION_UP, x + 2, y);
        eraser.findViewById(R.id.btn_erase_done).performClick();
        assertTrue(eraser.isFinishing());
        backTo(editor);
        ViewGroup shapes = (ViewGroup) editor.findViewById(R.id.relative_edit);
        // The first child is the shape from openEditor, and the second is the new cut.
        assertEquals(2, shapes.getChildCount());
        Bitmap cut = ((BitmapDrawable) ((ShapeView) shapes.getChildAt(1)).getImageView().getBackground()).getBitmap();
        // alphaAt scales the fractions by the bitmap size. If the cut keeps the photo's 200x300
        // size, this reads (100, 150), where the stroke erased.
        assertEquals(0, alphaAt(cut, 0.5f, 0.5f));
        // If the cut is 200x300, this pixel is 90 rows above the stroke, so the blue there is left
        // as it was.
        assertEquals(Color.BLUE, cut.getPixel(100, 60));
    }

    @Test
    public void tappedBackgroundOfAnotherCategoryLandsInTheFrameView() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        editor.findViewById(R.id.btnmoreimagessss).performClick();
        AddMoreImagesActivity love = next(editor, AddMoreImagesActivity.class);
        // The first category screen opens on the "love" category. idle() below lets its category
        // list fill before the row is clicked.
        assertEquals("love", love.getIntent().getStringExtra("cat"));
        idle();
        ((ViewGroup) Screens.child(love, R.id.recycler_categories, 1)).findViewById(R.id.status).performClick();
        assertTrue(love.isFinishing());
        // Clicking row 1's status view closes this screen and opens another AddMoreImagesActivity.
        AddMoreImagesActivity nature = next(love, AddMoreImagesActivity.class);
        tap(nature, R.id.recycler_images, 0);
        assertTrue(nature.isFinishing());
        backTo(editor);
        // The frame passes when its red and green channels are together less than 12 away from the
        // target. For example, red 5 off and green 6 off makes 11 and passes, while 6 and 6 makes
        // 12 and fails. Blue is not checked. waitFor keeps checking for up to 15 s.
        final ImageView frame = (ImageView) editor.findViewById(R.id.imageFrame);
        // Glide decodes to RGB 565, so the colour comes back within a few steps.
        waitFor(() -> Math.abs(Color.red(pixel(frame)) - 0xC8) + Math.abs(Color.green(pixel(frame)) - 0xE6) < 12);
    }

    @Test
    public void galleryPhotoPassesTheCropAndFillsTheFrameView() throws Exception {
        // Storage is granted here, unlike in the denial test, so the gallery button does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        editor.findViewById(R.id.btn_frameNAVMENU).performClick();
        editor.findViewById(R.id.btn_gallery_frame).performClick();
        // The green 60x90 photo goes back to the editor as the result of its pending gallery pick.
        answer(editor, Activity.RESULT_OK, new Intent().setData(photo(60, 90, Color.GREEN)));
        // The crop screen finishes in onCreate with the same image as its result. returnTo hands
        // that result back to the editor.
        returnTo(editor, startedForResult(editor, CropImageActivity.class));
        // The match must be exact here, with no tolerance as in the Glide background test.
        assertEquals(Color.GREEN, pixel((ImageView) editor.findViewById(R.id.imageFrame)));
    }

    @Test
    public void deniedStoragePermissionOpensNoGallery() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        // Empties the queue of started intents, so the check below sees only what came after the
        // permission answer.
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // Forgets what was started on the way in.
        }
        editor.findViewById(R.id.btn_gallery_frame).performClick();
        // Storage was not granted, so the gallery button must first ask for permission, with
        // request code 200.
        assertEquals(200, shadowOf(editor).getLastRequestedPermission().requestCode);
        editor.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Any screen started after the refusal must not be a gallery pick. If nothing was started
        // at all, the test passes.
        for (Intent started; (started = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }
    }
}
