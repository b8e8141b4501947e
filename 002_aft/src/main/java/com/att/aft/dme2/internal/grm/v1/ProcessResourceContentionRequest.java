package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.VersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ProcessResourceContentionRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="processResourceContentionRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="containerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *             &lt;element name="containerVersion" type="{com.att.aft.dme2.internal.grm.types.v1}versionDefinition"/>
 *             &lt;element name="routeOffer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *             &lt;element name="numberOfInstances" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *             &lt;element name="nodeName" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
	"numberOfInstances",
	"nodeName"
})
@XmlRootElement(name = "processResourceContentionRequest")
public class ProcessResourceContentionRequest
	extends RequestContext
{

	// Elements follow propOrder after the RequestContext fields: containerName, containerVersion,
	// routeOffer, numberOfInstances, nodeName. Required marks the schema only, so nulls are
	// omitted on marshal, not rejected.
	@XmlElement(required = true)
	protected String containerName;
	@XmlElement(required = true)
	protected VersionDefinition containerVersion;
	@XmlElement(required = true)
	protected String routeOffer;
	// A primitive int is always written, so it needs no required flag. An absent element on
	// unmarshal leaves it at 0, which cannot be told apart from an explicit 0. Negative values are
	// not rejected.
	protected int numberOfInstances;
	@XmlElement(required = true)
	protected String nodeName;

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
	 * Gets the numberOfInstances property.
	 * 
	 */
	public int getNumberOfInstances ()
	{
		// Returns 0 when the request never set a count.
		return numberOfInstances;
	}

	/**
	 * Sets the value of the numberOfInstances property.
	 * 
	 */
	public void setNumberOfInstances ( int value )
	{
		// Any int is stored as given, and no range check is applied here.
		this.numberOfInstances = value;
	}

	/**
	 * Gets the nodeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNodeName ()
	{
		return nodeName;
	}

	/**
	 * Sets the nodeName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNodeName ( String value )
	{
		// Under field access JAXB bypasses this setter when unmarshalling.
		this.nodeName = value;
	}

}
