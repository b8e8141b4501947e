/*
 * Extends the shared request context with zero or more container action entries, which JAXB
 * marshals from the field. The list is the only state added here, and it is filled through its
 * getter.
 */
package com.att.aft.dme2.internal.grm.v1;

import com.att.aft.dme2.internal.grm.types.v1.ContainerActionRequest;
import com.att.aft.dme2.internal.grm.types.v1.RequestContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * KillContainerRequest message definition.
 * 
 * <pre>
 * &lt;complexType name="killContainerRequest">
 *    &lt;complexContent>
 *       &lt;extension base="{com.att.aft.dme2.internal.grm.types.v1}RequestContext">
 *          &lt;sequence>
 *             &lt;element name="containerActionRequestList" type="{com.att.aft.dme2.internal.grm.types.v1}containerActionRequest" maxOccurs="unbounded" minOccurs="0"/>
 *          &lt;/sequence>
 *       &lt;/extension>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"containerActionRequestList"
})
@XmlRootElement(name = "killContainerRequest")
public class KillContainerRequest
	extends RequestContext
{

	// Stays null until first access or unmarshalling. The schema allows zero entries, so a list
	// that is absent or empty marshals as no elements.
	protected List<ContainerActionRequest> containerActionRequestList;

	
	// Returns the live list, creating an empty ArrayList when the field is null. There is no
	// setter, so adding to or clearing this list is how callers change the request.
	public List<ContainerActionRequest> getContainerActionRequestList ()
	{
		if (containerActionRequestList == null) {
			containerActionRequestList = new ArrayList<ContainerActionRequest>();
		}
		return this.containerActionRequestList;
	}

}
