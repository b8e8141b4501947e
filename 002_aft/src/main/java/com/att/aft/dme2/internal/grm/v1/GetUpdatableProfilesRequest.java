/*
 * Binds the root XML element getUpdatableProfilesRequest, adding no fields of its own to the
 * inherited RequestContext.
 */
package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name keeps the schema type anonymous, reached only through this root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "getUpdatableProfilesRequest")
public class GetUpdatableProfilesRequest
    extends RequestContext
{


}
