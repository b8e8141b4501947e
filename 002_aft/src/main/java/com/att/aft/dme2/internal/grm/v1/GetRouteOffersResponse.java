package com.att.aft.dme2.internal.grm.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access writes one routeOfferList element per string, named after the field. Any rename
 * must also change propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "routeOfferList"
})
@XmlRootElement(name = "getRouteOffersResponse")
public class GetRouteOffersResponse {

    protected List<String> routeOfferList;

    /**
     * Gets the value of the routeOfferList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the routeOfferList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRouteOfferList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getRouteOfferList() {
        // The list is created on first call, so callers never get null, even when no route offers
        // came back.
        if (routeOfferList == null) {
            routeOfferList = new ArrayList<String>();
        }
        return this.routeOfferList;
    }

}
