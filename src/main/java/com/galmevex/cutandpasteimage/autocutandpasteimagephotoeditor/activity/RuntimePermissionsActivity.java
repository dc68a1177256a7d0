/*
 * Base for screens that need runtime permissions. requestAppPermissions either reports success at
 * once or asks the system for the whole set. onRequestPermissionsResult then turns the system's
 * answer into one of two abstract callbacks that subclasses implement. Both callbacks carry the
 * caller's request code, so one screen can tell several requests apart.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/** Asks for permissions and answers with onPermissionsGranted or onPermissionsDenied. */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the full array, not only the missing entry, and stops at the first
                // permission not held. The answer arrives later through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as denied, and any single denied entry makes the whole
        // request denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    /** Screens that let the user pick a photo from the gallery start that here. */
    public void startGalleryCheck() {
    }
}
