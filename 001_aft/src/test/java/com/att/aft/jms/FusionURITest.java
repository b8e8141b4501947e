/*
 * Checks parsing of aftdsc URIs into discovery query data and back, and the query splitting shared
 * with the WMQ factory's parameter reader.
 */
package com.att.aft.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.att.aft.discovery.client.search.DiscoveryQueryData;

import java.net.URI;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class FusionURITest
{
    @Test
    void aftdscUriToQueryDataAndBack() throws Exception
    {
        // Parameter names match regardless of case; the query key joins service, version, binding
        // type and env context with hyphens, and a name outside those, region, lands in the
        // filter.
        FusionURI uri = new FusionURI("aftdsc://AFTUAT/-90.1/38.6?service=com.att.Svc&Version=1.0"
            + "&BINDINGTYPE=wmq&envContext=PROD&region=east");
        DiscoveryQueryData queryData = uri.toQueryData();
        assertEquals("com.att.Svc-1.0-wmq-PROD", queryData.getKey());
        assertEquals("east", queryData.getFilter().getProperty("region"));
        assertEquals("com.att.Svc", uri.getService());
        assertEquals("1.0", uri.getVersion());
        assertEquals("PROD", uri.getEnvContext());

        FusionURI back = new FusionURI(new FusionURI(queryData).toURI());
        assertEquals("aftdsc", back.getScheme());
        assertEquals(queryData.getKey(), back.toQueryData().getKey());
        assertEquals("east", back.getFilter().getProperty("region"));
    }

    @Test
    void queryParsingTakesEveryDelimiterAndEmptyValues() throws Exception
    {
        // Ampersand, comma and question mark each end a parameter, an empty value reads as an
        // empty string, and a FILTER. prefix puts the rest of the name in the filter.
        FusionURI uri = new FusionURI("aftdsc:///?service=S,envContext=&dataContext=,version=1.0?FILTER.a=");
        assertEquals("S", uri.getService());
        assertEquals("", uri.getEnvContext());
        assertEquals("", uri.getDataContext());
        assertEquals("1.0", uri.getVersion());
        assertEquals("", uri.getFilter().getProperty("a"));

        // The WMQ parameter reader applies the same splitting and upper-cases each name.
        Properties params = new FusionQueueConnectionFactory(new FusionURIList())
            .getParams(new URI("wmq://h:1/?channel=C&SSLCIPHERSUITE=&QMGR=Q,x=?y=1"));
        assertEquals("C", params.getProperty("CHANNEL"));
        assertEquals("", params.getProperty("SSLCIPHERSUITE"));
        assertEquals("Q", params.getProperty("QMGR"));
        assertEquals("", params.getProperty("X"));
        assertEquals("1", params.getProperty("Y"));
    }

    @Test
    void queryDataWithUnsetFieldsMakesAUri() throws Exception
    {
        DiscoveryQueryData queryData = new DiscoveryQueryData();
        queryData.setService("S");
        FusionURI uri = new FusionURI(queryData);
        // Only the set field appears, its name upper-cased; unset ones stay null.
        assertEquals("aftdsc:///?SERVICE=S", uri.toString());
        assertNull(uri.getVersion());
    }
}
