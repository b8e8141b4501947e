package com.att.aft.dme2.internal.metrics.metricsquery;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the metricsquery schema types, named by the metrics port types.
 */
@XmlRegistry
public class ObjectFactory {
}
