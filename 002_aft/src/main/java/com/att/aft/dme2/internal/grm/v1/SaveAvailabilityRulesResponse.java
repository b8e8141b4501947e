package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.Result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveAvailabilityRulesResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="saveAvailabilityRulesResponse">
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
@XmlRootElement(name = "saveAvailabilityRulesResponse")
public class SaveAvailabilityRulesResponse
{

	// Required shapes the schema only. The setter accepts null, and a null result is omitted when
	// marshalled.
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
		// JAXB binds the field directly under field access, so checks placed here would not run on
		// unmarshal.
		this.result = value;
	}

}
