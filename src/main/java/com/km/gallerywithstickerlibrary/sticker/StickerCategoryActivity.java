/*
 * One grid and one adapter serve two stages. At first the grid shows one cover per category, the
 * first file of its folder. A tap on a cover swaps the adapter's contents for that folder's files,
 * and a tap after that returns the chosen sticker and finishes. showingCategories records the
 * stage and only ever goes from true to false.
 */
package com.km.gallerywithstickerlibrary.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.km.gallerywithstickerlibrary.gallery.PictureAdapter;
import com.km.photo.mirrormania.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks a sticker shipped in the assets as stickers/CATEGORY/NAME, CATEGORY one of
 * R.array.gallery_sticker_categories. The grid first shows each category by its first sticker,
 * then that category's stickers. Returns RESULT_OK with
 * "StickerpathList" = the picked sticker's "assets://" URI.
 */
public class StickerCategoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String STICKER_FOLDER = "stickers";
    private PictureAdapter adapter;
    private boolean showingCategories = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_stickers);
        ArrayList<String> categories = new ArrayList<String>();
        for (String category : getResources().getStringArray(R.array.gallery_sticker_categories)) {
            String folder = STICKER_FOLDER + "/" + category;
            // The stored item is a full asset path, so a later tap can recover the category folder
            // from it.
            categories.add(folder + "/" + list(folder)[0]);
        }
        adapter = new PictureAdapter(this, "assets://", categories);
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    private String[] list(String folder) {
        try {
            return getAssets().list(folder);
        } catch (IOException e) {
            // A folder that cannot be listed counts as empty.
            return new String[0];
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = adapter.getItem(position);
        if (showingCategories) {
            showingCategories = false;
            // Drops the file name, so stickers/cat/a.png gives stickers/cat.
            String folder = item.substring(0, item.lastIndexOf('/'));
            adapter.clear();
            for (String name : list(folder)) {
                adapter.add(folder + "/" + name);
            }
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        // The same prefix PictureAdapter used to show the item, so the caller gets the URI form
        // that displayed it.
        paths.add("assets://" + item);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        finish();
    }
}
