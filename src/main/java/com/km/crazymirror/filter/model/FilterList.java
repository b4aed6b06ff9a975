/*
 * Holds display names and filter types in two parallel lists that add keeps aligned, so
 * names.get(j) labels filters.get(j).
 */
package com.km.crazymirror.filter.model;

import java.util.LinkedList;
import java.util.List;

public class FilterList {
	
	public List<String> names = new LinkedList<String>();
	public List<FilterType> filters = new LinkedList<FilterType>();
	
	public void add(final String name, final FilterType filter) {
		names.add(name);
		filters.add(filter);
	}
}
