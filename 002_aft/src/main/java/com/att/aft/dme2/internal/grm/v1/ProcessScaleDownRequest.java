package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.policy.v1.Policy;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.VersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ProcessScaleDownRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="processScaleDownRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="containerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *             &lt;element name="containerVersion" type="{com.att.aft.dme2.internal.grm.types.v1}versionDefinition"/>
 *             &lt;element name="routeOffer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *             &lt;element name="policy" type="{http://schemas.example/v1/policy}policy"/>
 *          &lt;/sequence>
 *       &lt;/extension>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"containerName",
	"containerVersion",
	"routeOffer",
	"policy"
})
@XmlRootElement(name = "processScaleDownRequest")
public class ProcessScaleDownRequest
	extends RequestContext
{

	// Written in propOrder order after the RequestContext fields. Required shapes the generated
	// schema only: setters accept null, and a null field is omitted when marshalled.
	@XmlElement(required = true)
	protected String containerName;
	@XmlElement(required = true)
	protected VersionDefinition containerVersion;
	@XmlElement(required = true)
	protected String routeOffer;
	// The Policy type is mapped in its own package, so its inner elements follow that class's
	// bindings, not this propOrder.
	@XmlElement(required = true)
	protected Policy policy;

	/**
	 * Gets the containerName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContainerName ()
	{
		return containerName;
	}

	/**
	 * Sets the containerName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setContainerName ( String value )
	{
		this.containerName = value;
	}

	/**
	 * Gets the containerVersion property
	 * 
	 * 
	 * @return possible object is {@link VersionDefinition }
	 * 
	 */
	public VersionDefinition getContainerVersion ()
	{
		return containerVersion;
	}

	/**
	 * Sets the containerVersion property
	 * 
	 * @param value allowed object is {@link VersionDefinition }
	 * 
	 */
	public void setContainerVersion ( VersionDefinition value )
	{
		this.containerVersion = value;
	}

	/**
	 * Gets the routeOffer property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRouteOffer ()
	{
		return routeOffer;
	}

	/**
	 * Sets the routeOffer property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setRouteOffer ( String value )
	{
		this.routeOffer = value;
	}

	/**
	 * Gets the policy property.
	 * 
	 * @return possible object is {@link Policy }
	 * 
	 */
	public Policy getPolicy ()
	{
		// Returns null until set or unmarshalled. The object is returned as held, so changes made
		// to it alter this request.
		return policy;
	}

	/**
	 * Sets the policy property.
	 * 
	 * @param value allowed object is {@link Policy }
	 * 
	 */
	public void setPolicy ( Policy value )
	{
		// Stores the reference given, not a copy. JAXB bypasses this setter under field access.
		this.policy = value;
	}

}
