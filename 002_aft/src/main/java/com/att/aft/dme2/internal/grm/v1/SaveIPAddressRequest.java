/*
 * Pairs one container definition with a list of allowed IP address strings, on top of the
 * inherited request context. JAXB marshals the two fields in propOrder, container definition
 * first. The definition is set through its setter, while addresses are added to the list returned
 * by the getter.
 */
package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerDefinition;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SaveIPAddressRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="saveIPAddressRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="containerDefinition" type="{com.att.aft.dme2.internal.grm.types.v1}containerDefinition"/>
 *             &lt;element name="ipAddressAllowed" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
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
	"ipAddressAllowed"
})
@XmlRootElement(name = "saveIPAddressRequest")
public class SaveIPAddressRequest
	extends RequestContext
{

	// Required by the schema, so a request without it does not match the declared type.
	@XmlElement(required = true)
	protected ContainerDefinition containerDefinition;
	// Optional and repeatable in the schema; null until first read through the getter or filled by
	// unmarshalling.
	protected List<String> ipAddressAllowed;

	
	public ContainerDefinition getContainerDefinition ()
	{
		return containerDefinition;
	}

	
	public void setContainerDefinition ( ContainerDefinition value )
	{
		this.containerDefinition = value;
	}

	// Lazily creates the list so callers never receive null. The returned list is the field
	// itself, so changes made to it are what gets marshalled, and an empty list yields no
	// ipAddressAllowed elements.
	public List<String> getIpAddressAllowed ()
	{
		if (ipAddressAllowed == null) {
			ipAddressAllowed = new ArrayList<String>();
		}
		return this.ipAddressAllowed;
	}

}
