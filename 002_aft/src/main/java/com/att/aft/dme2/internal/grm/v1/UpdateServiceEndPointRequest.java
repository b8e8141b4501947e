package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerInstance;
import com.att.aft.dme2.internal.grm.types.v1.LRM;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;
import com.att.aft.dme2.internal.grm.types.v1.ServiceEndPoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service End Point request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceEndPoint", "lrmRef", "containerInstanceRef", "updateLease" })
@XmlRootElement(name = "updateServiceEndPointRequest")
public class UpdateServiceEndPointRequest extends RequestContext
{

    // These four elements follow the inherited context elements in propOrder sequence. Renaming
    // any field changes its element name and requires the same change in propOrder.
    @XmlElement(required = true)
    protected ServiceEndPoint serviceEndPoint;
    @XmlElement(required = true)
    protected LRM lrmRef;
    @XmlElement(required = true)
    protected ContainerInstance containerInstanceRef;
    // This is a primitive with no required marker, so it is never null and defaults to false.
    // Being primitive, it is always written when marshalling, and an absent updateLease element
    // reads back the same as an explicit false.
    protected boolean updateLease;

    /**
     * Gets the value of the serviceEndPoint property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceEndPoint }
     *     
     */
    public ServiceEndPoint getServiceEndPoint()
    {
        return serviceEndPoint;
    }

    /**
     * Sets the value of the serviceEndPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceEndPoint }
     *     
     */
    public void setServiceEndPoint(ServiceEndPoint value)
    {
        this.serviceEndPoint = value;
    }

    /**
     * Gets the value of the lrmRef property.
     * 
     * @return
     *     possible object is
     *     {@link LRM }
     *     
     */
    public LRM getLrmRef()
    {
        return lrmRef;
    }

    /**
     * Sets the value of the lrmRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link LRM }
     *     
     */
    public void setLrmRef(LRM value)
    {
        this.lrmRef = value;
    }

    /**
     * Gets the value of the containerInstanceRef property.
     * 
     * @return
     *     possible object is
     *     {@link ContainerInstance }
     *     
     */
    public ContainerInstance getContainerInstanceRef()
    {
        return containerInstanceRef;
    }

    /**
     * Sets the value of the containerInstanceRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContainerInstance }
     *     
     */
    public void setContainerInstanceRef(ContainerInstance value)
    {
        this.containerInstanceRef = value;
    }

    /**
     * Gets the value of the updateLease property.
     * 
     */
    public boolean isUpdateLease()
    {
        return updateLease;
    }

    /**
     * Sets the value of the updateLease property.
     * 
     */
    public void setUpdateLease(boolean value)
    {
        this.updateLease = value;
    }

}
