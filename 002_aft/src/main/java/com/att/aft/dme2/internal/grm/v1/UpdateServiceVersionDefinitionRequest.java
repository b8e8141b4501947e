package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.ServiceVersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service Request
 * 
 * <p>Java class for anonymous complex type.
 *  
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceVersionDefinition" })
@XmlRootElement(name = "updateServiceVersionDefinitionRequest")
public class UpdateServiceVersionDefinitionRequest extends RequestContext
{

    // The element name comes from the field name and follows the inherited context elements.
    // Required is a schema marker only, and the setter accepts null without complaint.
    @XmlElement(required = true)
    protected ServiceVersionDefinition serviceVersionDefinition;

    /**
     * Gets the value of the serviceVersionDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceVersionDefinition }
     *     
     */
    public ServiceVersionDefinition getServiceVersionDefinition()
    {
        return serviceVersionDefinition;
    }

    /**
     * Sets the value of the serviceVersionDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceVersionDefinition }
     *     
     */
    public void setServiceVersionDefinition(ServiceVersionDefinition value)
    {
        this.serviceVersionDefinition = value;
    }

}
