/*
 * Starts an HTTP discovery server on a free port, backed by a registry directory, and points the
 * TEST client at it. The query helper builds wmq lookups for version 1.0, and the addresses helper
 * drains an iterator into its endpoint addresses; both helpers, and the server, are reused by the
 * other discovery tests. The tests cover range-group selection, failover on remove, filtering,
 * errors, caching of repeated lookups, distance ordering, and the HTTP messenger's host parsing
 * and chunked decoding.
 */
package com.att.aft.discovery.client.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.util.HttpMessenger;
import com.att.aft.discovery.stub.DiscoveryServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Lookups through the default SoapHttpDiscoveryProvider, with the caching retriever, against the discovery stand-in.
 */
class SoapHttpDiscoveryTest {
	/**
	 * Static so ExactMatchDiscoveryTest can start and stop it through start and stop and read the
	 * requests it recorded.
	 */
	static DiscoveryServer server;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the server pick a free port, which getPort then reports for the provider
		// URI.
		server = new DiscoveryServer(0, new File("../stubs/discovery/registry"));
		Thread thread = new Thread(server);
		// Daemon, so a server that is still running cannot keep the JVM from exiting.
		thread.setDaemon(true);
		thread.start();
		System.setProperty("AFT_ENVIRONMENT", "TEST");
		System.setProperty("AFT_LATITUDE", "38.6");
		System.setProperty("AFT_LONGITUDE", "-90.2");
		System.setProperty("com.att.aft.discovery.TEST.client.provider.uris",
				"http://127.0.0.1:" + server.getPort() + "/aft/discovery/");
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	static DiscoveryQueryData query(String service, String dataContext) {
		DiscoveryQueryData query = new DiscoveryQueryData();
		query.setService(service);
		query.setVersion("1.0");
		query.setBindingType("wmq");
		query.setEnvContext("TEST");
		query.setDataContext(dataContext);
		return query;
	}

	/**
	 * Consumes the iterator; calling it again on the same iterator returns an empty list.
	 */
	static List addresses(EndpointIterator iterator) {
		List list = new ArrayList();
		while (iterator.hasNext()) {
			list.add(((EndpointReference) iterator.next()).getAddress());
		}
		return list;
	}

	@Test
	void dataContextPicksItsRangeGroup() throws Exception {
		EndpointIterator iterator = EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "123"));
		// Only the binding's own properties, not the endpoints' metadata; non-ASCII text comes back whole.
		assertEquals("{city=Z\u00fcrich}", iterator.getProperties().toString());
		assertEquals(Arrays.asList("wmq://host1:1414/Q1", "wmq://host2:1414/Q1"), addresses(iterator));
		assertEquals(Collections.singletonList("wmq://host3:1414/Q2"),
				addresses(EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "777"))));
	}

	@Test
	void removeFailsOverAndSuspends() throws Exception {
		// With the failover strategy, remove drops host1 and next moves on to host2, and a fresh
		// lookup then lists host1 last, so the removal outlives the iterator.
		EndpointIterator iterator = EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "123"), "failover");
		assertEquals("wmq://host1:1414/Q1", ((EndpointReference) iterator.next()).getAddress());
		iterator.remove();
		assertEquals("wmq://host2:1414/Q1", ((EndpointReference) iterator.next()).getAddress());
		assertEquals(Arrays.asList("wmq://host2:1414/Q1", "wmq://host1:1414/Q1"),
				addresses(EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "123"), "failover")));
	}

	@Test
	void filterKeepsMatchingEndpoints() throws Exception {
		DiscoveryQueryData query = query("com.att.test.MyService", "123");
		// The filter on metadata m1=mv1 keeps only the endpoint that carries it.
		query.getFilter().setProperty("m1", "mv1");
		assertEquals(Collections.singletonList("wmq://host1:1414/Q1"), addresses(EndpointIteratorFactory.getInstance().getIterator(query)));
	}

	@Test
	void unknownServiceAndMissingDataContextFail() {
		assertThrows(ServiceNotFoundException.class,
				() -> EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.Unknown", "123")));
		assertThrows(DataContextRequiredException.class,
				() -> EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "")));
	}

	@Test
	void cachingRetrieverAnswersRepeatedLookup() throws Exception {
		// The lookup for 200 fills the cache; the lookup for 600 must add no request, so it is
		// answered from the same cached findAllMatches response.
		EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "200"));
		int asked = server.getRequests().size();
		EndpointIteratorFactory.getInstance().getIterator(query("com.att.test.MyService", "600"));
		assertEquals(asked, server.getRequests().size());
		assertEquals("findAllMatchesRequest", server.getRequests().get(0));
	}

	@Test
	void distanceOrderingServesNearestBandFirst() throws Exception {
		// Built by hand and ordered without the server: near sits at the client's coordinates and
		// far elsewhere, so the distance strategy returns near first even though it is listed
		// second.
		EndpointReference far = new EndpointReference();
		far.setAddress("wmq://far:1414/Q");
		far.setLatitude(34.0);
		far.setLongitude(-118.2);
		EndpointReference near = new EndpointReference();
		near.setAddress("wmq://near:1414/Q");
		near.setLatitude(38.6);
		near.setLongitude(-90.2);
		EndpointData data = new EndpointData();
		data.setOrderingStrategy("Distance");
		data.setEndpointReferences(new ArrayList(Arrays.asList(far, near)));
		assertEquals(Arrays.asList("wmq://near:1414/Q", "wmq://far:1414/Q"),
				addresses(EndpointIteratorFactory.getInstance().getIterator(new DiscoveryQueryData(), data, "distance")));
	}

	@Test
	void uriWithoutPortGivesItsHost() {
		// With no port in the URI, the host must end where the path begins.
		assertEquals("localhost", HttpMessenger.getHostFromUriString("http://localhost/aft/discovery/"));
	}

	@Test
	void chunkedResponseKeepsACharacterSplitAcrossChunks() throws Exception {
		try (ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread thread = new Thread(() -> {
				try (Socket socket = serverSocket.accept()) {
					// Reads the request before writing, so the client's send completes before the
					// chunked response arrives.
					HttpMessenger.obtainRequest(socket);
					// "Z\u00fcr" in UTF-8, with the two bytes of \u00fc in separate chunks.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2\r\nZ\u00c3\r\n2\r\n\u00bcr\r\n0\r\n\r\n"
							.getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
				}
			});
			thread.setDaemon(true);
			thread.start();
			// Chunk payloads must be joined as bytes before decoding; decoding each chunk
			// separately would break the character whose bytes are split.
			assertEquals("Z\u00fcr", HttpMessenger.sendAndReceive("127.0.0.1", serverSocket.getLocalPort(), "", "x", 4000));
		}
	}
}
