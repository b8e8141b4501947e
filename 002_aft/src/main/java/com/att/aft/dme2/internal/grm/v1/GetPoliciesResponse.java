package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.policy.v1.Policy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access names each element policyList after the field, with one element per policy. Any
 * rename must also change propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "policyList"
})
@XmlRootElement(name = "getPoliciesResponse")
public class GetPoliciesResponse {

    protected List<Policy> policyList;

    /**
     * Gets the value of the policyList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the policyList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPolicyList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Policy }
     * 
     * 
     */
    public List<Policy> getPolicyList() {
        // The list is created on first call, so callers never get null, even when no policies came
        // back.
        if (policyList == null) {
            policyList = new ArrayList<Policy>();
        }
        return this.policyList;
    }

}
