/*
 * Activity for editing one photo as a picture-in-picture mirror. The photo path arrives in the
 * "image-path" intent extra, and initViews loads it in the background. Once the blurred background
 * is ready, BlurTask hands it to PIPMirrorView along with the first frame and its path shape.
 * Thumbnail taps come back through onFrameSelected. Further tools add filters, freehand drawing
 * with a color picker, and text pictures from TextArtLibActivity, and the finished bitmap can be
 * saved. Fields such as blurBitmap, pathSegments, drawingSettings and colorLayout are shared
 * between these callbacks and the background tasks, and each one must be set before the callback
 * that reads it runs.
 */
package com.km.crazymirror.mpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.shapes.DrawnShape;
import com.km.shapes.PathGenerator;
import com.km.shapes.ShapeLoader;
import com.km.shapes.SvgShape;
import com.km.crazymirror.filters.FilterCatalog;
import com.km.crazymirror.filters.FilterProcessor;
import com.km.crazymirror.filters.HomeFeatureLayout;
import com.km.crazymirror.freecollage.bean.FrameChangeListener;
import com.km.textartlib.FontLoader;
import com.km.crazymirror.photomirror.DrawableItem;
import com.km.crazymirror.photomirror.MirrorAssets;
import com.km.crazymirror.photomirror.MirrorImage;
import com.km.crazymirror.photomirror.MirrorView;
import com.km.crazymirror.photomirror.PreferenceStore;
import com.km.crazymirror.photomirror.GestureHandler;
import com.km.crazymirror.settings.ColorPrefs;
import com.km.crazymirror.thumbnails.ThumbnailLoader;
import com.km.crazymirror.utils.IoUtils;
import com.km.crazymirror.utils.StackBlur;
import com.km.drawonphotolib.DrawingView;
import com.km.textartlib.TextArtLibActivity;
import com.km.drawonphotolib.brushstyles.BitmapScaler;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.drawonphotolib.brushes.BrushStroke;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class PIPMirrorEffectScreen extends AppCompatActivity implements HomeFeatureLayout.OnItemLockedListener, FrameChangeListener, MirrorView.ObjectTapListener, DrawingObjectListener
{



	/**
	 * Screen size from getScreenSize. It sets the full-size filter dimensions, the size the
	 * blurred background is scaled to, and the size path shapes are scaled to.
	 */
	Point displaySize;
	private View mirrorEffectMenu;
	RelativeLayout parentLayout;
	private TextView classicTextView, framesTextView, freshTextView, loveTextView, modernTextView;
	private View filterMenuView;
	private LinearLayout textureLayout;
	private View colorView;
	public DrawingView drawingHelper;
	/**
	 * Path to image file as String
	 */
	String imagePath;

	/**
	 * Mask bitmap applied to the mirror view
	 */
	private Bitmap maskBitmap;

	/**
	 * Blurred background bitmap
	 */
	Bitmap blurBitmap;

	/**
	 * Mirror view
	 */
	PIPMirrorView mirrorView;

	/**
	 * The flag indicates that the ratio mode is active
	 */
	private boolean ratioMode = false;

	/**
	 * The flag indicates that the frame mode is active
	 */
	private boolean frameMode = false;

	/**
	 * The resource id of the selected frame.
	 */
	int frameResId;

	/**
	 * The filter helper
	 */
	FilterProcessor filterHelper;

	/**
	 * The filter selected
	 */
	FilterCatalog.Filter selectedFilter;

	RelativeLayout colorLayout;

	/**
	 * resource ids of the currently shown frame set
	 */
	private int[] currentFrameIds = MirrorAssets.frameThumbs;

	/**
	 * list of all the paths
	 */
	private List<DrawnShape> pathSegments = new ArrayList<>();

	/**
	 * path generator object
	 */
	private PathGenerator pathGenerator;

	ProgressDialog savingDialog;

	private BrushStroke drawingObject;
	private int brushColor;
	private int brushSize;
	private int brushAlpha;
	private int brushStyle;
	private int brushStrokeWidth;
	/**
	 * Stays null until setDrawingObject has run once; showColorPicker passes it to each new
	 * DrawingView so the picker opens with the last brush.
	 */
	private BrushSettings drawingSettings;


	/**
	 * Set as a side effect of loadScaledBitmap: 0, 90, 180 or 270 degrees read from the file's
	 * EXIF orientation.
	 */
	private int imageRotation;
	private ArrayList<String> fontNames;
	private HashMap<String,String> fontMap;
	private String[] fontNameArray, fontPathArray;

	private View topBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_editeffect_screen);

		// The interstitial is requested before any view is set up, and only when the ad manager
		// reports it is ready.
		if(AdManager.isReady(getApplication()))
			AdManager.showInterstitial();

		initViews();
	}

	private void initViews()
	{
		// A null extra is handled further down by closing the screen.
		imagePath = getIntent().getStringExtra("image-path");
		pathGenerator = new PathGenerator(this);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		displaySize = getScreenSize(display);
		parentLayout = (RelativeLayout) findViewById(R.id.parent_drawing_screen);
		classicTextView = (TextView) findViewById(R.id.textview_classic);
		framesTextView = (TextView) findViewById(R.id.textview_frames);
		freshTextView = (TextView) findViewById(R.id.textview_fresh);
		loveTextView = (TextView) findViewById(R.id.textview_love);
		modernTextView = (TextView) findViewById(R.id.textview_modern);
		filterMenuView = findViewById(R.id.view_filter);

		savingDialog = new ProgressDialog(this);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);

		mirrorEffectMenu = findViewById(R.id.mirrorEffectMenuLayout); 
		PreferenceStore.save(getBaseContext(),"" + 80);

		mirrorView = (PIPMirrorView) findViewById(R.id.pipmirrorView);
		mirrorView.setOnTapListener(this);

		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DrawingSetupListener(PIPMirrorEffectScreen.this));

		topBarView = findViewById(R.id.layouttopBarFreeHand);

		// Getting texture layout form cuurent view
		textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
		// The view starts in mirror mode with freehand drawing off; the frame menu and refresh
		// paths put it back into this state.
		mirrorView.setFreHandDrawMode(false);
		mirrorView.setMirrorMode(true);

		// Loading picture from intent
		if (imagePath != null)
		{
			loadImageAsync();
		}
		else
		{
			Toast.makeText(this, getString(R.string.unable_to_load_bitmap), Toast.LENGTH_SHORT).show();
			// finish() does not return, so the thumbnail, refresh and font setup below still runs
			// before the activity closes.
			finish();
		}

		// Setting texture
		ThumbnailLoader.loadThumbnails(PIPMirrorEffectScreen.this, textureLayout, PIPMirrorEffectScreen.this,
				MirrorAssets.frameThumbs);

		// Setting default frame
		frameResId = R.drawable.m1;
		// frameResId must hold the default frame before RefreshTask runs, because the runnable
		// that task queues works from the selected frame.
		new RefreshTask(this).execute();

		// Loading font for mirror view
		loadFonts();
	}



	@Deprecated
	@SuppressLint("NewApi")
	private static Point getScreenSize(Display display)
	{
		// Display.getSize is missing on older platform versions, so a NoSuchMethodError falls back
		// to the older width and height getters.
		Point outSize = new Point();
		try
		{
			display.getSize(outSize);
		}
		catch (NoSuchMethodError e)
		{
			outSize.x = display.getWidth();
			outSize.y = display.getHeight();
		}
		return outSize;
	}

	/**
	 * Apply frames according the list provided
	 * 
	 * @param frameIds
	 *            The list of resource ids
	 */
	private void applyFrameIds(int[] frameIds)
	{
		mirrorView.setFreHandDrawMode(false);
		mirrorView.setMirrorMode(true);

		// The sets are compared by reference, so tapping the category that is already open hides
		// the menu. With the menu open and a different category tapped, the menu stays visible and
		// only its thumbnails change. In every case the thumbnails are reloaded and
		// currentFrameIds is updated.
		if (mirrorEffectMenu.isShown())
		{
			if (currentFrameIds == frameIds)
			{
				mirrorEffectMenu.setVisibility(View.GONE);
			}
		}
		else
		{
			// The texture strip is looked up again before the hidden menu is shown, so thumbnails
			// load into the layout that is currently inflated.
			textureLayout = null;
			textureLayout = (LinearLayout) findViewById(R.id.textureLayout);
			mirrorEffectMenu.setVisibility(View.VISIBLE);
		}

		// The activity is passed as the frame listener, so a thumbnail tap arrives in
		// onFrameSelected.
		ThumbnailLoader.loadThumbnails(PIPMirrorEffectScreen.this, textureLayout, PIPMirrorEffectScreen.this, frameIds);
		currentFrameIds = frameIds;
	}

	public void onClick(View v)
	{
		int id = v.getId();
		Bitmap bitmap = null;
		switch (id)
		{
		case R.id.textview_classic:
			// Each category resets all five icons before highlighting its own, so at most one
			// category shows as selected.
			resetFilterIcons();
			classicTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_classicpip_selected, 0, 0);
			applyFrameIds(MirrorAssets.classicThumbs);
			break;
		case R.id.textview_fresh:
			resetFilterIcons();
			freshTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_freshpip_selected, 0, 0);
			applyFrameIds(MirrorAssets.freshThumbs);
			break;

		case R.id.textview_frames:
			resetFilterIcons();
			framesTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_framespip_selected, 0, 0);
			applyFrameIds(MirrorAssets.frameThumbs);
			break;

		case R.id.textview_love:
			resetFilterIcons();
			loveTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lovepip_selected, 0, 0);
			applyFrameIds(MirrorAssets.loveThumbs);
			break;

		case R.id.textview_modern:
			resetFilterIcons();
			modernTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_modernpip_selected, 0, 0);
			applyFrameIds(MirrorAssets.modernThumbs);
			break;

		case R.id.imageview_photomirrorsave:
			// The final bitmap is taken on the UI thread and handed to SaveImageTask; any
			// exception thrown while starting the task is only printed.
			bitmap = mirrorView.getFinalBitmap();
			try
			{
				new com.km.crazymirror.storage.tasks.SaveImageTask(this, bitmap).execute();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.imageViewUndoClick:

			// Undo and redo switch freehand mode on first, so they act on the drawing history and
			// not on the mirror.
			mirrorView.setFreHandDrawMode(true);
			mirrorView.undo();
			break;
		case R.id.imageViewRedoClick:
			mirrorView.setFreHandDrawMode(true);
			mirrorView.redo();
			break;
		case R.id.imageViewDoneClick:
			mirrorView.setFreHandDrawMode(false);
			if (topBarView.isShown())
			{
				topBarView.setVisibility(View.GONE);
			}
			break;
		case R.id.imageViewBrushSize:
			mirrorView.setFreHandDrawMode(true);
			break;
		case R.id.imageViewColorbtn:
			mirrorView.setFreHandDrawMode(true);
			showColorPicker();
			break;
		case R.id.imageview_back:
			onBackPressed();
			break;
		case R.id.imageView_Filter:
			// The filter strip, shown the way the 2D screen shows it; a tap reaches onFilterSelected.
			mirrorEffectMenu.setVisibility(View.GONE);
			filterMenuView.setVisibility(View.VISIBLE);
			// Two processors are made. One works at full screen size for the chosen filter, and
			// one works at 100×100 and is fed blurBitmap to render the strip's previews, so
			// blurBitmap must already exist.
			filterHelper = new FilterProcessor(this, 0, displaySize.x, displaySize.y);
			FilterProcessor thumbFilter = new FilterProcessor(this, 0, 100, 100);
			thumbFilter.setImage(blurBitmap);
			HomeFeatureLayout featureLayout = (HomeFeatureLayout) findViewById(R.id.scrlView);
			featureLayout.setOnItemLockedListener(this);
			featureLayout.loadFilters(this, thumbFilter, blurBitmap, null,
					new ArrayList<String>(Arrays.asList(FilterCatalog.filterNames)), displaySize, FilterCatalog.filters);
			break;
		case R.id.imagrView_Text:
			// The text picture comes back as "textimgurl" for request code 0.
			startActivityForResult(new Intent(this, TextArtLibActivity.class), 0);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with data is handled. Request code 0 is the text screen, and a
		// missing "textimgurl" is ignored.
		if (resultCode == RESULT_OK)
		{
			if (data == null)
			{
				return;
			}
			else
			{

				if (requestCode == 0)
				{
					String textImgUrl = data.getStringExtra("textimgurl");
					if (textImgUrl != null)
						addImageFromPath(textImgUrl);
				}

			}
		}

	}

	private void addImageFromPath(String textImgUrl)
	{
		// Mirror mode is turned off so the decoded picture is added as a free item instead of
		// being mirrored. A file that cannot be decoded returns null and is skipped.
		mirrorView.setFreHandDrawMode(false);
		mirrorView.setMirrorMode(false);
		Bitmap textBitmap = BitmapFactory.decodeFile(textImgUrl);
		if (textBitmap != null)
		{
			MirrorImage image = new MirrorImage(textBitmap, getResources());

			mirrorView.addItem(image);
			// Each term uses integer division. For a 1080×1200 view and a 400×300 picture, deltaX
			// = 540 − 200 = 340 and deltaY = 400 − 100 = 300, which puts the picture in the
			// horizontal centre, a third of the way down.
			int deltaX = mirrorView.getWidth() / 2 - textBitmap.getWidth() / 2;
			int deltaY = mirrorView.getHeight() / 3 - textBitmap.getHeight() / 3;
			mirrorView.applyEffect(this, true, new int[] { deltaX, deltaY });
			mirrorView.invalidate();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cleaning bitmap
		if (MirrorAssets.previewBitmap != null)
		{
			// The preview bitmap is a shared static, so it is recycled and also set to null; later
			// readers then find null instead of a recycled bitmap.
			MirrorAssets.previewBitmap.recycle();
			MirrorAssets.previewBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Hiding drawing layout if it is shown
		if (drawingHelper != null && drawingHelper.isShowing())
		{
			// An open picker is closed one layer at a time: its view is removed, colorLayout stops
			// taking taps, and this press does nothing else.
			colorLayout.setClickable(false);
			colorLayout.removeView(colorView);
			drawingHelper.hide();
			return;
		}
		else if (drawingHelper != null)
		{
			// A picker that exists but is hidden is dismissed, and the same press goes on to close
			// the next open layer below.
			drawingHelper.dismiss();
		}

		// Layers close in this order: frame menu, freehand top bar, filter strip. Only when none
		// is open does the screen exit.
		if (mirrorEffectMenu.isShown())
		{
			mirrorEffectMenu.setVisibility(View.GONE);
			findViewById(R.id.imageview_photomirrorsave).setVisibility(View.VISIBLE);
		}
		else if (topBarView.isShown())
		{
			topBarView.setVisibility(View.GONE);
			mirrorView.setFreHandDrawMode(false);
		}
		else if (filterMenuView.isShown())
		{
			filterMenuView.setVisibility(View.GONE);
		}
		else
		{
			// When an interstitial is ready, it is shown and the method returns without finishing
			// the activity, so the user must press back again to leave.
			if (AdManager.isReady(getApplication()))
			{
				AdManager.showInterstitial();
				return;
			}

			// The blurred background is recycled only on the path that actually leaves the screen.
			if (blurBitmap != null && !blurBitmap.isRecycled())
			{
				blurBitmap.recycle();
				blurBitmap = null;
			}

			super.onBackPressed();
		}
	}

	/**
	 * Font names come from FontLoader plus the resource arrays, which must have equal lengths;
	 * names from the arrays override same-named entries, and names with an empty path are skipped.
	 */
	private void loadFonts()
	{
		fontNames = new ArrayList<String>();
		fontMap = new HashMap<String, String>();
		fontMap = FontLoader.loadFontMap();

		// Loading fonts from resources
		fontNameArray = getResources().getStringArray(R.array.font_names);
		fontPathArray = getResources().getStringArray(R.array.font_path);
		for (int i = 0; i < fontNameArray.length; i++)
		{
			// Entries are indexed by the name array's length. A resource name that FontLoader
			// already supplied takes the path from the arrays.
			fontMap.put(fontNameArray[i], fontPathArray[i]);
		}

		for (String key : fontMap.keySet())
		{
			// TextUtils.isEmpty also treats a null path as empty, so the map keys without a usable
			// path are left out of fontNames.
			if (!TextUtils.isEmpty(fontMap.get(key)))
				fontNames.add(key);
		}

		// Names are sorted in the natural, case-sensitive String order.
		Collections.sort(fontNames);

	}

	/**
	 * This class perform the blur operation in background
	 * 
	 */
	class BlurTask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(PIPMirrorEffectScreen.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.message_loading));
			progressDialog.show();
		}

		/**
		 * Runs off the UI thread and replaces blurBitmap twice: first with a radius-15 stack blur,
		 * then with a copy FIT-scaled to the display size. blurBitmap must already hold the source
		 * image when the task starts.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			// Applying blur effect with radius 15
			blurBitmap = StackBlur.blurBitmap(blurBitmap, 15);

			// Scaling the blurred bitmap to the screen size
			blurBitmap = BitmapScaler.scaleBitmap(blurBitmap, displaySize.x, displaySize.y, BitmapScaler.ScaleMode.FIT);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			progressDialog.dismiss();

			// Back on the UI thread, the finished background goes to the mirror view. The view is
			// then set to the first frame, that frame's path shape and the default four-mirror
			// mode.
			mirrorView.setBlurBitmap(blurBitmap);

			mirrorView.setFrame(MirrorAssets.framemipFrames[0]);
			loadPathResource(R.raw.framemip_1);
			mirrorView.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);
		}
	}

	@Override
	public void onObjectTapped(final Object object, GestureHandler.TouchPoint currentPoint)
	{
		// If no object was tapped then no need to proceed
		if (object == null)
			return;

		// Text pictures (MirrorImage) and drawable items get the same option list but different
		// delete listeners. Any other tapped object gets a dialog with only the title.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose_option));
		if (object instanceof MirrorImage)
		{
			// Setting the options for the image
			builder.setItems(getResources().getStringArray(R.array.Options1), new ObjectDeleteListener(this, object));
		}
		else if (object instanceof DrawableItem)
		{

			// Setting the options for the drawable item
			builder.setItems(getResources().getStringArray(R.array.Options1), new ShapeDeleteListener(this, object));

		}
		builder.create().show();
	}

	/**
	 * This class clears the texture and the mask of the mirror view
	 * 
	 */
	public class RefreshTask extends AsyncTask<Bitmap, Void, Bitmap>
	{
		private ProgressDialog progressDialog;
		final PIPMirrorEffectScreen screen = PIPMirrorEffectScreen.this;

		public RefreshTask(Context context)
		{
			// The dialog is created in the constructor and cannot be cancelled, so the user waits
			// until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getString(R.string.message_loading));
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog.show();

			// Resetting mirror view zoom to default level.
			mirrorView.resetZoom();

			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params)
		{
			// The background step only queues FrameSelectionRunnable on the UI thread and returns
			// null; it produces no bitmap of its own.
			runOnUiThread(new FrameSelectionRunnable(this));
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			// Clearing the texture and the mask leaves only the selected frame drawn.
			maskBitmap = null;

			// Clearing texture
			mirrorView.setTexture(null);

			// Setting masking bitmap to null
			mirrorView.setMaskBitmap(maskBitmap);

			mirrorView.invalidate();

			// Dismissing progress dialog
			progressDialog.dismiss();

			super.onPostExecute(result);
		}

	}

	@Override
	public void onFrameSelected(int frameId)
	{
		// The id is stored first because RefreshTask and setFrame both work from frameResId. With
		// ratio mode and frame mode both false, every tap runs a refresh.
		frameResId = frameId;
		if (!ratioMode && !frameMode)
		{
			// Clearing the texture and the mask of the mirror view
			new RefreshTask(this).execute();
		}
		else if (ratioMode)
		{
			// In ratio mode each ratio thumbnail maps to a width:height pair; for example, ratio2
			// gives 4:3. Any other id leaves the ratio unchanged but still redraws the view.
			if (frameResId == R.drawable.ratio1)
			{
				mirrorView.setAspectRatio(1, 1);
			}
			else if (frameResId == R.drawable.ratio2)
			{
				mirrorView.setAspectRatio(4, 3);
			}
			else if (frameResId == R.drawable.ratio3)
			{
				mirrorView.setAspectRatio(3, 4);
			}
			else if (frameResId == R.drawable.ratio4)
			{
				mirrorView.setAspectRatio(16, 9);
			}
			else if (frameResId == R.drawable.ratio5)
			{
				mirrorView.setAspectRatio(9, 16);
			}
			mirrorView.invalidate();
		}
		else if (ratioMode)
		{
			mirrorView.setAspectRatio(1, 1);
			Toast.makeText(this, getString(R.string.ratio_not_applicable), Toast.LENGTH_SHORT).show();
		}
		else if (frameMode)
		{
			// Applying frame
			mirrorView.setFrame(frameResId);
		}

	}

	public void showColorPicker()
	{
		// A new DrawingView is built on every call, seeded with the saved color and the last brush
		// settings, which may still be null.
		drawingHelper = new DrawingView(PIPMirrorEffectScreen.this, ColorPrefs.loadColor(PIPMirrorEffectScreen.this),
				true, new DrawingViewListenerImpl(PIPMirrorEffectScreen.this), PIPMirrorEffectScreen.this,
				drawingSettings);
		if (drawingHelper.isShowing())
		{
			colorLayout.removeView(mirrorView);
			drawingHelper.hide();
		}
		else
		{
			// colorLayout is found and made clickable here. setDrawingObject and onBackPressed
			// later make it unclickable again, so they rely on this branch having run first.
			colorView = drawingHelper.getView();
			colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);
			colorLayout.setClickable(true);
			colorLayout.addView(colorView);
			drawingHelper.show();
		}

	}

	@Override
	public void setDrawingObject(Object drawingObject)
	{
		// A null object only releases colorLayout. A non-null object must be a BrushStroke, or the
		// cast throws.
		if (drawingObject != null)
		{
			// Setting selected drawing object
			mirrorView.setDrawingObject(drawingObject);
			// The brush values are copied into fresh BrushSettings so that the next
			// showColorPicker opens with this brush's color, size, alpha, style and stroke width.
			this.drawingObject = (BrushStroke) drawingObject;
			brushColor = this.drawingObject.getColor();
			brushSize = this.drawingObject.getSize();
			brushAlpha = this.drawingObject.getAlpha();
			brushStyle = this.drawingObject.getBrushStyle();
			brushStrokeWidth = this.drawingObject.getStrokeWidth();
			drawingSettings = new BrushSettings();
			drawingSettings.setColor(brushColor);
			drawingSettings.setBrushSize(brushSize);
			drawingSettings.setAlpha(brushAlpha);
			drawingSettings.setBrushStyle(brushStyle);
			drawingSettings.setStrokeWidth(brushStrokeWidth);
		}
		colorLayout.setClickable(false);
	}



	/**
	 * Filter listener
	 */
	@Override
	public void onFilterSelected(int position)
	{
		// position must be a valid index into FilterCatalog.filters.
		selectedFilter = FilterCatalog.filters[position];
		// selectedFilter is set before ApplyEffectTask is started with this activity.
		loadFilter();
	}

	/**
	 * Applying filter to image
	 */
	private void loadFilter()
	{
		new ApplyEffectTask(this).execute();
	}

	/**
	 * Update the path list
	 */
	private void updatePathList()
	{
		// pathSegments is sorted in place by ShapeAreaComparator. The Path list is then built in
		// the same order, so index i in both lists passed to the view refers to the same shape.
		Collections.sort(pathSegments, new ShapeAreaComparator(this));
		List<Path> paths = new ArrayList<Path>();
		for (int i = 0; i < pathSegments.size(); i++)
		{
			paths.add(pathSegments.get(i).getPath());
		}

		mirrorView.setPathSegmentList(pathSegments);
		mirrorView.setPathList(paths);

	}

	/**
	 * Loading image asynchronously.
	 */
	private void loadImageAsync()
	{
		new LoadImageTask(this).execute();
	}

	final void loadPathResource(final int resId)
	{
		// The shape's segments replace pathSegments, are scaled to the display size, and are then
		// re-sorted and pushed to the view through updatePathList.
		String resName = getResources().getResourceName(resId);
		SvgShape svgShape = ShapeLoader.load(PIPMirrorEffectScreen.this, getResources().getIdentifier(resName, "drawable", getPackageName()));
		pathSegments.clear();
		pathSegments = svgShape.getSegments();
		pathSegments = pathGenerator.scaleToScreen(displaySize.x, displaySize.y, pathSegments);

		updatePathList();

	}

	Bitmap loadScaledBitmap(String filePath) throws FileNotFoundException
	{

		// Decodes at a power-of-two sample size chosen from the smaller screen side, then rotates
		// the result to match the EXIF orientation. A missing file throws FileNotFoundException
		// before any decoding.
		Display display = getWindowManager().getDefaultDisplay();
		int reqWidth = display.getWidth();
		int reqHeight = display.getHeight();
		File file = new File(filePath);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first pass reads only the image dimensions into opt and allocates no pixels.
		opt.inJustDecodeBounds = true;
		FileInputStream in = new FileInputStream(file);
		try
		{
			BitmapFactory.decodeStream(in, null, opt);
		}
		finally
		{
			IoUtils.close(in);
		}
		imageRotation = 0;
		try
		{
			ExifInterface exif = new ExifInterface(filePath);
			// EXIF orientations ROTATE_90, ROTATE_180 and ROTATE_270 mean 90, 180 and 270 degrees; other values, or an
			// unreadable tag, leave the image unrotated.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			{
				imageRotation = 90;
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			{
				imageRotation = 180;
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			{
				imageRotation = 270;
			}
		}
		catch (IOException e)
		{

		}

		// The image is halved while both halves stay at or above the smaller screen side. For
		// example, with a 1080×1920 display the target is 1080; a 4000×3000 photo halves once to
		// 2000×1500, then stops because 1000 < 1080, giving a scale of 2. If the bounds are
		// unknown (−1), the loop stops at once with a scale of 1.
		int requiredSize = (reqWidth < reqHeight) ? reqWidth : reqHeight;
		int width = opt.outWidth;
		int height = opt.outHeight;
		int scale = 1;

		while (true)
		{
			if (width / 2 < requiredSize || height / 2 < requiredSize)
			{
				break;
			}
			width /= 2;
			height /= 2;
			scale *= 2;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize is always a power of two here, so the decoder keeps it exactly.
		opts.inSampleSize = scale;

		Bitmap bmp;
		in = new FileInputStream(file);
		try
		{
			bmp = BitmapFactory.decodeStream(in, null, opts);
		}
		finally
		{
			IoUtils.close(in);
		}

		// The sampled bitmap is rotated into a new bitmap, and the sampled one is recycled so only
		// one copy stays in memory.
		if (imageRotation != 0)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(imageRotation);
			Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			bmp.recycle();
			bmp = rotatedBitmap;
		}

		return bmp;
	}

	private void resetFilterIcons() {
		// All five category icons go back to their normal state; the caller then highlights the
		// tapped category.
		framesTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_framespip_normal, 0, 0);
		classicTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_classicpip_normal, 0, 0);
		freshTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_freshpip_normal, 0, 0);
		loveTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lovepip_normal, 0, 0);
		modernTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_modernpip_normal, 0, 0);
	}
}
