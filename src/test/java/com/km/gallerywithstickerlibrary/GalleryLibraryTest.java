/*
 * Exercises the library's three pick screens under Robolectric: the single-image gallery, the
 * multi-selection gallery and the sticker browser. Before each test three small PNGs are written
 * to the public Pictures folder, and the gallery tests expect exactly those paths in the grid.
 * Each test starts a screen with an intent, taps grid items and reads the result code and extras
 * the screen finishes with; the sticker test also loads the returned path through the image
 * loader.
 */
package com.km.gallerywithstickerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.multiselection.GalleryMultiSelectionActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photo.mirrormania.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryLibraryTest {
    /**
     * Absolute paths of the written pictures in writing order: beach, cat, city.
     */
    private final List<String> pictures = new ArrayList<String>();

    @Before
    public void putThreePictures() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (String name : new String[] {"beach.png", "cat.png", "city.png"}) {
            File file = new File(folder, name);
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each picture is an 8 by 8 solid red bitmap saved losslessly as PNG.
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(file.getAbsolutePath());
        }
    }

    /** The extras StarterScreen and CutSelectionScreen send. */
    private GalleryTabActivity openGallery(boolean search) {
        // Only the search flag varies between calls; stickers and multiple selection stay off.
        Intent intent = new Intent().putExtra(GalleryExtras.TITLE, "Select image")
                .putExtra(GalleryExtras.SHOW_SEARCH, search)
                .putExtra(GalleryExtras.SHOW_STICKERS, false)
                .putExtra(GalleryExtras.SEARCH_ICON, R.drawable.ic_search)
                .putExtra(GalleryExtras.SELECTED_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected)
                .putExtra(GalleryExtras.SUBTAB_BACKGROUND, R.drawable.bg_subtabs)
                .putExtra(GalleryExtras.SEARCHBAR_BACKGROUND, R.drawable.bg_searchbar)
                .putExtra(GalleryExtras.ALLOW_MULTIPLE, false);
        return Robolectric.buildActivity(GalleryTabActivity.class, intent).setup().get();
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are cast to String, so this helper only fits adapters whose items are path
            // strings.
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private static void tap(GridView grid, int position) {
        // Passes the position as both child index and item id; the child index equals the adapter
        // position only while the grid shows its first item at the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void galleryShowsThePicturesAndReturnsTheTappedPath() {
        GalleryTabActivity activity = openGallery(true);
        assertEquals("Select image", activity.getTitle().toString());
        GridView grid = activity.findViewById(R.id.gallery_grid);
        List<String> shown = items(grid.getAdapter());
        // Compared as sets because the test does not fix the grid's order; later picks read the
        // shown order instead.
        assertEquals(new HashSet<String>(pictures), new HashSet<String>(shown));

        tap(grid, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Tapping a picture finishes at once with OK and the tapped item's path under the extra
        // path.
        assertEquals(shown.get(1), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void searchFiltersByNameAndIsHiddenWhenOff() {
        GalleryTabActivity activity = openGallery(true);
        GridView grid = activity.findViewById(R.id.gallery_grid);
        EditText search = activity.findViewById(R.id.gallery_search);
        search.setText("CAT");
        // Upper-case CAT still matches cat.png, so the filter ignores case; pictures.get(1) is the
        // cat path.
        assertEquals(Arrays.asList(pictures.get(1)), items(grid.getAdapter()));
        search.setText("zz");
        assertEquals(0, grid.getAdapter().getCount());
        // Clearing the text brings back all three pictures.
        search.setText("");
        assertEquals(3, grid.getAdapter().getCount());

        activity = openGallery(false);
        // A gallery opened with search off hides the whole search bar, not only the field.
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_search_bar).getVisibility());
    }

    @Test
    public void multiSelectionReturnsPathsOnlyWithinTheLimits() {
        Intent intent = new Intent().putExtra(GalleryExtras.TITLE, "Select 2 photos")
                .putExtra(GalleryExtras.DONE_BUTTON, R.drawable.selector_done_btn)
                .putExtra(GalleryExtras.IMAGES_ONLY, true)
                .putExtra(GalleryExtras.LIMIT, 2)
                .putExtra(GalleryExtras.MIN_LIMIT, 2);
        // Minimum and maximum are both 2, so only exactly two selected pictures are accepted.
        GalleryMultiSelectionActivity activity =
                Robolectric.buildActivity(GalleryMultiSelectionActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gallery_grid);
        View done = activity.findViewById(R.id.gallery_done);

        tap(grid, 0);
        done.performClick();
        assertFalse(activity.isFinishing());
        // One selection is below the minimum: Done keeps the screen open and shows the range
        // message.
        assertEquals("Choose from 2 to 2 pictures", ShadowToast.getTextOfLatestToast());

        tap(grid, 1);
        tap(grid, 2);
        done.performClick();
        assertFalse(activity.isFinishing());

        // Done refused three selections; a second tap on item 1 deselects it, leaving items 0 and
        // 2, exactly the two allowed.
        tap(grid, 1);
        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> shown = items(grid.getAdapter());
        // The paths come back under arrayImage in the order of items 0 then 2.
        assertEquals(Arrays.asList(shown.get(0), shown.get(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("arrayImage"));
    }

    @Test
    public void stickerScreenReturnsAStickerTheImageLoaderLoads() {
        StickerCategoryActivity activity = Robolectric.buildActivity(StickerCategoryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // The first grid shows one sticker path from each folder; tapping the squares entry swaps
        // in that folder's stickers.
        assertEquals(Arrays.asList("stickers/circles/circle_blue.png", "stickers/squares/square_green.png"),
                items(grid.getAdapter()));

        tap(grid, 1);
        assertEquals(Arrays.asList("stickers/squares/square_green.png", "stickers/squares/square_yellow.png"),
                items(grid.getAdapter()));
        tap(grid, 1);
        assertTrue(activity.isFinishing());
        ArrayList<String> result = shadowOf(activity).getResultIntent().getStringArrayListExtra("StickerpathList");
        assertEquals(Arrays.asList("assets://stickers/squares/square_yellow.png"), result);
        Bitmap sticker = ImageLoader.getInstance().loadImageSync(result.get(0));
        assertNotNull(sticker);
        // The sticker's centre pixel must be this exact opaque colour and its corner fully
        // transparent, so a file that decodes but is the wrong one still fails.
        assertEquals(0xFFFDD835, sticker.getPixel(32, 32));
        assertEquals(Color.TRANSPARENT, sticker.getPixel(0, 0));
    }
}
