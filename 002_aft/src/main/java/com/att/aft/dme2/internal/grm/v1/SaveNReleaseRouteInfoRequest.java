package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.ServiceDefinition;
import com.att.aft.dme2.internal.grm.types.v1.ServiceVersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveNReleaseRouteInfoRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="saveNReleaseRouteInfoRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="serviceDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}serviceDefinition"/>
 *             &lt;element name="serviceVersionDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}serviceVersionDefinition"/>
 *             &lt;element name="routeInfoXml" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
	"serviceDefinition",
	"serviceVersionDefinition",
	"routeInfoXml",
	"userId"
})
@XmlRootElement(name = "saveNReleaseRouteInfoRequest")
public class SaveNReleaseRouteInfoRequest
	extends RequestContext
{

	// All four elements are required in the schema and written in propOrder order after the
	// RequestContext fields. Setters accept null, and null fields are omitted on marshal.
	@XmlElement(required = true)
	protected ServiceDefinition serviceDefinition;
	@XmlElement(required = true)
	protected ServiceVersionDefinition serviceVersionDefinition;
	// routeInfoXml is a plain string, so any XML in it is escaped as text when marshalled rather
	// than embedded as elements.
	@XmlElement(required = true)
	protected String routeInfoXml;
	@XmlElement(required = true)
	protected String userId;

	/**
	 * Gets the serviceDefinition
	 * 
	 * 
	 * @return possible object is {@link ServiceDefinition }
	 * 
	 */
	public ServiceDefinition getServiceDefinition ()
	{
		return serviceDefinition;
	}

	/**
	 * Sets the serviceDefinition
	 * 
	 * @param value allowed object is {@link ServiceDefinition }
	 * 
	 */
	public void setServiceDefinition ( ServiceDefinition value )
	{
		this.serviceDefinition = value;
	}

	/**
	 * Gets the serviceVersionDefinition
	 * 
	 * 
	 * @return possible object is {@link ServiceVersionDefinition }
	 * 
	 */
	public ServiceVersionDefinition getServiceVersionDefinition ()
	{
		return serviceVersionDefinition;
	}

	/**
	 * Sets the serviceVersionDefinition
	 * 
	 * @param value allowed object is {@link ServiceVersionDefinition }
	 * 
	 */
	public void setServiceVersionDefinition ( ServiceVersionDefinition value )
	{
		this.serviceVersionDefinition = value;
	}

	/**
	 * Gets the routeInfoXml property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRouteInfoXml ()
	{
		// Returns the text as unmarshalled, with escapes already resolved. No parsing of its
		// content happens here.
		return routeInfoXml;
	}

	/**
	 * Sets the routeInfoXml property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setRouteInfoXml ( String value )
	{
		this.routeInfoXml = value;
	}

	public String getUserId ()
	{
		return userId;
	}

	public void setUserId ( String value )
	{
		// JAXB binds fields directly under field access, so checks added to this or the other
		// setters would not run on unmarshal.
		this.userId = value;
	}

}
