/*
 * Narrows the detail columns of each sample using the DetailFilter stored under its type's name.
 * Samples whose type has no entry pass through unchanged, and the output keeps input order with
 * one sample per input.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Applies a type-specific filter to samples in order to choose the detail columns. */
public class DetailLimitingFilter implements SampleFilter {
	private final Map<String, DetailFilter> detailFilters;

	public DetailLimitingFilter(Map<String, DetailFilter> detailFilters) {
		this.detailFilters = detailFilters;
	}

	@Override
	public List<Sample> filter(Collection<Sample> in) {
		List<Sample> out = new ArrayList<Sample>(in.size());
		for (Sample sample : in) {
			// The lookup key is the type name alone, so all types sharing a name share one detail
			// filter.
			DetailFilter detailFilter = detailFilters.get(sample.getType().getName());
			if ( detailFilter == null ) {
				out.add(sample);
			}
			else {
				out.add(sample.withFilteredType(detailFilter));
			}
		}

		return out;
	}
}
