/*
 * Robolectric tests of the confirm step and FinalActivity. finalScreen puts a 90 by 120 magenta
 * bitmap in StaticData.SAVE_BITMAP_IMAGE before starting the screen, and yes clicks the positive
 * button of the newest dialog. The tests check the editor snapshot, the file saved under Pictures,
 * the share intents and the wallpaper recorded by the shadow WallpaperManager.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.Constant;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.EditActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity.FinalActivity;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.StaticData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.child;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.next;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.openEditor;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.STORAGE;
import static com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.Screens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Confirm, final screen, save, share, wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only meaningful right after a click that opened a dialog, since getLatestDialog returns
        // whichever dialog was shown last.
        dialog.findViewById(R.id.native_dialog_yes).performClick();
    }

    private static FinalActivity finalScreen() {
        Bitmap result = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.MAGENTA);
        // Set before the screen starts, which is when the final screen picks up its result image.
        StaticData.SAVE_BITMAP_IMAGE = result;
        FinalActivity screen = Screens.start(FinalActivity.class, null);
        Screens.idle();
        return screen;
    }

    private static File[] saved() {
        // listFiles returns null while the app folder does not exist, and the denied case relies
        // on that.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.appFolderName).listFiles();
    }

    @Test
    public void confirmSnapshotsTheEditorWithoutHandlesForTheFinalScreen() throws Exception {
        EditActivity editor = openEditor(photo(200, 300, Color.RED));
        ShapeView shape = (ShapeView) child(editor, R.id.relative_edit, 0);
        // The handle is made visible first, so the check below proves confirm hides it before
        // snapshotting.
        shape.getChildAt(2).setVisibility(ImageView.VISIBLE);
        editor.findViewById(R.id.btn_confirmNAVMENU).performClick();
        yes();
        assertEquals(ImageView.INVISIBLE, shape.getChildAt(2).getVisibility());
        Bitmap snapshot = StaticData.SAVE_BITMAP_IMAGE;
        // The snapshot has the frame container's width, and the pixel under the cut-out's centre
        // keeps the photo's red.
        assertEquals(editor.findViewById(R.id.relative_editFrame).getWidth(), snapshot.getWidth());
        assertEquals(Color.RED, snapshot.getPixel((int) (shape.getX() + shape.getWidth() / 2), (int) (shape.getY() + shape.getHeight() / 2)));
        FinalActivity screen = next(editor, FinalActivity.class);
        // assertSame checks that the final screen shows that very bitmap object.
        assertSame(snapshot, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_next)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAPngOfTheResultOnlyWithPermission() {
        FinalActivity screen = finalScreen();
        screen.findViewById(R.id.btn_save).performClick();
        yes();
        // Request code 200 with both STORAGE permissions denied must leave the folder absent.
        screen.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(saved());

        // Once the permissions are granted, the save happens right after yes with no result
        // callback and leaves exactly one file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.findViewById(R.id.btn_save).performClick();
        yes();
        assertEquals(1, saved().length);
        Bitmap file = BitmapFactory.decodeFile(saved()[0].getPath());
        // The file takes the width of the rel_img view, and its centre is still magenta.
        assertEquals(screen.findViewById(R.id.rel_img).getWidth(), file.getWidth());
        assertEquals(Color.MAGENTA, file.getPixel(file.getWidth() / 2, file.getHeight() / 2));
    }

    @Test
    public void shareHandsTheImageToAChooserOrTheInstalledApp() throws Exception {
        FinalActivity screen = finalScreen();
        screen.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser whose inner intent carries the image as a content URI.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());

        screen.findViewById(R.id.btn_Facebook).performClick();
        // With Facebook not installed, only a toast appears and nothing starts.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the shadow package manager lists com.whatsapp, that button targets the package
        // directly and attaches the image stream.
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.btn_Whatsapp).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperTakesTheResult() {
        FinalActivity screen = finalScreen();
        screen.findViewById(R.id.btn_setWall).performClick();
        yes();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper bitmap is checked to have the rel_img view's width.
        assertEquals(screen.findViewById(R.id.rel_img).getWidth(), wallpaper.getWidth());
    }
}
