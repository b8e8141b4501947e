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
 * LockRouteInfoForEditRequest type definition.
 * 
 * <pre>
 * &lt;complexType name="lockRouteInfoForEditRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="serviceDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}serviceDefinition"/>
 *             &lt;element name="serviceVersionDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}serviceVersionDefinition"/>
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
	"userId"
})
@XmlRootElement(name = "lockRouteInfoForEditRequest")
public class LockRouteInfoForEditRequest
	extends RequestContext
{

	// The three elements are written in propOrder order after the RequestContext fields.
	// Reordering the fields does not change the XML, but changing propOrder does.
	@XmlElement(required = true)
	protected ServiceDefinition serviceDefinition;
	@XmlElement(required = true)
	protected ServiceVersionDefinition serviceVersionDefinition;

	// Required affects only the generated schema. None of these setters rejects null, and a null
	// value is simply omitted when marshalled.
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

	// Returns null until set or unmarshalled from a document that carries userId.
	public String getUserId ()
	{
		return userId;
	}

	// JAXB bypasses setters under field access, so validation placed here would not apply to
	// unmarshalled requests.
	public void setUserId ( String value )
	{
		this.userId = value;
	}

}
