package com.att.aft.dme2.api.util.grm;

/**
 * Access to the GRM service; NetworkCrawler keeps one.
 */
public class GRMServiceAccessor {
}
