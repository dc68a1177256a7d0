package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.StartingMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: walks the app as a user does and waits for its background work. */
public final class Screens {

    private Screens() {
    }

    /** A solid photo file, as the gallery would hand it over. */
    public static Uri photo(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs main-looper work that falls due within the next 100 ms of the looper's clock, moving
     * that clock on. Work delayed longer needs more calls.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until the condition holds, for background tasks and Glide; a loaded machine may need seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall time. Each round sleeps 20 ms so background threads get real
        // time, then advances the looper by 100 ms.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline && !condition.getAsBoolean()) {
            Thread.sleep(20);
            idle();
        }
        // One more check after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Both tests and the app's permission result see this order: write first, then read.
     */
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Static and shared by all tests in the JVM. Only closeAll empties it.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Closes the screens that a test opened, as the app closes them, their static state included. */
    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            // setup() left each screen resumed, so it is paused, then stopped, then destroyed, in
            // the order the platform uses.
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so views are attached
        // before the test clicks them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The activity that `from` started, checked to be of the given type, now running. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one started intent, so repeated calls walk the intents in the order
        // they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Compares exact class names, so a subclass of the type does not pass.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    /** Hands the result of the activity that `from` started for a result back to it. */
    public static Intent answer(Activity from, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        // Robolectric finds the request code the activity used from the intent, and
        // onActivityResult gets that code.
        shadowOf(from).receiveResult(request.intent, resultCode, data);
        return request.intent;
    }

    /** The activity that `from` started for a result, now running. */
    public static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        assertTrue(request.intent.getComponent().getClassName().equals(type.getName()));
        return start(type, request.intent);
    }

    /** Hands what `child` answered back to the activity that started it. */
    public static void returnTo(Activity from, Activity child) {
        // Matches the request by the child's own intent. A child that never called setResult hands
        // back RESULT_CANCELED and null data.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** From the launcher: start, pick the photo, and wait until the editor shows it. */
    public static EditActivity openEditor(Uri photo) throws InterruptedException {
        StartingMainActivity launcher = start(StartingMainActivity.class, null);
        launcher.findViewById(R.id.btn_start).performClick();
        Activity picker = next(launcher, com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.MainActivity.class);
        answer(picker, Activity.RESULT_OK, new Intent().setData(photo));
        final EditActivity editor = next(picker, EditActivity.class);
        final ViewGroup shapes = (ViewGroup) editor.findViewById(R.id.relative_edit);
        // Both the first shape and the effect list's adapter appear only after background work, so
        // the wait needs both.
        waitFor(() -> shapes.getChildCount() > 0 && ((RecyclerView) editor.findViewById(R.id.recyclerViewEffect)).getAdapter() != null);
        return editor;
    }

    /** Opens a panel with its button and taps row `position` of its list. */
    public static void tapRow(Activity activity, int buttonId, int listId, int position) {
        activity.findViewById(buttonId).performClick();
        // Lets the panel lay out its list before the row is looked up.
        idle();
        tap(activity, listId, position);
    }

    /** Scrolls list `listId` to row `position` and taps it. */
    public static void tap(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Rows off screen have no view holder. Without the scroll and idle the lookup gives null
        // and the click throws.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * x and y are fractions in [0, 1): 0.5 on a width of 200 reads column 100. A value of 1.0
     * reads past the edge and getPixel throws.
     */
    public static int alphaAt(Bitmap bitmap, float x, float y) {
        return Color.alpha(bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight())));
    }

    public static View child(Activity activity, int parentId, int index) {
        // Gives null when the parent has no child at that index.
        return ((ViewGroup) activity.findViewById(parentId)).getChildAt(index);
    }
}
