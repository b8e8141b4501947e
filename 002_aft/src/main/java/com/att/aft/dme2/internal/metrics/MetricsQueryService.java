package com.att.aft.dme2.internal.metrics;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MetricsQueryService", 
                  wsdlLocation = "classpath:/MetricsQuery.wsdl",
                  targetNamespace = "http://aft.att.com/metrics")
public class MetricsQueryService extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://aft.att.com/metrics", "MetricsQueryService");
    /**
     * getPort finds the endpoint by this QName, so it must equal the port name in the WSDL.
     */
    public final static QName MetricsQuerySoapHttpPort = new QName("http://aft.att.com/metrics", "MetricsQuerySoapHttpPort");
    static {
        // The JDK has no handler for the classpath: scheme of the annotation, so the WSDL is
        // found as a class path resource.
        WSDL_LOCATION = MetricsQueryService.class.getResource("/MetricsQuery.wsdl");
    }

    public MetricsQueryService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public MetricsQueryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses WSDL_LOCATION, the WSDL on the class path.
     */
    public MetricsQueryService() {
        super(WSDL_LOCATION, SERVICE);
    }
    

    /**
     *
     * @return
     *     returns MetricsQueryPortType
     */
    @WebEndpoint(name = "MetricsQuerySoapHttpPort")
    public MetricsQueryPortType getMetricsQuerySoapHttpPort() {
        return super.getPort(MetricsQuerySoapHttpPort, MetricsQueryPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns MetricsQueryPortType
     */
    @WebEndpoint(name = "MetricsQuerySoapHttpPort")
    public MetricsQueryPortType getMetricsQuerySoapHttpPort(WebServiceFeature... features) {
        return super.getPort(MetricsQuerySoapHttpPort, MetricsQueryPortType.class, features);
    }

}
