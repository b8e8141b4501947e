package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerDefinition;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements inherited from RequestContext come first in the XML, followed by containerDefinition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "containerDefinition"
})
@XmlRootElement(name = "getIPAddressRequest")
public class GetIPAddressRequest
    extends RequestContext
{

    // Required in the schema only. Nothing here checks it, so the getter can still return null.
    @XmlElement(required = true)
    protected ContainerDefinition containerDefinition;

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

}
