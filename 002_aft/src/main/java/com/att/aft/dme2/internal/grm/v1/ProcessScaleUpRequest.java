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
 * ProcessScaleUpRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="processScaleUpRequest">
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
@XmlRootElement(name = "processScaleUpRequest")
public class ProcessScaleUpRequest
	extends RequestContext
{

	// Fields map to elements in propOrder order, after the RequestContext fields, in the same
	// shape as the scale-down request. Required only shapes the schema, so nulls are omitted on
	// marshal.
	@XmlElement(required = true)
	protected String containerName;
	@XmlElement(required = true)
	protected VersionDefinition containerVersion;
	@XmlElement(required = true)
	protected String routeOffer;
	// Policy is mapped in its own package, so its inner elements follow that class's bindings
	// rather than this propOrder.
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
		// Returns the held reference, which is null until set or unmarshalled. Changing the
		// returned object changes this request.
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
		// Stores the given reference without copying. JAXB bypasses this setter when
		// unmarshalling.
		this.policy = value;
	}

}
