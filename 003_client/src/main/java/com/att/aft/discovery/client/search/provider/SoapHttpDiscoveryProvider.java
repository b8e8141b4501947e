package com.att.aft.discovery.client.search.provider;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.exception.InputValidationException;
import com.att.aft.discovery.client.exception.NoAvailableEndpointException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.EndpointIteratorFactory;
import com.att.aft.discovery.client.search.EndpointReference;
import com.att.aft.discovery.client.search.EndpointReferenceIterator;
import com.att.aft.discovery.client.util.DataHandlingException;
import com.att.aft.discovery.client.util.DocumentHandler;
import com.att.aft.discovery.client.util.HttpMessenger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides an implementation of a discovery query through a SOAP request over HTTP.
 */
public class SoapHttpDiscoveryProvider extends DiscoveryProvider {

  // Standard logger initialization
  private static final String CLASSNAME = SoapHttpDiscoveryProvider.class.getName();
  private static final Logger logger = Logger.getLogger(CLASSNAME);
  static {
    // Parenting this logger to the package logger makes handlers and levels set on
    // "com.att.aft.discovery.client" apply here.
    logger.setParent(Logger.getLogger("com.att.aft.discovery.client"));
  }

  // Misc. members
  public static final String ALL_REQUEST = "findAllMatchesRequest";
  public static final String ALL_RESPONSE = "findAllMatchesResponse";
  public static final String EXACT_REQUEST = "findExactMatchRequest";
  public static final String EXACT_RESPONSE = "findExactMatchResponse";
  /**
   * The REG_NS, SOAP_NS and SVC_NS URIs are bound to the reg, soap and tns prefixes in
   * createSoapRequest.
   */
  public static final String REG_NS = "http://aftdiscovery.att.com/registry/v1";
  public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
  public static final String SVC_NS = "http://aftdiscovery.att.com/queryservice/v1";

  /**
   * Create SOAP request based on the data contained in a discovery query data object.
   * 
   * @param data
   *          Discovery query data object containing all search criteria
   * @param requestName
   *          The name of the operation to encapsulate in the SOAP request
   * @return SOAP request message
   * @throws TransformerException
   *           Thrown when an error occurs converting the SOAP request message to a string
   */
  private static String createSoapRequest(DiscoveryQueryData data, String requestName)
          throws TransformerException {

    Element childElement;
    Element grandChildElement;
    Element soapElement;

    String bindingType = data.getBindingType();
    String dataContext = data.getDataContext();
    String envContext = data.getEnvContext();
    Properties filter = data.getFilter();
    String service = data.getService();
    String version = data.getVersion();
    // The version must contain a dot. Only the first dot splits it, so "2.15" gives major "2" and
    // minor "15", and "1.2.3" gives major "1" and minor "2.3". With no dot, separatorPos is -1 and
    // substring throws StringIndexOutOfBoundsException.
    int separatorPos = version.indexOf('.');

    // Create empty XML document
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = null;
    try {
      builder = factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
    }
    Document soapMsg = builder.newDocument();

    // The request root's local name is requestName. The server's reply is expected to use the
    // matching *Response name.
    Element requestElement = soapMsg.createElementNS(SVC_NS, "tns:" + requestName);

    childElement = soapMsg.createElementNS(SVC_NS, "tns:name");
    childElement.appendChild(soapMsg.createTextNode(service));
    requestElement.appendChild(childElement);

    childElement = soapMsg.createElementNS(REG_NS, "reg:version");

    grandChildElement = soapMsg.createElementNS(REG_NS, "reg:major");
    grandChildElement.appendChild(soapMsg.createTextNode(version.substring(0, separatorPos)));

    Element grandChildElement2 = soapMsg.createElementNS(REG_NS, "reg:minor");
    grandChildElement2.appendChild(soapMsg.createTextNode(version.substring(separatorPos + 1)));

    childElement.appendChild(grandChildElement);
    childElement.appendChild(grandChildElement2);
    requestElement.appendChild(childElement);

    childElement = soapMsg.createElementNS(SVC_NS, "tns:envContext");
    childElement.appendChild(soapMsg.createTextNode(envContext));
    requestElement.appendChild(childElement);

    childElement = soapMsg.createElementNS(SVC_NS, "tns:bindingType");
    childElement.appendChild(soapMsg.createTextNode(bindingType));
    requestElement.appendChild(childElement);

    // The dataContext element is sent only when the value is non-null and non-empty.
    if (dataContext != null && dataContext.length() > 0) {
      childElement = soapMsg.createElementNS(SVC_NS, "tns:dataContext");
      childElement.appendChild(soapMsg.createTextNode(dataContext));
      requestElement.appendChild(childElement);
    }

    if (filter.size() > 0) {
      // propertyNames also includes keys from the Properties defaults. One tns:filter element is
      // emitted per key, in enumeration order.
      Enumeration iter = filter.propertyNames();
      while (iter.hasMoreElements()) {

        childElement = soapMsg.createElementNS(SVC_NS, "tns:filter");

        grandChildElement = soapMsg
                .createElementNS(REG_NS, "reg:name");
        grandChildElement2 = soapMsg.createElementNS(REG_NS, "reg:value");
        String itemName = (String) iter.nextElement();
        String itemValue = filter.getProperty(itemName);

        grandChildElement.appendChild(soapMsg.createTextNode(itemName));
        grandChildElement2.appendChild(soapMsg.createTextNode(itemValue));

        childElement.appendChild(grandChildElement);
        childElement.appendChild(grandChildElement2);
        requestElement.appendChild(childElement);
      }
    }

    Element body = soapMsg.createElementNS(SOAP_NS, "soap:Body");
    body.appendChild(requestElement);

    soapElement = soapMsg.createElementNS(SOAP_NS, "soap:Envelope");
    // The three prefixes are declared explicitly on the envelope. This keeps the soap, tns and reg
    // prefixes used by every descendant in scope from the root down.
    soapElement.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:soap", SOAP_NS);
    soapElement.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:tns", SVC_NS);
    soapElement.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:reg", REG_NS);
    soapElement.appendChild(body);

    soapMsg.appendChild(soapElement);

    return DocumentHandler.transformDocumentToString(soapMsg);
  }

  /**
   * Extract endpoint data from service discovery response message DOM document.
   * 
   * @param doc
   *          XML document containing the service discovery response message body
   * @param exactMatch
   *          Indicates the exact match vs. all match request type
   * @param dataContext
   *          Data context search key that was originally specified in the request (only valid if
   *          this is a named context request)
   * @return List of EndpointData objects
   * @throws DiscoveryClientException
   */
  private List evaluateResponse(Document doc, boolean exactMatch, String dataContext)
          throws DiscoveryClientException {

    Element rootElement;
    String rootTagName;
    List dataList = null;

    try {
      rootElement = DocumentHandler.extractBodyFirstChildElement(doc);
      rootTagName = rootElement.getNodeName();
      // The match is on the suffix, so any namespace prefix on the response root is accepted. The
      // expected name depends on the request type that was sent.
      if (rootTagName.endsWith((exactMatch ? EXACT_RESPONSE : ALL_RESPONSE))) {
        // This is a valid response
        try {
          dataList = getEndpointData(doc);
        } catch (DataHandlingException e) {
          throw new ServiceNotFoundException("Encountered data error", e);
        }
        // For named context, we must verify the context was found and cache it if caching active
        if (!exactMatch) {
          String ruleId = null;
          List contextRangeList = null;
          if (dataList.size() > 0) {
            ruleId = ((EndpointData) dataList.get(0)).getContextRuleUid();
            contextRangeList = getContextRule(ruleId, doc);
          }
          // This is reached only when dataList is non-empty, because getEndpointData throws on an
          // empty list. Null here means no range list was extracted for the rule.
          if (contextRangeList == null) {
            throw new NoContextRuleRangeMatchException(
                    "No range entries exist for context rule " + ruleId);
          } else if (isCaching) {
            updateCache(ruleId, contextRangeList);
          }
        }
      } else if (rootTagName.endsWith("Fault")) {
        // We have an error response, so generate appropriate exception
        generateServiceException(rootElement);
      } else {
        throw new ServiceNotFoundException(
                "Response SOAP message body contained an unrecognized root element - " + rootTagName);
      }
    } catch (DataHandlingException e) {
      // Only failures from locating the body's first element reach this point. Data errors in the
      // endpoint list and in the context ranges are wrapped closer to where they occur.
      throw new ServiceNotFoundException("Response SOAP message body was empty");
    }

    return dataList;
  }

  /**
   * Find all endpoints in the registry that match the search criteria specified in the discovery
   * query data object.
   * 
   * @param data
   *          Discovery query data object containing search criteria
   * @return List of endpoints
   * @throws DataContextRequiredException
   * @throws DiscoveryClientException
   * @throws NoContextRuleRangeMatchException
   *           If no range entries exist for the context rule of the found endpoints
   * @throws ServiceNotFoundException
   */
  public List findAllMatches(DiscoveryQueryData data) throws DataContextRequiredException,
          DiscoveryClientException, NoContextRuleRangeMatchException, ServiceNotFoundException {
    Document response = retrieveResponse(data, ALL_REQUEST);
    return evaluateResponse(response, false, data.getDataContext());
  }

  /**
   * Find a specific endpoint in the registry that matches the search criteria specified in the
   * discovery query data object.
   * 
   * @param data
   *          Discovery query data object containing search criteria
   * 
   * @throws DiscoveryClientException
   */
  public EndpointData findExactMatch(DiscoveryQueryData data) throws DiscoveryClientException {
    Document response = retrieveResponse(data, EXACT_REQUEST);
    List endpointData = evaluateResponse(response, true, null);
    // Index 0 is safe because evaluateResponse either throws or returns a non-empty list. Any
    // further matches are ignored.
    return (EndpointData) endpointData.get(0);
  }

  /**
   * Initialize and raise a checked exception matching a SOAP fault.
   * 
   * @param root
   * @throws DiscoveryClientException
   */
  public static void generateServiceException(Element root) throws DiscoveryClientException {

    FaultData faultData = getSoapFaultData(root);
    // Codes 1000 to 1004 map to specific exception types. Every other code, including the default
    // 0 used when errorCode is absent, becomes ServiceNotFoundException.
    switch (faultData.getErrorCode()) {
    case 1000:
      throw new DiscoveryClientException(faultData.getMessage());
    case 1001:
      throw new ServiceNotFoundException(faultData.getMessage());
    case 1002:
      throw new DataContextRequiredException(faultData.getMessage());
    case 1003:
      throw new NoContextRuleRangeMatchException(faultData.getMessage());
    case 1004:
      throw new InputValidationException(faultData.getMessage());
    default:
      StringBuffer message = new StringBuffer(128);
      message.append("Received error response - ").append(root.getTagName());
      int errorCode = faultData.getErrorCode();
      // A code of 0 or below is left out of the message. Zero is what a missing errorCode element
      // yields.
      if (errorCode > 0) {
        message.append(", code - ").append(errorCode);
      }
      String text = faultData.getMessage();
      if (text != null && text.length() > 0) {
        message.append(", message - ").append(text);
      }
      throw new ServiceNotFoundException(message.toString());
    }
  }

  /**
   * Cache size.
   * 
   * @return int Size of cache
   */
  public int getCacheSize() {
    // This returns 0 whether or not caching is active.
    return 0;
  }

  /**
   * Look up the context rule info in the cache, parsing it from the document if not found there.
   * 
   * @param ruleId
   *          unique ID for the context rule
   * @param doc
   *          XML document containing context rule data which can be parsed if rule not already in
   *          cache
   * @return List of data context range entries
   * @throws ServiceNotFoundException
   */
  private List getContextRule(String ruleId, Document doc) throws ServiceNotFoundException {
    List dataContextRanges;

    // The cache is consulted first. Ranges parsed from the document are not stored here; the
    // caller caches them when isCaching is set.
    dataContextRanges = queryCache(ruleId);
    if (dataContextRanges == null) {
      try {
        dataContextRanges = DocumentHandler.extractDataContextRanges(doc);
      } catch (DataHandlingException e) {
        throw new ServiceNotFoundException(
                "Unable to retrieve data context range values - " + e.getMessage());
      }
    }

    return dataContextRanges;
  }

  /**
   * Extract the list of EndpointData objects from the response message.
   * 
   * @param responseMsg
   *          Response message containing the list of EndpointData elements
   * @return List of EndpointData objects
   * @throws DataContextRequiredException
   * @throws DataHandlingException
   * @throws NoContextRuleRangeMatchException
   * @throws ServiceNotFoundException
   *           If no endpoints exist for the service
   */
  private static List getEndpointData(Document responseMsg) throws DataContextRequiredException,
          DataHandlingException, NoContextRuleRangeMatchException, ServiceNotFoundException {

    List endpoints = DocumentHandler.extractEndpointData(responseMsg);
    // Null and empty are treated alike, so callers can always read element 0 of the result.
    if (endpoints == null || endpoints.size() == 0) {
      throw new ServiceNotFoundException("No entry found for service name");
    }

    return endpoints;
  }

  /**
   * Parse details of the AFT Discovery SOAP fault exception.
   * 
   * @param root
   * @return FaultData object
   * @throws DiscoveryClientException
   */
  private static FaultData getSoapFaultData(Element root) throws DiscoveryClientException {

    Element detailElement;
    Element childElement;
    String ns;

    // Get detail element and its namespace
    detailElement = DocumentHandler.extractChildElementByName(root, "detail");
    // The prefix found on the first child is prepended to the local name. This lets the lookup
    // follow whatever prefix the server chose.
    ns = DocumentHandler.getFirstChildNamespace(detailElement);

    // Extract information from AFT Discovery exception
    childElement = DocumentHandler.extractChildElementByName(detailElement, ns
            + "AFTDiscoveryException");
    ns = DocumentHandler.getFirstChildNamespace(childElement);
    // A missing errorCode becomes 0, and a missing message becomes "".
    int errorCode = DocumentHandler.extractIntContent(DocumentHandler.extractChildElementByName(
            childElement, ns + "errorCode"), 0);
    String message = DocumentHandler.extractStringContent(DocumentHandler.extractChildElementByName(
            childElement, ns + "message"), "");

    return new FaultData(errorCode, message);
  }

  /**
   * Send service discovery request and retrieve response.
   * 
   * @param data
   *          Discovery query data object
   * @param requestName
   *          The name of the operation to request
   * @throws DiscoveryClientException
   * @throws ServiceNotFoundException
   */
  private static Document retrieveResponse(DiscoveryQueryData data, String requestName)
          throws DiscoveryClientException, ServiceNotFoundException {

    Iterator iterator;
    String address;
    String host;
    int port;
    String request;
    Document response = null;
    String uriPath;

    iterator = EndpointIteratorFactory.getInstance().getDiscoveryServiceIterator();
    // This tries discovery endpoints in iterator order and stops at the first one whose send and
    // parse both succeed. Any exception drops that endpoint from the iterator and moves on to the
    // next one.
    while (iterator.hasNext()) {
      EndpointReference endpoint = (EndpointReference) iterator.next();
      address = endpoint.getAddress().toString();
      host = HttpMessenger.getHostFromUriString(address);
      port = HttpMessenger.getPortFromUriString(address);
      uriPath = HttpMessenger.getPathFromUriString(address);
      try {
        request = createSoapRequest(data, requestName);
      } catch (TransformerException e) {
        // A failure to build the request does not depend on the endpoint, so it aborts at once
        // instead of failing over.
        throw new DiscoveryClientException("Error occured creating SOAP request - " + e.getMessage());
      }
      try {
        String responseStr = HttpMessenger.sendAndReceive(host, port, uriPath, request,
                data.getReceiveTimeoutMillis());
        if (responseStr != null) {
          response = DocumentHandler.load(responseStr);
        }
        // This also breaks when the reply string is null. Response then stays null and the method
        // throws NoAvailableEndpointException without trying the remaining endpoints.
        break;
      } catch (Exception e) {
        iterator.remove();
        if (logger.isLoggable(Level.WARNING)) {
          logger.warning("Removed iterator after I/O exception, " + e.getMessage());
        }
      }
    }
    // Response is null when there were no endpoints, when every endpoint failed, or when an
    // endpoint returned no data.
    if (response == null) {
        String message = "No response data was obtained from a discovery service endpoint";
        NoAvailableEndpointException ex = new NoAvailableEndpointException(message);
        // This block is diagnostic logging only. Any Throwable raised here, including a failed
        // cast, is swallowed so that ex is always the exception thrown.
        try {
            logger.log(Level.SEVERE, "No active discovery web services available", ex);
            EndpointReferenceIterator dsi = (EndpointReferenceIterator) 
                    EndpointIteratorFactory.getInstance().getDiscoveryServiceIterator();
            logger.log(Level.SEVERE, "Web Service Iterator size: " + dsi.size());
            if (logger.isLoggable(Level.INFO)) {
                while (dsi.hasNext()) {
                    EndpointReference endpointRef = (EndpointReference) dsi.next();
                    logger.log(Level.INFO, "Web Service endpoint: " + endpointRef.getAddress());
                }
            }
        } 
        catch (Throwable t) {
        }
        
        throw ex;
    }
    return response;
  }

  /**
   * This holds the code and message parsed from a fault's detail element. Its values are fixed at
   * construction.
   */
  private static class FaultData {

    private int errorCode = 0;
    private String message = null;

    FaultData(int errCode, String errMessage) {
      errorCode = errCode;
      message = errMessage;
    }

    private int getErrorCode() {
      return errorCode;
    }

    private String getMessage() {
      return message;
    }
  }
}
