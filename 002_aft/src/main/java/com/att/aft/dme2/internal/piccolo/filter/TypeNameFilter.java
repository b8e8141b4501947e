package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.SampleType;

/** Matches a sample type by its name. */
public class TypeNameFilter implements TypeFilter {
	private final String name;

	public TypeNameFilter(String name) {
		this.name = name;
	}

	/**
	 * Exact, case-sensitive comparison with the type's name.
	 */
	@Override
	public boolean matches(SampleType type) {
		return name.equals(type.getName());
	}
}
