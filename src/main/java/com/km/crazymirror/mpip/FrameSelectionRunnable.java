/*
 * Applies the frame the user picked by its thumbnail: screen.frameResId is compared with each
 * thumbnail drawable id, and the matching branch sets a frame from a MirrorAssets array, loads the
 * raw path resource with the same number through the screen, and picks a mirror layout on the
 * mirror view. Thumbnail mN always maps to array index N-1 and to resource _N, and each branch
 * makes these three calls in the same order. An id that matches no thumbnail leaves the view
 * unchanged.
 */
package com.km.crazymirror.mpip;

import com.km.crazymirror.photomirror.MirrorAssets;
import com.km.photo.mirrormania.R;

class FrameSelectionRunnable implements Runnable {
	final PIPMirrorEffectScreen.RefreshTask refreshTask;

	/**
	 * The task is kept only as a way to the screen; every field read and call below goes through
	 * refreshTask.screen.
	 */
	FrameSelectionRunnable(PIPMirrorEffectScreen.RefreshTask refreshTask) {
		this.refreshTask = refreshTask;
	}

	@Override
	public void run() {
		// Select frame 1
		if (refreshTask.screen.frameResId == R.drawable.thumb_frames_m1_normal) {
			// Index 0 is thumbnail m1; since every themed array is read at indices 0 through 4,
			// framemipFrames, classicFrames, freshFrames, loveFrames and modernFrames each need at
			// least five entries.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.framemipFrames[0]);
			refreshTask.screen.loadPathResource(R.raw.framemip_1);
			// Only five thumbnails use FOUR_MIRROR_DEFAULT: frames m1 and m4, classic m2 and m3,
			// and modern m4. setFourMirrorType is never called with another mode here.
			refreshTask.screen.mirrorView.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);

			// Select frame 2
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_frames_m2_normal) {
			// Resource ids are distinct ints, so the == tests match at most one branch, and the
			// order of the chain does not change which branch runs.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.framemipFrames[1]);
			refreshTask.screen.loadPathResource(R.raw.framemip_2);
			// These branches use the split mirror, whose two windows show tilted copies.
			refreshTask.screen.mirrorView.setTildeMirrorType();

			// Select frame 3
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_frames_m3_normal) {
			// Frames m3 and m5 share the left two-mirror layout and differ only in frame and path.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.framemipFrames[2]);
			refreshTask.screen.loadPathResource(R.raw.framemip_3);
			// LEFT_MIRROR is the only orientation any branch passes to setTwoMirrorType.
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 4
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_frames_m4_normal) {
			// Frames m4 repeats the m1 layout with the fourth frame and its own path.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.framemipFrames[3]);
			refreshTask.screen.loadPathResource(R.raw.framemip_4);
			refreshTask.screen.mirrorView.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);

			// Select frame 5
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_frames_m5_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.framemipFrames[4]);
			refreshTask.screen.loadPathResource(R.raw.framemip_5);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Classic

			// Select frame 1
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_classic_m1_normal) {
			// In the classic theme, m1, m4 and m5 use the left two-mirror layout, and m2 and m3
			// use the four-mirror default.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.classicFrames[0]);
			refreshTask.screen.loadPathResource(R.raw.classicmip_1);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 2
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_classic_m2_normal) {
			// Classic m2 and m3 both use FOUR_MIRROR_DEFAULT and differ only in frame and path.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.classicFrames[1]);
			refreshTask.screen.loadPathResource(R.raw.classicmip_2);
			refreshTask.screen.mirrorView.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);

			// Select frame 3
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_classic_m3_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.classicFrames[2]);
			refreshTask.screen.loadPathResource(R.raw.classicmip_3);
			refreshTask.screen.mirrorView.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);

			// Select frame 4
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_classic_m4_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.classicFrames[3]);
			refreshTask.screen.loadPathResource(R.raw.classicmip_4);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 5
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_classic_m5_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.classicFrames[4]);
			refreshTask.screen.loadPathResource(R.raw.classicmip_5);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Fresh

			// Select frame 1
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_fresh_m1_normal) {
			// Every fresh thumbnail uses the left two-mirror layout, so within this theme only the
			// frame asset and the path resource change.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.freshFrames[0]);
			refreshTask.screen.loadPathResource(R.raw.freshmip_1);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 2
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_fresh_m2_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.freshFrames[1]);
			refreshTask.screen.loadPathResource(R.raw.freshmip_2);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 3
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_fresh_m3_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.freshFrames[2]);
			refreshTask.screen.loadPathResource(R.raw.freshmip_3);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 4
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_fresh_m4_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.freshFrames[3]);
			refreshTask.screen.loadPathResource(R.raw.freshmip_4);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 5
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_fresh_m5_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.freshFrames[4]);
			refreshTask.screen.loadPathResource(R.raw.freshmip_5);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Love

			// Select frame 1
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_love_m1_normal) {
			// The love theme calls setTildeMirrorType for m1, m2, m4 and m5, more often than any
			// other theme does; m3 alone uses two mirrors.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.loveFrames[0]);
			refreshTask.screen.loadPathResource(R.raw.lovemip_1);
			refreshTask.screen.mirrorView.setTildeMirrorType();
			// Select frame 2
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_love_m2_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.loveFrames[1]);
			refreshTask.screen.loadPathResource(R.raw.lovemip_2);
			refreshTask.screen.mirrorView.setTildeMirrorType();
			// Select frame 3
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_love_m3_normal) {
			// Love m3 is the one love thumbnail with the left two-mirror layout.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.loveFrames[2]);
			refreshTask.screen.loadPathResource(R.raw.lovemip_3);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);
			// Select frame 4
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_love_m4_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.loveFrames[3]);
			refreshTask.screen.loadPathResource(R.raw.lovemip_4);
			refreshTask.screen.mirrorView.setTildeMirrorType();
			// Select frame 5
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_love_m5_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.loveFrames[4]);
			refreshTask.screen.loadPathResource(R.raw.lovemip_5);
			refreshTask.screen.mirrorView.setTildeMirrorType();

			// Modern

			// Select frame 1
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_modern_m1_normal) {
			// The modern theme uses all three layouts: m1, m2 and m5 use the left two-mirror
			// layout, m3 calls setTildeMirrorType, and m4 uses the four-mirror default.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.modernFrames[0]);
			refreshTask.screen.loadPathResource(R.raw.modernmip_1);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 2
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_modern_m2_normal) {
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.modernFrames[1]);
			refreshTask.screen.loadPathResource(R.raw.modernmip_2);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

			// Select frame 3
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_modern_m3_normal) {
			// Modern m3 and frames m2 are the only tilde layouts outside the love theme.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.modernFrames[2]);
			refreshTask.screen.loadPathResource(R.raw.modernmip_3);
			refreshTask.screen.mirrorView.setTildeMirrorType();

			// Select frame 4
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_modern_m4_normal) {
			// Modern m4 is the only modern thumbnail that uses setFourMirrorType.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.modernFrames[3]);
			refreshTask.screen.loadPathResource(R.raw.modernmip_4);
			refreshTask.screen.mirrorView
					.setFourMirrorType(MirrorView2.MirrorMode.FOUR_MIRROR_DEFAULT);

			// Select frame 5
		} else if (refreshTask.screen.frameResId == R.drawable.thumb_modern_m5_normal) {
			// Modern m5 has the same layout as m1 and m2, with the fifth modern frame.
			refreshTask.screen.mirrorView.setFrame(MirrorAssets.modernFrames[4]);
			refreshTask.screen.loadPathResource(R.raw.modernmip_5);
			refreshTask.screen.mirrorView
					.setTwoMirrorType(DirectionalMirror.Orientation.LEFT_MIRROR);

		}
	}
}
