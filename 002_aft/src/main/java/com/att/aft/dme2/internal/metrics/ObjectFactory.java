package com.att.aft.dme2.internal.metrics;

import com.att.aft.dme2.internal.metrics.containerdata.ContainerData;
import com.att.aft.dme2.internal.metrics.metricsreport.MetricsReport;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.att.aft.dme2.internal.metrics package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _SubmitMetricsReportRequest_QNAME = new QName(
			"http://aft.att.com/metrics", "submitMetricsReportRequest");
	private final static QName _SubmitContainerDataRequest_QNAME = new QName(
			"http://aft.att.com/metrics", "submitContainerDataRequest");
	private final static QName _RemoveContainerDataRequest_QNAME = new QName(
			"http://aft.att.com/metrics", "removeContainerDataRequest");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.att.aft.dme2.internal.metrics
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MetricsReport }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://aft.att.com/metrics", name = "submitMetricsReportRequest")
	public JAXBElement<MetricsReport> createSubmitMetricsReportRequest(
			MetricsReport value) {
		// A null scope makes this a global element. The element name comes from the QName, not
		// from the value's type.
		return new JAXBElement<MetricsReport>(
				_SubmitMetricsReportRequest_QNAME, MetricsReport.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ContainerData }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://aft.att.com/metrics", name = "submitContainerDataRequest")
	public JAXBElement<ContainerData> createSubmitContainerDataRequest(
			ContainerData value) {
		// Submit and remove requests share the ContainerData type, so only this element QName
		// tells them apart on the wire.
		return new JAXBElement<ContainerData>(
				_SubmitContainerDataRequest_QNAME, ContainerData.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ContainerData }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://aft.att.com/metrics", name = "removeContainerDataRequest")
	public JAXBElement<ContainerData> createRemoveContainerDataRequest(
			ContainerData value) {
		return new JAXBElement<ContainerData>(
				_RemoveContainerDataRequest_QNAME, ContainerData.class, null,
				value);
	}

}
