package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.GeoLocation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "geoLocation"
})
@XmlRootElement(name = "getGeoLocationsResponse")
public class GetGeoLocationsResponse {

    // Each entry is written as a capitalised GeoLocation element. The propOrder entry still uses
    // the field name geoLocation.
    @XmlElement(name = "GeoLocation")
    protected List<GeoLocation> geoLocation;

    /**
     * Gets the value of the geoLocation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the geoLocation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGeoLocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GeoLocation }
     * 
     * 
     */
    public List<GeoLocation> getGeoLocation() {
        // The list is created on first call, so callers never get null. An empty list marshals to
        // no elements at all.
        if (geoLocation == null) {
            geoLocation = new ArrayList<GeoLocation>();
        }
        return this.geoLocation;
    }

}
