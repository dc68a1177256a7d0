/*
 * Runs the photo editing screen, which builds one picture from three layers: a frame image in
 * imageCurrentFrame, masked photo shapes in relativeEdit, and text and clip-art stickers in
 * relativeStickerView. onCreate sets up the views and starts FirstTimeImageLoadingTask, which
 * loads the frame bitmaps off the UI thread and then adds the first shape and wires up the frame,
 * shape and filter lists. Each shape is recorded in StaticData.arrShapeCount, keyed by its view
 * ID, with its original bitmap, effect bitmap and mask index. prefShapePosition and isSelected say
 * which shape the shape and filter pickers act on, and both pickers do nothing until a shape has
 * been tapped. Other screens report back through request codes in onActivityResult and through
 * static fields that onResume reads and clears. Frames at or past a stored threshold stay locked
 * until a rewarded video or the rate-us preference unlocks them.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.DcDataUtils.IMGUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils.ConfirmationNativeDialogUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils.UnlockFrameNativeDialogUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeGetSet;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.ClipArt;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.StickerTextView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.StickUtils.StickerView;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.PrefUtils;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.StaticData;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.lyrebirdlibrary.LibUtility;
import com.lyrebirdstudio.lyrebirdlibrary.MyRecyclerViewAdapter;
import com.standlib.imagetasklib.bitmaputils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

/**
 * One instance handles navigation clicks, the confirm dialog's OK callback and every rewarded
 * video event, so all of these flows run on this activity.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener,
        ConfirmationNativeDialogUtils.OnConfirmNativeDialogClick, RewardedVideoAdListener {

    // region ### ######################## Initialization #########################
    static LinearLayout layoutNavMenu;
    /**
     * The panels are static because the static helpers, such as setNewTextt and
     * isCheckDisableSelected, use them, and they are passed to every ShapeView, StickerTextView
     * and ClipArt. Static fields outlive the activity, so initial() reassigns them for each new
     * instance.
     */
    static LinearLayout layoutShape;
    static LinearLayout layoutFrame;
    static LinearLayout layoutEffect;
    static LinearLayout layoutShapeOpacity;

    /**
     * Working copy that filters are drawn into. The filter callback re-copies it from
     * bitmapSelectedSourceEffect before each filter, so a new filter replaces the previous one
     * rather than stacking on it.
     */
    Bitmap filterSelectedSourceEffect;
    /**
     * Holds the masked, filtered bitmap only until it is wrapped in a drawable. The filter
     * callback then clears the reference.
     */
    Bitmap bitmapFilterMaskingResult;
    /**
     * Unfiltered source for the filter list. addNewShape sets it to the new bitmap, and a shape's
     * click handler sets it to that shape's original bitmap.
     */
    static Bitmap bitmapSelectedSourceEffect;
    /**
     * Scratch outputs of SHAPE_MASKING_PROCESSING. The bitmap it returns is the same object as
     * resultMaskingProcessBitmap, so callers clear these fields once a drawable holds the result.
     */
    static Bitmap maskingShapeBitmap = null;
    static Bitmap resultMaskingProcessBitmap = null;

    String strConfirmDlgTitle = "";
    Uri imageMainUri;
    Bitmap bitmap;
    com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.ConnectionDetector connectionDetector;
    ConfirmationNativeDialogUtils confirmationNativeDialogUtils;
    UnlockFrameNativeDialogUtils unlockFrameNativeDialogUtils;

    GalleryShapeAdapter galleryShapeAdapter;
    GalleryFrameAdapter galleryFrameAdapter;

    /**
     * Frame backgrounds from IMGUtils.IMGDataFrame, indexed by frame position. GalleryFrameAdapter
     * uses this same list object, not a copy.
     */
    ArrayList<Bitmap> arrBitmapBgList;
    /**
     * Index into Constant.arrShape that addNewShape uses as the mask for every new shape.
     */
    static int defaultShapePosition = 2;
    /**
     * Frame index that onPostExecute shows first.
     */
    int defaultFramePosition = 0;
    int countStickerID = 0;
    int prefShapePosition = 0;
    int currentFrameBgPosition = 0;
    /**
     * Mask index of the shape tapped last, copied from its ShapeGetSet. onDestroy sets it back to
     * 0.
     */
    static int currentSelectedMaskingPosition;
    /**
     * Supplies the view IDs that link each ShapeView to its ShapeGetSet. Nothing in this class
     * resets it, so as a static it keeps counting across activity instances.
     */
    static int countShapeID;
    /**
     * Used with post-increment in setId, so the first text sticker gets ID 0.
     */
    static int countTextID;

    /**
     * True only while a shape is selected. Taps on text, clip art or the empty edit area set it to
     * false, and that is what blocks the shape and effect pickers until a shape is tapped again.
     */
    static boolean isSelected;
    /**
     * These flags are set when the first item of each kind is added. isCheckDisableSelected hides
     * controls only once at least one of them is true.
     */
    static boolean isShapeAdded;
    static boolean isSmileyAdded;
    static boolean chkaddText;

    //region add text module class
    static StickerTextView stickerTextView;
    //endregion
    RecyclerView recyclerViewEffect;
    MyRecyclerViewAdapter filterAdapter;
    /**
     * Records the filter list's selected index from its SelectedIndexChangedListener.
     */
    int selectedFilterIndex;
    static ShapeView shapeView;
    ClipArt clipArt;

    /**
     * Screen size in pixels, set in onCreate. sendFinalCropUriImage and sendImageUri pass it to
     * getBitmapFromUri, which uses the larger of the two as the size limit for both sides.
     */
    int width;
    int height;

    //Reward video ads
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Reports to this activity's RewardedVideoAdListener methods; onRewarded is the one that
     * unlocks frames.
     */
    private RewardedVideoAd mRewardedVideoAd;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);
        connectionDetector = new com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.ConnectionDetector(this);
        confirmationNativeDialogUtils = new ConfirmationNativeDialogUtils(this);
        unlockFrameNativeDialogUtils = new UnlockFrameNativeDialogUtils(this);
        // initial() finds every view field, so it must run after setContentView and before
        // anything below that touches the recycler views or the panels.
        initial();
        requestForBannerAd();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //Start with Loading + Frame + Masking Default Image
        DisplayMetrics dm = new DisplayMetrics();
        // Stores the screen size before any decoding needs it as a limit.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        // The task loads frames in the background. Its onPostExecute runs on the UI thread only
        // after onCreate returns, so the layout managers set below are already attached when it
        // sets the adapters. StartingMainActivity.bitmap, as it is at this moment, becomes the
        // task's source bitmap.
        new FirstTimeImageLoadingTask(StartingMainActivity.bitmap).execute();

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManagerFrame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShape.setLayoutManager(horizontalLayoutManager);
        recyclerViewFrame.setLayoutManager(horizontalLayoutManagerFrame);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(linearLayoutManager);
    }

    private void loadRewardedVideoAd() {
        // A new request is sent only when no ad is ready, so calling this repeatedly does not
        // replace a loaded ad.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AD_UNIT_ID,
                    new AdRequest.Builder().build());
        }
    }

    // region ### ######################## Add Text #########################

    public static void setNewTextt(Context context, String text, int textColor, int TypePos, int ShaderPos, boolean isShaderEnabled, int PatternPos, boolean isPatternEnabled) {
        // Static counterpart of setNewText for callers that only have a Context. It builds a
        // StickerTextView with the shared opacity bar and panels, styles it, centres it at 400 by
        // 250 in relativeStickerView and clears the shape selection. It shows no interstitial.
        try {
            stickerTextView = new StickerTextView(context, seekBarShapeOpacity, layoutShapeOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(textColor);
            // TypePos indexes StaticData.arrTextTypeface, whose entry names a font file under the
            // assets folder style/. A bad index or a missing asset throws, and the catch below
            // drops the whole text sticker.
            Typeface typefacestyle = Typeface.createFromAsset(context.getAssets(), "style/" + StaticData.arrTextTypeface[TypePos]);
            stickerTextView.settypeface(typefacestyle);
            stickerTextView.setshader(ShaderPos, isShaderEnabled);
            stickerTextView.setColorCombinationShaderAddText(PatternPos, isPatternEnabled);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    400, 250);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            relativeStickerView.addView(stickerTextView, relativeParams);
            // Post-increment: the view gets the current countTextID and the counter moves on by
            // one.
            stickerTextView.setId(countTextID++);
            chkaddText = true;
            isSelected = false;
            isCheckDisableSelected();
            // Tapping the text clears shape selection, swaps the opacity bar back to the nav menu
            // if the bar is showing, and then hides every item's controls.
            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelected = false;
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    isCheckDisableSelected();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    private void requestForBannerAd() {

        // initialize takes its app ID from the string resource BANNER_TYPE, and the banner request
        // in adView0 is sent straight after.
        MobileAds.initialize(this, getResources().getString(R.string.BANNER_TYPE));
        AdView mAdView = (AdView) findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initial() {

        // Every other method assumes the view fields set here are filled, which is why onCreate
        // calls this first.
        imageCurrentFrame = (ImageView) findViewById(R.id.imageFrame);
        relativeEdit = (RelativeLayout) findViewById(R.id.relative_edit);
        relative_editFrame = (FrameLayout) findViewById(R.id.relative_editFrame);

        //Frame Width and Height Set
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // The frame container is sized to the full screen width and height in pixels, the same
        // values onCreate stores in width and height.
        relative_editFrame.getLayoutParams().height = height;
        relative_editFrame.getLayoutParams().width = width;
        relative_editFrame.requestLayout();

        btnMoreImages = (LinearLayout) findViewById(R.id.btnmoreimagessss);
        btnMoreImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActivity.this, AddMoreImagesActivity.class);
                intent.putExtra("cat", "love");
                startActivity(intent);
            }
        });
        relativeStickerView = (RelativeLayout) findViewById(R.id.relative_stickerview);
        recyclerViewFrame = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        recyclerViewShape = (RecyclerView) findViewById(R.id.recyclerViewShape);
        recyclerViewEffect = (RecyclerView) findViewById(R.id.recyclerViewEffect);

        layoutNavMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        layoutShape = (LinearLayout) findViewById(R.id.layout_shape);
        layoutFrame = (LinearLayout) findViewById(R.id.layout_frame);
        layoutEffect = (LinearLayout) findViewById(R.id.layout_effect);
        layoutShapeOpacity = (LinearLayout) findViewById(R.id.layout_opacity_shape);


        btnAddPhotoNAVMENU = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        btnShapeNAVMENU = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        btnFrameNAVMENU = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        btnEffectNAVMENU = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        btnStickerNAVMENU = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        btnTextNAVMENU = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        btnConfirmNAVMENU = (LinearLayout) findViewById(R.id.btn_confirmNAVMENU);

        btnBackShape = (ImageView) findViewById(R.id.btn_back_shape);
        btnBackFrame = (ImageView) findViewById(R.id.btn_back_frame);
        btnBackEffect = (ImageView) findViewById(R.id.btn_back_effect);

        seekBarShapeOpacity = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

        // All of these buttons route to onClick(View), which branches on the view ID.
        btnAddPhotoNAVMENU.setOnClickListener(this);
        btnShapeNAVMENU.setOnClickListener(this);
        btnFrameNAVMENU.setOnClickListener(this);
        btnEffectNAVMENU.setOnClickListener(this);
        btnStickerNAVMENU.setOnClickListener(this);
        btnTextNAVMENU.setOnClickListener(this);
        btnConfirmNAVMENU.setOnClickListener(this);
        findViewById(R.id.btn_gallery_frame).setOnClickListener(this);

        btnBackShape.setOnClickListener(this);
        btnBackFrame.setOnClickListener(this);
        btnBackEffect.setOnClickListener(this);

        layoutNavMenu.setOnClickListener(this);
        layoutShape.setOnClickListener(this);
        layoutFrame.setOnClickListener(this);


        relativeEdit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Most branches call Utils.showInterstitialIfNeed before their own action.
        switch (v.getId()) {

            case R.id.btn_back_frame:
                Utils.showInterstitialIfNeed(EditActivity.this);
                // Closing a panel resets its list's scroll position: the frame list goes to
                // position 1, the other lists to 0.
                recyclerViewFrame.scrollToPosition(1);
                layoutFrame.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                Utils.showInterstitialIfNeed(EditActivity.this);
                recyclerViewEffect.scrollToPosition(0);
                layoutEffect.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_shape:
                Utils.showInterstitialIfNeed(EditActivity.this);
                recyclerViewShape.scrollToPosition(0);
                layoutShape.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.relative_stickerview:
                Utils.showInterstitialIfNeed(EditActivity.this);
                disableallSticker();
                break;
            // A tap on the empty edit area clears all selection. The nav menu stays hidden while
            // the shape or frame panel is open.
            case R.id.relative_edit:
                Utils.showInterstitialIfNeed(EditActivity.this);
                layoutShapeOpacity.setVisibility(View.GONE);
                if (layoutShape.getVisibility() == View.VISIBLE || layoutFrame.getVisibility() == View.VISIBLE) {
                    layoutNavMenu.setVisibility(View.GONE);
                } else {
                    layoutNavMenu.setVisibility(View.VISIBLE);
                }
                isSelected = false;
                isCheckDisableSelected();
                // -1 means no shape is selected; the shape and filter pickers skip their work when
                // they see it.
                setPrefShapePosition(-1);
                break;

            // Navigation Menu Raw
            case R.id.btn_addNAVMENU:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The static flag is set on MainActivity before it starts. onResume is where this
                // screen then looks for a second image, in secondtimegalleryuri.
                MainActivity.galleryimagesecondtime = true;
                startActivity(intent);
                break;
            case R.id.btn_shapeNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                // relativeEdit's child count stands in for the shape count. The panel opens only
                // when at least one shape exists and one is selected.
                if (relativeEdit.getChildCount() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!isSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    layoutNavMenu.setVisibility(View.GONE);
                    layoutShape.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_gallery_frame:
                // Permission check first; the gallery opens from onPermissionsGranted with request
                // code 200.
                startGalleryCheck();
                break;
            case R.id.btn_frameNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                layoutNavMenu.setVisibility(View.GONE);
                layoutFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                if (relativeEdit.getChildCount() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Add More 2 Shape", Toast.LENGTH_SHORT).show();
                } else if (!isSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    layoutNavMenu.setVisibility(View.GONE);
                    layoutEffect.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_stickerNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                // Request code 3. onActivityResult reads the category and position extras and adds
                // a clip art.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                // Controls on shapes, clip arts and text are hidden before the text screen opens.
                // Request code 2 brings back the text settings.
                disableall();
                disableallSticker();
                disableallText();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_confirmNAVMENU:
                Utils.showInterstitialIfNeed(EditActivity.this);
                try {
                    // onConfirmOkNativeDialogClick is this activity's handler for the dialog's OK
                    // callback. Any exception from building the dialog is only logged.
                    confirmationNativeDialogUtils.setConfirmNativeDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onConfirmOkNativeDialogClick() {
        try {
            // Controls are hidden before the capture, so whatever disableall, disableallText and
            // disableallSticker hide is not drawn into StaticData.SAVE_BITMAP_IMAGE.
            disableall();
            disableallText();
            disableallSticker();
            // The composite is drawn from both the frame container and the sticker layer and kept
            // in a static field before FinalActivity starts.
            StaticData.SAVE_BITMAP_IMAGE = StaticData.loadBitmapFromView(relative_editFrame, relativeStickerView);
            Intent intent = new Intent(EditActivity.this, FinalActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDCUtilsData() {

        try {
            // Runs on the task's background thread. If IMGUtils.IMGDataFrame throws,
            // arrBitmapBgList stays the empty list created here, and the size checks in
            // setImageFrame and onPostExecute then skip frames.
            arrBitmapBgList = new ArrayList<>();
            if (arrBitmapBgList.size() == 0) {
                arrBitmapBgList = IMGUtils.IMGDataFrame(getApplicationContext());
            }
        } catch (IOException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    private void setImageFrame(int position) {

        try {
            // An empty list leaves the current frame unchanged. An out-of-range position throws
            // inside the try and shows the error toast instead.
            if (arrBitmapBgList.size() != 0) {
                imageCurrentFrame.setImageBitmap(arrBitmapBgList.get(position));
            }
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public void addNewShape(Bitmap bitmap) {
        // Hides controls on existing shapes, masks the bitmap with the mask at
        // defaultShapePosition, adds a ShapeView to relativeEdit and records a ShapeGetSet. That
        // record starts with the unfiltered input as both its original and its effect bitmap.
        disableall();
        try {
            if (relativeEdit.getChildCount() != 0) {
                disableall();
            }

            bitmapSelectedSourceEffect = bitmap;
            // The masked result is the static resultMaskingProcessBitmap object. It is kept as
            // this shape's mask bitmap and shown by the new ShapeView.
            Bitmap bitmaskProcess = SHAPE_MASKING_PROCESSING(defaultShapePosition, bitmap);

            shapeView = new ShapeView(getApplicationContext(), bitmaskProcess, seekBarShapeOpacity, layoutShapeOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
            relativeEdit.addView(shapeView);
            // The counter is incremented before it is used as the ID, so IDs never repeat within a
            // run.
            countShapeID++;

            shapeView.setId(countShapeID);
            ShapeGetSet shapeGetSet = new ShapeGetSet();
            shapeGetSet.setImage(shapeView.getImageView());
            shapeGetSet.setImageID(countShapeID);
            shapeGetSet.setOriginalBitmap(bitmap);
            shapeGetSet.setMaskBitmap(bitmaskProcess);
            shapeGetSet.setMaskingShapePosition(defaultShapePosition);
            shapeGetSet.setEffectBitmap(bitmapSelectedSourceEffect);

            // StaticData.arrShapeCount is the list that shape clicks, the filter list and the
            // shape picker search by view ID.
            StaticData.arrShapeCount.add(shapeGetSet);
            isShapeAdded = true;
            isCheckDisableSelected();
            // A tap selects this shape and stores its view ID in prefShapePosition. It also points
            // bitmapSelectedSourceEffect at the shape's original bitmap, so the next filter starts
            // from the unfiltered image.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelected = true;
                    isCheckDisableSelected();
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    for (int j = 0; j < StaticData.arrShapeCount.size(); j++) {
                        // Shapes are found by view ID. IDs come from countShapeID, which is
                        // incremented before use, so the first shape gets ID 1.
                        if (StaticData.arrShapeCount.get(j).getImageID() == view.getId()) {
                            int currentIndex = view.getId();
                            setPrefShapePosition(currentIndex);
                            ShapeGetSet shapeGetSet = StaticData.arrShapeCount.get(j);
                            bitmapSelectedSourceEffect = shapeGetSet.getOriginalBitmap();
                            currentSelectedMaskingPosition = shapeGetSet.getMaskingShapePosition();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageFilterFragment() {

        try {
            // With no source bitmap nothing is built, filterAdapter stays null and onPostExecute
            // attaches no adapter to the effect list.
            if (bitmapSelectedSourceEffect != null) {

                if (filterSelectedSourceEffect == null) {
                    // A mutable ARGB_8888 copy lets filters draw into it without changing the
                    // shape's original bitmap.
                    filterSelectedSourceEffect = bitmapSelectedSourceEffect.copy(Bitmap.Config.ARGB_8888, true);
                }

                // The effect paints are set up once and reused by every later setFilter call.
                if (EffectFragment.sepiaPaint == null) {
                    EffectFragment.initPaints();
                }

                filterAdapter = new MyRecyclerViewAdapter(LibUtility.filterResThumb, new MyRecyclerViewAdapter.RecyclerAdapterIndexChangedListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        Utils.showInterstitialIfNeed(EditActivity.this);
                        // prefID is the view ID of the selected shape, or -1 after a tap on the
                        // empty edit area.
                        int prefID = getPrefShapePosition();
                        if (relativeEdit.getChildCount() == 0) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (prefID != -1) {
                                // The records are matched by view ID, not by list index; when no
                                // record matches, nothing changes.
                                for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                                    if (StaticData.arrShapeCount.get(i).getImageID() == prefID) {
                                        ShapeGetSet shapeGetSet = StaticData.arrShapeCount.get(i);
                                        if (filterSelectedSourceEffect != null) {
                                            // Re-copied from the selected shape's original bitmap,
                                            // so each filter applies to clean pixels.
                                            filterSelectedSourceEffect = bitmapSelectedSourceEffect.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                        // setFilter runs only for indices 0 to 33; for a higher
                                        // index the unfiltered copy is stored as it is.
                                        if (index <= 33) {
                                            EffectFragment.setFilter(index, filterSelectedSourceEffect);
                                        }
                                        // Storing the filtered copy as the effect bitmap means a
                                        // later shape change in GalleryShapeAdapter masks the
                                        // filtered image, not the original.
                                        StaticData.arrShapeCount.get(i).setEffectBitmap(filterSelectedSourceEffect);

                                        // The filtered image is masked again with the shape this
                                        // record already uses, so the outline stays the same.
                                        bitmapFilterMaskingResult = SHAPE_MASKING_PROCESSING(shapeGetSet.getMaskingShapePosition(), shapeGetSet.getEffectBitmap());
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmapFilterMaskingResult);
                                        ImageView imageView = shapeGetSet.getImage();
                                        // The seek bar's progress is passed straight to the
                                        // drawable alpha, which Drawable.setAlpha reads on a 0 to
                                        // 255 scale.
                                        imageView.setBackground(null);
                                        imageView.setBackground(drawable);
                                        imageView.getBackground().setAlpha(seekBarShapeOpacity.getProgress());
                                        imageView.invalidate();

                                        if (bitmapFilterMaskingResult != null) {
                                            // The references are cleared once the drawable holds
                                            // the result; the drawable keeps its own reference to
                                            // the bitmap it shows.
                                            bitmapFilterMaskingResult = null;
                                            resultMaskingProcessBitmap = null;
                                            maskingShapeBitmap = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);
                filterAdapter.setSelectedIndexChangedListener(new MyRecyclerViewAdapter.SelectedIndexChangedListener() {
                    @Override
                    public void selectedIndexChanged(int index) {
                        selectedFilterIndex = index;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void startGallery() {

        try {
            Utils.showInterstitialIfNeed(EditActivity.this);
            // Request code 1. The picked image goes on to the cropper in onActivityResult.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getPrefShapePosition() {
        return prefShapePosition;
    }

    public void setPrefShapePosition(int ID) {
        this.prefShapePosition = ID;
    }

    public static void disableall() {

        // Calls disableAll on every ShapeView child of relativeEdit; children of any other type
        // are skipped.
        for (int i = 0; i < relativeEdit.getChildCount(); i++) {
            if (relativeEdit.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) relativeEdit.getChildAt(i)).disableAll();
            }
        }
    }

    private Bitmap SHAPE_MASKING_PROCESSING(int position, Bitmap bitmap) {

        // A null bitmap skips all work, and the method returns whatever resultMaskingProcessBitmap
        // already holds, which may be null after a caller cleared it. On OutOfMemoryError it also
        // returns the field's current value.
        if (bitmap != null) {
            try {
                //Width & Height
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Paint paint;

                //Paint
                resultMaskingProcessBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Example: for an 800x600 source, the mask resource Constant.arrShape[position] is
                // decoded and stretched to exactly 800x600, ignoring its own aspect ratio, so it
                // lines up with the source pixel for pixel.
                maskingShapeBitmap = BitmapFactory.decodeResource(getResources(), Constant.arrShape[position]);
                maskingShapeBitmap = Bitmap.createScaledBitmap(maskingShapeBitmap, width, height, true);
                Canvas canvas = new Canvas(resultMaskingProcessBitmap);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The source is drawn first and the mask second with DST_IN. This keeps source
                // pixels only where the mask has alpha and scales them by it, so transparent parts
                // of the mask become transparent in the result.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(maskingShapeBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return resultMaskingProcessBitmap;
    }

    private void passCropImageUri(Uri imageMainUri) {

        // Guidelines and multi-touch are turned on for the cropper. Its result comes back to
        // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageMainUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the gallery pick, 2 the text screen and 3 the sticker picker; the
        // crop result is checked separately below.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // Any exception, such as one from reading empty result data, is logged, and
                    // the crop step is then skipped.
                    passCropImageUri(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) { // Add Text
            if (resultCode == RESULT_OK) {
                Utils.showInterstitialIfNeed(EditActivity.this);
                String addedText = data.getStringExtra("TEXT");
                // Extras that are absent fall back to 0 or false, so the text gets color 0 and the
                // first typeface, shader and pattern entries, with shader and pattern turned off.
                int textColor = data.getIntExtra("TEXT_COLOR", 0);
                int textTypefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textPatternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean textPatternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textShaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean textShaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                setNewText(addedText, textColor, textTypefacePos, textShaderPos, textShaderEnabled, textPatternPos, textPatternEnabled);
            }
        } else if (requestCode == 3) {// Select Smiley
            if (resultCode == RESULT_OK) {
                Utils.showInterstitialIfNeed(EditActivity.this);
                String categoryName = data.getStringExtra("CATAGORY_NAME");
                int smileyPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                selectSmileyCatagoryChoose(categoryName, smileyPosition);
            }
        }

        // This check sits outside the chain above, so a crop result is handled whatever the
        // earlier branches did. getActivityResult runs before resultCode is checked.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                try {
                    sendFinalCropUriImage(result.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendFinalCropUriImage(Uri uri) throws IOException {

        // The cropped image replaces the frame picture in imageCurrentFrame. It is decoded within
        // the screen-size limit, and a null decode result leaves the view empty.
        imageMainUri = uri;
        bitmap = getBitmapFromUri(EditActivity.this, imageMainUri, width, height);
        imageCurrentFrame.setImageBitmap(bitmap);
    }

    private void selectSmileyCatagoryChoose(String strCatagory, int smileyPosition){

        try{
            // Categories "1" to "8" choose the resource array. Any other category leaves result
            // null, so unboxing it for getDrawable throws. That exception, like one from an
            // out-of-range position, is caught below and no sticker is added.
            Integer result = null;
            Utils.showInterstitialIfNeed(EditActivity.this);
            if(strCatagory.equalsIgnoreCase("1")){
                result = Constant.SMILEY_CATAGORY_1[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("2")){
                result = Constant.SMILEY_CATAGORY_2[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("3")){
                result = Constant.SMILEY_CATAGORY_3[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("4")){
                result = Constant.SMILEY_CATAGORY_4[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("5")){
                result = Constant.SMILEY_CATAGORY_5[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("6")){
                result = Constant.SMILEY_CATAGORY_6[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("7")){
                result = Constant.SMILEY_CATAGORY_7[smileyPosition];
            }else if(strCatagory.equalsIgnoreCase("8")){
                result = Constant.SMILEY_CATAGORY_8[smileyPosition];
            }
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), result);
            setNewSmiley(drawable);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // region ### ########################  Disable all and Checking by Navigation Menu Action #########################

    public static void disableallText() {
        try {
            // Calls setControlItemsHidden on each child of relativeStickerView that is a
            // StickerView; exceptions are only logged.
            for (int i = 0; i < relativeStickerView.getChildCount(); i++) {
                if (relativeStickerView.getChildAt(i) instanceof StickerView) {
                    ((StickerView) relativeStickerView.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNewText(String text, int textColor, int TypePos, int ShaderPos, boolean isShaderEnabled, int PatternPos, boolean isPatternEnabled) {

        try {
            // Instance version of setNewTextt; it gives Utils.showInterstitialIfNeed a chance to
            // run first and uses this activity's assets.
            Utils.showInterstitialIfNeed(EditActivity.this);
            stickerTextView = new StickerTextView(this, seekBarShapeOpacity, layoutShapeOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(textColor);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[TypePos]);
            stickerTextView.settypeface(typeface);
            stickerTextView.setshader(ShaderPos, isShaderEnabled);
            stickerTextView.setColorCombinationShaderAddText(PatternPos, isPatternEnabled);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    400, 250);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            relativeStickerView.addView(stickerTextView, relativeParams);
            stickerTextView.setId(countTextID++);
            chkaddText = true;
            isSelected = false;
            isCheckDisableSelected();
            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelected = false;
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    isCheckDisableSelected();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by sendImageUri before SecondEraseActivity starts. onResume adds it as a new shape once
     * isEraseDone is true.
     */
    public static Bitmap secondImageBitmap;
    public static Uri secondtimegalleryuri;

    public void sendImageUri(Uri imageUri) throws IOException {
        // Decoded within the screen-size limit; the result is null if decoding runs out of memory.
        secondImageBitmap = getBitmapFromUri(EditActivity.this, imageUri, width, height);
        startActivity(new Intent(this, SecondEraseActivity.class));
    }

    /**
     * Decodes the image at uri in two passes. The first reads only the bounds to choose
     * inSampleSize; the second decodes the reduced image. The longer of maxWidth and maxHeight is
     * the size limit for both sides. On a 1080x1920 screen the limit is 1920, so a 4000x3000 photo
     * is first subsampled, then scaled by the matrix until neither side exceeds 1920. Returns null
     * if decoding runs out of memory.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {

        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass returns no bitmap and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // ImageUtilities.getClosestResampleSize picks the sample size from the bounds and the
            // larger of the two limits. The same file descriptor is then read again with those
            // options.
            options2.inSampleSize = ImageUtilities.getClosestResampleSize(options.outWidth, options.outHeight, (int) (maxWidth > maxHeight ? maxWidth : maxHeight));
            Bitmap decodedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
            Matrix matrix = new Matrix();
            int maxSize = (int) (maxWidth > maxHeight ? maxWidth : maxHeight);
            // The matrix scale is added only when a side still exceeds maxSize after sampling. It
            // maps to the outWidth and outHeight that ImageUtilities.getResampling returns.
            if (decodedBitmap.getWidth() > maxSize || decodedBitmap.getHeight() > maxSize) {
                BitmapFactory.Options inputOutputDimensions = ImageUtilities.getResampling(decodedBitmap.getWidth(), decodedBitmap.getHeight(), maxSize);
                matrix.postScale((float) inputOutputDimensions.outWidth / decodedBitmap.getWidth(), (float) inputOutputDimensions.outHeight / decodedBitmap.getHeight());
            }
            String realPathFromURI = ImageUtilities.getRealPathFromURI(uri, context);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                // A non-zero angle from ExifUtilities.getExifRotation is appended after the scale.
                // createBitmap then applies both in one filtered pass.
                int exifRotation = ExifUtilities.getExifRotation(realPathFromURI);
                if (exifRotation != 0) {
                    matrix.postRotate(exifRotation);
                }
            }
            return Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the descriptor on success, on the OutOfMemoryError path and
            // when an IOException propagates to the caller.
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        }
    }

    @Override
    public void startGalleryCheck() {
        // Asks for read and write external storage together under code 200; the result arrives in
        // onPermissionsGranted or onPermissionsDenied.
        requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            // Only code 200 is handled, and it opens the gallery picker.
            case 200:
                startGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the screen directly. It posts
        // a dialog after 10 ms, and only the dialogbtnno button leaves.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(EditActivity.this);
                dialog.setContentView(R.layout.customeditbackpressdailog);
                dialog.setTitle(R.string.app_name);
                TextView dialogbtnno = (TextView) dialog.findViewById(R.id.dialogbtnno);
                dialogbtnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialogbtnno opens StartingMainActivity and finishes this screen;
                        // dialogbtnyes below only dismisses the dialog so editing goes on.
                        Intent intent = new Intent(EditActivity.this, StartingMainActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
                TextView dialogbtnyes = (TextView) dialog.findViewById(R.id.dialogbtnyes);
                dialogbtnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        },10);
    }

    private void dlgRateUsProcess(){

        try {

            // The store app intent is tried first, and the web page opens when no activity handles
            // it. Both paths set "rateus_status" to true, which unlocks every frame in
            // GalleryFrameAdapter.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor"));
            startActivity(intent);
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor"));
            startActivity(intent);
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        }

    }

    /**
     * Loads the frame list in the background, then builds the editor on the UI thread. Its
     * constructor takes the source bitmap so doInBackground can report a null source.
     */
    private class FirstTimeImageLoadingTask extends AsyncTask<Object, Void, Bitmap> {

        private Bitmap bitmap;
        ProgressDialog progressDialog;

        public FirstTimeImageLoadingTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog that cannot be cancelled blocks input until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            try {
                // setDCUtilsData catches its own checked exceptions, so this normally returns the
                // bitmap given to the constructor, and a null result comes from a null source.
                setDCUtilsData();
                return this.bitmap;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap localBitmap) {

            // A null source shows the error toast and skips the shape and all adapters.
            if (localBitmap != null) {
                setImageFrame(defaultFramePosition);
                // StartingMainActivity.bitmap is read again here rather than taken from
                // localBitmap.
                addNewShape(StartingMainActivity.bitmap);

                // The frame adapter is attached only when frames loaded; with an empty list the
                // frame picker shows no items.
                if (arrBitmapBgList.size() != 0) {
                    galleryFrameAdapter = new GalleryFrameAdapter(EditActivity.this);
                    recyclerViewFrame.setAdapter(galleryFrameAdapter);
                }
                if (Constant.arrShape.length > 0) {
                    galleryShapeAdapter = new GalleryShapeAdapter(getApplicationContext(), Constant.arrShape);
                    recyclerViewShape.setAdapter(galleryShapeAdapter);
                }
                // The filter adapter is built after addNewShape has set
                // bitmapSelectedSourceEffect; if the order were reversed the source would be null
                // and the effect list would get no adapter.
                setImageFilterFragment();
                recyclerViewEffect.setAdapter(filterAdapter);
            } else {
                Toaster.make(getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed on both the success and the error branch.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A rewarded video has finished, so frames are unlocked before the screen is rebuilt.
        Toast.makeText(this, "You have Unlocked a Frame", Toast.LENGTH_SHORT).show();
        // Post-increment: the current Constant.intRateUsLIMIT is stored under "rewaredads" and the
        // static counter then moves up by one. The stored value is the lock threshold
        // GalleryFrameAdapter reads.
        PrefUtils.setIntPref(getApplicationContext(), "rewaredads", Constant.intRateUsLIMIT++);
        // Finishing and restarting with the same intent rebuilds the frame list, so it binds again
        // with the new threshold.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * One-shot hand-off fields that onResume reads and clears.
     */
    public static Boolean isBackgroundPicked = false;
    public static Boolean isEraseDone = false;
    public static String url;

    @Override
    protected void onResume() {
        super.onResume();
        if (isEraseDone) {
            // Each flag is cleared before it is acted on, so a later resume does not add the same
            // shape twice.
            isEraseDone = false;
            addNewShape(secondImageBitmap);
        }
        if (secondtimegalleryuri != null) {
            Uri uri = secondtimegalleryuri;
            // The static URI is cleared before decoding, so an IOException or a later resume does
            // not send the same image again.
            secondtimegalleryuri = null;
            try {
                sendImageUri(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isBackgroundPicked) {
            isBackgroundPicked = false;
            // Glide loads url into the frame view, replacing the frame picked from the list, and
            // the nav menu is shown again.
            Glide.with(EditActivity.this).load(url).into(imageCurrentFrame);
            layoutNavMenu.setVisibility(View.VISIBLE);
        }
        try {
            // Once "rateus_status" is set, the frame list is scrolled back to its first item on
            // resume.
            galleryFrameAdapter = new GalleryFrameAdapter(EditActivity.this);
            if (PrefUtils.getPref(getApplicationContext(), "rateus_status", false)) {
                recyclerViewFrame.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ImageView imageCurrentFrame;
    /**
     * Static because the static helpers disableall, disableallText and disableallSticker loop over
     * these layers.
     */
    static RelativeLayout relativeEdit;
    static RelativeLayout relativeStickerView;
    FrameLayout relative_editFrame;
    LinearLayout btnAddPhotoNAVMENU;
    LinearLayout btnShapeNAVMENU;
    LinearLayout btnFrameNAVMENU;
    LinearLayout btnEffectNAVMENU;
    LinearLayout btnStickerNAVMENU;
    LinearLayout btnTextNAVMENU;
    LinearLayout btnConfirmNAVMENU;
    LinearLayout btnMoreImages;
    ImageView btnBackShape;
    ImageView btnBackFrame;
    ImageView btnBackEffect;
    /**
     * Static so that setNewTextt can pass it to new text stickers; its progress is used as the
     * drawable alpha for shapes.
     */
    static SeekBar seekBarShapeOpacity;


    RecyclerView recyclerViewFrame;
    RecyclerView recyclerViewShape;

    /**
     * Lists the frame bitmaps and locks every position at or past the "rewaredads" threshold
     * unless "rateus_status" is set.
     */
    public class GalleryFrameAdapter extends RecyclerView.Adapter<GalleryFrameAdapter.GalleryViewHolder> {

        Context context;
        ArrayList<Bitmap> imagesGallery;

        public GalleryFrameAdapter(Context context) {
            this.context = context;
            // Holds the same list object as arrBitmapBgList, so clearing that list in onDestroy
            // also empties this adapter's data.
            imagesGallery = arrBitmapBgList;
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new GalleryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, final int position) {
            // The rate-us preference is read on every bind, so a change shows when a row binds
            // again.
            boolean isRateUs = PrefUtils.getPref(getApplicationContext(), "rateus_status", false);

            // Each bind builds a 200 by 250 thumbnail from the full frame bitmap, without
            // filtering.
            Bitmap bitmap = Bitmap.createScaledBitmap(imagesGallery.get(position), 200, 250, false);
            holder.imageView.setImageBitmap(bitmap);
            holder.layoutRateUs.setVisibility(View.GONE);
            // pos is the first locked position and defaults to 100 when nothing is stored.
            // Example: with pos 5 and no rating, rows 5 and up show the rate-us overlay.
            final int pos = PrefUtils.getIntPref(getApplicationContext(), "rewaredads", 100);

            if (position >= pos) {
                if (!isRateUs) {
                    holder.layoutRateUs.setVisibility(View.VISIBLE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.showInterstitialIfNeed(EditActivity.this);
                    currentFrameBgPosition = position;

                    // Continuing that example: positions 0 to 4 set the frame, position 5 shows
                    // the rewarded video, and positions 6 and up only record
                    // currentFrameBgPosition. Once rated, every position sets the frame.
                    if (position < pos) {
                        setImageFrame(position);
                    } else if (position >= pos) {
                        if(isRateUs){
                            setImageFrame(position);
                        }else if (position == pos)  {
                            showRewardedVideo();
                        }
                    } else {
                        setImageFrame(position);
                    }
                }
            });
        }

        private void showRewardedVideo() {
            // Shows the video only if one is loaded, and always asks for the next one. If nothing
            // is loaded yet, the tap only starts a load.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
            loadRewardedVideoAd();
        }

        @Override
        public int getItemCount() {
            return imagesGallery.size();
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            LinearLayout layoutRateUs;

            public GalleryViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);
                layoutRateUs = (LinearLayout) itemView.findViewById(R.id.layout_rateframe);
            }

        }
    }

    /**
     * Shows the mask thumbnails and, on a tap, re-masks the selected shape with the mask at that
     * position.
     */
    public class GalleryShapeAdapter extends RecyclerView.Adapter<GalleryShapeAdapter.GalleryViewHolder> {

        private Context context;
        private Integer[] imagesGallery;

        public GalleryShapeAdapter(Context context, Integer[] imagesGallery) {
            this.context = context;
            this.imagesGallery = imagesGallery;
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
            return new GalleryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, final int position) {
            // Constant.arrShape_thumb is indexed in step with Constant.arrShape, whose length sets
            // the item count.
            Glide.with(context)
                    .load(Constant.arrShape_thumb[position])
                    .crossFade()
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Utils.showInterstitialIfNeed(EditActivity.this);
                        int prefID = getPrefShapePosition();
                        if (relativeEdit.getChildCount() == 0) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (prefID != -1) {
                                for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                                    if (StaticData.arrShapeCount.get(i).getImageID() == prefID) {
                                        ShapeGetSet shapeGetSet = StaticData.arrShapeCount.get(i);
                                        // The new mask index is written into the record first, and
                                        // shapeGetSet, which is the same object, then returns it
                                        // to the masking call.
                                        StaticData.arrShapeCount.get(i).setMaskingShapePosition(holder.getAdapterPosition());

                                        // The effect bitmap is masked, so any filter already
                                        // applied stays on the reshaped image.
                                        Bitmap bitmap = SHAPE_MASKING_PROCESSING(shapeGetSet.getMaskingShapePosition(), shapeGetSet.getEffectBitmap());
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        ImageView imageView = shapeGetSet.getImage();
                                        imageView.setBackground(null);
                                        imageView.setBackground(drawable);
                                        imageView.getBackground().setAlpha(seekBarShapeOpacity.getProgress());

                                        // The references are cleared once the drawable holds the
                                        // bitmap.
                                        if (resultMaskingProcessBitmap != null) {
                                            resultMaskingProcessBitmap = null;
                                            maskingShapeBitmap = null;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imagesGallery.length;
        }

        class GalleryViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            GalleryViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);
            }

        }
    }

    private void setNewSmiley(Drawable drawable) {
        try {
            // The clip art gets the shared opacity bar and panels; it is added to
            // relativeStickerView at its default layout size.
            clipArt = new ClipArt(this, drawable, seekBarShapeOpacity, layoutNavMenu, layoutShapeOpacity, layoutShape, layoutFrame, layoutEffect);

            relativeStickerView.addView(clipArt);
            isSelected = false;
            isSmileyAdded = true;
            // countStickerID is an instance field used with post-increment, so every new activity
            // instance numbers its clip arts from 0.
            clipArt.setId(countStickerID++);
            isCheckDisableSelected();
            // Tapping clip art clears shape selection, restores the nav menu if the opacity bar is
            // showing, and hides every item's controls.
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showInterstitialIfNeed(EditActivity.this);
                    isSelected = false;
                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    isCheckDisableSelected();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void isCheckDisableSelected() {
        // Nothing is hidden until at least one text, shape or clip art has been added in this run.
        if (chkaddText || isShapeAdded || isSmileyAdded) {
            disableall();
            disableallSticker();
            disableallText();
        }

    }

    public static void disableallSticker() {

        // Calls disableAll on each ClipArt child of relativeStickerView; children of other types
        // are skipped.
        for (int i = 0; i < relativeStickerView.getChildCount(); i++) {
            if (relativeStickerView.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) relativeStickerView.getChildAt(i)).disableAll();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared state is reset only when shapes were recorded. If none were, the frame list and
        // the selection fields keep their values.
        if (StaticData.arrShapeCount.size() != 0) {
            StaticData.arrShapeCount.clear();
            arrBitmapBgList.clear();
            bitmapSelectedSourceEffect = null;
            filterSelectedSourceEffect = null;
            isSelected = false;
            currentSelectedMaskingPosition = 0;
        }
    }
    //endregion


}
