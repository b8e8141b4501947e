/*
 * Parses the URL once, in the constructor: the host picks the lookup kind, and each key=value
 * segment of the path goes into a map that the getters read. A getter returns null when the path
 * has no segment with its key.
 */
package com.att.aft.dme2.api.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A parsed dme2 URL: dme2://DME2SEARCH/... or dme2://DME2RESOLVE/..., whose path holds key=value
 * segments, for example /service=S/version=1.0/envContext=DEV/routeOffer=R/driver=jdbc:mysql.
 */
public class DME2UniformResource {

    public enum DME2UriType {
        SEARCHABLE, RESOLVABLE
    }

    private final URL url;
    private final DME2UriType urlType;
    private final Map<String, String> values = new HashMap<String, String>();

    public DME2UniformResource(URL url) {
        this.url = url;
        // The host is compared ignoring case, and any other host leaves the type null.
        if ("DME2SEARCH".equalsIgnoreCase(url.getHost())) {
            urlType = DME2UriType.SEARCHABLE;
        } else if ("DME2RESOLVE".equalsIgnoreCase(url.getHost())) {
            urlType = DME2UriType.RESOLVABLE;
        } else {
            urlType = null;
        }
        // The value is everything after the first '=', so "driver=jdbc:mysql" gives "jdbc:mysql"
        // and "a=b=c" gives "b=c". A segment with no '=' or starting with '=' is skipped, and a
        // repeated key keeps its last value.
        for (String segment : url.getPath().split("/")) {
            int eq = segment.indexOf('=');
            if (eq > 0) {
                values.put(segment.substring(0, eq), segment.substring(eq + 1));
            }
        }
    }

    public DME2UriType getUrlType() {
        return urlType;
    }

    public String getService() {
        return values.get("service");
    }

    public String getVersion() {
        return values.get("version");
    }

    public String getEnvContext() {
        return values.get("envContext");
    }

    public String getRouteOffer() {
        return values.get("routeOffer");
    }

    public String getPartner() {
        return values.get("partner");
    }

    public String getDataContext() {
        return values.get("dataContext");
    }

    public String getStickySelectorKey() {
        return values.get("stickySelectorKey");
    }

    public String getDriver() {
        return values.get("driver");
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
