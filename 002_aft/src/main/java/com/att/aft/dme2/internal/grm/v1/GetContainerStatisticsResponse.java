package com.att.aft.dme2.internal.grm.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * GetContainerStatistics response. It has no fields of its own: the root element name identifies it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "getContainerStatisticsResponse")
public class GetContainerStatisticsResponse
{


}
