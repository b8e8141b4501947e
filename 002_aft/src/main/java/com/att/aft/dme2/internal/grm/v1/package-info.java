/**
 * Sets the default XML namespace for this package's JAXB classes and makes their local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://scld.att.com/grm/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.att.aft.dme2.internal.grm.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
