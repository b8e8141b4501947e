package com.att.aft.dme2.internal.grm.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds ipAddressAllowed by name, so the element is called ipAddressAllowed. Any
 * rename must also change propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ipAddressAllowed"
})
@XmlRootElement(name = "getIPAddressResponse")
public class GetIPAddressResponse {

    protected List<String> ipAddressAllowed;

    /**
     * Gets the value of the ipAddressAllowed property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ipAddressAllowed property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIpAddressAllowed().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getIpAddressAllowed() {
        // The list is created on first call, so callers never get null, even when the response
        // held no addresses.
        if (ipAddressAllowed == null) {
            ipAddressAllowed = new ArrayList<String>();
        }
        return this.ipAddressAllowed;
    }

}
