package com.att.aft.dme2.jdbc.util;

import com.att.aft.dme2.api.DME2Endpoint;
import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.internal.google.common.collect.ListMultimap;
import com.att.aft.dme2.internal.google.common.collect.MultimapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers that order route offers by sequence and turn them into endpoint tiers. The lookups
 * accept a null map, which is what a DME2RESOLVE URL gives.
 */
public class RouteOfferUtil {

    /**
     * Groups the route offers by their sequence, lowest sequence first.
     */
    public static ListMultimap<Integer, DME2RouteOffer> organizeRouteOffersBySequence(List<DME2RouteOffer> routeOffers) {
        ListMultimap<Integer, DME2RouteOffer> bySequence = MultimapBuilder.treeKeys().arrayListValues().build();
        for (DME2RouteOffer routeOffer : routeOffers) {
            bySequence.put(routeOffer.getRouteOffer().getSequence(), routeOffer);
        }
        return bySequence;
    }

    /**
     * For each sequence, the endpoints of all its route offers organized into distance bands.
     */
    public static Map<Integer, DME2Endpoint[][]> findJDBCEndpointByRouteOffer(
            ListMultimap<Integer, DME2RouteOffer> routeOffersBySequence) throws DME2Exception {
        Map<Integer, DME2Endpoint[][]> sequenced = new TreeMap<Integer, DME2Endpoint[][]>();
        for (Integer sequence : routeOffersBySequence.keySet()) {
            List<DME2RouteOffer> offers = routeOffersBySequence.get(sequence);
            List<DME2Endpoint> endpoints = new ArrayList<DME2Endpoint>();
            for (DME2RouteOffer offer : offers) {
                Collections.addAll(endpoints, offer.getEndpoints());
            }
            if (!endpoints.isEmpty()) {
                sequenced.put(sequence, offers.get(0).organize(endpoints.toArray(new DME2Endpoint[endpoints.size()])));
            }
        }
        return sequenced;
    }

    public static boolean containsPreferredRouteOffer(ListMultimap<Integer, DME2RouteOffer> routeOffersBySequence,
            String preferredRouteOffer) {
        return getRouteOffer(routeOffersBySequence, preferredRouteOffer) != null;
    }

    /**
     * The route offer the endpoint belongs to; route offer names are unique across sequences.
     */
    public static DME2RouteOffer getRouteOfferForJDBCEndpoint(ListMultimap<Integer, DME2RouteOffer> routeOffersBySequence,
            DME2JDBCEndpoint endpoint, Integer sequence) {
        return endpoint == null ? null : getRouteOffer(routeOffersBySequence, endpoint.getRouteOffer());
    }

    public static DME2RouteOffer getRouteOffer(ListMultimap<Integer, DME2RouteOffer> routeOffersBySequence, String name) {
        if (routeOffersBySequence == null) {
            return null;
        }
        for (DME2RouteOffer offer : routeOffersBySequence.values()) {
            if (offer.getRouteOfferName().equals(name)) {
                return offer;
            }
        }
        return null;
    }
}
