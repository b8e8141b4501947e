package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.tms.v1.AvailabilityRulesType;
import com.att.aft.dme2.internal.grm.types.v1.ContainerDefinition;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveAvailabilityRulesRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="saveAvailabilityRulesRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="containerDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}containerDefinition" minOccurs="0"/>
 *             &lt;element name="availabilityRules" type="{http://schemas.example/v1/tms}availabilityRulesType" minOccurs="0"/>
 *             &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;/sequence>
 *       &lt;/extension>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"containerDefinition",
	"availabilityRules",
	"userId"
})
@XmlRootElement(name = "saveAvailabilityRulesRequest")
public class SaveAvailabilityRulesRequest
	extends RequestContext
{

	// Optional, matching minOccurs 0. Without @XmlElement(required) the field may stay null, and a
	// null value writes no containerDefinition element.
	protected ContainerDefinition containerDefinition;
	// Also optional. AvailabilityRulesType is mapped in its own package, so its content follows
	// that class's bindings.
	protected AvailabilityRulesType availabilityRules;
	// Only userId is required in the schema, yet nothing here rejects null. A null userId is
	// omitted on marshal.
	@XmlElement(required = true)
	protected String userId;

	/**
	 * Gets the containerDefinition type
	 * 
	 * 
	 * @return possible object is {@link ContainerDefinition }
	 * 
	 */
	public ContainerDefinition getContainerDefinition ()
	{
		return containerDefinition;
	}

	/**
	 * Sets the containerDefinition type
	 * 
	 * @param value allowed object is {@link ContainerDefinition }
	 * 
	 */
	public void setContainerDefinition ( ContainerDefinition value )
	{
		this.containerDefinition = value;
	}

	/**
	 * Gets the availabilityRules type.
	 * 
	 * @return possible object is {@link AvailabilityRulesType }
	 * 
	 */
	public AvailabilityRulesType getAvailabilityRules ()
	{
		return availabilityRules;
	}

	/**
	 * Sets the availabilityRules type
	 * 
	 * @param value allowed object is {@link AvailabilityRulesType }
	 * 
	 */
	public void setAvailabilityRules ( AvailabilityRulesType value )
	{
		this.availabilityRules = value;
	}

	public String getUserId ()
	{
		return userId;
	}

	public void setUserId ( String value )
	{
		// JAXB fills fields directly under field access, so a check added here would not run on
		// unmarshal.
		this.userId = value;
	}

}
