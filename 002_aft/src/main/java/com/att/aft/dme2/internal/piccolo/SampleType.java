package com.att.aft.dme2.internal.piccolo;

import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Describes the SampleType of a Sample. Basically it has a label and
 * a set of details. The details are optional, key/value pairs that
 * can further clarify a sample. For example, a type might be HTTP_RESPONSE
 * with details including URL and RESPONSE_CODE. Thus, one could filter
 * all HTTP_RESPONSE samples by number of RESPONSE_CODE=404.
 */
public class SampleType implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    /**
     * A TreeMap keeps the details sorted. equals and hashCode depend on content, not on insertion
     * order.
     */
    private final Map<String, String> details = new TreeMap<>();

    /**
     * Caching is valid because name is final and details change only in the constructors.
     * getDetails() returns a read-only view.
     */
    private Integer cachedHash;

    private String cachedToString;

    public SampleType(String name) {
        this.name = name;
    }

    public SampleType(String name, Map<String, String> details) {
        this(name);
        // The entries are copied, so later changes to the caller's map do not affect this type.
        this.details.putAll(details);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getDetails() {
        return Collections.unmodifiableMap(details);
    }

    /**
     * @param filter Selects the detail keys to keep.
     * @return This type if all details match, otherwise a copy with only the matching details.
     */
    public SampleType withFilteredDetails(DetailFilter filter) {
        boolean allMatch = true;
        Map<String, String> filteredDetails = new HashMap<>();
        for (Map.Entry<String, String> entry : details.entrySet()) {
            if (filter.matches(entry.getKey())) {
                filteredDetails.put(entry.getKey(), entry.getValue());
            } else {
                allMatch = false;
            }
        }

        // Returning the same instance, including when there are no details, lets callers such as
        // ValueSample detect "unchanged" by identity.
        if (allMatch) {
            return this;
        }
        return new SampleType(name, filteredDetails);
    }

    @Override
    public int hashCode() {
        if (cachedHash == null) {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((details == null) ? 0 : details.hashCode());
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            cachedHash = result;
        }
        return cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SampleType)) {
            return false;
        }
        SampleType that = (SampleType)obj;
        return name.equals(that.name) && details.equals(that.details);
    }

    @Override
    public String toString() {
        if (cachedToString == null) {
            // Format example: "name{a=1,b=2}", or "name{}" when there are no details.
            StringBuilder buf = new StringBuilder();
            buf.append(name).append("{");

            boolean notFirst = false;
            List<String> keys = new ArrayList<>(details.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (notFirst) {
                    buf.append(",");
                } else {
                    notFirst = true;
                }
                buf.append(key).append("=").append(details.get(key));
            }
            cachedToString = buf.append("}").toString();
        }
        return cachedToString;
    }

}
