package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.SampleType;

/** Determines whether samples of a given type are retained. */
public interface TypeFilter {
	/** @return whether the given sample type should be reported */
	public boolean matches(SampleType type);
}
