package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.Result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * KillContainerResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="killContainerResponse">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element name="result" type="{com.att.aft.dme2.internal.grm.types.v1}Result"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "killContainerResponse")
public class KillContainerResponse {

    // Required only shapes the generated schema. setResult accepts null, and a null result is then
    // left out of the marshalled XML rather than rejected.
    @XmlElement(required = true)
    protected Result result;

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link Result }
     *     
     */
    public Result getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *     allowed object is
     *     {@link Result }
     *     
     */
    public void setResult(Result value) {
        // JAXB does not call this setter because it binds the field directly. Checks added here
        // would not run on unmarshal.
        this.result = value;
    }

}
