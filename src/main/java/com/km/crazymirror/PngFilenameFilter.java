/*
 * Filename filter that accepts names ending in .png in any letter case; the directory and the
 * stored activity are not consulted.
 */
package com.km.crazymirror;

import java.io.File;
import java.io.FilenameFilter;

class PngFilenameFilter implements FilenameFilter {
	final EditGalleryActivity activity;
	
	PngFilenameFilter(EditGalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		return filename.toLowerCase().endsWith(".png"); //$NON-NLS-1$
	}
};
