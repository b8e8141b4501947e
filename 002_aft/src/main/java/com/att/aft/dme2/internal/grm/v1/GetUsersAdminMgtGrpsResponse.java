package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ManagementGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access writes one managementGroup element per entry, named after the field. Any rename
 * must also change propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "managementGroup"
})
@XmlRootElement(name = "getUsersAdminMgtGrpsResponse")
public class GetUsersAdminMgtGrpsResponse {

    protected List<ManagementGroup> managementGroup;

    /**
     * Gets the value of the managementGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the managementGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getManagementGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ManagementGroup }
     * 
     * 
     */
    public List<ManagementGroup> getManagementGroup() {
        // The list is created on first call, so callers never get null, even when no groups came
        // back.
        if (managementGroup == null) {
            managementGroup = new ArrayList<ManagementGroup>();
        }
        return this.managementGroup;
    }

}
