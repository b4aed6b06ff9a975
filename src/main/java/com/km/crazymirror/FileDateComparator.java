/*
 * Orders files by last-modified time, latest first.
 */
package com.km.crazymirror;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts the gallery's files newest first.
 */
class FileDateComparator implements Comparator<File> {
	final EditGalleryActivity activity;

	FileDateComparator(EditGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(File first, File second) {
		// The arguments are swapped to give descending order; Long.compare returns the sign
		// without a subtraction that could overflow.
		return Long.compare(second.lastModified(), first.lastModified());
	}
}
