/*
 * Launcher screen. On create it reloads, from an asset, the app list that the exit screen shows.
 * Its start button opens MainActivity, and back opens ExitActivity and finishes this screen.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** The launcher: start opens the photo picker, back the exit screen. */
public class StartingMainActivity extends AppCompatActivity {

    // The apps listed on the exit screen, read from assets/apps.txt (name, icon URI, package; tab-separated).
    public static ArrayList<InterAdModel> list = new ArrayList<>();
    // The first photo, picked in MainActivity and cut out by EditActivity.
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_main);
        loadAppList();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingMainActivity.this, MainActivity.class));
            }
        });
    }

    private void loadAppList() {
        // Builds into a local list and assigns the static field only at the end. If the asset
        // cannot be opened the list ends up empty, and if a read fails midway it holds the lines
        // read so far; entries are never appended to an earlier list.
        ArrayList<InterAdModel> apps = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("apps.txt"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.split("\t");
                    // Lines without exactly three tab-separated fields are skipped. A blank line,
                    // for example, splits into a single field.
                    if (fields.length == 3) {
                        apps.add(new InterAdModel(fields[0], fields[1], fields[2]));
                    }
                }
            } finally {
                // Closing in finally releases the asset stream even when a read throws.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        list = apps;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // The launcher is removed from the stack, so returning here from the exit screen needs a
        // new instance.
        finish();
    }
}
