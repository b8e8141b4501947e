package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.UserConfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userConfiguration"
})
@XmlRootElement(name = "getUserConfigurationResponse")
public class GetUserConfigurationResponse {

    // The element name is the capitalised UserConfiguration, while propOrder uses the field name.
    // Required is a schema marker only, so the getter may return null.
    @XmlElement(name = "UserConfiguration", required = true)
    protected UserConfiguration userConfiguration;

    /**
     * Gets the value of the userConfiguration property.
     * 
     * @return
     *     possible object is
     *     {@link UserConfiguration }
     *     
     */
    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    /**
     * Sets the value of the userConfiguration property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserConfiguration }
     *     
     */
    public void setUserConfiguration(UserConfiguration value) {
        this.userConfiguration = value;
    }

}
