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
 * Validate Route Info request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceDefinition", "serviceVersionDefinition", "routeInfoXml" })
@XmlRootElement(name = "validateRouteInfoRequest")
public class ValidateRouteInfoRequest extends RequestContext {

    // The order is the inherited context elements, then serviceDefinition,
    // serviceVersionDefinition and routeInfoXml as listed in propOrder. Renaming a field requires
    // the same change in propOrder.
    @XmlElement(required = true)
    protected ServiceDefinition serviceDefinition;
    @XmlElement(required = true)
    protected ServiceVersionDefinition serviceVersionDefinition;
    // Because this is a plain String, any XML it carries is escaped and sent as text content of
    // one element, not embedded as child elements. Readers get the markup back as a string and
    // must parse it themselves.
    @XmlElement(required = true)
    protected String routeInfoXml;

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

    /**
     * Gets the value of the routeInfoXml property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRouteInfoXml() {
        return routeInfoXml;
    }

    /**
     * Sets the value of the routeInfoXml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRouteInfoXml(String value) {
        this.routeInfoXml = value;
    }

}
