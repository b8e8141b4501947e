package com.att.aft.dme2.internal.metrics;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MetricsService", 
                  wsdlLocation = "classpath:/MetricsService.wsdl",
                  targetNamespace = "http://aft.att.com/metrics")
public class MetricsService extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://aft.att.com/metrics", "MetricsService");
    /**
     * Must equal the WSDL port name, because getPort looks the endpoint up by it.
     */
    public final static QName MetricsSoapHttpPort = new QName("http://aft.att.com/metrics", "MetricsSoapHttpPort");
    static {
        // The JDK has no handler for the classpath: scheme of the annotation, so the WSDL is
        // found as a class path resource.
        WSDL_LOCATION = MetricsService.class.getResource("/MetricsService.wsdl");
    }

    public MetricsService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public MetricsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses WSDL_LOCATION, the WSDL on the class path.
     */
    public MetricsService() {
        super(WSDL_LOCATION, SERVICE);
    }
    

    /**
     *
     * @return
     *     returns MetricsPortType
     */
    @WebEndpoint(name = "MetricsSoapHttpPort")
    public MetricsPortType getMetricsSoapHttpPort() {
        return super.getPort(MetricsSoapHttpPort, MetricsPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns MetricsPortType
     */
    @WebEndpoint(name = "MetricsSoapHttpPort")
    public MetricsPortType getMetricsSoapHttpPort(WebServiceFeature... features) {
        return super.getPort(MetricsSoapHttpPort, MetricsPortType.class, features);
    }

}
