/*
 * Carries a platform name and a list of environment names as the JAXB-bound reply to a
 * valid-environment lookup. JAXB reads and writes the fields directly, so the getters and setters
 * serve Java callers only.
 */
package com.att.aft.dme2.internal.grm.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * GetValidEnvResponse message definition.
 * 
 * <pre>
 * &lt;complexType name="getValidEnvResponse">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *          		&lt;element name="platform" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          		&lt;element name="env" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"platform",
	"env"
})
@XmlRootElement(name = "getValidEnvResponse")
public class GetValidEnvResponse
{
	// Marked required, so the schema expects one platform element in each reply.
	@XmlElement(required = true)
	protected String platform;
	@XmlElement(required = true)
	protected List<String> env;
	
	
	public String getPlatform ()
	{
		return platform;
	}
	
	public void setPlatform ( String value )
	{
		this.platform = value;
	}
	
	// Creates the list on first call, so it never returns null. There is no setter, so callers
	// fill the list by adding to the returned instance, which is the field itself and what gets
	// marshalled.
	public List<String> getEnv()
	{
		if (env == null){
			env = new ArrayList <String>();
		}
		return this.env;
	}
	
}
