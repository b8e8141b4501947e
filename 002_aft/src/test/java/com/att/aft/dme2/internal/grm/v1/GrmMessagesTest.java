/*
 * Round-trips a route-info request through JAXB, using the context of the generated object
 * factory. The request is marshalled to XML, its element order and namespace prefix are checked,
 * and it is unmarshalled and marshalled again to the same text. Empty nested definitions are set
 * so that they appear as elements rather than being left out.
 */
package com.att.aft.dme2.internal.grm.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.internal.grm.types.v1.ServiceDefinition;
import com.att.aft.dme2.internal.grm.types.v1.ServiceVersionDefinition;

import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.junit.jupiter.api.Test;

class GrmMessagesTest {

    /** A GetRouteInfoRequest goes to XML and back unchanged. */
    @Test
    void requestRoundTrip() throws Exception {
        JAXBContext ctx = JAXBContext.newInstance(ObjectFactory.class);
        ObjectFactory factory = new ObjectFactory();
        GetRouteInfoRequest request = factory.createGetRouteInfoRequest();
        request.setEnv("DEV");
        request.setActionTrackingId("track-1");
        request.setServiceDefinition(new ServiceDefinition());
        request.setServiceVersionDefinition(new ServiceVersionDefinition());
        Marshaller marshaller = ctx.createMarshaller();
        StringWriter xml = new StringWriter();
        marshaller.marshal(request, xml);
        // Fields are written in the order env, actionTrackingId, serviceDefinition, and the empty
        // service definition becomes a self-closed element in the ns2 namespace.
        assertTrue(xml.toString().contains("getRouteInfoRequest xmlns:ns2=\"http://scld.att.com/grm/v1\"><env>DEV</env>"
                + "<actionTrackingId>track-1</actionTrackingId><ns2:serviceDefinition/>"), xml.toString());

        GetRouteInfoRequest back = (GetRouteInfoRequest) ctx.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertEquals("DEV", back.getEnv());
        assertEquals("track-1", back.getActionTrackingId());
        assertNotNull(back.getServiceVersionDefinition());
        StringWriter again = new StringWriter();
        marshaller.marshal(back, again);
        // An identical second output shows that unmarshalling kept everything the marshaller
        // writes.
        assertEquals(xml.toString(), again.toString());
    }
}
