package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.VersionDefinition;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the XML order of these six elements, which follow the inherited RequestContext
 * ones. Reordering it changes the wire format, and every name must match a field exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "containerName",
    "containerVersion",
    "serviceName",
    "serviceVersion",
    "routeOffer",
    "policyName"
})
@XmlRootElement(name = "getPoliciesRequest")
public class GetPoliciesRequest
    extends RequestContext
{

    // All six fields are marked required in the schema, but no getter or setter here checks for
    // null. A request built without one is marshalled with that element missing.
    @XmlElement(required = true)
    protected String containerName;
    // containerVersion and serviceVersion share the VersionDefinition type. The setter keeps the
    // reference passed in, so later changes to that object show up in the request.
    @XmlElement(required = true)
    protected VersionDefinition containerVersion;
    @XmlElement(required = true)
    protected String serviceName;
    @XmlElement(required = true)
    protected VersionDefinition serviceVersion;
    // routeOffer and policyName are plain strings, and no format or emptiness check is done on
    // them here.
    @XmlElement(required = true)
    protected String routeOffer;
    @XmlElement(required = true)
    protected String policyName;

    /**
     * Gets the value of the containerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContainerName() {
        return containerName;
    }

    /**
     * Sets the value of the containerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContainerName(String value) {
        this.containerName = value;
    }

    /**
     * Gets the value of the containerVersion property.
     * 
     * @return
     *     possible object is
     *     {@link VersionDefinition }
     *     
     */
    public VersionDefinition getContainerVersion() {
        return containerVersion;
    }

    /**
     * Sets the value of the containerVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionDefinition }
     *     
     */
    public void setContainerVersion(VersionDefinition value) {
        this.containerVersion = value;
    }

    /**
     * Gets the value of the serviceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the value of the serviceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServiceName(String value) {
        this.serviceName = value;
    }

    /**
     * Gets the value of the serviceVersion property.
     * 
     * @return
     *     possible object is
     *     {@link VersionDefinition }
     *     
     */
    public VersionDefinition getServiceVersion() {
        return serviceVersion;
    }

    /**
     * Sets the value of the serviceVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionDefinition }
     *     
     */
    public void setServiceVersion(VersionDefinition value) {
        this.serviceVersion = value;
    }

    /**
     * Gets the value of the routeOffer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRouteOffer() {
        return routeOffer;
    }

    /**
     * Sets the value of the routeOffer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRouteOffer(String value) {
        this.routeOffer = value;
    }

    /**
     * Gets the value of the policyName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPolicyName() {
        return policyName;
    }

    /**
     * Sets the value of the policyName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPolicyName(String value) {
        this.policyName = value;
    }

}
