package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.LRM;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited RequestContext elements come before lrmList, which is written as one lrmList element
 * per entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "lrmList"
})
@XmlRootElement(name = "getLRMStatisticsRequest")
public class GetLRMStatisticsRequest
    extends RequestContext
{

    protected List<LRM> lrmList;

    /**
     * Gets the value of the lrmList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lrmList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLrmList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LRM }
     * 
     * 
     */
    public List<LRM> getLrmList() {
        // The list is created on first call, so callers never get null. Since there is no setter,
        // entries are added through the returned list.
        if (lrmList == null) {
            lrmList = new ArrayList<LRM>();
        }
        return this.lrmList;
    }

}
