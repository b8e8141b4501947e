package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.Result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * LockRouteInfoForEditResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="lockRouteInfoForEditResponse">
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
@XmlRootElement(name = "lockRouteInfoForEditResponse")
public class LockRouteInfoForEditResponse
{

	// Marked required in the schema only. Null is accepted here and leaves the result element out
	// of the marshalled document.
	@XmlElement(required = true)
	protected Result result;

	/**
	 * Gets the result property.
	 * 
	 * @return possible object is {@link Result }
	 * 
	 */
	public Result getResult ()
	{
		return result;
	}

	/**
	 * Sets the result property.
	 * 
	 * @param value allowed object is {@link Result }
	 * 
	 */
	public void setResult ( Result value )
	{
		// JAXB fills the field directly under field access, so this setter is not on the unmarshal
		// path.
		this.result = value;
	}

}
