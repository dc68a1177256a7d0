/*
 * Opens the system image picker at start, handles its single result and then finishes, whether or
 * not a photo was picked. The static galleryimagesecondtime flag decides the path: when set, the
 * Uri goes into EditActivity's static field; otherwise it is decoded into
 * StartingMainActivity.bitmap and the editor opens.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.standlib.imagetasklib.bitmaputils.Toaster;

import java.io.IOException;

/** Picks a photo: the first one opens the editor, a second one goes back to the editor as another cut-out. */
public class MainActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;
    // Set by the editor's add button: the next picked photo is handed back to the editor.
    public static boolean galleryimagesecondtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so recreating the activity while the picker is up does not open a
        // second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is copied and reset before the result is checked, so a cancelled pick also
        // clears it.
        boolean secondTime = galleryimagesecondtime;
        galleryimagesecondtime = false;
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (secondTime) {
                EditActivity.secondtimegalleryuri = uri;
            } else {
                try {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Decoding is asked to fit the screen's pixel size; on failure an error
                    // message is shown and the editor does not open.
                    StartingMainActivity.bitmap = EditActivity.getBitmapFromUri(this, uri, dm.widthPixels, dm.heightPixels);
                    startActivity(new Intent(this, EditActivity.class));
                } catch (IOException | RuntimeException e) {
                    Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                }
            }
        }
        finish();
    }
}
