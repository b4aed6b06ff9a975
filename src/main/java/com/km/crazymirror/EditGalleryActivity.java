/*
 * Shows the files kept in CutPasteConfig.CUT_DIR as a grid, for trim or mirror editing as the
 * isMirror extra decides. Each onResume rebuilds the list: files accepted by PngFilenameFilter are
 * sorted with FileDateComparator, labelled by turning their names into dates, and handed to a
 * PhotoListAdapter. An empty list shows a warning text instead of the grid. onDestroy clears the
 * adapter's image loader memory cache.
 */
package com.km.crazymirror;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.manager.AdManager;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.GalleryItem;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class EditGalleryActivity extends AppCompatActivity {
    PhotoListAdapter adapter;
    private GridView gridView;
    /**
     * Static and shared by all instances; turns epoch millis into short labels.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
    ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editgrid_cp);
        titleText = (TextView) findViewById(android.support.v4.R.id.text);
        isMirror = getIntent().getBooleanExtra("isMirror", false);
        if (isMirror) {
            titleText.setText(getString(R.string.select_mirror));
        } else {
            titleText.setText(getString(R.string.select_advanced_edit));
        }
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
    }
    @Override
    public void onBackPressed() {
        if (AdManager.isReady(getApplication())) {
            AdManager.showInterstitial();
        }
        super.onBackPressed();
    }
    /**
     * Read from the extra in onCreate; false when the extra is absent.
     */
    boolean isMirror = false;

    private void loadItems() {
        items = new ArrayList<GalleryItem>();
        File cutDir = new File(CutPasteConfig.CUT_DIR);
        if (cutDir.exists()) {
            File[] files = cutDir.listFiles(new PngFilenameFilter(this));
            Arrays.sort(files, new FileDateComparator(this));
            for (int i = 0; i < files.length; i++) {
                // The label is the name without its extension and without TRIMMED_SUFFIX, read as
                // epoch millis. For example, 1234567890123.png yields 1234567890123, which is then
                // formatted. A name that fails to parse keeps the stripped text as its label.
                String dateText = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                dateText = dateText.replace(CutPasteConfig.TRIMMED_SUFFIX, "");
                try {
                    Date date = new Date(Long.parseLong(dateText));
                    dateText = dateFormat.format(date);
                } catch (Exception e) {
                    Log.v("KM", "error Formatting", e);
                }
                items.add(new GalleryItem(dateText, files[i].getAbsolutePath()));

            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The time taken to load and bind the items is logged below.
        long time = System.currentTimeMillis();
        loadItems();
        gridView = (GridView) findViewById(R.id.gridView);
        TextView textView = (TextView) findViewById(R.id.textWarn);
        // With no items the grid is hidden and the warning shown; any earlier adapter stays
        // attached but unseen.
        if(items.size()>0){
            textView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter = new PhotoListAdapter(this, R.layout.row_grid_cp, items);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new EditGalleryItemClickListener(this));
        }
        else{
            gridView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        Log.v("KM", "Time Taken ms=" + (System.currentTimeMillis() - time));
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            if (adapter.imageLoader != null)
                adapter.imageLoader.clearMemoryCache();
        }
        super.onDestroy();
    }
}
