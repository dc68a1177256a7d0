/*
 * Presents the finished edit as a full-screen image and offers save, share, per-app share and
 * set-wallpaper actions on it. Each action captures the current contents of rel_img as a bitmap
 * through StaticData.finalLoadBitmapFromView and passes it to the ImageSet helper with a mode
 * code. Save and wallpaper first open a native-ad dialog whose OK callback continues the action.
 * Save additionally requests storage permissions under request code 200, which
 * onPermissionsGranted matches before saving.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils.SaveNativeDialogUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils.WallpaperNativeDialogUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.ConnectionDetector;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.StaticData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.standlib.imagetasklib.utils.ImageSet;

public class FinalActivity extends RuntimePermissionsActivity implements View.OnClickListener, SaveNativeDialogUtils.OnSaveNativeDialogClick, WallpaperNativeDialogUtils.OnWallpaperNativeDialogClick {

    RelativeLayout rel_img;
    LinearLayout imgBtnSave, imgBtnShare, imgbtn_Instagram, imgbtn_Messenger, imgbtn_Facebook, imgbtn_whatsapp;
    LinearLayout imgBtnSetWall;
    ImageView img_Next;

    /**
     * Built in onCreate with the app folder name and share text; every capture is handed to it.
     */
    ImageSet imageSet;

    ConnectionDetector cd,connectionDetector;
    SaveNativeDialogUtils saveNativeDialogUtils;
    WallpaperNativeDialogUtils wallpaperNativeDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before setContentView, which they must precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        // initial() must run before setImage(), which writes into the img_Next view looked up
        // there.
        initial();
        requestForBannerAd();
        saveNativeDialogUtils = new SaveNativeDialogUtils(this);
        wallpaperNativeDialogUtils = new WallpaperNativeDialogUtils(this);
        connectionDetector = new ConnectionDetector(FinalActivity.this);

        imageSet = new ImageSet(FinalActivity.this, Constant.appFolderName, Constant.strShareText);

        // A failure while showing the bitmap is printed and leaves img_Next as the layout set it.
        try {
            setImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestForBannerAd() {
        MobileAds.initialize(FinalActivity.this, getResources().getString(R.string.BANNER_TYPE));
        AdView adView = (AdView) findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
            // 200 is the code startImageSaveCheck uses; other codes do nothing here. Saving runs
            // with mode 1 on a fresh capture of rel_img.
            if (requestCode == 200) {
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "1");
            }
    }

    /**
     * Denial saves nothing and shows nothing; tapping save again repeats the dialog and the
     * request.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    private void initial() {
        rel_img = (RelativeLayout) findViewById(R.id.rel_img);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Sizes the captured container to the display in pixels, e.g. 1080 by 1920 on such a
        // display, so the container that is captured spans the display.
        rel_img.getLayoutParams().height = height;
        rel_img.getLayoutParams().width = width;
        // requestLayout makes the new size take effect, since only the existing params object was
        // changed.
        rel_img.requestLayout();
        imgBtnSave = (LinearLayout) findViewById(R.id.btn_save);
        imgBtnShare = (LinearLayout) findViewById(R.id.btn_share);
        imgbtn_Instagram = (LinearLayout) findViewById(R.id.btn_Instagram);
        imgbtn_Messenger = (LinearLayout) findViewById(R.id.btn_Messenger);
        imgbtn_Facebook = (LinearLayout) findViewById(R.id.btn_Facebook);
        imgbtn_whatsapp = (LinearLayout) findViewById(R.id.btn_Whatsapp);
        imgBtnSetWall = (LinearLayout) findViewById(R.id.btn_setWall);
        img_Next = (ImageView) findViewById(R.id.img_next);
        imgBtnSave.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this);
        imgbtn_Facebook.setOnClickListener(this);
        imgbtn_Instagram.setOnClickListener(this);
        imgbtn_Messenger.setOnClickListener(this);
        imgbtn_whatsapp.setOnClickListener(this);
        imgBtnSetWall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Share passes mode 2 and the four per-app buttons pass 4 to 7 as their cases show; each
        // click captures rel_img anew, so later edits to the view are included.
        switch (v.getId()) {

            case R.id.btn_save:
                // Save does not capture here; capture waits until permissions are granted after
                // the dialog's OK.
                Utils.showInterstitialIfNeed(FinalActivity.this);
                saveNativeDialogUtils.setSaveNativeDialog();
                break;
            case R.id.btn_share:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "2");
                break;

            case R.id.btn_Facebook:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "4");
                break;

            case R.id.btn_Instagram:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "6");

                break;

            case R.id.btn_Messenger:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "5");
                break;

            case R.id.btn_Whatsapp:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "7");
                break;
            case R.id.btn_setWall:

                // Wallpaper likewise waits for the dialog's OK, which arrives in
                // onWallpaperOkNativeDialogClick.
                Utils.showInterstitialIfNeed(FinalActivity.this);
                wallpaperNativeDialogUtils.setWallpaperNativeDialog();

                break;

        }
    }

    @Override
    public void onSaveOkNativeDialogClick() {
        // The dialog's OK only starts the permission request; the save itself follows in
        // onPermissionsGranted.
        startImageSaveCheck();
    }

    private void setImage() {
        try {
            // The bitmap is static state set before this screen opened; when it is null, the view
            // keeps its layout image.
            if (StaticData.SAVE_BITMAP_IMAGE != null) {
                img_Next.setImageBitmap(StaticData.SAVE_BITMAP_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }




    /**
     * Asks for write and read storage under code 200; the outcome comes back through
     * onPermissionsGranted or onPermissionsDenied.
     */
    public void startImageSaveCheck() {
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, 200);
    }

    @Override
    public void onWallpaperOkNativeDialogClick() {
        try {
            // Mode 3 on a fresh capture; exceptions thrown by the capture or the call are printed
            // and dropped.
            imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "3");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
