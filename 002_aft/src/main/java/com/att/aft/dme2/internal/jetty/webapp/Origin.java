package com.att.aft.dme2.internal.jetty.webapp;

/**
 * Origin
 *
 * The origin of an item originally defined in web xml
 */
public enum Origin 
{ 
    /**
     * NotSet marks an item whose source has not been recorded.
     */
    NotSet, WebXml, WebDefaults, WebOverride, WebFragment, Annotation 
}
