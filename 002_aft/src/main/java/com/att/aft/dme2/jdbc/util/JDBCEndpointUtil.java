package com.att.aft.dme2.jdbc.util;

import com.att.aft.dme2.api.DME2Endpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for the sequenced endpoint tiers.
 */
public class JDBCEndpointUtil {

    /**
     * Moves the endpoints of the preferred route offer, in their distance bands, under a sequence
     * ahead of all others, so they are tried first. The map is changed in place; sequences left
     * without endpoints are removed.
     */
    public static Map<Integer, DME2Endpoint[][]> organizeEndpointByPreferredRouteOffer(
            Map<Integer, DME2Endpoint[][]> sequencedEndpoints, String preferredRouteOffer) {
        if (sequencedEndpoints.isEmpty()) {
            return sequencedEndpoints;
        }
        Integer preferredSequence = new TreeMap<Integer, DME2Endpoint[][]>(sequencedEndpoints).firstKey() - 1;
        List<DME2Endpoint[]> preferredBands = new ArrayList<DME2Endpoint[]>();
        for (Integer sequence : new ArrayList<Integer>(sequencedEndpoints.keySet())) {
            List<DME2Endpoint[]> otherBands = new ArrayList<DME2Endpoint[]>();
            for (DME2Endpoint[] band : sequencedEndpoints.get(sequence)) {
                List<DME2Endpoint> preferred = new ArrayList<DME2Endpoint>();
                List<DME2Endpoint> other = new ArrayList<DME2Endpoint>();
                for (DME2Endpoint endpoint : band) {
                    (preferredRouteOffer.equals(endpoint.getRouteOffer()) ? preferred : other).add(endpoint);
                }
                if (!preferred.isEmpty()) {
                    preferredBands.add(preferred.toArray(new DME2Endpoint[preferred.size()]));
                }
                if (!other.isEmpty()) {
                    otherBands.add(other.toArray(new DME2Endpoint[other.size()]));
                }
            }
            if (otherBands.isEmpty()) {
                sequencedEndpoints.remove(sequence);
            } else {
                sequencedEndpoints.put(sequence, otherBands.toArray(new DME2Endpoint[otherBands.size()][]));
            }
        }
        if (!preferredBands.isEmpty()) {
            sequencedEndpoints.put(preferredSequence, preferredBands.toArray(new DME2Endpoint[preferredBands.size()][]));
        }
        return sequencedEndpoints;
    }
}
