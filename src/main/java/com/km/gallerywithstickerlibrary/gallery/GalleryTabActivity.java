/*
 * On create it styles itself from the intent extras, scans every picture path once and gives a
 * copy of that list to the grid adapter. pictures stays the full list, while the adapter holds
 * only what is shown. Typing in the search box rebuilds the adapter from the full list. A tap
 * returns the shown path at that position and finishes. listPictures is static, so the
 * multi-selection screen reuses the same scan.
 */
package com.km.gallerywithstickerlibrary.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.photo.mirrormania.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Picks one picture from the device's public Pictures and DCIM folders. Returns RESULT_OK with
 * "path" = the picture's absolute path.
 */
public class GalleryTabActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, TextWatcher {
    /**
     * The full, unfiltered scan result; the search filters from this list, never from the adapter.
     */
    private ArrayList<String> pictures;
    private PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_tab);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(GalleryExtras.TITLE));
        // A missing extra gives 0, and setBackgroundResource(0) removes the background.
        findViewById(R.id.gallery_tabs).setBackgroundResource(intent.getIntExtra(GalleryExtras.SUBTAB_BACKGROUND, 0));
        findViewById(R.id.gallery_tab_pictures).setBackgroundResource(intent.getIntExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, 0));
        View searchBar = findViewById(R.id.gallery_search_bar);
        // Without search the bar is removed from the layout and no text listener is added, so
        // afterTextChanged never runs.
        if (intent.getBooleanExtra(GalleryExtras.SHOW_SEARCH, false)) {
            searchBar.setBackgroundResource(intent.getIntExtra(GalleryExtras.SEARCHBAR_BACKGROUND, 0));
            ((ImageView) findViewById(R.id.gallery_search_icon)).setImageResource(intent.getIntExtra(GalleryExtras.SEARCH_ICON, 0));
            ((EditText) findViewById(R.id.gallery_search)).addTextChangedListener(this);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        pictures = listPictures();
        // A copy is passed because adapter.clear and add change the list the adapter was given.
        // Sharing pictures would lose the full list on the first search.
        adapter = new PictureAdapter(this, "file://", new ArrayList<String>(pictures));
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /**
     * The picture files under the public Pictures and DCIM folders, newest first.
     */
    public static ArrayList<String> listPictures() {
        ArrayList<String> found = new ArrayList<String>();
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        Collections.sort(found, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // b is compared with a so that later modification times sort first. A file that no
                // longer exists reports 0 and goes last.
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        return found;
    }

    private static void addPictures(File folder, ArrayList<String> found) {
        // listFiles gives null for a missing or unreadable folder, so such a folder adds nothing.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addPictures(file, found);
            } else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem reads the adapter, so after a search the position maps into the filtered list,
        // not into pictures.
        setResult(RESULT_OK, new Intent().putExtra("path", adapter.getItem(position)));
        finish();
    }

    /**
     * Shows only the pictures whose file name holds the search text.
     */
    @Override
    public void afterTextChanged(Editable text) {
        // An empty query is contained in every name, so clearing the box shows all pictures again.
        String query = text.toString().toLowerCase(Locale.US);
        adapter.clear();
        for (String path : pictures) {
            if (new File(path).getName().toLowerCase(Locale.US).contains(query)) {
                adapter.add(path);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
