/*
 * Robolectric tests drive the picture-in-picture mirror screen end to end, and test its mirror
 * classes on their own. Each screen test writes a PNG to external storage and starts the activity
 * with that path as the "image-path" extra. It then idles the main looper so posted work has run
 * before pixels are read from the mirror view's final bitmap. Helpers map points from the shape
 * files' 480x480 frame space to view pixels, measure local red spread to tell sharp windows from
 * the blurred mirror, and replay clicks and touches. The later tests build MirrorView2,
 * DirectionalMirror, SplitMirror and PIPMirrorView directly on solid-colour bitmaps.
 */
package com.km.crazymirror.mpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.km.crazymirror.photomirror.DrawableItem;
import com.km.crazymirror.photomirror.MirrorImage;
import com.km.crazymirror.settings.ColorPrefs;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;
import com.km.shapes.DrawnShape;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PIPMirrorEffectScreenTest {
    /**
     * Set by each open call; the view, pixel and touch helpers all read it, so a screen test must
     * open first.
     */
    private PIPMirrorEffectScreen screen;

    @Before
    public void runAsyncTasksInPlace() {
        // Runs every AsyncTask inline on the thread that starts it, so its work is done by the
        // time the following idle and assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes the picture as a PNG in external storage and returns its path; PNG is lossless, so
     * exact RED and BLUE survive for the equality checks.
     */
    private static String write(String name, Bitmap picture) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void open(String path) {
        // setup takes the activity through create, start and resume with the path in the intent.
        screen = Robolectric.buildActivity(PIPMirrorEffectScreen.class,
                new Intent().putExtra("image-path", path)).setup().get();
        // Idling here lets work posted during setup, such as loading and layout, finish before any
        // test reads the screen.
        idle();
    }

    /** A 320x320 photo of 16-pixel red and blue squares: sharp it is all contrast, blurred little. */
    private void open() throws Exception {
        // Blue background; the loop then paints the red squares.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        for (int x = 0; x < 320; x += 16) {
            // Red rows start at x % 32, so alternate 16-px columns are offset by one square:
            // column 0 is red at y 0, 32, ...; column 16 at y 16, 48, .... That gives a
            // checkerboard.
            for (int y = x % 32; y < 320; y += 32) {
                new Canvas(photo).drawRect(x, y, x + 16, y + 16, red);
            }
        }
        open(write("photo.png", photo));
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted runnables stay queued until this
        // runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void pickFrame(int category, int index) {
        // The category click must come first so that textureLayout holds that category's
        // thumbnails before index is taken.
        click(category);
        ((ViewGroup) screen.findViewById(R.id.textureLayout)).getChildAt(index).performClick();
        idle();
    }

    /** View x of x in the shape files' 480x480 frame (PathGenerator fits it to the display). */
    private int viewX(int x) {
        // Scales by display width over 480; for example, on a 720-wide display frame x 120 becomes
        // 180.
        return x * screen.displaySize.x / 480;
    }

    private int viewY(int y) {
        // The frame square has the display's width as its side and is centred vertically, so half
        // the spare height is added. For example, on 720x1280, frame y 120 gives 280 + 180 = 460.
        return (screen.displaySize.y - screen.displaySize.x) / 2 + y * screen.displaySize.x / 480;
    }

    /** Spread of red in the 12x12 block around frame point (x, y): sharp ~255, blurred small. */
    private int contrast(int x, int y) {
        Bitmap result = screen.mirrorView.getFinalBitmap();
        int min = 255, max = 0;
        // Covers offsets -6..5 on both axes, a 12x12 block.
        for (int i = -6; i < 6; i++) {
            for (int j = -6; j < 6; j++) {
                // The red channel is 255 on RED and 0 on BLUE, so a sharp block across a square
                // edge spreads widely, while blur mixes the squares and narrows max - min.
                int red = Color.red(result.getPixel(viewX(x) + i, viewY(y) + j));
                min = Math.min(min, red);
                max = Math.max(max, red);
            }
        }
        return max - min;
    }

    private int pixel(int x, int y) {
        return screen.mirrorView.getFinalBitmap().getPixel(x, y);
    }

    private static MotionEvent at(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Single-pointer event stamped with the current time for both down and event time, with no
        // meta state.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    private void touch(int action, float x, float y) {
        // dispatchTouchEvent passes the event through the view's touch listener and onTouchEvent,
        // in view coordinates.
        screen.mirrorView.dispatchTouchEvent(at(action, x, y));
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Square paths of side 40 at (100, 100), (150, 150), ... */
    private static List<Path> squares(int count) {
        List<Path> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Path path = new Path();
            // Square i spans 100 + 50i to 140 + 50i on both axes; for example, i = 1 gives
            // 150..190.
            path.addRect(100 + 50 * i, 100 + 50 * i, 140 + 50 * i, 140 + 50 * i, Path.Direction.CW);
            paths.add(path);
        }
        return paths;
    }

    private static int drawnAt(MirrorEffect mirror, int x, int y) {
        // A fresh ARGB bitmap starts fully transparent, so a returned 0 means the mirror drew
        // nothing at that point.
        Bitmap out = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        mirror.draw(new Canvas(out));
        return out.getPixel(x, y);
    }

    @Test
    public void theDefaultFrameShowsTheSharpPhotoInItsWindowsOverTheBlurredMirror() throws Exception {
        open();
        // framemip_1: four windows 40..200 / 280..440 wide and high
        for (int[] window : new int[][]{{120, 120}, {360, 120}, {360, 360}, {120, 360}}) {
            // Each window shows the unblurred checkerboard, so the red spread stays near its full
            // range.
            assertTrue(contrast(window[0], window[1]) > 200);
        }
        // These points lie between the windows on the middle lines, where only the blurred mirror
        // shows.
        assertTrue(contrast(240, 120) < 120);
        assertTrue(contrast(120, 240) < 120);
        // the frame is drawn on top, stretched over the square mirror
        int frame = BitmapFactory.decodeResource(screen.getResources(), R.drawable.framemip1_frame).getPixel(0, 32);
        // One frame resource pixel must appear at the view's left edge on its middle row; that
        // holds only if the frame is painted last over that spot.
        assertEquals(frame, pixel(1, screen.mirrorView.getHeight() / 2));
    }

    /** Colours along the top-left window's middle row (framemip_1: 40..200 of 480 wide and high). */
    private String topLeftRow() {
        StringBuilder row = new StringBuilder();
        for (int x = viewX(40); x < viewX(200); x++) {
            int colour = pixel(x, viewY(120));
            // '.' stands for any colour other than pure RED or BLUE, such as frame pixels or
            // blended edges, so indexOf('b') finds where the blue half begins.
            row.append(colour == Color.RED ? 'r' : colour == Color.BLUE ? 'b' : '.');
        }
        return row.toString();
    }

    @Test
    public void theTopLeftWindowShowsThePhotoAsItIsAndMovesAgainstTheDrag() throws Exception {
        Bitmap photo = solid(300, 200, Color.RED);
        Canvas right = new Canvas(photo);
        // Clipping to x 150..300 turns the right half of the 300x200 picture blue.
        right.clipRect(150, 0, 300, 200);
        right.drawColor(Color.BLUE);
        open(write("halves.png", photo));
        String before = topLeftRow();
        // The window shows the photo unmirrored: red on the left, blue on the right.
        assertTrue(before, before.startsWith("rrrrr") && before.endsWith("bbbbb"));
        // The drag starts at the frame centre, 240 by 240.
        float x = viewX(240), y = viewY(240);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 20, y);
        touch(MotionEvent.ACTION_UP, x + 20, y);
        // A 20-px drag to the right moves the red/blue boundary 20 px to the left in the window,
        // which is the opposite direction.
        assertEquals(before.indexOf('b') - 20, topLeftRow().indexOf('b'));
    }

    @Test
    public void anotherFrameChangesTheWindowsAndTheMirror() throws Exception {
        open();
        // With framemip_1, (120, 400) lies in the bottom-left window (40..200 wide, 280..440
        // high).
        assertTrue(contrast(120, 400) > 200);
        // framemip_3: a two-way mirror with windows 54..204 and 276..426 wide, 104..376 high
        pickFrame(R.id.textview_frames, 2);
        // Under framemip_3 the same point lies below the windows' 104..376 band, so it shows the
        // blurred mirror.
        assertTrue(contrast(120, 400) < 120);
        // 120 falls in the left window (54..204) and 350 in the right one (276..426), both at
        // height 240.
        assertTrue(contrast(120, 240) > 200);
        assertTrue(contrast(350, 240) > 200);
        // lovemip_1: the split mirror, tilted windows 69..224 and 256..411 wide at y 225
        pickFrame(R.id.textview_love, 0);
        // 216 lies in the left tilted window (69..224) and 266 in the right one (256..411).
        assertTrue(contrast(216, 225) > 200);
        assertTrue(contrast(266, 225) > 200);
        // (240, 40) lies near the top, above the windows, on the mirror.
        assertTrue(contrast(240, 40) < 120);
        // a second tap on the open set closes the strip
        click(R.id.textview_love);
        assertFalse(screen.findViewById(R.id.mirrorEffectMenuLayout).isShown());
    }

    @Test
    public void theWindowsSitInTheFramesOpeningsOnTheDefaultScreen() throws Exception {
        open();
        // the frame is stretched over the square centred in the mirror view; framemip_1's
        // top-left opening (40..200 of 480) is centred a quarter of the way down that square
        int side = screen.mirrorView.getWidth(), height = screen.mirrorView.getHeight();
        Bitmap shown = screen.mirrorView.getFinalBitmap();
        int first = -1, last = -1;
        // Scans the top half of the view down the column at a quarter of its width; the first and
        // last exact photo colours bound the top-left window there.
        for (int y = 0; y < height / 2; y++) {
            int colour = shown.getPixel(side / 4, y);
            if (colour == Color.RED || colour == Color.BLUE) {
                first = first < 0 ? y : first;
                last = y;
            }
        }
        // Expects the window's midpoint at the square's top plus a quarter side, within 1 px. For
        // example, a 720x1280 view gives 280 + 180 = 460.
        assertEquals((height - side) / 2 + side / 4, (first + last) / 2f, 1);
    }

    @Test
    public void aFilterAfterATiltedFrameShowsTheFilteredPhotoInTheTiltedWindows() throws Exception {
        open();
        // The tilted frame is picked before the filter, so the filter must redraw into the tilted
        // windows.
        pickFrame(R.id.textview_love, 0);
        click(R.id.imageView_Filter);
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.scrlView)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        // Mono: lovemip_1's tilted windows are grey now
        for (int x : new int[]{216, 266}) {
            int shown = pixel(viewX(x), viewY(225));
            // Grey means equal red and blue channels, which pure RED or BLUE from the photo cannot
            // give.
            assertEquals(Color.red(shown), Color.blue(shown));
        }
    }

    @Test
    public void dragAndPinchMoveAndZoomThePhotoInTheMirror() throws Exception {
        open();
        // Kept so the next bitmap can be compared with sameAs.
        Bitmap before = screen.mirrorView.getFinalBitmap();
        float x = viewX(240), y = viewY(240);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 7, y + 5);
        touch(MotionEvent.ACTION_UP, x + 7, y + 5);
        Bitmap dragged = screen.mirrorView.getFinalBitmap();
        assertFalse(before.sameAs(dragged));

        long time = SystemClock.uptimeMillis();
        // Pointer 0 keeps the default id 0; pointer 1 gets id 1.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first event puts pointer 1 down with the pair 40 px apart (x ± 20). The move then
        // spreads them to 80 px (x ± 40), a doubled span that should read as a pinch.
        for (float[] span : new float[][]{{MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20}, {MotionEvent.ACTION_MOVE, 40}}) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = x - span[1];
            b.x = x + span[1];
            a.y = b.y = y;
            // Two pointers, no meta or button state, precision 1, and zero device, edge flags,
            // source and flags.
            screen.mirrorView.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) span[0], 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertFalse(dragged.sameAs(screen.mirrorView.getFinalBitmap()));
    }

    @Test
    public void theInvertedFourMirrorMovesEachCopyWithItsDrag() {
        // Red picture, blue second picture, four squares from squares(4) and a frame covering the
        // whole 320x320 view.
        MirrorView2 mirror = new MirrorView2(RuntimeEnvironment.getApplication(), solid(320, 320, Color.RED),
                solid(320, 320, Color.BLUE), 320, 320, MirrorView2.MirrorMode.FOUR_MIRROR_INVERTED, squares(4),
                new RectF(0, 0, 320, 320));
        float topLeft = mirror.topLeftImage.left, bottomRight = mirror.bottomRightImage.left;
        mirror.onTouchEvent(at(MotionEvent.ACTION_DOWN, 100, 100));
        mirror.onTouchEvent(at(MotionEvent.ACTION_MOVE, 104, 104));
        // A 4-px move shifts the top-left copy by +4 and the bottom-right copy by -4.
        assertEquals(topLeft + 4, mirror.topLeftImage.left, 0.01);
        assertEquals(bottomRight - 4, mirror.bottomRightImage.left, 0.01);
    }

    @Test
    public void theFourMirrorKeepsItsLeftCopiesInsideTheFrame() {
        // The frame spans x 40..280 and y 0..240.
        MirrorView2 mirror = new MirrorView2(RuntimeEnvironment.getApplication(), solid(320, 320, Color.RED),
                solid(320, 320, Color.BLUE), 320, 320, MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT, squares(4),
                new RectF(40, 0, 280, 240));
        // x 20 is left of the frame's left edge at 40, so no copy may paint there and the pixel
        // stays transparent.
        assertEquals(0, drawnAt(mirror, 20, 60));
    }

    @Test
    public void aDirectionalMirrorOfAnotherOrientationZooms() {
        Bitmap photo = solid(320, 320, Color.RED);
        // Passes only if setScale(1.5f) returns without throwing for RIGHT_MIRROR built with -1
        // and null extras.
        new DirectionalMirror(RuntimeEnvironment.getApplication(), photo, photo, 320, 320,
                DirectionalMirror.Orientation.RIGHT_MIRROR, -1, null, null, null).setScale(1.5f);
    }

    /** The second shape (150..190 square) shows the red photo, wider than the blue filtered copy. */
    private static SplitMirror splitMirror() {
        List<DrawnShape> shapes = new ArrayList<>();
        for (Path path : squares(2)) {
            // Each DrawnShape takes the list size before it is added as its index, so the two
            // shapes get 0 and 1.
            shapes.add(new DrawnShape(path, shapes.size(), 0));
        }
        // A 100x50 red picture and a 100x200 blue one, with both shapes and a full 320x320 frame.
        return new SplitMirror(RuntimeEnvironment.getApplication(), solid(100, 50, Color.RED),
                solid(100, 200, Color.BLUE), 320, 320, -1, null, shapes, new RectF(0, 0, 320, 320));
    }

    @Test
    public void theSplitMirrorsSecondShapeIsCoveredByItsPicture() {
        // (155, 152) lies inside the second square (150..190) near its top-left corner.
        assertEquals(Color.RED, drawnAt(splitMirror(), 155, 152));
    }

    @Test
    public void theSplitMirrorsSecondShapeStaysCoveredWhenZoomed() {
        SplitMirror mirror = splitMirror();
        // A 1.1 zoom must still leave that corner covered by the red picture.
        mirror.setScale(1.1f);
        assertEquals(Color.RED, drawnAt(mirror, 155, 152));
    }

    @Test
    public void applyEffectPassesOverAShapeItem() {
        PIPMirrorView view = new PIPMirrorView(RuntimeEnvironment.getApplication());
        // A proxy DrawableItem whose handler returns false for every call is added ahead of a real
        // MirrorImage.
        view.addItem(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DrawableItem.class},
                (proxy, method, args) -> false));
        view.addItem(new MirrorImage(solid(20, 20, Color.RED), view.getResources()));
        // Passes if applyEffect goes past the proxy to the picture without throwing.
        view.applyEffect(view.getContext(), false, new int[]{0, 0});
    }

    @Test
    public void aFreehandStrokeTakesTheRememberedColourAndUndoRedoMoveIt() throws Exception {
        // Saved before opening, so the colour is already stored when the screen starts.
        ColorPrefs.saveColor(RuntimeEnvironment.getApplication(), Color.GREEN);
        open();
        click(R.id.imageViewColorbtn);
        // The colour button must add exactly one child to colorRelative.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.colorRelative)).getChildCount());
        // the default brush set after layout draws (no brush picked in the panel)
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        touch(MotionEvent.ACTION_MOVE, 200, 200);
        touch(MotionEvent.ACTION_UP, 200, 200);
        // (150, 200) is on the stroke along y 200 from x 100 to 200; these are raw view
        // coordinates, not frame points.
        assertEquals(Color.GREEN, pixel(150, 200));
        click(R.id.imageViewUndoClick);
        // Undo removes the stroke; redo on the next line puts it back.
        assertNotEquals(Color.GREEN, pixel(150, 200));
        click(R.id.imageViewRedoClick);
        assertEquals(Color.GREEN, pixel(150, 200));
        // the panel's Yes hands its brush back to the mirror
        click(R.id.imageYes);
        touch(MotionEvent.ACTION_DOWN, 100, 250);
        touch(MotionEvent.ACTION_MOVE, 200, 250);
        touch(MotionEvent.ACTION_UP, 200, 250);
        // After Yes, a second stroke in the remembered green still draws.
        assertEquals(Color.GREEN, pixel(150, 250));
    }

    @Test
    public void saveWritesThePictureFile() throws Exception {
        open();
        File folder = new File(CutPasteConfig.GALLERY_DIR);
        // Counts the gallery files before the click; the folder may not exist yet.
        int before = folder.exists() ? folder.list().length : 0;
        click(R.id.imageview_photomirrorsave);
        // Exactly one new file must appear by the end of the click and its idle.
        assertEquals(before + 1, folder.list().length);
    }

    @Test
    public void backClosesOneLayerPerPressThenLeaves() throws Exception {
        open();
        // Opens a menu strip and then the drawing helper on top of it.
        click(R.id.textview_classic);
        click(R.id.imageViewColorbtn);
        screen.onBackPressed();
        // The first back press closes only the drawing helper, leaving the strip shown.
        assertFalse(screen.drawingHelper.isShowing());
        assertTrue(screen.findViewById(R.id.mirrorEffectMenuLayout).isShown());
        screen.onBackPressed();
        assertFalse(screen.findViewById(R.id.mirrorEffectMenuLayout).isShown());
        screen.onBackPressed();
        // The third press hides the freehand top bar but does not leave the screen; only the
        // fourth finishes the activity.
        assertFalse(screen.findViewById(R.id.layouttopBarFreeHand).isShown());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFilterFromTheStripChangesTheShownPhoto() throws Exception {
        open();
        click(R.id.imageView_Filter);
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scrlView)).getChildAt(0);
        assertEquals(6, strip.getChildCount());
        strip.getChildAt(0).performClick();
        idle();
        // Mono: the windows are grey now
        int shown = pixel(viewX(120), viewY(120));
        assertEquals(Color.red(shown), Color.blue(shown));
    }

    @Test
    public void aTextPictureIsAddedAndATapOffersToDeleteIt() throws Exception {
        open();
        click(R.id.imagrView_Text);
        // The Text button must start TextArtLibActivity for a result; the test answers with a
        // green 60x60 picture path under "textimgurl".
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TextArtLibActivity.class.getName(), request.getComponent().getClassName());
        Bitmap text = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.GREEN);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("textimgurl", write("text.png", text)));
        idle();
        Bitmap shown = screen.mirrorView.getFinalBitmap();
        int x = 0, y = 0;
        // The check reads x and y from the previous step, so on exit they hold the first green
        // pixel found, or the last pixel if none is green; the next assert then confirms which.
        for (int i = 0; i < shown.getWidth() * shown.getHeight() && shown.getPixel(x, y) != Color.GREEN; i++) {
            x = i % shown.getWidth();
            y = i / shown.getWidth();
        }
        assertEquals(Color.GREEN, shown.getPixel(x, y));
        // A tap is down then up at one point inside the added picture, 5 px in from its first
        // green pixel.
        touch(MotionEvent.ACTION_DOWN, x + 5, y + 5);
        touch(MotionEvent.ACTION_UP, x + 5, y + 5);
        // Item 0 of the dialog list deletes the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertNotEquals(Color.GREEN, pixel(x + 5, y + 5));
    }

    @Test
    public void aPhotoThatIsNotThereEndsInTheCodesMessage() {
        // Nothing is written under this name, so loading the path fails.
        open(new File(Environment.getExternalStorageDirectory(), "missing.png").getPath());
        assertEquals(screen.getString(R.string.unable_to_load), ShadowToast.getTextOfLatestToast());
        // The failed load shows the unable_to_load toast and finishes the activity.
        assertTrue(screen.isFinishing());
    }
}
