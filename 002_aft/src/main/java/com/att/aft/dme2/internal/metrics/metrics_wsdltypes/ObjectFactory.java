package com.att.aft.dme2.internal.metrics.metrics_wsdltypes;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the metrics_wsdltypes schema types, named by the metrics port types.
 */
@XmlRegistry
public class ObjectFactory {
}
