package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.AssociationOperation;
import com.att.aft.dme2.internal.grm.types.v1.Profile;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * profile request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "operationType", "profile" })
@XmlRootElement(name = "updateProfileRequest")
public class UpdateProfileRequest extends RequestContext
{

    // The element order is the inherited context elements, then operationType, then Profile. The
    // setters do not check for null, so both fields can still be left unset.
    @XmlElement(required = true)
    protected AssociationOperation operationType;
    // The XML element is Profile with a capital letter, while propOrder refers to the field name
    // profile. Renaming the field keeps the element name but requires updating propOrder.
    @XmlElement(name = "Profile", required = true)
    protected Profile profile;

    /**
     * Gets the value of the operationType property.
     * 
     * @return
     *     possible object is
     *     {@link AssociationOperation }
     *     
     */
    public AssociationOperation getOperationType()
    {
        return operationType;
    }

    /**
     * Sets the value of the operationType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssociationOperation }
     *     
     */
    public void setOperationType(AssociationOperation value)
    {
        this.operationType = value;
    }

    /**
     * Gets the value of the profile property.
     * 
     * @return
     *     possible object is
     *     {@link Profile }
     *     
     */
    public Profile getProfile()
    {
        return profile;
    }

    /**
     * Sets the value of the profile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Profile }
     *     
     */
    public void setProfile(Profile value)
    {
        this.profile = value;
    }

}
