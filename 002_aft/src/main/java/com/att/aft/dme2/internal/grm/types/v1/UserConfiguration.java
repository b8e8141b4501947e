package com.att.aft.dme2.internal.grm.types.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the userConfiguration complex type. It has no fields of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userConfiguration")
public class UserConfiguration {

}
