/*
 * Binds the root XML element getUserConfigurationRequest, and its content is only what the
 * inherited RequestContext maps.
 */
package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because the body is empty, an unmarshalled instance holds nothing beyond the superclass fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "getUserConfigurationRequest")
public class GetUserConfigurationRequest
    extends RequestContext
{


}
