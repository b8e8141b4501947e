package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.policy.v1.Policy;
import com.att.aft.dme2.internal.grm.policy.v1.SubjectType;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * policy request
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "subject", "subjectType", "policy" })
@XmlRootElement(name = "updatePolicyRequest")
public class UpdatePolicyRequest extends RequestContext
{

    // JAXB writes the inherited request-context elements first, then subject, subjectType and
    // policy in propOrder sequence. Renaming a field means updating propOrder too, or the JAXB
    // context fails to build.
    @XmlElement(required = true)
    protected String subject;
    @XmlElement(required = true)
    protected SubjectType subjectType;
    // None of these setters checks for null. Required is a schema marker only, so a request can
    // still be built and sent with any of these unset.
    @XmlElement(required = true)
    protected Policy policy;

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubject(String value)
    {
        this.subject = value;
    }

    /**
     * Gets the value of the subjectType property.
     * 
     * @return
     *     possible object is
     *     {@link SubjectType }
     *     
     */
    public SubjectType getSubjectType()
    {
        return subjectType;
    }

    /**
     * Sets the value of the subjectType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjectType }
     *     
     */
    public void setSubjectType(SubjectType value)
    {
        this.subjectType = value;
    }

    /**
     * Gets the value of the policy property.
     * 
     * @return
     *     possible object is
     *     {@link Policy }
     *     
     */
    public Policy getPolicy()
    {
        return policy;
    }

    /**
     * Sets the value of the policy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Policy }
     *     
     */
    public void setPolicy(Policy value)
    {
        this.policy = value;
    }

}
