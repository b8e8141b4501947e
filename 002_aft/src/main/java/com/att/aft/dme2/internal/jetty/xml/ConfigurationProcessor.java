/*
 * Declares a processor that receives a configuration through init, then applies it, with or
 * without a context object.
 */
package com.att.aft.dme2.internal.jetty.xml;

import java.net.URL;
import java.util.Map;

/**
 * Interface for processors that apply a configuration.
 */
public interface ConfigurationProcessor
{
    void init (URL configuration,XmlParser.Node root, Map<String, Object> idMap, Map<String, String> properties);
    Object configure(Object context) throws Exception;
    Object configure() throws Exception;
}
