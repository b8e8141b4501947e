/*
 * Replies to the IP address save request with a single Result, which JAXB binds directly from the
 * field.
 */
package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.Result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveIPAddressResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="saveIPAddressResponse">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element name="result" type="{com.att.aft.dme2.internal.grm.types.v1}Result"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"result"
})
@XmlRootElement(name = "saveIPAddressResponse")
public class SaveIPAddressResponse
{

	// Required by the schema; left null until it is set or unmarshalled.
	@XmlElement(required = true)
	protected Result result;

	
	// Returns the stored Result as-is, or null when none was set or received.
	public Result getResult ()
	{
		return result;
	}

	
	public void setResult ( Result value )
	{
		this.result = value;
	}

}
