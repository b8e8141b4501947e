package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleFilter;
import com.att.aft.dme2.internal.piccolo.SampleType;

import java.util.Collection;
import java.util.Collections;

public class FilterUtil {
	/** @return a type filter that returns the opposite of the given type filter */
	public static TypeFilter not(final TypeFilter orig) {
		return new TypeFilter() {
			@Override
			public boolean matches(SampleType type) {
				return ! orig.matches(type);
			}
		};
	}

	/** @return a detail filter that returns false for all sample details */
	public static DetailFilter noDetails() {
		return new DetailFilter() {
			@Override
			public boolean matches(String name) { return false; }
		};
	}

	/**
	 * Applies no filters, so it returns the input collection itself.
	 */
	public static SampleFilter pass() {
		return sequence(Collections.<SampleFilter>emptySet());
	}

	/**
	 * Runs filters in iteration order, each receiving the previous one's output; the collection is
	 * held, not copied, so later changes to it apply.
	 */
	public static SampleFilter sequence(final Collection<SampleFilter> filters) {
		return new SampleFilter() {
			@Override
			public Collection<Sample> filter(Collection<Sample> in) {
				for ( SampleFilter filter : filters ) {
					in = filter.filter(in);
				}

				return in;
			}};
	}


}
