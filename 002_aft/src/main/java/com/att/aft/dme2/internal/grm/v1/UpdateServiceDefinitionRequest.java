package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.ServiceDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * service request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceDefinition" })
@XmlRootElement(name = "updateServiceDefinitionRequest")
public class UpdateServiceDefinitionRequest extends RequestContext
{

    // The only own element follows the inherited request-context elements. Required marks it
    // mandatory in the schema, and renaming the field changes the element name unless propOrder
    // and a name attribute are updated to match.
    @XmlElement(required = true)
    protected ServiceDefinition serviceDefinition;

    /**
     * Gets the value of the serviceDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceDefinition }
     *     
     */
    public ServiceDefinition getServiceDefinition()
    {
        return serviceDefinition;
    }

    /**
     * Sets the value of the serviceDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceDefinition }
     *     
     */
    public void setServiceDefinition(ServiceDefinition value)
    {
        this.serviceDefinition = value;
    }

}
