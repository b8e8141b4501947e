package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * GetValidEnvRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="getValidEnvRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *       &lt;/extension>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "getValidEnvRequest")
public class GetValidEnvRequest
	extends RequestContext
{

}
