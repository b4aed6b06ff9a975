/*
 * Applies the mirror choice stored in the screen's selectedResId to the mirror view. The m1 to m5
 * and m8 ids pick a two-way or four-way side and record it in the screen, clearing the other side
 * field so at most one is set. The thumb_mN_normal ids rewrite selectedResId to the matching
 * mirror_3d id and re-apply whichever side was recorded. Any other id changes nothing.
 */
package com.km.crazymirror.photomirror;

import com.km.photo.mirrormania.R;

class MirrorTypeUpdater
        implements Runnable {
    /**
     * All state is read and written through owner.screen.
     */
    final PhotoMirrorEffectScreen.MirrorChangeRunnable owner;

    MirrorTypeUpdater(PhotoMirrorEffectScreen.MirrorChangeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Apply the mirror type for the selected resource
        if (owner.screen.selectedResId == R.drawable.m1) {
            // m1 to m4 map in order to the left, right, bottom and top two-way sides.
            owner.screen.mirrorView.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR);
            owner.screen.twoMirrorSide = TwoMirrorLayout.TwoMirrorSide.LEFT_MIRROR;
            // Clearing the four-way side lets the thumb branches below pick the two-way one.
            owner.screen.fourMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.m2) {
            owner.screen.mirrorView.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.RIGHT_MIRROR);
            owner.screen.twoMirrorSide = TwoMirrorLayout.TwoMirrorSide.RIGHT_MIRROR;
            owner.screen.fourMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.m3) {
            owner.screen.mirrorView.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.BOTTOM_MIRROR);
            owner.screen.twoMirrorSide = TwoMirrorLayout.TwoMirrorSide.BOTTOM_MIRROR;
            owner.screen.fourMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.m4) {
            owner.screen.mirrorView.setTwoMirrorType(TwoMirrorLayout.TwoMirrorSide.TOP_MIRROR);
            owner.screen.twoMirrorSide = TwoMirrorLayout.TwoMirrorSide.TOP_MIRROR;
            owner.screen.fourMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.m5) {
            // m5 and m8 choose the default and inverted four-way layouts and clear the two-way
            // side.
            owner.screen.mirrorView.setFourMirrorType(FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_DEFAULT);
            owner.screen.fourMirrorSide = FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_DEFAULT;
            owner.screen.twoMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.m8) {
            owner.screen.mirrorView.setFourMirrorType(FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_INVERTED);
            owner.screen.fourMirrorSide = FourMirrorLayout.FourMirrorSide.FOUR_MIRROR_INVERTED;
            owner.screen.twoMirrorSide = null;
        } else if (owner.screen.selectedResId == R.drawable.thumb_m1_normal) {
            // The thumb id is replaced by its mirror_3d id, which no branch tests, so running
            // again does nothing until a new id is selected.
            owner.screen.selectedResId = R.drawable.mirror_3d_1;
            // A recorded two-way side takes precedence; otherwise the four-way side is applied,
            // and if neither was recorded, fourMirrorSide is passed as null.
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m2_normal) {
            // thumb_m2_normal maps to mirror_3d_2, and each branch through thumb_m10_normal
            // follows the same numbering.
            owner.screen.selectedResId = R.drawable.mirror_3d_2;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m3_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_3;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m4_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_4;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m5_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_5;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m6_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_6;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m7_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_7;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m8_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_8;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m9_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_9;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        } else if (owner.screen.selectedResId == R.drawable.thumb_m10_normal) {
            owner.screen.selectedResId = R.drawable.mirror_3d_10;
            if (owner.screen.twoMirrorSide != null) {
                owner.screen.mirrorView.setTwoMirrorType(owner.screen.twoMirrorSide);
            } else {
                owner.screen.mirrorView.setFourMirrorType(owner.screen.fourMirrorSide);
            }
        }
    }
}
