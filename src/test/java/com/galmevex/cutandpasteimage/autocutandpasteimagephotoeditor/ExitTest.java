/*
 * Robolectric tests of the back dialogs and ExitActivity. The helpers press back and fetch the
 * newest dialog, reach the exit screen by pressing back on a fresh launcher, and check that a
 * chooser wraps a store intent with a given URL. The tests click buttons and check finishing, the
 * next started screen and the chooser.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.ExitActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.StartingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.child;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.idle;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's back dialog and the exit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static Dialog backDialog(Activity activity) {
        // Back on these screens opens a dialog. idle lets it show before the latest dialog is
        // fetched.
        activity.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ExitActivity exitScreen() {
        StartingMainActivity launcher = Screens.start(StartingMainActivity.class, null);
        launcher.onBackPressed();
        // The launcher must finish on back, and ExitActivity must be the next screen it started.
        assertTrue(launcher.isFinishing());
        ExitActivity exit = next(launcher, ExitActivity.class);
        idle();
        return exit;
    }

    private static void assertStoreChooser(Activity activity, String url) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The store intent travels inside the chooser as EXTRA_INTENT, and its data URI is what
        // gets compared.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
    }

    @Test
    public void editorBackStaysOnYesAndReturnsToTheLauncherOnNo() throws Exception {
        EditActivity editor = Screens.openEditor(Screens.photo(200, 300, Color.RED));
        Dialog dialog = backDialog(editor);
        // Yes only dismisses the dialog and keeps the editor open. No finishes the editor and
        // starts the launcher.
        dialog.findViewById(R.id.dialogbtnyes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        backDialog(editor).findViewById(R.id.dialogbtnno).performClick();
        assertTrue(editor.isFinishing());
        next(editor, StartingMainActivity.class);
    }

    @Test
    public void exitScreenListsTheAppsAndEachButtonDoesWhatItSays() {
        ExitActivity exit = exitScreen();
        // The heading must carry a custom typeface, not the default one.
        assertNotEquals(Typeface.DEFAULT, ((TextView) exit.findViewById(R.id.exitheading)).getTypeface());
        // The three entries come from apps.txt, loaded by the launcher that exitScreen started.
        // Row 2's name and row 0's store link are checked against that data.
        assertEquals(3, StartingMainActivity.list.size());
        assertEquals("Frame Studio", ((TextView) child(exit, R.id.rectrenapps, 2).findViewById(R.id.appname)).getText().toString());
        child(exit, R.id.rectrenapps, 0).performClick();
        assertStoreChooser(exit, "market://details?id=com.example.photocollage");

        exit.findViewById(R.id.btnrate).performClick();
        // Rate opens this app's own store page by package name. btnno finishes and returns to the
        // launcher.
        assertStoreChooser(exit, "https://play.google.com/store/apps/details?id=" + exit.getPackageName());
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        next(exit, StartingMainActivity.class);

        // A second exit screen is needed because the first has finished. btnyes is only checked to
        // finish it.
        ExitActivity again = exitScreen();
        again.findViewById(R.id.btnyes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitBackDialogContinuesRatesOrCloses() {
        ExitActivity exit = exitScreen();
        // On the same exit screen, continue starts the launcher, ok opens the rating chooser and
        // cancel finishes.
        backDialog(exit).findViewById(R.id.dialogButtoncontinue).performClick();
        next(exit, StartingMainActivity.class);
        backDialog(exit).findViewById(R.id.dialogbtnok).performClick();
        assertStoreChooser(exit, "https://play.google.com/store/apps/details?id=" + exit.getPackageName());
        backDialog(exit).findViewById(R.id.dialogbtncancel).performClick();
        assertTrue(exit.isFinishing());
    }
}
