/*
 * Declares a single destroy call that implementing components must provide.
 */
package com.att.aft.dme2.internal.jetty.util.component;

public interface Destroyable
{
    public void destroy();
    
}
