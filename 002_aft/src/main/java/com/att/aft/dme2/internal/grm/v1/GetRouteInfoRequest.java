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
 * Inherited RequestContext elements come first. Then serviceDefinition precedes
 * serviceVersionDefinition, as fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceDefinition",
    "serviceVersionDefinition"
})
@XmlRootElement(name = "getRouteInfoRequest")
public class GetRouteInfoRequest
    extends RequestContext
{

    // Both fields are required in the schema only. Nothing here checks them, so either may be null
    // and is then left out when marshalled.
    @XmlElement(required = true)
    protected ServiceDefinition serviceDefinition;
    @XmlElement(required = true)
    protected ServiceVersionDefinition serviceVersionDefinition;

    /**
     * Gets the value of the serviceDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceDefinition }
     *     
     */
    public ServiceDefinition getServiceDefinition() {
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
    public void setServiceDefinition(ServiceDefinition value) {
        // The setter keeps the reference it is given, so later changes to that object are visible
        // in this request.
        this.serviceDefinition = value;
    }

    /**
     * Gets the value of the serviceVersionDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceVersionDefinition }
     *     
     */
    public ServiceVersionDefinition getServiceVersionDefinition() {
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
    public void setServiceVersionDefinition(ServiceVersionDefinition value) {
        this.serviceVersionDefinition = value;
    }

}
