package com.att.aft.dme2.internal.metrics.containerdata;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the containerdata schema types, named by the metrics port types.
 */
@XmlRegistry
public class ObjectFactory {
}
