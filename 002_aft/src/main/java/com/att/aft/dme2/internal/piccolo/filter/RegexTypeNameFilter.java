package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.SampleType;

/** Matches a sample type by a regular expression on its name. */
public class RegexTypeNameFilter implements TypeFilter {
	private String regex;

	public RegexTypeNameFilter(String regex) {
		this.regex = regex;
	}

	/**
	 * String.matches needs the whole name to match, not just a part.
	 */
	@Override
	public boolean matches(SampleType type) {
		return type.getName().matches(regex);
	}
}
