package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerInstance;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited RequestContext elements come first, then one containerInstanceList element for each
 * list entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "containerInstanceList"
})
@XmlRootElement(name = "getLoggingLevelRequest")
public class GetLoggingLevelRequest
    extends RequestContext
{

    protected List<ContainerInstance> containerInstanceList;

    /**
     * Gets the value of the containerInstanceList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the containerInstanceList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContainerInstanceList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContainerInstance }
     * 
     * 
     */
    public List<ContainerInstance> getContainerInstanceList() {
        // The list is created on first call, so callers never get null. An empty list marshals to
        // no elements, the same as an unset one.
        if (containerInstanceList == null) {
            containerInstanceList = new ArrayList<ContainerInstance>();
        }
        return this.containerInstanceList;
    }

}
