package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** More backgrounds, by category: a tap puts the image in the editor's frame view. */
public class AddMoreImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_images);
        RecyclerView categories = (RecyclerView) findViewById(R.id.recycler_categories);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Category names come from the background_categories array and icons from a fixed list of
        // three drawables; both go to ImageNamesAdapter together with this activity.
        categories.setAdapter(new ImageNamesAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.background_categories))),
                new ArrayList<>(Arrays.asList(R.drawable.category_love, R.drawable.category_nature, R.drawable.category_city)), this));

        String folder = "backgrounds/" + getIntent().getStringExtra("cat");
        final ArrayList<String> images = new ArrayList<>();
        try {
            String[] names = getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                images.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            // A failed listing leaves images empty, so the grid shows nothing.
            e.printStackTrace();
        }
        RecyclerView grid = (RecyclerView) findViewById(R.id.recycler_images);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new PickerAdapter(images, getResources().getDimensionPixelSize(R.dimen.grid_item_size), new PickerAdapter.OnPickListener() {
            @Override
            public void onPick(int position) {
                // images is final and captured by the listener, so a position maps straight to the
                // URI shown in that cell.
                EditActivity.url = images.get(position);
                EditActivity.isBackgroundPicked = true;
                finish();
            }
        }));
    }
}
