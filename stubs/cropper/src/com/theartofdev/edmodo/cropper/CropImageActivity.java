// Stand-in for the image cropper library (not served here): its activity answers at once with the whole picked image as the crop.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_URI, (Uri) getIntent().getParcelableExtra(CropImage.EXTRA_URI));
        setResult(RESULT_OK, result);
        finish();
    }
}
