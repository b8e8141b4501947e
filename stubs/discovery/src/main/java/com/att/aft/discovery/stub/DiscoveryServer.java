package com.att.aft.discovery.stub;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.provider.DiscoveryProvider;
import com.att.aft.discovery.client.search.provider.SoapHttpDiscoveryProvider;
import com.att.aft.discovery.client.util.DocumentHandler;
import com.att.aft.discovery.client.util.HttpMessenger;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the discovery server (the SOAP query service that SoapHttpDiscoveryProvider calls), which can't be had
 * here. It is built on the server side that 003_client holds: HttpMessenger.obtainRequest/issueResponse,
 * DocumentHandler.load, extractQueryData and pruneInexactMatchElements, and DiscoveryProvider.resolveRange.
 * <p>
 * Services come from a registry folder: one file <code>&lt;service&gt;-&lt;major.minor&gt;-&lt;envContext&gt;.xml</code>
 * per service, holding its <code>findAllMatchesResponse</code> element (payload elements unprefixed).
 * findAllMatchesRequest gets the whole content; findExactMatchRequest only the endpoint group that serves the data
 * context; an unknown service a SOAP fault with errorCode 1001 (1002/1003 when the data context is missing or in no
 * range).
 * <p>
 * Start: <code>java com.att.aft.discovery.stub.DiscoveryServer &lt;port&gt; [registryFolder]</code> (default
 * stubs/discovery/registry); it listens on 127.0.0.1.
 */
public class DiscoveryServer implements Runnable {
	private final ServerSocket serverSocket;
	private final File registry;
	private final List requests = Collections.synchronizedList(new ArrayList());

	public DiscoveryServer(int port, File registry) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.registry = registry;
	} // constructor

	public static void main(String[] args) throws IOException {
		DiscoveryServer server = new DiscoveryServer(Integer.parseInt(args[0]),
				new File(args.length > 1 ? args[1] : "stubs/discovery/registry"));
		System.out.println("Discovery stand-in listening on 127.0.0.1:" + server.getPort());
		server.run();
	} // main

	public int getPort() {
		return serverSocket.getLocalPort();
	} // getPort

	/**
	 * The operation names (e.g. findExactMatchRequest) of the requests answered so far, in order.
	 */
	public List getRequests() {
		return requests;
	} // getRequests

	public void close() throws IOException {
		serverSocket.close();
	} // close

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				try {
					HttpMessenger.issueResponse(socket, answer(HttpMessenger.obtainRequest(socket)));
				} finally {
					socket.close();
				} // try
			} catch (Exception e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				} // if
			} // try-catch
		} // while
	} // run

	private String answer(String request) throws Exception {
		Document requestDocument = DocumentHandler.load(request);
		Element operation = DocumentHandler.extractBodyFirstChildElement(requestDocument);
		String operationName = DocumentHandler.removeNodeNamespace(operation.getNodeName());
		requests.add(operationName);
		DiscoveryQueryData query = DocumentHandler.extractQueryData(requestDocument, operation);

		File file = new File(registry, query.getService() + '-' + query.getVersion() + '-' + query.getEnvContext() + ".xml");
		if (!file.isFile()) {
			return fault(1001, "No entry found for service name " + query.getService());
		} // if
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		if (!operationName.equals(SoapHttpDiscoveryProvider.EXACT_REQUEST)) {
			return envelope(content);
		} // if

		// An exact match holds only the endpoint group that serves the data context.
		Document document = DocumentHandler.load(envelope(content.replace(
				SoapHttpDiscoveryProvider.ALL_RESPONSE, SoapHttpDiscoveryProvider.EXACT_RESPONSE)));
		List groups = DocumentHandler.extractEndpointData(document);
		EndpointData group = (EndpointData) groups.get(0);
		String dataContext = query.getDataContext();
		if (dataContext.length() > 0 || group.getContextRuleIdentifier().length() > 0) {
			try {
				group = DiscoveryProvider.resolveRange(dataContext, groups, DocumentHandler.extractDataContextRanges(document));
			} catch (DataContextRequiredException e) {
				return fault(1002, e.getMessage());
			} catch (NoContextRuleRangeMatchException e) {
				return fault(1003, e.getMessage());
			} // try-catch
			DocumentHandler.pruneInexactMatchElements(document, group.getRangeIdentifiers());
		} // if
		return DocumentHandler.transformDocumentToString(document);
	} // answer

	private static String envelope(String content) {
		return "<soap:Envelope xmlns:soap=\"" + SoapHttpDiscoveryProvider.SOAP_NS + "\"><soap:Body>" + content
				+ "</soap:Body></soap:Envelope>";
	} // envelope

	private static String fault(int errorCode, String message) {
		return envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + message
				+ "</faultstring><detail><AFTDiscoveryException xmlns=\"" + SoapHttpDiscoveryProvider.SVC_NS
				+ "\"><errorCode>" + errorCode + "</errorCode><message>" + message
				+ "</message></AFTDiscoveryException></detail></soap:Fault>");
	} // fault
} // class DiscoveryServer
