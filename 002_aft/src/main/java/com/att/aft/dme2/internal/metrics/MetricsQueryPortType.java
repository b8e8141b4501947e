/*
 * Describes the SOAP port for metrics queries: trend, log info and snapshot requests. Each
 * operation is request-response in the bare style, so the request and response objects, bound
 * through the metricsquery object factory, form the whole message bodies. A fault from the service
 * surfaces as the checked MetricsExceptionDetails.
 */
package com.att.aft.dme2.internal.metrics;

import com.att.aft.dme2.internal.metrics.metricsquery.GetLogInfoRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.GetLogInfoResponse;
import com.att.aft.dme2.internal.metrics.metricsquery.SnapshotRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.SnapshotResponse;
import com.att.aft.dme2.internal.metrics.metricsquery.TrendRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.TrendResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Shares its target namespace with MetricsPortType, but its message elements are in the
 * metricsquery namespace.
 */
@WebService(targetNamespace = "http://aft.att.com/metrics", name = "MetricsQueryPortType")
@XmlSeeAlso({com.att.aft.dme2.internal.metrics.metricsquery.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MetricsQueryPortType {

    // Sends a TrendRequest and waits for the matching TrendResponse element; a declared fault
    // reaches the caller as MetricsExceptionDetails.
    @WebMethod(action = "http://aft.att.com/metrics/submittrendrequest")
    @WebResult(name = "TrendResponse", targetNamespace = "http://aft.att.com/metrics/metricsquery", partName = "TrendResponse")
    public TrendResponse submitTrendRequest(
        @WebParam(partName = "TrendRequest", name = "TrendRequest", targetNamespace = "http://aft.att.com/metrics/metricsquery")
        TrendRequest trendRequest
    ) throws MetricsExceptionDetails;

    // The Java name ends in Request even though it returns the response; the action and the
    // element names set the wire format, not the method name.
    @WebMethod(action = "http://aft.att.com/metrics/getloginforequest")
    @WebResult(name = "GetLogInfoResponse", targetNamespace = "http://aft.att.com/metrics/metricsquery", partName = "GetLogInfoResponse")
    public GetLogInfoResponse getLogInfoRequest(
        @WebParam(partName = "GetLogInfoRequest", name = "GetLogInfoRequest", targetNamespace = "http://aft.att.com/metrics/metricsquery")
        GetLogInfoRequest getLogInfoRequest
    ) throws MetricsExceptionDetails;

    // Works like the trend query: SnapshotRequest goes out as the body and SnapshotResponse comes
    // back.
    @WebMethod(action = "http://aft.att.com/metrics/submitsnapshotrequest")
    @WebResult(name = "SnapshotResponse", targetNamespace = "http://aft.att.com/metrics/metricsquery", partName = "SnapshotResponse")
    public SnapshotResponse submitSnapshotRequest(
        @WebParam(partName = "SnapshotRequest", name = "SnapshotRequest", targetNamespace = "http://aft.att.com/metrics/metricsquery")
        SnapshotRequest snapshotRequest
    ) throws MetricsExceptionDetails;
}
