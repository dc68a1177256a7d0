/*
 * Shows a horizontal strip holding the first sticker of each of eight categories, above a
 * four-column grid of the chosen category's stickers, with the first category shown at start.
 * Tapping a strip item swaps the grid's adapter. Tapping a grid item returns RESULT_OK with the
 * category as a one-based string and the sticker's zero-based position within that category.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;

/** Stickers in categories "1" to "8": a tap answers with the category and the sticker's position. */
public class SmileyActivity extends AppCompatActivity {

    /**
     * This order fixes both the strip position and the category number sent back. For example,
     * index 2 is returned as "3".
     */
    private static final Integer[][] CATEGORIES = {Constant.SMILEY_CATAGORY_1, Constant.SMILEY_CATAGORY_2,
            Constant.SMILEY_CATAGORY_3, Constant.SMILEY_CATAGORY_4, Constant.SMILEY_CATAGORY_5,
            Constant.SMILEY_CATAGORY_6, Constant.SMILEY_CATAGORY_7, Constant.SMILEY_CATAGORY_8};

    private RecyclerView smileys;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        size = getResources().getDimensionPixelSize(R.dimen.grid_item_size);
        ArrayList<Integer> icons = new ArrayList<>();
        for (Integer[] category : CATEGORIES) {
            // Each category's first entry serves as its icon, so every category array must be
            // non-empty.
            icons.add(category[0]);
        }
        RecyclerView categories = (RecyclerView) findViewById(R.id.recycler_smiley_categories);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categories.setAdapter(new PickerAdapter(icons, size, new PickerAdapter.OnPickListener() {
            @Override
            public void onPick(int position) {
                showCategory(position);
            }
        }));
        smileys = (RecyclerView) findViewById(R.id.recycler_smileys);
        smileys.setLayoutManager(new GridLayoutManager(this, 4));
        showCategory(0);
    }

    private void showCategory(final int category) {
        smileys.setAdapter(new PickerAdapter(Arrays.asList(CATEGORIES[category]), size, new PickerAdapter.OnPickListener() {
            @Override
            public void onPick(int position) {
                Intent data = new Intent();
                // Index 0 is sent as "1" and index 7 as "8", matching the "1" to "8" range the
                // result receiver sees.
                data.putExtra("CATAGORY_NAME", String.valueOf(category + 1));
                data.putExtra("SELECT_SMILEY_POSITION", position);
                setResult(RESULT_OK, data);
                finish();
            }
        }));
    }
}
