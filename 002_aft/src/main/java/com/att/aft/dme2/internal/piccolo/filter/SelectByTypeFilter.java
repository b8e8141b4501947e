/*
 * Keeps the samples whose type the given TypeFilter accepts, in input order, in a new list, and
 * leaves the input collection as it is.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectByTypeFilter implements SampleFilter {
	private final TypeFilter typeFilter;

	public SelectByTypeFilter(TypeFilter filter) {
		this.typeFilter = filter;
	}

	@Override
	public List<Sample> filter(Collection<Sample> in) {
		List<Sample> out = new ArrayList<Sample>(in.size());

		for ( Sample sample : in ) {
			if ( typeFilter.matches(sample.getType()) ) {
				out.add(sample);
			}
		}

		return out;
	}
}
