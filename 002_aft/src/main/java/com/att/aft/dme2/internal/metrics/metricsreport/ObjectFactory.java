package com.att.aft.dme2.internal.metrics.metricsreport;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the metricsreport schema types, named by the metrics port types.
 */
@XmlRegistry
public class ObjectFactory {
}
