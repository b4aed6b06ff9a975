/*
 * Maps filter types to GPU filter instances and sets up the filter bar from one of several fixed
 * name and type lists. showFilterBar chooses the full lookup list or a shorter subset depending on
 * whether the sticker list matches the asset count. It hands that list to FilterBarItems.populate
 * and highlights the first item. Taps come back through FilterItemClickListener, which calls
 * createFilter with the tapped entry's type. Entry order in each list matters, because an item's
 * position is its view id, its icon array index and its index into the filter list.
 */
package com.km.crazymirror.filter.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import com.km.crazymirror.filter.data.StickerRegistry;
import com.km.crazymirror.filter.loader.StickerDownloader;
import com.km.crazymirror.filter.effects.FilterEarlybird;
import com.km.crazymirror.filter.effects.FilterHefe;
import com.km.crazymirror.filter.effects.FilterHudson;
import com.km.crazymirror.filter.effects.FilterInkwell;
import com.km.crazymirror.filter.effects.FilterLordKelvin;
import com.km.crazymirror.filter.effects.FilterNashville;
import com.km.crazymirror.filter.effects.FilterRise;
import com.km.crazymirror.filter.effects.FilterSierra;
import com.km.crazymirror.filter.effects.FilterSutro;
import com.km.crazymirror.filter.effects.FilterToaster;
import com.km.crazymirror.filter.effects.FilterValencia;
import com.km.crazymirror.filter.effects.FilterWalden;
import com.km.crazymirror.filter.effects.FilterXproll;
import com.km.crazymirror.filter.effects.Filter1977;
import com.km.crazymirror.filter.effects.FilterAmaro;
import com.km.crazymirror.filter.effects.FilterBrannan;
import com.km.crazymirror.filter.util.StickerControls;
import com.km.crazymirror.filter.model.FilterCallback;
import com.km.crazymirror.filter.model.FilterList;
import com.km.crazymirror.filter.model.FilterType;
import com.km.gpuimage.GPUImageFilter;
import com.km.gpuimage.GPUImageLookupFilter;

/**
 * Keeps no fields of its own; it shares state through StickerRegistry.files and the static fields
 * of FilterBarItems.
 */
public class OverlayLoader {

	/**
	 * For example, if loadStickerList returns an array whose length equals getStickerCount, the
	 * bar shows 18 items; a null result or any other length shows 10.
	 */
	public static void showFilterBar(final Context context, final FilterCallback callback, LinearLayout mLinearBottomToolBar) {
        // populate repeats this load and the same null-or-count check, so the list chosen here and
        // the icon arrays it draws with follow one condition.
        StickerRegistry.files = new StickerDownloader().loadStickerList(context);
		int totalStickerAssets = StickerControls.getStickerCount(context);
        // the complete lookup list is shown only when all assets are present
        FilterBarItems.populate(context, mLinearBottomToolBar, callback,
                StickerRegistry.files != null && StickerRegistry.files.length == totalStickerAssets ? createLookupFilterList() : createSubsetFilterList());
        //marking the first item in the filter bar as selected
        FilterBarItems.itemViews.get(0).setImageResource(FilterBarItems.usingDefaultIcons
                ? StickerRegistry.selectedIcons[0] : StickerRegistry.subsetSelectedIcons[0]);
    }

	public static void preloadFilters(final Context context, FilterCallback callback, LinearLayout mLinearBottomToolBar) {
		createFullFilterList();
	}
	
	/**
	 * Builds the generic adjustment, blend and effect list, starting with No filter. Among these
	 * types createFilter has a case only for NO_FILTER, so any other entry sent there reaches the
	 * default branch and throws IllegalStateException.
	 */
	private static FilterList createFullFilterList() {
		FilterList filterList = new FilterList();
		filterList.add("No filter", FilterType.NO_FILTER);
		filterList.add("Contrast", FilterType.CONTRAST);
		filterList.add("Invert", FilterType.INVERT);
		filterList.add("Hue", FilterType.HUE);
		filterList.add("Brightness", FilterType.BRIGHTNESS);
		filterList.add("Sepia", FilterType.SEPIA);
		filterList.add("Grayscale", FilterType.GRAYSCALE);
		filterList.add("Sharpness", FilterType.SHARPEN);
		filterList.add("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
		filterList.add("3x3 Convolution", FilterType.THREE_X_THREE_CONVOLUTION);
		filterList.add("Emboss", FilterType.EMBOSS);
		filterList.add("Posterize", FilterType.POSTERIZE);
		filterList.add("Grouped filters", FilterType.FILTER_GROUP);
		filterList.add("Monochrome", FilterType.MONOCHROME);
		filterList.add("Vignette", FilterType.VIGNETTE);
		filterList.add("ToneCurve", FilterType.TONE_CURVE);
		filterList.add("Blend (Difference)", FilterType.BLEND_DIFFERENCE);
		filterList.add("Blend (Source Over)", FilterType.BLEND_SOURCE_OVER);
		filterList.add("Blend (Color Burn)", FilterType.BLEND_COLOR_BURN);
		filterList.add("Blend (Color Dodge)", FilterType.BLEND_COLOR_DODGE);
		filterList.add("Blend (Darken)", FilterType.BLEND_DARKEN);
		filterList.add("Blend (Dissolve)", FilterType.BLEND_DISSOLVE);
		filterList.add("Blend (Exclusion)", FilterType.BLEND_EXCLUSION);
		filterList.add("Blend (Hard Light)", FilterType.BLEND_HARD_LIGHT);
		filterList.add("Blend (Lighten)", FilterType.BLEND_LIGHTEN);
		filterList.add("Blend (Add)", FilterType.BLEND_ADD);
		filterList.add("Blend (Divide)", FilterType.BLEND_DIVIDE);
		filterList.add("Blend (Multiply)", FilterType.BLEND_MULTIPLY);
		filterList.add("Blend (Overlay)", FilterType.BLEND_OVERLAY);
		filterList.add("Blend (Screen)", FilterType.BLEND_SCREEN);
		filterList.add("Blend (Alpha)", FilterType.BLEND_ALPHA);
		filterList.add("Blend (Color)", FilterType.BLEND_COLOR);
		filterList.add("Blend (Hue)", FilterType.BLEND_HUE);
		filterList.add("Blend (Saturation)", FilterType.BLEND_SATURATION);
		filterList.add("Blend (Luminosity)", FilterType.BLEND_LUMINOSITY);
		filterList.add("Blend (Linear Burn)", FilterType.BLEND_LINEAR_BURN);
		filterList.add("Blend (Soft Light)", FilterType.BLEND_SOFT_LIGHT);
		filterList.add("Blend (Subtract)", FilterType.BLEND_SUBTRACT);
		filterList.add("Gaussian Blur", FilterType.GAUSSIAN_BLUR);
		filterList.add("Crosshatch", FilterType.CROSSHATCH);
		filterList.add("Box Blur", FilterType.BOX_BLUR);
		filterList.add("CGA Color Space", FilterType.CGA_COLORSPACE);
		filterList.add("Dilation", FilterType.DILATION);
		filterList.add("Kuwahara", FilterType.KUWAHARA);
		filterList.add("RGB Dilation", FilterType.RGB_DILATION);
		filterList.add("Sketch", FilterType.SKETCH);
		filterList.add("Toon", FilterType.TOON);
		filterList.add("Smooth Toon", FilterType.SMOOTH_TOON);
		filterList.add("Bulge Distortion", FilterType.BULGE_DISTORTION);
		filterList.add("Glass Sphere", FilterType.GLASS_SPHERE);
		filterList.add("Laplacian", FilterType.LAPLACIAN);
		filterList.add("Non Maximum Suppression", FilterType.NON_MAXIMUM_SUPPRESSION);
		filterList.add("Sphere Refraction", FilterType.SPHERE_REFRACTION);
		filterList.add("Swirl", FilterType.SWIRL);
		filterList.add("Weak Pixel Inclusion", FilterType.WEAK_PIXEL_INCLUSION);
		filterList.add("False Color", FilterType.FALSE_COLOR);
		filterList.add("Levels Min (Mid Adjust)", FilterType.LEVELS_FILTER_MIN);
		return filterList;
	}
	
	/**
	 * Eighteen entries, shown only when the sticker list is present and its length equals the
	 * asset count. The last entry, LOOKUP_AMATORKA, reads StickerRegistry.files[2] in
	 * createFilter, so the file array needs at least three elements.
	 */
	private static FilterList createLookupFilterList() {
		FilterList filterList = new FilterList();
		// No filter stays first because showFilterBar highlights position 0 as the initial choice.
		filterList.add("No filter", FilterType.NO_FILTER);
		filterList.add("1977", FilterType.I_1977);
        filterList.add("Amaro", FilterType.I_AMARO);
        filterList.add("Brannan", FilterType.I_BRANNAN);
        filterList.add("Earlybird", FilterType.I_EARLYBIRD);
        filterList.add("Hefe", FilterType.I_HEFE);
        filterList.add("Hudson", FilterType.I_HUDSON);
        filterList.add("Inkwell", FilterType.I_INKWELL);
        filterList.add("LordKelvin", FilterType.I_LORDKELVIN);
        filterList.add("Nashville", FilterType.I_NASHVILLE);
        filterList.add("Rise", FilterType.I_RISE);
        filterList.add("Sierra", FilterType.I_SIERRA);
        filterList.add("Sutro", FilterType.I_SUTRO);
        filterList.add("Toaster", FilterType.I_TOASTER);
        filterList.add("Valencia", FilterType.I_VALENCIA);
        filterList.add("Walden", FilterType.I_WALDEN);
        filterList.add("Xproll", FilterType.I_XPROII);
        filterList.add("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);
		return filterList;
	}
	
	/**
	 * Ten-entry fallback used when the sticker list is null or its count differs. It leaves out
	 * LOOKUP_AMATORKA, so createFilter never indexes StickerRegistry.files for it. Positions
	 * differ from the lookup list; Brannan is index 2 here but index 3 there, and icons are looked
	 * up by the position in the list shown.
	 */
	private static FilterList createSubsetFilterList() {
		FilterList filterList = new FilterList();
		filterList.add("No filter", FilterType.NO_FILTER);
		filterList.add("1977", FilterType.I_1977);
        filterList.add("Brannan", FilterType.I_BRANNAN);
        filterList.add("Earlybird", FilterType.I_EARLYBIRD);
        filterList.add("Inkwell", FilterType.I_INKWELL);
        filterList.add("LordKelvin", FilterType.I_LORDKELVIN);
        filterList.add("Nashville", FilterType.I_NASHVILLE);
        filterList.add("Valencia", FilterType.I_VALENCIA);
        filterList.add("Walden", FilterType.I_WALDEN);
        filterList.add("Xproll", FilterType.I_XPROII);
		return filterList;
	}

	/**
	 * Creates a filter for the FilterType provided.
	 * 
	 * <p>Note that this method creates a new instance of the filter each
	 * time it is called.</p>
	 * 
	 * @param context The context in which to create the filter.
	 * @param filterType The type of filter to create.
	 * @return The filter.
	 */
	public static GPUImageFilter createFilter(final Context context, final FilterType filterType) {
		// Switching on a null type throws NullPointerException; every type in the lookup and
		// subset lists has a case below.
		switch (filterType) {
		case NO_FILTER:
			// The base GPUImageFilter stands for the No filter choice.
			return new GPUImageFilter();
		case I_1977:
			// Each named effect is built fresh from the Context alone.
			return new Filter1977(context);
        case I_AMARO:
            return new FilterAmaro(context);
		case I_BRANNAN:
			return new FilterBrannan(context);
        case I_EARLYBIRD:
            return new FilterEarlybird(context);
        case I_HEFE:
            return new FilterHefe(context);
        case I_HUDSON:
            return new FilterHudson(context);
		case I_INKWELL:
			return new FilterInkwell(context);
        case I_LORDKELVIN:
            return new FilterLordKelvin(context);
        case I_NASHVILLE:
            return new FilterNashville(context);
        case I_RISE:
            return new FilterRise(context);
        case I_SIERRA:
            return new FilterSierra(context);
        case I_SUTRO:
            return new FilterSutro(context);
        case I_TOASTER:
            return new FilterToaster(context);
		case I_VALENCIA:
			return new FilterValencia(context);
        case I_WALDEN:
            return new FilterWalden(context);
        case I_XPROII:
            return new FilterXproll(context);
		case LOOKUP_AMATORKA:
			GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
			// Decodes the third entry of the shared sticker file list by its string path.
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, and a null or
			// too-short files array makes this line throw.
			Bitmap lookupTable = BitmapFactory.decodeFile(StickerRegistry.files[2].toString());
			lookupFilter.setBitmap(lookupTable);
			return lookupFilter;
		default:
			// Reached by any type without a case above; callers get an unchecked exception rather
			// than a fallback filter.
			throw new IllegalStateException("No filter of that type!");
		}	
	}
}
