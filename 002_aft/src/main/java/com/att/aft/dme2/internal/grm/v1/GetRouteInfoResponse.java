package com.att.aft.dme2.internal.grm.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "routeInfoXml"
})
@XmlRootElement(name = "getRouteInfoResponse")
public class GetRouteInfoResponse {

    // Held as a plain string, so JAXB does not parse its content. It is marked required in the
    // schema only, so the getter may return null.
    @XmlElement(required = true)
    protected String routeInfoXml;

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
