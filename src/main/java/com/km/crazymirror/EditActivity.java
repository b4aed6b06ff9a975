/*
 * Runs the editor for a cut-out image: the user erases, restores, zooms or applies colour filters
 * and mirror flips, then saves. onCreate builds the cropped, original and output paths from intent
 * extras and the CutPasteConfig directory and suffix naming, and loads the bitmaps; onDone passes
 * them to EraseView. The mode buttons switch EraseView between erasing, restoring, zooming and
 * effects, and effect picks go from onProgress to applyEffect. Effects pass their state through
 * the static bitmaps CutPasteConfig.croppedBitmap, CutPasteConfig.trimmedBitmap and
 * BitmapHolder.sharedBitmap, and the pending* and flip fields record what came before so a later
 * pick can be combined with it. The done button starts background saves that either finish the
 * screen or open CrazyMirrorActivity on the saved file.
 */
package com.km.crazymirror;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.manager.AdManager;
import com.km.crazymirror.effect.BitmapHolder;
import com.km.crazymirror.effect.MirrorTask;
import com.km.crazymirror.effect.MirrorType;
import com.km.crazymirror.utils.BitmapEffects;
import com.km.crazymirror.utils.CutPasteConfig;
import com.km.crazymirror.utils.DoneCallback;
import com.km.crazymirror.utils.IoUtils;
import com.km.crazymirror.utils.ProgressListener;
import com.km.crazymirror.utils.TextureMenuBuilder;
import com.km.photo.mirrormania.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The activity passes itself as listener to EraseView and TextureMenuBuilder and receives their
 * callbacks in onDone and onProgress.
 */
public class EditActivity extends AppCompatActivity implements
		View.OnClickListener, ProgressListener, DoneCallback {

	/**
	 * Intent extra keys read in onCreate. A non-null cropped-image extra selects the first of the
	 * two loading branches.
	 */
	public static String EXTRA_ORIGINAL_PATH = "EXTRA_ORIGINAL_PATH";
	public static String EXTRA_CROPPED_IMAGE_PATH = "EXTRA_CROPPED_IMAGE_PATH";
	public static String EXTRA_TRIMMED_IMAGE_PATH = "EXTRA_TRIMMED_IMAGE_PATH";
	/**
	 * sourceBitmap is the cropped image being edited. trimmedBitmap is the original-suffixed image
	 * passed to EraseView as the restore source, and stays null when there is no original path.
	 */
	Bitmap sourceBitmap, trimmedBitmap;
	EraseView eraseView;
	SeekBar brushSizeSeekBar;
	private RelativeLayout stickerInfoLayout;
	private TextView stickerInfoText;
	private TextView zoomTextView, deleteTextView, adderTextView;
	private TextView effectTextView;
	private ImageButton doneButton;
	/**
	 * Only onCreate reads this and nothing in the class sets it, so the done button is always
	 * shown with the cut message.
	 */
	private boolean cutMode = true;
	/**
	 * Id of the last colour filter applied (old photo, black and white or sepia), or -1 after the
	 * original effect is chosen.
	 */
	private int pendingEffect;
	/**
	 * Id of the last flip applied, or -1 after a reset. It is read only while flipApplied is true.
	 */
	private int pendingFlipEffect;
	/**
	 * True when the last effect was a colour filter, so that a following flip first reapplies that
	 * filter through startEffectTask.
	 */
	private boolean pendingEffectIsOverlay;
	private boolean flipApplied;
	/**
	 * Set by the first applyEffect call. It then skips the confirm dialog, and on save it deletes
	 * the companion files.
	 */
	private boolean effectInProgress;
	private String originalImagePath;
	private String croppedImagePath;
	private String trimmedImagePath;
	/**
	 * Raw value of the trimmed-image extra. In the first branch it becomes outputPath.
	 */
	private String trimmedSourcePath;
	/**
	 * Path of the cropped companion file that SaveEditTask deletes after an effect. It is set only
	 * when a cropped name was built.
	 */
	private String croppedImageFilePath;
	public ProgressDialog progressDialog;
	ImageView sizeImageView, redoImageView, undoImageView;
	LinearLayout toolsLayout;
	/**
	 * File that SaveEditTask and the mirror-opening SaveImageTask write, and the path returned to
	 * the caller.
	 */
	protected String outputPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_sticker_advanced);
		eraseView = (EraseView) findViewById(R.id.sticker);
		eraseView.setLoadListener(this);
		doneButton = (ImageButton) findViewById(R.id.imageButtonIcDone);
		brushSizeSeekBar = (SeekBar) findViewById(R.id.seekBarBrushSize);
		stickerInfoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutActivityStickerInfo);
		stickerInfoText = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);
		deleteTextView = (TextView) findViewById(R.id.textView_delete);
		adderTextView = (TextView) findViewById(R.id.textView_adder);
		zoomTextView = (TextView) findViewById(R.id.textView_zoom);
		effectTextView = (TextView) findViewById(R.id.textView_effect);
		sizeImageView = (ImageView) findViewById(R.id.imageView_size);
		redoImageView = (ImageView) findViewById(R.id.imageView_redo);
		undoImageView = (ImageView) findViewById(R.id.imageView_undo);
		toolsLayout = (LinearLayout) findViewById(R.id.linearLayout_tools);

		if (cutMode) {
			doneButton.setVisibility(View.VISIBLE);
			stickerInfoText
					.setText(getString(R.string.label_screen_2_cut_message));
		} else {
			stickerInfoText
					.setText(getString(R.string.label_screen_1_paste_message));
			doneButton.setVisibility(View.GONE);
		}

		Intent intent = getIntent();
		// Used when arriving from the cut step. The file name must contain a dot, because
		// lastIndexOf(".") returns -1 otherwise and substring then throws.
		if (intent != null
				&& intent.getStringExtra(EXTRA_CROPPED_IMAGE_PATH) != null) {
			String dir = CutPasteConfig.ADVANCE_CUT_DIR + File.separatorChar;
			String imagePath = intent.getStringExtra(EXTRA_CROPPED_IMAGE_PATH);
			originalImagePath = intent.getStringExtra(EXTRA_ORIGINAL_PATH);
			trimmedSourcePath = intent.getStringExtra(EXTRA_TRIMMED_IMAGE_PATH);
			if (imagePath != null) {
				File imageFile = new File(imagePath);
				String name = imageFile.getName();
				// Drops the extension and the trimmed or cropped suffix to get the base name. The
				// cropped and original files in ADVANCE_CUT_DIR are then named base + suffix + ".png".
				name = name.substring(0, name.lastIndexOf("."));
				name = name.replace(CutPasteConfig.TRIMMED_SUFFIX, "").replace(CutPasteConfig.CROPPED_SUFFIX, "");
				// Both fields get the same path: one is the save target for the full erased image,
				// the other is the file deleted after effects.
				croppedImageFilePath = croppedImagePath = dir + name
						+ CutPasteConfig.CROPPED_SUFFIX + ".png";
				sourceBitmap = loadBitmap(croppedImageFilePath);
				// The restore image is loaded only when the original-path extra was given.
				// Otherwise the adder (restore) button is hidden, since EraseView gets a null
				// restore bitmap.
				if (originalImagePath != null) {
					trimmedImagePath = dir + name
							+ CutPasteConfig.ORIGINAL_SUFFIX + ".png";
					trimmedBitmap = loadBitmap(trimmedImagePath);
				} else {
					adderTextView.setVisibility(View.GONE);
				}
			} else {
				adderTextView.setVisibility(View.GONE);
			}
			outputPath = trimmedSourcePath;
		} else if (intent != null && intent.getStringExtra("editimagepath") != null) {
			String dir = CutPasteConfig.ADVANCE_CUT_DIR + File.separatorChar;
			String imagePath = intent.getStringExtra("editimagepath");
			if (imagePath != null) {
				File imageFile = new File(imagePath);
				String name = imageFile.getName();
				name = name.substring(0, name.lastIndexOf("."));
				name = name.replace(CutPasteConfig.TRIMMED_SUFFIX, "");
				croppedImagePath = dir + name
						+ CutPasteConfig.CROPPED_SUFFIX + ".png";
				originalImagePath = dir + name
						+ CutPasteConfig.ORIGINAL_SUFFIX + ".png";
				File croppedFile = new File(croppedImagePath);
				File originalFile = new File(originalImagePath);
				if (croppedFile.exists() && originalFile.exists()) {
					sourceBitmap = loadBitmap(croppedImagePath);
					trimmedBitmap = loadBitmap(originalImagePath);
					adderTextView.setVisibility(View.VISIBLE);
					trimmedImagePath = originalImagePath;
					croppedImageFilePath = croppedImagePath;
				} else {
					sourceBitmap = loadBitmap(imagePath);
					adderTextView.setVisibility(View.GONE);
				}
			}
			// Saving in this branch overwrites the file that was opened.
			outputPath = imagePath;
		} else {
			Toast.makeText(this, R.string.msg_no_cut_photo_to_edit,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// The default SeekBar max is already 100, so the order of these calls leaves the bar at 50
		// out of 100.
		brushSizeSeekBar.setProgress(50);
		brushSizeSeekBar.setMax(100);
		brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// A single dialog is shared by every task in this class. EffectApplyTask and
		// FilterApplyTask call show() on it without a null check, so it must exist before any
		// effect runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.applying_effect));
		// Builds the effect menu in textureLayout from the icon ids and the effect_name labels.
		// The ids that onProgress then receives are matched against the effect drawables in
		// applyEffect.
		TextureMenuBuilder.build(this,
				(LinearLayout) findViewById(R.id.textureLayout), this,
				CutPasteConfig.EFFECT_ICONS, getResources().getStringArray(
						R.array.effect_name));
		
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
	 * BitmapFactory.decodeFile returns null for a missing or undecodable file. onDone turns a null
	 * sourceBitmap into a failed_to_load toast.
	 */
	public Bitmap loadBitmap(String imagePath) {
		return BitmapFactory.decodeFile(imagePath);
	}

	/**
	 * Undo, redo and size form one row of tools in which a single icon is highlighted. Undo and
	 * redo also hide the brush bar and leave zoom mode before acting.
	 */
	public void onUndoClick(View view) {
		redoImageView.setImageResource(R.drawable.btn_redo_normal);
		undoImageView.setImageResource(R.drawable.btn_undo_selected);
		sizeImageView.setImageResource(R.drawable.btn_brushsize_normal);
		brushSizeSeekBar.setVisibility(View.INVISIBLE);
		eraseView.setZoom(false);
		eraseView.undo();
	}

	public void onRedoClick(View view) {
		redoImageView.setImageResource(R.drawable.btn_redo_selected);
		undoImageView.setImageResource(R.drawable.btn_undo_normal);
		sizeImageView.setImageResource(R.drawable.btn_brushsize_normal);
		brushSizeSeekBar.setVisibility(View.INVISIBLE);
		eraseView.setZoom(false);
		eraseView.redo();
	}

	/**
	 * The four mode buttons each highlight their own icon and reset the other three. They then set
	 * EraseView's zoom, effect and restore flags so that at most one is true. Zoom hides both the
	 * effect menu and the tool row.
	 */
	public void onZoomClick(View view) {
		findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
		toolsLayout.setVisibility(View.INVISIBLE);
		adderTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_adder_normal),
				null, null);
		deleteTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_eraser_normal),
				null, null);
		zoomTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_zoom_selected),
				null, null);
		effectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_fx_normal),
				null, null);
		eraseView.setZoom(true);
		eraseView.setEffectMode(false);
		eraseView.setRestoreMode(false);
	}

	/**
	 * Erase mode is the case where all three EraseView flags are false. The tool row is shown so
	 * the brush size, undo and redo can be used.
	 */
	public void onDeleteClick(View view) {
		findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
		toolsLayout.setVisibility(View.VISIBLE);
		adderTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_adder_normal),
				null, null);
		deleteTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_eraser_selected),
				null, null);
		zoomTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_zoom_normal),
				null, null);
		effectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_fx_normal),
				null, null);
		eraseView.setZoom(false);
		eraseView.setEffectMode(false);
		eraseView.setRestoreMode(false);
	}

	/**
	 * Shows the effect menu and hides the tool row. Effect picks then arrive through onProgress.
	 */
	public void onEffectClicked(View view) {
		findViewById(R.id.textureMenuLayout).setVisibility(View.VISIBLE);
		toolsLayout.setVisibility(View.INVISIBLE);
		adderTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_adder_normal),
				null, null);
		deleteTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_eraser_normal),
				null, null);
		zoomTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_zoom_normal),
				null, null);
		effectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_fx_selected),
				null, null);
		eraseView.setEffectMode(true);
		eraseView.setZoom(false);
		eraseView.setRestoreMode(false);
	}

	/**
	 * Restore mode paints back from the original bitmap given to EraseView as its second image.
	 */
	public void onAdderClick(View view) {
		findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
		toolsLayout.setVisibility(View.VISIBLE);
		adderTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_adder_selected),
				null, null);
		deleteTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_eraser_normal),
				null, null);
		zoomTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_zoom_normal),
				null, null);
		effectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.btn_fx_normal),
				null, null);
		eraseView.setZoom(false);
		eraseView.setEffectMode(false);
		eraseView.setRestoreMode(true);
	}

	/**
	 * Shows the brush bar. Changes to it are handled by the SeekBarListener installed in onCreate.
	 */
	public void onSizeClick(View view) {
		redoImageView.setImageResource(R.drawable.btn_redo_normal);
		sizeImageView.setImageResource(R.drawable.btn_brushsize_selected);
		undoImageView.setImageResource(R.drawable.btn_undo_normal);
		eraseView.setZoom(false);
		brushSizeSeekBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Deletes any existing file, then writes the bitmap as PNG. The bitmap is recycled after a
	 * successful write, so callers must not use it afterwards. An open failure is only logged;
	 * returns whether the bitmap was written.
	 */
	private boolean saveBitmapToOutput(Bitmap bitmap) {
		boolean written = false;
		File file = new File(this.outputPath);
		// The delete result is ignored, so a missing file is fine and the stream then creates a
		// new one.
		file.delete();
		Uri output = Uri.fromFile(file);
		if (output != null) {
			OutputStream outputStream = null;
			try {
				try {
					outputStream = getContentResolver().openOutputStream(output);
					if (outputStream != null) {
						written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
						outputStream.flush();
						// The bitmap passed in here is the content-cropped copy made in
						// SaveEditTask.doInBackground.
						bitmap.recycle();
					}
				} catch (IOException e) {
					Log.e("TAG", "Cannot open file: " + output, e);
				}
			} finally {
				IoUtils.close(outputStream);
			}
		}
		return written;
	}

	// Crops the bitmap to the bounds of its non-transparent pixels; null if nothing is left.
	private static Bitmap cropToContent(Bitmap bitmap) {
		// The bounds start inverted (left at width, right at 0), so the first non-transparent
		// pixel sets all four. Example: in a 4x3 bitmap with only pixel (2,1) set, left = right =
		// 2 and top = bottom = 1, which gives a 1x1 crop.
		int cropLeft = bitmap.getWidth();
		int cropTop = bitmap.getHeight();
		int cropRight = 0;
		int cropBottom = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Color.TRANSPARENT is 0, so any pixel with a non-zero ARGB value counts as
				// content, even one whose alpha is 0. Each pixel is read with getPixel, so the
				// cost grows with width times height.
				if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
					if (cropTop > y) {
						cropTop = y;
					}
					if (cropBottom < y) {
						cropBottom = y;
					}
					if (cropLeft > x) {
						cropLeft = x;
					}
					if (cropRight < x) {
						cropRight = x;
					}
				}
			}
		}
		int cropWidth = cropRight - cropLeft + 1;
		int cropHeight = cropBottom - cropTop + 1;
		// If nothing was found, right stays 0 and left stays the width, so cropWidth = 1 - width,
		// which is at most 0 for any non-empty bitmap.
		if (cropWidth <= 0 || cropHeight <= 0) {
			return null;
		}
		bitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropWidth,
				cropHeight);
		return bitmap;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButtonActivityStickerCloseNotification:
			stickerInfoLayout.setVisibility(View.INVISIBLE);
			break;

		// Three saves start here, one after another. SaveEditTask goes first. The full erased
		// image then goes to croppedImagePath, and the content-cropped one goes to outputPath.
		case R.id.imageButtonIcDone:
			SaveEditTask task = new SaveEditTask();
			task.execute();
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setCancelable(false);
			progressDialog.setTitle(getString(R.string.please_wait));
			progressDialog.setMessage(getString(R.string.save_process_in_progress));
			progressDialog.show();
			Bitmap erasedBitmap = eraseView.getErasedBitmap();
			Bitmap croppedBitmap = cropToContent(erasedBitmap);
			if (erasedBitmap != null) {
				// The full erased image, uncropped, is written over the cropped companion file and
				// does not change screens.
				runTask(new SaveImageTask(erasedBitmap, this.croppedImagePath, false));
			}
			if (croppedBitmap != null) {
				// The cropped image goes to outputPath with openMirrorAfter set, so when the write
				// succeeds the mirror screen opens on that file.
				runTask(new SaveImageTask(croppedBitmap, this.outputPath, true));
			}
			break;
		}
	}

	/**
	 * Saves the content-cropped erase result to outputPath in the background. It then frees
	 * EraseView's bitmaps, reports a failed save, returns the path if the caller asked for it, and
	 * closes the screen.
	 */
	class SaveEditTask extends AsyncTask<Void, Void, Void> {
		private boolean saved = false;

		protected void onPreExecute() {
			saved = false;
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(EditActivity.this);
			}
			progressDialog.setCancelable(false);
			progressDialog.setTitle(getString(R.string.please_wait));
			progressDialog.setMessage(getString(R.string.save_process_in_progress));
			progressDialog.show();
		}

		protected Void doInBackground(Void... params) {
			Bitmap bitmap = cropToContent(eraseView.getErasedBitmap());
			// A fully transparent result, or one that cannot be written, counts as not saved, and
			// the user is told after the task ends.
			if (bitmap != null) {
				saved = saveBitmapToOutput(bitmap);
			} else {
				saved = false;
			}
			// After any effect both companion files are deleted. Reopening this output through the
			// editimagepath branch then finds no pair and edits it without restore.
			if (effectInProgress && trimmedImagePath != null
					&& croppedImageFilePath != null) {
				File trimmedImage = new File(trimmedImagePath);
				if (trimmedImage.exists()) {
					trimmedImage.delete();
				}
				File cutImageFile = new File(croppedImageFilePath);
				if (cutImageFile.exists()) {
					cutImageFile.delete();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Runs after doInBackground has finished reading the erased bitmap, so the view's
			// bitmaps are freed only once that save is done.
			eraseView.recycleAll();
			eraseView.destroyDrawingCache();
			if (!saved) {
				Toast.makeText(EditActivity.this,
						getString(R.string.msg_unable_to_save),
						Toast.LENGTH_SHORT).show();
			}
			// A result is set only when the launching intent carried the boolean extra "result
			// return". The path is returned under "path".
			if (outputPath != null && !outputPath.isEmpty()
					&& getIntent().getBooleanExtra("result return", false)) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("path", outputPath);
				setResult(Activity.RESULT_OK, resultIntent);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Runs on the early-finish path too, because eraseView is assigned before onCreate can
		// return.
		eraseView.release();
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	public void onDone() {
		try {
			if (sourceBitmap != null) {
				eraseView.setImages(sourceBitmap, trimmedBitmap);
			} else {
				Toast.makeText(this, R.string.failed_to_load, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (OutOfMemoryError e) {
			if (sourceBitmap != null) {
				sourceBitmap.recycle();
				sourceBitmap = null;
				System.gc();
			}
			Toast.makeText(this, R.string.failed_to_load, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Writes one bitmap to a path in the background. With openMirrorAfter set and the file written,
	 * it then opens the mirror screen on that file and closes this one.
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Void> {
		Bitmap bitmap;
		String path;
		boolean openMirrorAfter = false;
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs on the UI thread
		 * after the background step.
		 */
		boolean written;

		public SaveImageTask(Bitmap bitmap, String path, boolean openMirror) {
			this.bitmap = bitmap;
			this.path = path;
			this.openMirrorAfter = openMirror;
		}

		protected Void doInBackground(Void... params) {
			written = writeBitmapToFile(this.bitmap, this.path);
			return null;
		}

		protected void onPostExecute(Void result) {
			// Every save task dismisses the shared dialog, so the first one to finish hides it.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Only the save with openMirrorAfter set leaves the screen. A failed write keeps the
			// editor open.
			if (this.openMirrorAfter && written) {
				Intent openMirror = new Intent(EditActivity.this,
						CrazyMirrorActivity.class);
				openMirror.putExtra("path", this.path);
				startActivity(openMirror);
				finish();
			}
		}
	}

	@Override
	public void onProgress(int effectIcon) {
		// Ask for confirmation before the first effect when a restore image exists.
		if (effectInProgress) {
			applyEffect(effectIcon);
		} else if (trimmedImagePath != null) {
			confirmEffect(effectIcon);
		} else {
			applyEffect(effectIcon);
		}
	}

	/**
	 * Each pick updates the flags that decide how the next pick is combined. Any pick hides the
	 * menu and the restore button and sets effectInProgress, even an id that is not in the switch.
	 */
	void applyEffect(int effectIcon) {
		effectInProgress = true;
		findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
		adderTextView.setVisibility(View.GONE);
		switch (effectIcon) {
		case R.drawable.effect_oldphoto_normal:
			// After a flip, startEffectTask(flip, colour) copies the current shared bitmap into
			// trimmedBitmap and then filters it. Without a flip, the filter runs on croppedBitmap.
			if (flipApplied) {
				startEffectTask(pendingFlipEffect, R.drawable.effect_oldphoto_normal);
			} else {
				CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
				applyEffectNow(R.drawable.effect_oldphoto_normal);
			}
			pendingEffectIsOverlay = true;
			pendingEffect = R.drawable.effect_oldphoto_normal;
			break;
		// Resets the view to croppedBitmap and clears every flag. The -1 ids fall to the default
		// case of startEffectTask and start nothing.
		case R.drawable.effect_orignal_normal:
			if (CutPasteConfig.croppedBitmap != null) {
				eraseView.setEffectBitmap(CutPasteConfig.croppedBitmap);
			}
			BitmapHolder.sharedBitmap = CutPasteConfig.croppedBitmap;
			flipApplied = false;
			pendingEffectIsOverlay = false;
			pendingEffect = -1;
			pendingFlipEffect = -1;
			break;

		case R.drawable.effect_blackandwhite_normal:
			if (flipApplied) {
				startEffectTask(pendingFlipEffect, R.drawable.effect_blackandwhite_normal);
			} else {
				CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
				applyEffectNow(R.drawable.effect_blackandwhite_normal);
			}
			pendingEffectIsOverlay = true;
			pendingEffect = R.drawable.effect_blackandwhite_normal;
			break;

		case R.drawable.effect_sepia_normal:
			if (flipApplied) {
				startEffectTask(pendingFlipEffect, R.drawable.effect_sepia_normal);
			} else {
				CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
				applyEffectNow(R.drawable.effect_sepia_normal);
			}
			pendingEffectIsOverlay = true;
			pendingEffect = R.drawable.effect_sepia_normal;
			break;

		// Example, sepia then flip vertical: the sepia pick runs FilterApplyTask on croppedBitmap
		// and sets pendingEffectIsOverlay. This flip then calls startEffectTask(sepia,
		// flipvertical). Its EffectApplyTask reapplies sepia to BitmapHolder.sharedBitmap (or
		// croppedBitmap), then runs applyEffectNow(flipvertical), which starts a MirrorTask.
		case R.drawable.effect_flipvertical_normal:
			if (pendingEffectIsOverlay) {
				startEffectTask(pendingEffect, R.drawable.effect_flipvertical_normal);
			} else {
				// A second flip with no filter in between goes through EffectApplyTask. That task
				// makes trimmedBitmap the shared bitmap when it is usable, before the mirror runs.
				if (flipApplied) {
					CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					startEffectTask(R.drawable.effect_flipvertical_normal,
							R.drawable.effect_flipvertical_normal);
				} else {
					CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					applyEffectNow(R.drawable.effect_flipvertical_normal);
				}
			}
			pendingEffectIsOverlay = false;
			flipApplied = true;
			pendingFlipEffect = R.drawable.effect_flipvertical_normal;
			break;

		// Follows the same three branches as the vertical flip, with MirrorType.LEFT applied in
		// the end.
		case R.drawable.effect_fliphorizontal_normal:
			if (pendingEffectIsOverlay) {
				startEffectTask(pendingEffect, R.drawable.effect_fliphorizontal_normal);
			} else {
				if (flipApplied) {
					CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					startEffectTask(R.drawable.effect_fliphorizontal_normal,
							R.drawable.effect_fliphorizontal_normal);
				} else {
					CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					applyEffectNow(R.drawable.effect_fliphorizontal_normal);
				}
			}
			pendingEffectIsOverlay = false;
			flipApplied = true;
			pendingFlipEffect = R.drawable.effect_fliphorizontal_normal;
			break;
		default:
			Toast.makeText(getBaseContext(),
					R.string.msg_effect_not_available, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	/**
	 * Custom yes/no dialog. Yes goes to ResetClickListener with the chosen icon, and No goes to
	 * CancelClickListener. Both dismiss the dialog when tapped.
	 */
	private void confirmEffect(final int icon) {
		// The buttons come from the custom layout, not from the builder, so the listeners are
		// attached to them directly.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.c_layout_dialog, null,
				false);
		builder.setView(alertLayout);
		TextView text = (TextView) alertLayout.findViewById(R.id.textView1);
		text.setText(R.string.warning_make_sure_if_u_applying_effect);
		Button buttonYes = (Button) alertLayout.findViewById(R.id.buttonDialogYes);
		Button buttonNo = (Button) alertLayout.findViewById(R.id.buttonDialogNo);
		buttonYes.setText(R.string.btn_ok);
		buttonNo.setText(R.string.btn_cancel);
		final AlertDialog dialog = builder.create();
		dialog.show();
		buttonYes.setOnClickListener(new ResetClickListener(this, icon, dialog));
		buttonNo.setOnClickListener(new CancelClickListener(this, dialog));
	}

	/**
	 * Colour ids start FilterApplyTask on whatever CutPasteConfig.trimmedBitmap holds, which
	 * callers set beforehand. Flip ids publish trimmedBitmap (or croppedBitmap if it is null or
	 * recycled) as the shared bitmap that MirrorTask reads: TOP for vertical, LEFT for horizontal.
	 */
	private void applyEffectNow(int effect) {
		switch (effect) {
		case R.drawable.effect_orignal_normal:
			if (CutPasteConfig.croppedBitmap != null) {
				eraseView.setEffectBitmap(CutPasteConfig.croppedBitmap);
			}
			break;
		case R.drawable.effect_blackandwhite_normal:
			new FilterApplyTask().execute(R.drawable.effect_blackandwhite_normal);
			break;
		case R.drawable.effect_oldphoto_normal:
			new FilterApplyTask().execute(R.drawable.effect_oldphoto_normal);
			break;
		case R.drawable.effect_sepia_normal:
			new FilterApplyTask().execute(R.drawable.effect_sepia_normal);
			break;
		case R.drawable.effect_flipvertical_normal:
			if (CutPasteConfig.trimmedBitmap != null
					&& !CutPasteConfig.trimmedBitmap.isRecycled()) {
				BitmapHolder.sharedBitmap = CutPasteConfig.trimmedBitmap;
				new MirrorTask(eraseView, this,
						MirrorType.TOP).execute();
			} else {
				BitmapHolder.sharedBitmap = CutPasteConfig.croppedBitmap;
				new MirrorTask(eraseView, this,
						MirrorType.TOP).execute();
			}
			break;
		case R.drawable.effect_fliphorizontal_normal:
			if (CutPasteConfig.trimmedBitmap != null
					&& !CutPasteConfig.trimmedBitmap.isRecycled()) {
				BitmapHolder.sharedBitmap = CutPasteConfig.trimmedBitmap;
				new MirrorTask(eraseView, this,
						MirrorType.LEFT).execute();
			} else {
				BitmapHolder.sharedBitmap = CutPasteConfig.croppedBitmap;
				new MirrorTask(eraseView, this,
						MirrorType.LEFT).execute();
			}
			break;
		default:
			Toast.makeText(getBaseContext(),
					R.string.msg_effect_not_available, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	/**
	 * Runs effect in the background and afterwards applies the second argument through
	 * applyEffectNow. The original id, -1 and unknown ids start nothing.
	 */
	private void startEffectTask(int effect, int prevEffect) {
		switch (effect) {
		case R.drawable.effect_orignal_normal:
			break;
		case R.drawable.effect_blackandwhite_normal:
			new EffectApplyTask(effect, prevEffect).execute();
			break;
		case R.drawable.effect_oldphoto_normal:
			new EffectApplyTask(effect, prevEffect).execute();
			break;
		case R.drawable.effect_sepia_normal:
			new EffectApplyTask(effect, prevEffect).execute();
			break;
		case R.drawable.effect_flipvertical_normal:
			new EffectApplyTask(effect, prevEffect).execute();
			break;
		case R.drawable.effect_fliphorizontal_normal:
			new EffectApplyTask(effect, prevEffect).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * For a colour id, the filter is recomputed from the shared bitmap (or croppedBitmap) into
	 * trimmedBitmap. For a flip id, the shared bitmap is only copied across, because the mirroring
	 * itself is done by the follow-up applyEffectNow.
	 */
	class EffectApplyTask extends AsyncTask<Integer, Void, Bitmap> {
		int effectId;
		int previousEffectId;

		public EffectApplyTask(int effect, int prevEffect) {
			this.effectId = effect;
			this.previousEffectId = prevEffect;
		}

		protected void onPreExecute() {
			// Relies on the dialog built in onCreate.
			progressDialog.show();
		}

		protected Bitmap doInBackground(Integer... integers) {
			if (CutPasteConfig.croppedBitmap != null) {
				switch (this.effectId) {
				case R.drawable.effect_oldphoto_normal:
					try {
						if (BitmapHolder.sharedBitmap != null) {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.oldPhoto(BitmapHolder.sharedBitmap);
						} else {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.oldPhoto(CutPasteConfig.croppedBitmap);
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case R.drawable.effect_orignal_normal:
					break;
				case R.drawable.effect_blackandwhite_normal:
					try {
						if (BitmapHolder.sharedBitmap != null
								&& !BitmapHolder.sharedBitmap.isRecycled()) {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.blackAndWhite(BitmapHolder.sharedBitmap);
						} else {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.blackAndWhite(CutPasteConfig.croppedBitmap);
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case R.drawable.effect_sepia_normal:
					try {
						if (BitmapHolder.sharedBitmap != null) {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.sepia(BitmapHolder.sharedBitmap);
						} else {
							CutPasteConfig.trimmedBitmap = BitmapEffects
									.sepia(CutPasteConfig.croppedBitmap);
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case R.drawable.effect_flipvertical_normal:
					if (BitmapHolder.sharedBitmap != null
							&& !BitmapHolder.sharedBitmap.isRecycled()) {
						CutPasteConfig.trimmedBitmap = BitmapHolder.sharedBitmap;
					} else {
						CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					}
					break;
				case R.drawable.effect_fliphorizontal_normal:
					if (BitmapHolder.sharedBitmap != null
							&& !BitmapHolder.sharedBitmap.isRecycled()) {
						CutPasteConfig.trimmedBitmap = BitmapHolder.sharedBitmap;

					} else {
						CutPasteConfig.trimmedBitmap = CutPasteConfig.croppedBitmap;
					}
					break;
				default:
					break;
				}
			}
			// If croppedBitmap is null, no case runs and the current trimmedBitmap is returned
			// unchanged.
			return CutPasteConfig.trimmedBitmap;
		}

		protected void onPostExecute(Bitmap bitmap) {
			if (CutPasteConfig.trimmedBitmap != null
					&& !CutPasteConfig.trimmedBitmap.isRecycled()) {
				// Publishes the result for MirrorTask and for later EffectApplyTasks. A recycled
				// or missing result falls back to croppedBitmap.
				BitmapHolder.sharedBitmap = CutPasteConfig.trimmedBitmap;
			} else {
				BitmapHolder.sharedBitmap = CutPasteConfig.croppedBitmap;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				// The second effect starts only after this one has finished, so the two never read
				// the shared bitmaps at the same time.
				applyEffectNow(previousEffectId);
			}
		}
	}

	/**
	 * Replaces CutPasteConfig.trimmedBitmap with one filtered copy of itself and shows it in
	 * EraseView. Callers must set trimmedBitmap first.
	 */
	class FilterApplyTask extends AsyncTask<Integer, Void, Bitmap> {
		protected void onPreExecute() {
			progressDialog.show();
		}

		protected Bitmap doInBackground(Integer... integers) {
			int id = integers[0];
			// An id of 0 or a null trimmedBitmap gives a null result, and onPostExecute then
			// leaves the view unchanged.
			if (id == 0) {
				return null;
			}
			if (CutPasteConfig.trimmedBitmap != null) {
				switch (id) {
				case R.drawable.effect_oldphoto_normal:
					try {
						CutPasteConfig.trimmedBitmap = BitmapEffects
								.oldPhoto(CutPasteConfig.trimmedBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case R.drawable.effect_blackandwhite_normal:
					try {
						CutPasteConfig.trimmedBitmap = BitmapEffects
								.blackAndWhite(CutPasteConfig.trimmedBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case R.drawable.effect_sepia_normal:
					try {
						CutPasteConfig.trimmedBitmap = BitmapEffects
								.sepia(CutPasteConfig.trimmedBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case 4:
					try {
						CutPasteConfig.trimmedBitmap = BitmapEffects
								.tint(CutPasteConfig.trimmedBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				case 5:
					try {
						CutPasteConfig.trimmedBitmap = BitmapEffects
								.sepia(CutPasteConfig.trimmedBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return null;
					}
					break;
				default:
					break;
				}
			}
			return CutPasteConfig.trimmedBitmap;
		}

		protected void onPostExecute(Bitmap bitmap) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (bitmap != null) {
				// When the result is non-null it is the same object as
				// CutPasteConfig.trimmedBitmap.
				eraseView.setEffectBitmap(CutPasteConfig.trimmedBitmap);
			}
		}
	}

	/**
	 * Overwrites the target path with a PNG of the bitmap and returns whether it was written.
	 * Unlike saveBitmapToOutput, this does not recycle the bitmap.
	 */
	private boolean writeBitmapToFile(Bitmap bitmap, String path) {
		boolean written = false;
		FileOutputStream outputStream = null;
		try {
			File file = new File(path);
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
			Uri output = Uri.fromFile(file);
			if (output != null) {
				// FileOutputStream creates or truncates the file. A failure to open, such as a
				// missing directory, is caught below, and false is returned.
				outputStream = new FileOutputStream(path);
				if (outputStream != null) {
					written = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
							outputStream);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(outputStream);
		}
		return written;
	}

	/**
	 * The task queues behind the other saves on the serial default executor, so no two of them
	 * write the same file at once and the mirror screen opens on a complete file.
	 */
	@SuppressLint("NewApi")
	private void runTask(SaveImageTask saveImageTask) {
		// Both branches make the same call, so every SDK level uses plain execute().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			saveImageTask.execute();
		} else {
			saveImageTask.execute();
		}
	}
}
