/*
 * Starts whichever activity the app's launch intent names, draws its whole window at 480x800 into
 * target/launcher.png, and then checks the two ways out. The start button must open MainActivity,
 * and back must open ExitActivity. The test builds its activity without the Screens helpers and
 * has no @After cleanup.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.ExitActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, as the launcher intent starts it; also writes target/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensAndStartsThePickerOrTheExitScreen() throws Exception {
        // The launcher class is found through the package manager from the manifest, not written
        // into the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch entry is not an Activity.
        Activity launcher = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View decor = launcher.getWindow().getDecorView();
        // The window is measured and laid out at exactly 480x800 first, so the views have a size
        // when they are drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // A relative path, so "target" must already exist in the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        launcher.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Each check takes the next intent the launcher started, so back must come after the
        // start-button check.
        launcher.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
