package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.NodeGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access names each element nodeGroup after the field. Renaming it changes the XML and must
 * be mirrored in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nodeGroup"
})
@XmlRootElement(name = "getNodeGroupsResponse")
public class GetNodeGroupsResponse {

    protected List<NodeGroup> nodeGroup;

    /**
     * Gets the value of the nodeGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nodeGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNodeGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NodeGroup }
     * 
     * 
     */
    public List<NodeGroup> getNodeGroup() {
        // The list is created on first call, so callers never get null, even when the response
        // held no groups.
        if (nodeGroup == null) {
            nodeGroup = new ArrayList<NodeGroup>();
        }
        return this.nodeGroup;
    }

}
