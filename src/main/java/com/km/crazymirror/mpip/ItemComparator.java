package com.km.crazymirror.mpip;

import com.km.shapes.DrawnShape;

import java.util.Comparator;

/**
 * Sorts shapes in ascending order of getOrder(). The difference of the two orders is
 * returned.
 */
class ItemComparator implements Comparator {
	
	ItemComparator() {
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareItems((DrawnShape) object1, (DrawnShape) object2);
	}

	public int compareItems(DrawnShape path1, DrawnShape path2) {
		 return path1.getOrder() - path2.getOrder();
	}

}
