package com.att.aft.dme2.internal.piccolo.filter;

/**
 * Filters one sample type detail, i.e. determines if it should appear in the
 * tabular columns of results.
 */
public interface DetailFilter {
	/** @return whether the given detail name should be included in the columns */
	public boolean matches(String detailName);
}
