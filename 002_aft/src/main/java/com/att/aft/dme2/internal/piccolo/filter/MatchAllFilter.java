/*
 * Accepts every sample type and every detail name, so the shared stateless INSTANCE can serve as
 * either filter kind.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.SampleType;

public final class MatchAllFilter implements DetailFilter, TypeFilter {
	public static final MatchAllFilter INSTANCE = new MatchAllFilter();

	@Override
	public boolean matches(SampleType type) {
		return true;
	}

	@Override
	public boolean matches(String name) {
		return true;
	}
}
