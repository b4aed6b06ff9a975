/*
 * Robolectric tests cover the photo mirror editor screen and the mirror classes behind it. Each
 * screen test sets the static PhotoMirrorEffectScreen.sourceBitmap to a 200x200 square (red left
 * half, blue right half) and sets StoragePaths.twoDMirror before building the activity. Which
 * colour lands where then shows the mirror side. Pixels are addressed as fractions of the final
 * bitmap's size, and touches as fractions of the mirror view's size. The remaining tests drive
 * MirrorController and MirrorView directly on small bitmaps.
 */
package com.km.crazymirror.photomirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.km.crazymirror.settings.ColorPrefs;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.StoragePaths;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photo.mirrormania.R;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoMirrorEffectScreenTest {
    private PhotoMirrorEffectScreen screen;

    @Before
    public void runAsyncTasksInPlace() {
        // Runs every AsyncTask inline on the thread that starts it, so its results are in place
        // after the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A square picture: red left half, blue right half. */
    private static Bitmap halves(int size) {
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        // Fills with blue, then clips to the left half and fills red: with size 200, columns 0..99
        // are red and 100..199 blue.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, size / 2, size);
        canvas.drawColor(Color.RED);
        return square;
    }

    /** The cropped square as CropImage hands it over. */
    private void open(boolean twoD) {
        // The statics are the screen's only input here; no intent extras are passed.
        PhotoMirrorEffectScreen.sourceBitmap = halves(200);
        StoragePaths.twoDMirror = twoD;
        screen = Robolectric.buildActivity(PhotoMirrorEffectScreen.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For the work the app hands to threads of its own (the image loader). */
    private static void waitFor(BooleanSupplier done) {
        // Up to 1000 rounds of a 10-ms sleep and a looper idle, about 10 s in all; the assert
        // fails the test if the condition never becomes true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void pickThumbnail(int index) {
        ((ViewGroup) screen.findViewById(R.id.textureLayout)).getChildAt(index).performClick();
        idle();
    }

    private int pixel(float x, float y) {
        Bitmap result = screen.mirrorView.getFinalBitmap();
        // Fractions are truncated to pixels, e.g. 0.05 of a 480-wide bitmap is column 24; a
        // fraction of 1 would go past the last pixel.
        return result.getPixel((int) (x * result.getWidth()), (int) (y * result.getHeight()));
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Scales the fractions to the mirror view's own size and sends the event straight to it.
        screen.mirrorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                x * screen.mirrorView.getWidth(), y * screen.mirrorView.getHeight(), 0));
    }

    private String writePicture(String name, int color) throws Exception {
        // A solid 60x60 picture saved as PNG so its colour stays exact.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void returnResult(Class<?> expected, Intent data) {
        // Takes the next activity started for a result, checks its target class, and returns
        // RESULT_OK with data for that same request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), request.getComponent().getClassName());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void aRightMirrorMakesTheRightHalfTheMirrorOfTheLeft() {
        open(true);
        // left mirror first: the left half reflects the right one, so the outer edges are blue
        assertEquals(Color.BLUE, pixel(0.05f, 0.5f));
        // Thumbnail 1 selects the right mirror.
        pickThumbnail(1);
        // Pairs x = 0.05, 0.15 ... 0.45 with 0.95 ... 0.55, five mirror-image pairs across the
        // middle row.
        for (float x = 0.05f; x < 0.5f; x += 0.1f) {
            assertEquals(pixel(x, 0.5f), pixel(1 - x, 0.5f));
        }
        // The left half now keeps the photo's own red edge instead of the blue reflection.
        assertEquals(Color.RED, pixel(0.05f, 0.5f));
    }

    @Test
    public void aTwoDRatioNarrowsTheMirrorAndAFrameIsDrawnOverIt() {
        open(true);
        // The top middle before any ratio is applied, to show it was opaque.
        int top = pixel(0.5f, 0.1f);
        click(R.id.imageView_Ratio);
        pickThumbnail(3);
        // Ratio thumbnail 3 shortens the mirror so the top 10% is left transparent.
        assertEquals(Color.TRANSPARENT, pixel(0.5f, 0.1f));
        assertNotEquals(Color.TRANSPARENT, top);
        click(R.id.imagrView_Frame);
        pickThumbnail(0);
        // Frame 0 paints the outermost column (0.2% in) differently from the mirror's centre.
        assertNotEquals(pixel(0.5f, 0.5f), pixel(0.002f, 0.5f));
    }

    @Test
    public void threeDDrawsTheMaskAndRefusesARatio() {
        open(false);
        int centre = pixel(0.5f, 0.5f);
        // In 3-D mode the centre still shows one of the picture's colours.
        assertTrue(centre == Color.RED || centre == Color.BLUE);
        // the mask's colour shows in the corner of the mirror area
        assertFalse(pixel(0.01f, 0.5f) == Color.RED || pixel(0.01f, 0.5f) == Color.BLUE);
        click(R.id.imageView_Ratio);
        pickThumbnail(3);
        // In 3-D mode a ratio pick is refused with the ratio_not_applicable toast.
        assertEquals(screen.getString(R.string.ratio_not_applicable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterChangesTheMirrorAndBackClosesOneLayerAtATime() {
        open(true);
        // In the default left mirror the outer edge is the reflected blue.
        assertEquals(Color.BLUE, pixel(0.05f, 0.5f));
        click(R.id.imageView_Filter);
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scrlView)).getChildAt(0);
        // Filter thumbnail 2 turns that edge exactly YELLOW.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(Color.YELLOW, pixel(0.05f, 0.5f));
        // The first back press only hides the filter panel; the second one finishes the activity.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.view_filter).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textAndStickerResultsAddObjectsAndTheDeleteOptionRemovesOne() throws Exception {
        open(true);
        // The mirror's own colour at the spot, for comparison after the delete.
        int mirror = pixel(0.5f, 0.35f);
        click(R.id.imagrView_Text);
        returnResult(TextArtLibActivity.class, new Intent().putExtra("textimgurl", writePicture("text.png", Color.GREEN)));
        // The green text picture is placed over (0.5, 0.35).
        assertEquals(Color.GREEN, pixel(0.5f, 0.35f));

        // A tap without movement opens the delete dialog; item 0 removes the picture and the
        // mirror colour returns.
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.35f);
        touch(MotionEvent.ACTION_UP, 0.5f, 0.35f);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(mirror, pixel(0.5f, 0.35f));

        click(R.id.imagrView_Stickers);
        ArrayList<String> stickers = new ArrayList<>();
        stickers.add("assets://stickers/squares/square_green.png");
        // The sticker is given as an asset path; the app loads it on a thread of its own, so the
        // check polls with waitFor instead of one idle.
        returnResult(StickerCategoryActivity.class, new Intent().putStringArrayListExtra("StickerpathList", stickers));
        waitFor(() -> pixel(0.5f, 0.35f) != mirror);
    }

    @Test
    public void aDraggedObjectMovesWithoutTheDeleteDialog() throws Exception {
        open(true);
        click(R.id.imagrView_Text);
        returnResult(TextArtLibActivity.class, new Intent().putExtra("textimgurl", writePicture("text.png", Color.GREEN)));
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.35f);
        // Moving between down and up makes the gesture a drag, so the picture follows and the
        // dialog stays closed.
        touch(MotionEvent.ACTION_MOVE, 0.5f, 0.6f);
        touch(MotionEvent.ACTION_UP, 0.5f, 0.6f);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Color.GREEN, pixel(0.5f, 0.6f));
        // The old spot shows the mirror again.
        assertNotEquals(Color.GREEN, pixel(0.5f, 0.35f));
    }

    /** A touch as the screen gets it, at a point of the view given as fractions of its size. */
    private void touchScreen(View view, int action, float x, float y) {
        int[] at = new int[2];
        // Adds the view's place in the window to the scaled fractions, so the decor view's hit
        // testing routes the event to whatever view lies on top there.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                at[0] + x * view.getWidth(), at[1] + y * view.getHeight(), 0));
        idle();
    }

    @Test
    public void aFreehandStrokeLeavesItsColourAndUndoRemovesIt() {
        ColorPrefs.saveColor(RuntimeEnvironment.getApplication(), Color.GREEN);
        open(true);
        click(R.id.imageView_Draw);
        ((ViewGroup) screen.findViewById(R.id.linearLayout_natural2)).getChildAt(5).performClick();
        // the panel's Yes, on the default screen, hands its brush (Pen, the remembered colour) to the mirror
        View yes = screen.findViewById(R.id.imageYes);
        int[] at = new int[2];
        yes.getLocationOnScreen(at);
        // Yes must sit fully within the display height, or a real tap could not reach it.
        assertTrue(at[1] + yes.getHeight() <= screen.getResources().getDisplayMetrics().heightPixels);
        touchScreen(yes, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        touchScreen(yes, MotionEvent.ACTION_UP, 0.5f, 0.5f);
        // A stroke across the middle row from 0.3 to 0.7 of the mirror's width, sent through the
        // decor view.
        touchScreen(screen.mirrorView, MotionEvent.ACTION_DOWN, 0.3f, 0.5f);
        touchScreen(screen.mirrorView, MotionEvent.ACTION_MOVE, 0.5f, 0.5f);
        touchScreen(screen.mirrorView, MotionEvent.ACTION_MOVE, 0.7f, 0.5f);
        touchScreen(screen.mirrorView, MotionEvent.ACTION_UP, 0.7f, 0.5f);
        assertEquals(Color.GREEN, pixel(0.5f, 0.5f));
        click(R.id.imageViewUndoClick);
        // Undo removes the stroke from the middle point.
        assertNotEquals(Color.GREEN, pixel(0.5f, 0.5f));
    }

    @Test
    public void saveWritesAPictureFile() {
        open(true);
        File folder = new File(CutPasteConfig.GALLERY_DIR);
        // Counts the gallery files beforehand; the folder may not exist yet.
        int before = folder.exists() ? folder.list().length : 0;
        click(R.id.imageview_photomirrorsave);
        assertEquals(before + 1, folder.list().length);
    }

    @Test
    public void withoutAPictureTheEditorSaysSoAndCloses() {
        // With no source picture the screen must show unable_to_load_bitmap and finish.
        PhotoMirrorEffectScreen.sourceBitmap = null;
        StoragePaths.twoDMirror = true;
        screen = Robolectric.buildActivity(PhotoMirrorEffectScreen.class).setup().get();
        idle();
        assertEquals(screen.getString(R.string.unable_to_load_bitmap), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static MirrorController mirrorOf(Bitmap picture) {
        // A controller for a two-way mirror drawn at 100x100.
        return new MirrorController(RuntimeEnvironment.getApplication(), picture,
                MirrorController.MirrorType.MIRROR_TYPE_TWO, 100, 100);
    }

    /** The colour near the top left corner of the mirror drawn on 100x100 (left mirror: blue). */
    private static int cornerOf(MirrorController mirror) {
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Draws onto a fresh transparent bitmap and samples (10, 10).
        mirror.draw(new Canvas(drawn));
        return drawn.getPixel(10, 10);
    }

    @Test
    public void aFourMirrorAfterATwoMirrorIsDrawnAsFour() {
        MirrorController mirror = mirrorOf(halves(100));
        mirror.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
        mirror.setFourMirrorType(FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_DEFAULT);
        // The corner turns red instead of the left mirror's blue, so the four mirror replaced the
        // two mirror's drawing.
        assertEquals(Color.RED, cornerOf(mirror));
    }

    @Test
    public void aNewTwoMirrorSideIsDrawn() {
        MirrorController mirror = mirrorOf(halves(100));
        mirror.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
        mirror.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.TOP_MIRROR);
        // The corner reads red after the switch to TOP_MIRROR, where the LEFT mirror gave blue, so
        // the new side was drawn.
        assertEquals(Color.RED, cornerOf(mirror));
    }

    @Test
    public void styleAndAlphaWithoutAPictureDoNotCrash() {
        // A null picture: setting the style and alpha must only raise the no_bitmap_found toast.
        MirrorController mirror = mirrorOf(null);
        mirror.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
        mirror.setStyle(MirrorStyle.WATER);
        mirror.setAlpha(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_bitmap_found),
                ShadowToast.getTextOfLatestToast());
    }

    private static MirrorView viewOfSize(int size) {
        MirrorView view = new MirrorView(RuntimeEnvironment.getApplication());
        // layout gives the view a 0..size box on both axes without attaching it to a window.
        view.layout(0, 0, size, size);
        return view;
    }

    @Test
    public void aWidePictureAfterATallOneIsClippedToItsOwnPlace() {
        MirrorView view = viewOfSize(100);
        view.setOriginalBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888));
        // getFinalBitmap is called after each picture so the clip rect is worked out for each in
        // turn.
        view.getFinalBitmap();
        view.setOriginalBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.getFinalBitmap();
        // A 100x50 picture in a 100x100 view is centred vertically: (100 - 50) / 2 = 25, so rows
        // 25..75 at full width.
        assertEquals(new Rect(0, 25, 100, 75), view.clipRect);
    }

    @Test
    public void aMaskWithoutAMirrorFillsTheView() {
        MirrorView view = viewOfSize(100);
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.RED);
        view.setMaskBitmap(mask);
        // The 10x10 mask is stretched over the whole 100x100 view, so its centre is red.
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 50));
    }

    @Test
    public void aSixteenByNineRatioGivesThatShape() {
        MirrorView view = viewOfSize(160);
        view.setOriginalBitmap(halves(100));
        view.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
        view.setAspectRatio(16, 9);
        Bitmap shown = view.getFinalBitmap();
        // 90 of 160 high: rows 35 to 125
        assertNotEquals(Color.TRANSPARENT, shown.getPixel(80, 40));
        assertEquals(Color.TRANSPARENT, shown.getPixel(80, 30));
    }

    @Test
    public void aSingleEffectGoesToTheLastPicture() {
        MirrorView view = viewOfSize(100);
        MirrorImage last = new MirrorImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), view.getResources());
        view.addObject(new MirrorImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), view.getResources()));
        view.addObject(last);
        // The false flag applies the effect to one picture only: the last one added, at offset 10,
        // 20.
        view.applyEffect(RuntimeEnvironment.getApplication(), false, new int[]{10, 20});
        // placed at the offset: 10 to 30 across, 20 to 40 down
        assertTrue(last.contains(20, 30));
    }

    /** A placed item of the given kind that is nowhere and not locked. */
    private static Object item(Class<?> kind) {
        return Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[]{kind},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) false : (Object) 0f);
    }

    @Test
    public void aSingleEffectPassesOverItemsThatAreNoPictures() {
        MirrorView view = viewOfSize(100);
        // neither call throws: a sticker first, then a picture item after it
        view.addObject(item(DrawableItem.class));
        // The only object is a DrawableItem proxy, and applyEffect must pass over it.
        view.applyEffect(RuntimeEnvironment.getApplication(), false, new int[]{10, 20});
        view.addObject(item(ImageItem.class));
        // With an ImageItem proxy after the sticker, the second applyEffect must also return
        // without throwing.
        view.applyEffect(RuntimeEnvironment.getApplication(), false, new int[]{10, 20});
    }
}
