/*
 * Runs discovery lookups in environment TEST through the local file provider, which reads service
 * property files from the test resources. It checks that range groups past index zero are read,
 * that a service with no file is not found, and that range parsing with no index 0 returns an
 * empty result straight away.
 */
package com.att.aft.discovery.client.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.util.PropertiesHandler;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Lookups through LocalFileDiscoveryProvider from the properties files under src/test/resources.
 */
class LocalFileDiscoveryTest {

	/**
	 * Sets the coordinates and provider class for TEST; the helpers come from
	 * SoapHttpDiscoveryTest, but that class's server is not used here.
	 */
	@BeforeAll
	static void configure() {
		System.setProperty("AFT_ENVIRONMENT", "TEST");
		System.setProperty("AFT_LATITUDE", "38.6");
		System.setProperty("AFT_LONGITUDE", "-90.2");
		System.setProperty("com.att.aft.discovery.TEST.client.provider.className",
				"com.att.aft.discovery.client.search.provider.LocalFileDiscoveryProvider");
	}

	@Test
	void groupsAndRangesPastIndexZeroAreRead() throws Exception {
		// Data contexts 123 and 777 select different groups, so both the first group and a later
		// one must be read from the file.
		assertEquals(Arrays.asList("wmq://host1:1414/Q1", "wmq://host2:1414/Q1"), SoapHttpDiscoveryTest.addresses(
				EndpointIteratorFactory.getInstance().getIterator(SoapHttpDiscoveryTest.query("com.att.test.MyService", "123"))));
		assertEquals(Collections.singletonList("wmq://host3:1414/Q2"), SoapHttpDiscoveryTest.addresses(
				EndpointIteratorFactory.getInstance().getIterator(SoapHttpDiscoveryTest.query("com.att.test.MyService", "777"))));
	}

	@Test
	void serviceWithoutItsFileIsNotFound() {
		assertThrows(ServiceNotFoundException.class, () -> EndpointIteratorFactory.getInstance()
				.getIterator(SoapHttpDiscoveryTest.query("com.att.test.Unknown", "123")));
	}

	@Test
	void rangesWithoutIndexZeroStopAtOnce() {
		// Ranges are numbered from 0; with only index 1 present, parsing must return no ranges,
		// and the 5 s preemptive timeout fails the test instead of hanging if it keeps looking.
		Properties properties = new Properties();
		properties.setProperty("TEST.range.1.beg", "500");
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> PropertiesHandler.extractDataContextRanges(properties, "TEST")).size());
	}
}
