package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited RequestContext elements are written before routeOffer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "routeOffer"
})
@XmlRootElement(name = "getRouteOffersRequest")
public class GetRouteOffersRequest
    extends RequestContext
{

    // Marked required in the schema only. Nothing here checks it, and a null routeOffer is left
    // out of the request when marshalled.
    @XmlElement(required = true)
    protected String routeOffer;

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

}
