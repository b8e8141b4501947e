/*
 * Matches a sample type when its name equals the given one and its details hold every required key
 * with an equal value. Extra details on the type are ignored, so an empty requirement map matches
 * on the name alone.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.SampleType;

import java.util.HashMap;
import java.util.Map;

/** Filters a sample type based on detail values matching. */
public class DetailValueFilter implements TypeFilter {
	private String name;
	private final Map<String, String> details = new HashMap<String, String>();

	public DetailValueFilter(String type, Map<String, String> details) {
		this.name = type;
		this.details.putAll(details);
	}

	/**
	 * Arguments alternate key and value, so ("cpu", "host", "a") requires host=a; an odd count is
	 * rejected.
	 */
	public DetailValueFilter(String type, String... keyValue) {
		if ( keyValue.length % 2 == 1 ) {
			throw new IllegalArgumentException("expect even number of args (keys and values)");
		}

		this.name = type;
		for ( int i = 0; i < keyValue.length; i += 2) {
			details.put(keyValue[i], keyValue[i + 1]);
		}
	}

	@Override
	public boolean matches(SampleType type) {
		if ( ! name.equals(type.getName())) {
			return false;
		}

		Map<String, String> typeMap = type.getDetails();

		for ( Map.Entry<String, String> entry : details.entrySet() ) {
			// Does the type have the required key and value?
			if ( ! entry.getValue().equals(typeMap.get(entry.getKey())) ) {
				return false;
			}
		}

		return true;
	}
}
