/*
 * Lists the same newest-first pictures as the single picker. On Done it returns the checked paths
 * if their count lies within the bounds from the intent. The grid's own check state is the
 * selection, and no separate list is kept.
 */
package com.km.gallerywithstickerlibrary.multiselection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.gallery.PictureAdapter;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;

/**
 * Picks MIN_LIMIT to LIMIT pictures. Done returns RESULT_OK with "arrayImage" = their paths.
 */
public class GalleryMultiSelectionActivity extends AppCompatActivity {
    private GridView grid;
    private PictureAdapter adapter;
    private int limit;
    private int minLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_multi);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(GalleryExtras.TITLE));
        findViewById(R.id.gallery_done).setBackgroundResource(intent.getIntExtra(GalleryExtras.DONE_BUTTON, 0));
        // Without these extras there is no upper bound and at least one picture is needed.
        limit = intent.getIntExtra(GalleryExtras.LIMIT, Integer.MAX_VALUE);
        minLimit = intent.getIntExtra(GalleryExtras.MIN_LIMIT, 1);
        adapter = new PictureAdapter(this, "file://", GalleryTabActivity.listPictures());
        grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
    }

    public void onClickDone(View view) {
        int count = grid.getCheckedItemCount();
        // With minLimit 2, limit 5 and one picture checked, the message shows 2 and 5 and the
        // screen stays open.
        if (count < minLimit || count > limit) {
            Toast.makeText(this, getString(R.string.gallery_selection_limit, minLimit, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        SparseBooleanArray checked = grid.getCheckedItemPositions();
        // The checked positions can include entries that were unchecked again with the value
        // false, so only true entries are returned.
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                paths.add(adapter.getItem(checked.keyAt(i)));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("arrayImage", paths));
        finish();
    }
}
