/*
 * Runs the text-art screen under Robolectric with native graphics and checks what each control
 * does to the preview text view and to the picture saved when Done is pressed. The click helpers
 * idle the main looper after each action so posted work has run, and row lays a list out so its
 * rows exist. done presses save, checks the OK result and decodes the saved file from the path in
 * the result; count measures colours in it.
 */
package com.km.textartlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.photo.mirrormania.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TextArtLibActivityTest {

    @After
    public void clearStatics() {
        // These fields are static, so without clearing them a view or bitmap from one test would
        // still be set when the next test's screen starts.
        TextArtLibActivity.sharedTextView = null;
        TextArtLibActivity.backgroundBitmap = null;
    }

    /** Starts the screen with the extras the mirror screen sends (with this library's drawables). */
    private TextArtLibActivity start() {
        Intent intent = new Intent()
                .putExtra(TextArtLibKeys.EXTRA_SHOW_TITLE, false)
                .putExtra(TextArtLibKeys.EXTRA_BACK_BUTTON, R.drawable.text_art_lib_selector_back)
                .putExtra(TextArtLibKeys.EXTRA_DONE_BUTTON, R.drawable.text_art_lib_buttondone)
                .putExtra(TextArtLibKeys.EXTRA_TAB_SELECTED_BG, R.drawable.text_art_lib_upper_tab)
                .putExtra(TextArtLibKeys.EXTRA_TAB_BG, R.drawable.text_art_lib_upper_tab)
                .putExtra(TextArtLibKeys.EXTRA_SHOW_ADS, false)
                .putExtra(TextArtLibKeys.EXTRA_SHOW_SHARE, false)
                .putExtra(TextArtLibKeys.EXTRA_BOTTOM_ICONS_BG, R.drawable.text_art_lib_bg_bottomicons)
                .putExtra(TextArtLibKeys.EXTRA_FONT_SIZE_BG, R.drawable.text_art_lib_bg_fontsize_txtart)
                .putExtra(TextArtLibKeys.EXTRA_TICK_ICON, R.drawable.text_art_lib_ic_tickmark)
                .putExtra(TextArtLibKeys.EXTRA_INPUT_FIELD_BG, R.drawable.text_art_lib_inputtextfield)
                .putExtra(TextArtLibKeys.EXTRA_LIST_NORMAL_BG, R.drawable.text_art_lib_listview_normal)
                .putExtra(TextArtLibKeys.EXTRA_LIST_SELECTED_BG, R.drawable.text_art_lib_listview_selected)
                .putExtra(TextArtLibKeys.EXTRA_THUMB, R.drawable.text_art_lib_thumb)
                .putExtra(TextArtLibKeys.EXTRA_PROGRESS, R.drawable.text_art_lib_progress);
        TextArtLibActivity activity = Robolectric.buildActivity(TextArtLibActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Mirror");
        // Runs queued main-looper work so the screen has handled the typed word before the test
        // goes on.
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's main looper holds posted tasks until idled, so every action that posts
        // work is followed by this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lays the list out and returns the row at the position. */
    private static View row(AbsListView list, int position) {
        // The list is not laid out by a window here, so it is measured and laid out at exactly 600
        // by 600 to create its rows; getChildAt returns null for a position outside the created
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return list.getChildAt(position);
    }

    private static void clickItem(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    /** Presses Done and returns the saved picture, after checking the result the caller reads. */
    private static Bitmap done(TextArtLibActivity activity) throws Exception {
        click(activity, R.id.lib_btn_save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen returns the saved file's path under textimgurl; the file is read whole and
        // decoded, giving null if it is not a readable image.
        File file = new File(shadowOf(activity).getResultIntent().getStringExtra("textimgurl"));
        assertTrue(file.exists());
        byte[] png = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Counts the pixels of exactly the given colour. */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact ARGB matches count, so antialiased letter edges are left out.
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void doneReturnsThePictureOfTheTypedText() throws Exception {
        TextArtLibActivity activity = start();
        assertEquals("Mirror", activity.previewView.getText().toString());
        Bitmap picture = done(activity);
        // More than 50 exactly white and more than 50 fully transparent pixels show the picture
        // has both drawn and empty areas; the preview must also be the very view published in
        // sharedTextView.
        assertTrue(count(picture, Color.WHITE) > 50);
        assertTrue(count(picture, Color.TRANSPARENT) > 50);
        assertTrue(activity.previewView == TextArtLibActivity.sharedTextView);
    }

    @Test
    public void emptyTextOnlyShowsItsMessage() {
        TextArtLibActivity activity = start();
        ((EditText) activity.findViewById(R.id.editText)).setText("  ");
        // Two spaces count as no text: save shows the enter-text message and sets no result.
        click(activity, R.id.lib_btn_save);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        assertEquals(activity.getString(R.string.msg_enter_some_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedWriteKeepsTheScreenOpen() throws Exception {
        TextArtLibActivity activity = start();
        // A plain file where the TextArt folder should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TextArt").createNewFile());
        // Save then fails, and the screen neither finishes nor sets a result.
        click(activity, R.id.lib_btn_save);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void readingFontNamesLeavesNoFileOpen() {
        // Lists the process's open file descriptors through Linux /proc; 50 reads must add fewer
        // than 10 entries, so a reader that left one file open per read would fail.
        String[] open = new File("/proc/self/fd").list();
        for (int i = 0; i < 50; i++) {
            new FontNameReader().readFamilyName("src/main/assets/fonts/2Dumb.ttf");
        }
        assertTrue(new File("/proc/self/fd").list().length < open.length + 10);
    }

    @Test
    public void bottomButtonsShowOnePanelEach() {
        TextArtLibActivity activity = start();
        int[][] buttonAndPanel = {{R.id.btnFonts, R.id.lstFonts}, {R.id.btnShader, R.id.tabhost},
                {R.id.btnColor, R.id.gridview_color}, {R.id.btnStyle, R.id.linearLayout_style},
                {R.id.btnFormat, R.id.layout_format}};
        for (int[] pair : buttonAndPanel) {
            click(activity, pair[0]);
            for (int[] other : buttonAndPanel) {
                // Identity on the pair arrays marks the one just clicked: only its panel is
                // visible and only its button text is white, the others gray.
                boolean shown = other == pair;
                assertEquals(shown, activity.findViewById(other[1]).getVisibility() == View.VISIBLE);
                assertEquals(shown ? Color.WHITE : Color.GRAY,
                        ((android.widget.Button) activity.findViewById(other[0])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void shaderTabTextureFillsTheText() throws Exception {
        TextArtLibActivity activity = start();
        click(activity, R.id.btnShader);
        click(activity, R.id.hotMetalTab);
        clickItem(activity.shaderGrid, 0);
        Bitmap picture = done(activity);
        // The textured text shows more than 50 pixels of this exact colour and no pure white, so
        // the texture replaced the plain fill.
        assertTrue(count(picture, 0xFFFF5722) > 50);
        assertEquals(0, count(picture, Color.WHITE));
    }

    @Test
    public void paletteAndPickerColourTheText() throws Exception {
        TextArtLibActivity activity = start();
        click(activity, R.id.btnColor);
        clickItem(activity.colorGrid, 3);
        // A palette cell other than the first colours the text with that palette entry.
        assertEquals(Color.parseColor(activity.palette[3]), activity.previewView.getCurrentTextColor());

        // The first cell opens the colour picker dialog instead of applying a colour.
        clickItem(activity.colorGrid, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        // The bars sit in the first child of the dialog's custom view; the three after index 0 are
        // set to 0, 255 and 0, which the test expects to give opaque green, 0xFF00FF00.
        ViewGroup bars = (ViewGroup) ((ViewGroup) ((ColorPickerDialog) dialog).findViewById(android.R.id.custom))
                .getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(0);
        ((SeekBar) bars.getChildAt(2)).setProgress(255);
        ((SeekBar) bars.getChildAt(3)).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming stores the picked colour in ColorPrefs, and the saved picture is drawn in it.
        assertEquals(Color.GREEN, ColorPrefs.loadColor(activity));
        assertTrue(count(done(activity), Color.GREEN) > 50);
    }

    @Test
    public void shadowKeepsItsOffsetsWhenItsColourChanges() {
        TextArtLibActivity activity = start();
        ((SeekBar) activity.findViewById(R.id.seekbar_radius)).setProgress(4);
        ((SeekBar) activity.findViewById(R.id.seekbar_distance_x)).setProgress(6);
        ((SeekBar) activity.findViewById(R.id.seekbar_distance_y)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.seekbar_spacing)).setProgress(3);
        ((LinearLayout) activity.findViewById(R.id.linearLayout_color)).getChildAt(1).performClick();
        // After radius 4, x offset 6, y offset 8 and spacing 3, choosing a shadow colour from the
        // second swatch must keep the radius and offsets and change only the colour; spacing 3
        // gives letter spacing 0.2.
        assertEquals(4f, activity.previewView.getShadowRadius(), 0f);
        assertEquals(6f, activity.previewView.getShadowDx(), 0f);
        assertEquals(8f, activity.previewView.getShadowDy(), 0f);
        assertEquals(Color.parseColor(activity.palette[1]), activity.previewView.getShadowColor());
        assertEquals(0.2f, activity.previewView.getLetterSpacing(), 0.001f);
    }

    @Test
    public void fontAndStyleRowsChangeThePreview() {
        TextArtLibActivity activity = start();
        Typeface before = activity.previewView.getTypeface();
        click(activity, R.id.btnFonts);
        row(activity.fontList, 0).findViewById(R.id.textViewFont).performClick();
        // The first font row changes the typeface; the second brings back the one the screen
        // started with.
        assertNotEquals(before, activity.previewView.getTypeface());
        row(activity.fontList, 1).findViewById(R.id.textViewFont).performClick();
        assertEquals(before, activity.previewView.getTypeface());
        // Only the last chosen font row is marked checked.
        assertFalse(activity.fontChecked[0]);
        assertTrue(activity.fontChecked[1]);

        click(activity, R.id.btnStyle);
        clickItem(activity.styleList, 2);
        // The third style row sets a shadow radius of 10 and records style 2.
        assertEquals(10f, activity.previewView.getShadowRadius(), 0f);
        assertEquals(2, activity.shadowStyle);
    }
}
