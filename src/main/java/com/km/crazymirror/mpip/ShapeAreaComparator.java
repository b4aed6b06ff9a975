/*
 * Orders DrawnShape objects by area, smallest first, as a raw Comparator; each argument is cast to
 * DrawnShape, so any other object causes a ClassCastException.
 */
package com.km.crazymirror.mpip;

import com.km.shapes.DrawnShape;

import java.util.Comparator;

class ShapeAreaComparator implements Comparator {

		/* -----------------------------------------------------------------------------------------------------------------
		 * Constructor
		 */

	final PIPMirrorEffectScreen screen;

		ShapeAreaComparator(PIPMirrorEffectScreen screen) {
			this.screen = screen;
		}

		/* -----------------------------------------------------------------------------------------------------------------
		 * Workers
		 */

		@Override
		public int compare(Object object1, Object object2) {
			return compareAreas((DrawnShape) object1, (DrawnShape) object2);
		}

		/* -----------------------------------------------------------------------------------------------------------------
		 * Custom Methods
		 */

		public int compareAreas(DrawnShape shape1, DrawnShape shape2) {
			 // The area difference is cast to int and its sign decides the order: areas 120 and 80
			 // give 40, so the first shape sorts after the second.
			 return (int) (shape1.getArea() - shape2.getArea());
		}

	}
