/*
 * Describes the SOAP port through which metrics reports and container data are sent. All three
 * operations are one-way, so callers get no response and no fault back. In the bare parameter
 * style each request object is the whole message body, bound through the listed object factories.
 */
package com.att.aft.dme2.internal.metrics;

import com.att.aft.dme2.internal.metrics.containerdata.ContainerData;
import com.att.aft.dme2.internal.metrics.metricsreport.MetricsReport;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://aft.att.com/metrics", name = "MetricsPortType")
@XmlSeeAlso({ObjectFactory.class, com.att.aft.dme2.internal.metrics.metricsreport.ObjectFactory.class, com.att.aft.dme2.internal.metrics.metrics_wsdltypes.ObjectFactory.class, com.att.aft.dme2.internal.metrics.containerdata.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MetricsPortType {

    // The action URI lets the service tell the operations apart when it dispatches the SOAP
    // message.
    @WebMethod(action = "http://aft.att.com/metrics/submitmetricsreport")
    @Oneway
    public void submitMetricsReport(
        @WebParam(partName = "submitMetricsReportRequest", name = "submitMetricsReportRequest", targetNamespace = "http://aft.att.com/metrics")
        MetricsReport submitMetricsReportRequest
    );

    // Takes the same ContainerData type as submitContainerData, so only the element name and the
    // action mark a removal rather than a submission.
    @WebMethod(action = "http://aft.att.com/metrics/removecontainerdata")
    @Oneway
    public void removeContainerData(
        @WebParam(partName = "removeContainerDataRequest", name = "removeContainerDataRequest", targetNamespace = "http://aft.att.com/metrics")
        ContainerData removeContainerDataRequest
    );

    @WebMethod(action = "http://aft.att.com/metrics/submitcontainerdata")
    @Oneway
    public void submitContainerData(
        @WebParam(partName = "submitContainerDataRequest", name = "submitContainerDataRequest", targetNamespace = "http://aft.att.com/metrics")
        ContainerData submitContainerDataRequest
    );
}
