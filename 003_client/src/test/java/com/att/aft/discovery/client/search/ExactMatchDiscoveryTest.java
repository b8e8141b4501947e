/*
 * Runs SOAP discovery lookups with endpoint cache size 0 for TEST, reusing SoapHttpDiscoveryTest's
 * server lifecycle and helpers, and checks that the server receives a single findExactMatchRequest
 * and returns the data-context group. The second test trims a hand-built exact-match response to
 * one range id and extracts the group that remains.
 */
package com.att.aft.discovery.client.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.search.provider.SoapHttpDiscoveryProvider;
import com.att.aft.discovery.client.util.DocumentHandler;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * With endpointCacheSize 0 the client sends findExactMatchRequest and the server picks the group.
 */
class ExactMatchDiscoveryTest {

	/**
	 * Starts the shared server and TEST settings first, then adds the cache-size override, which
	 * stays set in the JVM after this class finishes.
	 */
	@BeforeAll
	static void start() throws Exception {
		SoapHttpDiscoveryTest.start();
		System.setProperty("com.att.aft.discovery.TEST.client.endpointCacheSize", "0");
	}

	@AfterAll
	static void stop() throws Exception {
		SoapHttpDiscoveryTest.stop();
	}

	@Test
	void exactMatchRequestGivesTheDataContextGroup() throws Exception {
		EndpointIterator iterator = EndpointIteratorFactory.getInstance().getIterator(SoapHttpDiscoveryTest.query("com.att.test.MyService", "777"));
		assertEquals("{city=Z\u00fcrich}", iterator.getProperties().toString());
		assertEquals(Collections.singletonList("wmq://host3:1414/Q2"), SoapHttpDiscoveryTest.addresses(iterator));
		// Exactly one request, and of the exact-match kind, so the group for data context 777 was
		// chosen by the server.
		assertEquals(Collections.singletonList("findExactMatchRequest"), SoapHttpDiscoveryTest.server.getRequests());
		// An empty data context is still rejected on the exact-match path.
		assertThrows(DataContextRequiredException.class, () -> EndpointIteratorFactory.getInstance()
				.getIterator(SoapHttpDiscoveryTest.query("com.att.test.MyService", "")));
	}

	@Test
	void pruningKeepsTheDataContextGroupOfPrefixedElements() throws Exception {
		// A single binding with context rule CR1 and two endpoint groups for ranges R1 and R2, all
		// written with the tns prefix.
		Document document = DocumentHandler.load("<soap:Envelope xmlns:soap=\"" + SoapHttpDiscoveryProvider.SOAP_NS
				+ "\" xmlns:tns=\"" + SoapHttpDiscoveryProvider.SVC_NS + "\"><soap:Body><tns:findExactMatchResponse><tns:binding>"
				+ "<tns:cidRef><tns:cid>CR1</tns:cid></tns:cidRef>"
				+ "<tns:endpointReferences><tns:ridRef>R1</tns:ridRef></tns:endpointReferences>"
				+ "<tns:endpointReferences><tns:ridRef>R2</tns:ridRef></tns:endpointReferences>"
				+ "</tns:binding></tns:findExactMatchResponse></soap:Body></soap:Envelope>");
		// Keeping only R2 must leave exactly one group, and its context rule identifier is
		// expected to be empty rather than CR1.
		DocumentHandler.pruneInexactMatchElements(document, Collections.singletonList("R2"));
		List groups = DocumentHandler.extractEndpointData(document);
		assertEquals(1, groups.size());
		assertEquals(Collections.singletonList("R2"), ((EndpointData) groups.get(0)).getRangeIdentifiers());
		assertEquals("", ((EndpointData) groups.get(0)).getContextRuleIdentifier());
	}
}
