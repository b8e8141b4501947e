package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.Result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveNReleaseRouteInfoResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="saveNReleaseRouteInfoResponse">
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
@XmlRootElement(name = "saveNReleaseRouteInfoResponse")
public class SaveNReleaseRouteInfoResponse
{

	// Required shapes the generated schema only. A null result is accepted by the setter and
	// omitted when marshalled.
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
		// Under field access JAXB fills the field directly, so this setter is not on the unmarshal
		// path.
		this.result = value;
	}

}
