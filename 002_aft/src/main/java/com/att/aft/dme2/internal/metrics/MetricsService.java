package com.att.aft.dme2.internal.metrics;

import java.net.MalformedURLException;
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
        URL url = null;
        try {
            // Without a registered handler for the classpath: scheme, this throws
            // MalformedURLException and leaves WSDL_LOCATION null.
            url = new URL("classpath:/MetricsService.wsdl");
        } catch (MalformedURLException e) {
            System.err.println("Can not initialize the default wsdl from classpath:/MetricsService.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public MetricsService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public MetricsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on WSDL_LOCATION, which may be null.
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
