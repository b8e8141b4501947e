package com.att.aft.dme2.internal.metrics.containerdata;

/**
 * The body of the submitContainerDataRequest and removeContainerDataRequest messages.
 */
public class ContainerData {
}
