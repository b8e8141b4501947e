package com.att.aft.discovery.client.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.att.aft.discovery.client.exception.DataContextRequiredException;

import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * With endpointCacheSize 0 the client sends findExactMatchRequest and the server picks the group.
 */
class ExactMatchDiscoveryTest {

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
		assertEquals(Collections.singletonList("findExactMatchRequest"), SoapHttpDiscoveryTest.server.getRequests());
		assertThrows(DataContextRequiredException.class, () -> EndpointIteratorFactory.getInstance()
				.getIterator(SoapHttpDiscoveryTest.query("com.att.test.MyService", "")));
	}
}
