/*
 * Parses and prints a query string of the form type?key=value&key=*, with names and values
 * percent-encoded. A key whose value is * becomes a grouping detail, and any other key becomes a
 * required detail. The required details become a DetailValueFilter that selects sample types, and
 * the grouping details become a ListedDetailFilter that selects detail columns.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Models a query string. */
public class Query {
	private String type;
	private Map<String, String> requiredDetails = new TreeMap();
	private Set<String> groupingDetails = new TreeSet();

	public void setType(String type) {
		this.type = type;
	}

	public void addRequiredDetail(String key, String value) {
		requiredDetails.put(key, value);
	}

	public void addGroupingDetail(String key) {
		groupingDetails.add(key);
	}

	/**
	 * Letters, digits and these characters pass through encode unchanged; every other character
	 * becomes % plus its code in hex, so a space becomes %20.
	 */
	public static String UNENCODED = "-_:.,";

	public static String encode(String orig) {
		StringBuilder out = new StringBuilder();

		for ( char c : orig.toCharArray() ) {
			if ( Character.isLetterOrDigit(c) || UNENCODED.indexOf(c) > -1 ) {
				out.append(c);
			}
			else {
				out.append(String.format("%%%02x", (int) c));
			}
		}

		return out.toString();
	}

	public static String decode(String encoded) {
		StringBuilder out = new StringBuilder();

		// One pass from left to right, so a decoded '%' is never read again as the start of an
		// escape.
		for ( int pos = 0; pos < encoded.length(); pos++ ) {
			char c = encoded.charAt(pos);
			if ( c == '%' ) {
				c = (char) Integer.parseInt(encoded.substring(pos + 1, pos + 3), 16);
				pos += 2;
			}
			out.append(c);
		}

		return out.toString();
	}

	public static Query fromString(String query) {
		Query out = new Query();

		String[] parts = query.split("\\?");

		out.setType(decode(parts[0]));

		if ( parts.length == 1 ) {
			return out;
		}

		String[] details = parts[1].split("&");
		for ( String detail : details ) {
			// The limit keeps an empty value, as toString prints it: "name=".
			String[] detailParts = detail.split("=", -1);
			String name = decode(detailParts[0]);
			String value = decode(detailParts[1]);
			// A value of * marks a grouping key rather than a required value, which is the form
			// toString writes grouping keys in.
			if ( value.equals("*") ) {
				out.addGroupingDetail(name);
			}
			else {
				out.addRequiredDetail(name, value);
			}
		}

		return out;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		boolean first = true;

		out.append(encode(type));

		// TreeMap and TreeSet sort the keys, so equal queries print equal strings: type cpu with
		// required host=a and grouping disk prints cpu?host=a&disk=*.
		for (Map.Entry<String, String> entry : requiredDetails.entrySet() ) {
			out.append(first ? "?" : "&").append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
			first = false;
		}

		for (String key : groupingDetails ) {
			out.append(first ? "?" : "&").append(encode(key)).append("=*");
			first = false;
		}

		return out.toString();
	}

	/**
	 * Only the grouping details pick the visible columns; the required details go to getTypeFilter
	 * instead.
	 */
	public DetailFilter getDetailFilter() {
		Set<String> detailNames = new HashSet();
		detailNames.addAll(groupingDetails);
		return new ListedDetailFilter(detailNames.toArray(new String[detailNames.size()]));
	}

	public TypeFilter getTypeFilter() {
		return new DetailValueFilter(type, requiredDetails);
	}
}
