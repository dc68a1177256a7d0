/*
 * Shows an exit screen with a four-column grid of promoted apps, a banner ad, and yes, no and rate
 * buttons, while keeping one interstitial ad loading for the exit paths. onCreate requests the
 * interstitial first, so the yes button and back press can show it once it has loaded. Yes shows a
 * loaded ad and then finishes this activity and those below it with the same affinity; no returns
 * to StartingMainActivity. Back never leaves the screen directly: it shows the interstitial if
 * loaded and, after it closes, a dialog offering continue, quit or rate; otherwise the dialog is
 * posted at once.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils.ConnectionDetector;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ExitActivity extends AppCompatActivity {
    ConnectionDetector cd;
    ImageView btnRate, btnyes, btnno;
    TextView areyousuretext, exitheading;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView trendingAppRecyclerView;
    ExitInterAdAppAdapter interAdAppAdapter;
    /**
     * Same list object as StartingMainActivity.list, and the adapter stores that same reference,
     * so both read one shared list.
     */
    ArrayList<InterAdModel> interAdModelArrayList;
    /**
     * One interstitial shared by the yes button and back press; each of them replaces its
     * listener, so only the most recently set listener receives close events.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen settings come before setContentView, since window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // Started before the views are bound so loading overlaps screen setup; the yes button and
        // back press only show it when isLoaded() reports true.
        requestFullScreenAd();
        cd = new ConnectionDetector(this);

        // Both fonts are read from the app's assets; createFromAsset throws when a file is
        // missing, which would fail onCreate.
        Typeface headingFont = Typeface.createFromAsset(getAssets(), "exitfont.ttf");
        Typeface questionFont = Typeface.createFromAsset(getAssets(), "cargoframedemo.otf");

        exitheading = (TextView) findViewById(R.id.exitheading);

        requestForBannerAd();

        exitheading.setTypeface(headingFont);

        areyousuretext = (TextView) findViewById(R.id.textView3);
        areyousuretext.setTypeface(questionFont);

        interAdModelArrayList = StartingMainActivity.list;
        trendingAppRecyclerView = (RecyclerView) findViewById(R.id.rectrenapps);

        interAdAppAdapter = new ExitInterAdAppAdapter(ExitActivity.this, interAdModelArrayList);
        // Four columns, so eight promoted apps fill two rows of four.
        gridLayoutManager = new GridLayoutManager(ExitActivity.this, 4);
        trendingAppRecyclerView.setLayoutManager(gridLayoutManager);
        trendingAppRecyclerView.setItemAnimator(new DefaultItemAnimator());
        trendingAppRecyclerView.setAdapter(interAdAppAdapter);
        btnRate = (ImageView) findViewById(R.id.btnrate);
        btnyes = (ImageView) findViewById(R.id.btnyes);
        btnno = (ImageView) findViewById(R.id.btnno);
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No goes back to the start screen and finishes this one, so pressing back from
                // there does not return here.
                Intent intent = new Intent(ExitActivity.this, StartingMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btnyes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // If the ad has not loaded yet, yes exits at once without showing one.
                if (mInterstitialAd.isLoaded()) {
                    // Drops the back path's listener, whose close would post the exit dialog on
                    // this finished screen.
                    mInterstitialAd.setAdListener(new AdListener() {
                    });
                    mInterstitialAd.show();
                }

                // Runs right after show() without waiting for the ad to close.
                finishAffinity();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store listing address is built from this app's own package name, so it
                // follows the running package.
                String text = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(text)), "Share via");
                // The chooser is started in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }

    /**
     * Creates the interstitial with the unit id from resources, starts its first load, and
     * installs a listener that loads a fresh ad after each close so one can be ready for the next
     * show.
     */
    public void requestFullScreenAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.INTRESTITIAL_AD_PUB_ID));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * Builds a request that also registers the listed test device ids and hands it to loadAd,
     * which loads asynchronously; callers check isLoaded() before showing.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Back is fully taken over: super is never called, so this activity stays open until a dialog
     * button or the yes button ends it.
     */
    @Override
    public void onBackPressed() {

        // Created on the main thread; it posts the dialog and lets the rate button clear anything
        // still queued on it.
        final Handler handler = new Handler();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Set after show(), replacing the reload-only listener; the close event arrives later,
            // so this listener still receives the close of the ad just shown.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads first so a new ad can load while the dialog is up, as the replaced
                    // listener would have done.
                    requestNewInterstitial();

                    // The dialog is built in a post 10 ms after the close rather than inline in
                    // the callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Dialog dialog = new Dialog(ExitActivity.this);
                            dialog.setContentView(R.layout.custom);
                            dialog.setTitle(R.string.app_name);
                            TextView yes = (TextView) dialog.findViewById(R.id.dialogButtoncontinue);
                            yes.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Continue opens the start screen without finishing this one,
                                    // so the exit screen stays in the back stack beneath it.
                                    Intent intent = new Intent(ExitActivity.this, StartingMainActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();

                                }

                            });
                            TextView no = (TextView) dialog.findViewById(R.id.dialogbtncancel);
                            no.setOnClickListener(new OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void onClick(View v) {

                                    // Quit finishes this activity and those below it with the same
                                    // affinity, then dismisses the dialog.
                                    finishAffinity();
                                    dialog.dismiss();
                                }
                            });

                            TextView rateus = (TextView) dialog.findViewById(R.id.dialogbtnok);
                            rateus.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Clears any post still queued on this handler before leaving
                                    // for the store.
                                    handler.removeCallbacksAndMessages(null);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }, 10);

                }
            });

        } else {

            // With no loaded ad the same three-button dialog is posted directly after 10 ms; it
            // repeats the dialog built in the branch above, so a change to one must be mirrored in
            // the other.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Dialog dialog = new Dialog(ExitActivity.this);
                    dialog.setContentView(R.layout.custom);
                    dialog.setTitle(R.string.app_name);
                    TextView yes = (TextView) dialog.findViewById(R.id.dialogButtoncontinue);
                    yes.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ExitActivity.this, StartingMainActivity.class);
                            startActivity(intent);
                            dialog.dismiss();

                        }

                    });
                    TextView no = (TextView) dialog.findViewById(R.id.dialogbtncancel);
                    no.setOnClickListener(new OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(View v) {

                            finishAffinity();
                            dialog.dismiss();
                        }
                    });

                    TextView rateus = (TextView) dialog.findViewById(R.id.dialogbtnok);
                    rateus.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handler.removeCallbacksAndMessages(null);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }, 10);

        }

    }

    /**
     * Initializes the ads SDK with the id read from the BANNER_TYPE string and loads a default
     * request into the adView0 banner from the layout.
     */
    private void requestForBannerAd() {
        MobileAds.initialize(ExitActivity.this, getResources().getString(R.string.BANNER_TYPE));
        AdView adView = (AdView) findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
