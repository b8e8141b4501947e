package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerDefinition;
import com.att.aft.dme2.internal.grm.types.v1.ContainerVersionDefinition;
import com.att.aft.dme2.internal.grm.types.v1.ManagedResource;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.ServiceVersionDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * managed request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "managedResource", "containerDefinition", "containerVersionDefinition", "serviceVersionDefinition" })
@XmlRootElement(name = "upgradeManagedResourceRequest")
public class UpgradeManagedResourceRequest extends RequestContext {

    // The elements are written after the inherited context elements in propOrder sequence:
    // managedResource, containerDefinition, containerVersionDefinition, then the repeated
    // serviceVersionDefinition entries. A field rename must be mirrored in propOrder.
    @XmlElement(required = true)
    protected ManagedResource managedResource;
    @XmlElement(required = true)
    protected ContainerDefinition containerDefinition;
    @XmlElement(required = true)
    protected ContainerVersionDefinition containerVersionDefinition;
    // This repeating element has no setter. With field access, JAXB fills this list directly when
    // reading. When writing, an empty list and a null list both produce no
    // serviceVersionDefinition elements, so the two cases cannot be told apart on the wire.
    protected List<ServiceVersionDefinition> serviceVersionDefinition;

    /**
     * Gets the value of the managedResource property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedResource }
     *     
     */
    public ManagedResource getManagedResource() {
        return managedResource;
    }

    /**
     * Sets the value of the managedResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedResource }
     *     
     */
    public void setManagedResource(ManagedResource value) {
        this.managedResource = value;
    }

    /**
     * Gets the value of the containerDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ContainerDefinition }
     *     
     */
    public ContainerDefinition getContainerDefinition() {
        return containerDefinition;
    }

    /**
     * Sets the value of the containerDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContainerDefinition }
     *     
     */
    public void setContainerDefinition(ContainerDefinition value) {
        this.containerDefinition = value;
    }

    /**
     * Gets the value of the containerVersionDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ContainerVersionDefinition }
     *     
     */
    public ContainerVersionDefinition getContainerVersionDefinition() {
        return containerVersionDefinition;
    }

    /**
     * Sets the value of the containerVersionDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContainerVersionDefinition }
     *     
     */
    public void setContainerVersionDefinition(ContainerVersionDefinition value) {
        this.containerVersionDefinition = value;
    }

    /**
     * Gets the value of the serviceVersionDefinition property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the serviceVersionDefinition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getServiceVersionDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ServiceVersionDefinition }
     * 
     * 
     */
    public List<ServiceVersionDefinition> getServiceVersionDefinition() {
        // The list is created on first access so callers can add entries without a null check, and
        // this getter never returns null. The returned list is the stored one, so changes made to
        // it go straight into the request.
        if (serviceVersionDefinition == null) {
            serviceVersionDefinition = new ArrayList<ServiceVersionDefinition>();
        }
        return this.serviceVersionDefinition;
    }

}
