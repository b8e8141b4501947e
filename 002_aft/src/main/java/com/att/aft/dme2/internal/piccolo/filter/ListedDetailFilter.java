/*
 * Accepts a detail name only if it exactly equals one of the given values; with no values it
 * accepts nothing.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ListedDetailFilter implements DetailFilter {
	private Set<String> allowed;

	public ListedDetailFilter(String... values) {
		this.allowed = new HashSet(Arrays.asList(values));
	}

	@Override
	public boolean matches(String name) {
		return allowed.contains(name);
	}
}
