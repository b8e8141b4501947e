/*
 * Checks two static helpers of the discovery provider. One turns a SOAP fault document into the
 * exception class that its errorCode selects. The other picks the endpoint group whose named range
 * holds a data context. All input is built in memory, so no server is involved.
 */
package com.att.aft.discovery.client.search.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.exception.InputValidationException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.search.DataContextRange;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.util.DocumentHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DiscoveryProviderTest {

	@Test
	void faultCodesMapToExceptions() throws Exception {
		// Each row pairs an errorCode with the exact exception class expected; 42 lies outside
		// 1000 to 1004 and is still expected to give ServiceNotFoundException.
		Object[][] cases = { { 1000, DiscoveryClientException.class }, { 1001, ServiceNotFoundException.class },
				{ 1002, DataContextRequiredException.class }, { 1003, NoContextRuleRangeMatchException.class },
				{ 1004, InputValidationException.class }, { 42, ServiceNotFoundException.class } };
		for (Object[] c : cases) {
			String xml = "<soap:Envelope xmlns:soap=\"" + SoapHttpDiscoveryProvider.SOAP_NS + "\"><soap:Body><soap:Fault>"
					+ "<detail><AFTDiscoveryException><errorCode>" + c[0] + "</errorCode><message>m</message>"
					+ "</AFTDiscoveryException></detail></soap:Fault></soap:Body></soap:Envelope>";
			// assertThrows also accepts subclasses of DiscoveryClientException, so the exact class
			// is checked separately below.
			Exception e = assertThrows(DiscoveryClientException.class, () -> SoapHttpDiscoveryProvider.generateServiceException(
					DocumentHandler.extractBodyFirstChildElement(DocumentHandler.load(xml))));
			assertSame(c[1], e.getClass());
			// Known codes pass the fault's message through unchanged; for 42 the message is
			// expected to be built from soap:Fault, the code and the text.
			assertEquals(c[0].equals(42) ? "Received error response - soap:Fault, code - 42, message - m" : "m", e.getMessage());
		}
	}

	@Test
	void rangeChoiceComparesTruncatedStrings() throws Exception {
		EndpointData low = new EndpointData();
		low.setRangeIdentifiers(Collections.singletonList("R1"));
		EndpointData high = new EndpointData();
		// high names two ranges, so a context in either R2 or R3 selects it.
		high.setRangeIdentifiers(Arrays.asList("R2", "R3"));
		List groups = Arrays.asList(low, high);
		List ranges = Arrays.asList(new DataContextRange("000", "499", "R1"), new DataContextRange("500", "999", "R2"),
				new DataContextRange("A", "B", "R3"));
		// Bounds are compared as strings, not numbers: 98765 is far above 999 numerically but
		// sorts between 500 and 999.
		assertSame(low, DiscoveryProvider.resolveRange("12", groups, ranges));
		assertSame(high, DiscoveryProvider.resolveRange("98765", groups, ranges));
		assertSame(high, DiscoveryProvider.resolveRange("Apple", groups, ranges));
		// Z sorts after every upper bound, so no range matches; an empty context gives a different
		// exception on the next line.
		assertThrows(NoContextRuleRangeMatchException.class, () -> DiscoveryProvider.resolveRange("Z", groups, ranges));
		assertThrows(DataContextRequiredException.class, () -> DiscoveryProvider.resolveRange("", groups, ranges));
	}
}
