/*
 * Parses SOAP XML text into a DOM, reads discovery request and response fields out of it into
 * client data objects, prunes a response in place, and serializes a document back to text. The
 * parser is left at its default, which is not namespace-aware, so elements are matched by their
 * full qualified name: each lookup takes the prefix of a nearby element with getNodeNamespace and
 * prepends it to a local-name constant. Readers start at extractBodyFirstChildElement, walk with
 * getElementsByTagName and the first-child and next-sibling helpers, and turn text into values
 * through extractStringContent, extractIntContent and extractDoubleContent. These fall back to
 * defaults instead of throwing. The class holds no state, and all its members are static.
 */
package com.att.aft.discovery.client.util;

import com.att.aft.discovery.client.search.DataContextRange;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.EndpointReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DocumentHandler provides a number of convenience methods for extracting information from and pruning SOAP
 * (XML) messages. General endpoint discovery XML elements and namespaces are extracted from generic XML objects and
 * returned as specialized data structures.
 *
 */
public class DocumentHandler {
  /*
  *
  * Convenience method for extracting the first child element of an XML element.
  * Returns null if the parent is null or has no child elements.
  */

  public static Element extractFirstChildElement(Element parent) {
    // Whitespace between tags is a text node too, so the loop skips every non-element child; for
    // <a> <b/></a> it passes the space and returns b.
    Element element = null;
    if (parent != null) {
      Node child = parent.getFirstChild();
      while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
        child = child.getNextSibling();
      }
      if (child != null) {
        element = (Element) child;
      }
    }
    return (element);
  }

  /*
  *
  * Convenience method for extracting a Body element from a SOAP document.
  */
  public static Element extractBodyFirstChildElement(Document document) throws DataHandlingException {
    // The root element's prefix is reused to find Body, so for a root named soap:Envelope the
    // lookup is for soap:Body anywhere in the document. The result is the first element inside
    // that Body and is null when Body holds no element, so callers that dereference it need a
    // non-empty Body.
    Element element;
    Node child = document.getFirstChild();
    while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
      child = child.getNextSibling();
    }
    if (child != null) {
      final String ns = getNodeNamespace(child);
      final NodeList bodies = document.getElementsByTagName(ns + BODY);
      final Element body = (Element) bodies.item(0);
      if (body != null) {
        element = extractFirstChildElement(body);
      } else {
        throw new DataHandlingException("SOAP Body element not found");
      }
    } else {
      throw new DataHandlingException("SOAP Envelope element not found");
    }
    return (element);
  }

  /**
   * A null self gives null rather than an exception, which getNextSiblingNamespace relies on when
   * the element it starts from is missing.
   */
  public static Element extractNextSiblingElement(Element self) {
    Element sibling = null;
    if (self != null) {
      Node next = self.getNextSibling();
      while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
        next = next.getNextSibling();
      }
      if (next != null) {
        sibling = (Element) next;
      }
    }
    return (sibling);
  }

  /*
  *
  * Convenience method for extracting the first child branch element of an XML element that
  * has the supplied name.
  */
  public static Element extractChildElementByName(Element parent, String name) {
    Element element = null;
    if (parent != null) {
      Node child = parent.getFirstChild();
      // Only direct children are checked, and the full name must match, prefix included, so a
      // child named ns:cidRef does not match the name cidRef.
      while (child != null && (child.getNodeType() != Node.ELEMENT_NODE || !child.getNodeName().equals(name))) {
        child = child.getNextSibling();
      }
      if (child != null) {
        element = (Element) child;
      }
    }
    return (element);
  }

  /*
  *
  * Method for extracting the data context ranges from a supplied SOAP document.
  */
  public static List extractDataContextRanges(Document soapDocument) throws DataHandlingException {
    // The prefix for the contextRule lookup comes from the first child element of the body
    // element, not from the body element itself.
    final Element body = DocumentHandler.extractBodyFirstChildElement(soapDocument);
    final String bnamespace = DocumentHandler.getFirstChildNamespace(body);
    final Element cRuleElement = (Element) body.getElementsByTagName(bnamespace + CONTEXT_RULE).item(0);

    final List ranges = new ArrayList();

    // A response without a contextRule is not an error; callers get an empty list.
    if (cRuleElement == null) {
      return ranges;
    }
    // Elements inside contextRule are matched with the prefix of its own first child element,
    // which may differ from the body prefix.
    final String crnamespace = DocumentHandler.getFirstChildNamespace(cRuleElement);

    final Element rangeElement = (Element) cRuleElement.getElementsByTagName(crnamespace + RANGE_LIST).item(0);
    final NodeList rangeList = rangeElement.getElementsByTagName(crnamespace + RANGE);

    String low;
    String high;
    String ridentifier;
    Element rangeChildElement;
    int rindex = 0;
    // NodeList.item returns null past the end, which ends the loop; the post-increment moves
    // rindex to the next range each pass.
    while ((rangeChildElement = (Element) rangeList.item(rindex++)) != null) {
      final Node lowElement = rangeChildElement.getElementsByTagName(crnamespace + LOW).item(0);
      // A missing low, high or rid element yields an empty string, so the range is still created
      // with that field empty.
      low = extractStringContent(lowElement, "");

      final Node highElement = rangeChildElement.getElementsByTagName(crnamespace + HIGH).item(0);
      high = extractStringContent(highElement, "");

      final Node ridElement = rangeChildElement.getElementsByTagName(crnamespace + RANGE_IDENTIFIER).item(0);
      ridentifier = extractStringContent(ridElement, "");

      if ((low != null) && (high != null) && (ridentifier != null)) {
        final DataContextRange dcRange = new DataContextRange(low, high, ridentifier);
        ranges.add(dcRange);
      }
    }

    return (ranges);
  }

  /*
  *
  * Static conversion method for transforming String text into double values. Returns default value
  * if text is null or cannot be parsed.
  */
  public static double extractDoubleContent(Node element, double defaultValue) {
    // For element text "12.5" this returns 12.5; for "abc", or for an empty element whose text
    // reads as "", parseDouble throws and the default is returned.
    double value = 0;
    try {
      if (element != null) {
        value = Double.parseDouble(extractStringContent(element, String.valueOf(defaultValue)));
      } else {
        value = defaultValue;
      }
    } catch (Exception e) {
      value = defaultValue;
    }
    return (value);
  }

  /*
  *
  * Extracter returns a list of endpoint locations and bindings from the supplied SOAP document. Endpoint
  * details and Discovery Context details are also extracted.
  */
  public static List extractEndpointData(Document soapDocument) throws DataHandlingException {
    // Each endpointReferences group under binding becomes one EndpointData. Every group gets the
    // same ordering strategy, suspension time, context rule name and version, and binding
    // properties, while each has its own range ids, references and service environment. All groups
    // share one expiration time taken from the smallest TTL.
    final List endpoints = new ArrayList();

    final Element body = DocumentHandler.extractBodyFirstChildElement(soapDocument);
    final String bnamespace = DocumentHandler.getFirstChildNamespace(body);

    final Element binding = (Element) body.getElementsByTagName(bnamespace + BINDING).item(0);
    // This prefix, taken from binding's first child element, is used for every lookup under
    // binding except serviceEnvironment.
    final String namespace = DocumentHandler.getFirstChildNamespace(binding);
    final Node orderNode = binding.getElementsByTagName(namespace + ORDERING_STRATEGY).item(0);
    final String orderingStrategy = extractStringContent(orderNode, "");

    final Node suspensionNode = binding.getElementsByTagName(namespace + SUSPENSION_TIME_MINS).item(0);
    // When stalenessExpirationMins is absent or not an integer, the suspension time is 60.
    final int suspensionTimeMins = extractIntContent(suspensionNode, 60);

    String crname = "";
    // The version stays "0.0" when there is no cidRef or no version element; otherwise it is
    // major.minor, and a missing part counts as 0.
    String crversion = "0.0";
    final Element crNode = (Element) binding.getElementsByTagName(namespace + CONTEXT_RULE_REFERENCE).item(0);
    if (crNode != null) {
      final Element cridElement = (Element) crNode.getElementsByTagName(namespace + CONTEXT_RULE_IDENTIFIER).item(0);
      crname = extractStringContent(cridElement, "");
      final Element versionNode = (Element) crNode.getElementsByTagName(namespace + CONTEXT_RULE_VERSION).item(0);
      if (versionNode != null) {
        final Element crMajorNode = (Element) versionNode.getElementsByTagName(
        namespace + CONTEXT_RULE_MAJOR_VERSION).item(0);
        final Element crMinorNode = (Element) versionNode.getElementsByTagName(
        namespace + CONTEXT_RULE_MINOR_VERSION).item(0);
        final int crMajorVer = extractIntContent(crMajorNode, 0);
        final int crMinorVer = extractIntContent(crMinorNode, 0);
        final StringBuffer sb = new StringBuffer(8);
        // For major 3 and minor 1 the buffer holds "3.1"; a missing minor gives "3.0".
        sb.append(crMajorVer).append('.').append(crMinorVer);
        crversion = sb.toString();
      }
    }
    final Properties endpointProperties = new Properties();
    // Only the binding's own property children belong here; each endpoint's Metadata properties do not.
    for (Element property = extractFirstChildElement(binding); property != null;
        property = extractNextSiblingElement(property)) {
      // The compare includes the prefix, so a property child named with another prefix is skipped;
      // a repeated name overwrites the earlier value.
      if (!property.getNodeName().equals(namespace + PROPERTY)) {
        continue;
      }
      final Element nameElement = (Element) property.getElementsByTagName(namespace + PROPERTY_NAME).item(0);
      final Element valueElement = (Element) property.getElementsByTagName(namespace + PROPERTY_VALUE).item(0);
      if ((nameElement != null) && (valueElement != null)) {
        final String name = extractStringContent(nameElement, "");
        final String value = extractStringContent(valueElement, "");
        endpointProperties.setProperty(name, value);
      }
    }

    Element endpointRefsElement;

    // The minimum starts at 3600, and a group without a readable TTL also counts as 3600. For
    // groups with TTLs 300 and 7200 the minimum is 300, so expiration is now plus 300000 ms. A TTL
    // above 3600 can never raise it.
    int defaultTTL = 3600;
    int minimumTTL = defaultTTL;
    int eindex = 0;
    // The node list is fetched again on each pass and indexed by eindex; the loop ends when item
    // returns null.
    while ((endpointRefsElement = (Element) binding.getElementsByTagName(
    namespace + ENDPOINT_REFERENCES).item(eindex++)) != null) {
      final EndpointData endpoint = new EndpointData();
      endpoint.setOrderingStrategy(orderingStrategy);
      endpoint.setSuspensionOnErrorTimeMins(suspensionTimeMins);
      endpoint.setContextRuleIdentifier(crname);
      endpoint.setContextRuleVersion(crversion);

      final List rids = extractRangeIdentifiers(endpointRefsElement);
      endpoint.setRangeIdentifiers(rids);

      final List list = extractEndpointReferences(endpointRefsElement);
      endpoint.setEndpointReferences(list);
      // The same Properties instance is passed to every endpoint built here.
      endpoint.setProperties(endpointProperties);

      // serviceEnvironment is matched with the group element's own prefix, unlike the TTL lookup
      // below, which uses the binding prefix.
      final String endpointRefsNamespace = getNodeNamespace(endpointRefsElement);
      final Element envElement = (Element) endpointRefsElement.getElementsByTagName(
      endpointRefsNamespace + SERVICE_ENVIRONMENT).item(0);
      final String serviceEnvironment = extractStringContent(envElement, "");
      endpoint.setServiceEnvironment(serviceEnvironment);

      // The endpoint is added before the TTL is read because TTL only feeds the shared minimum and
      // is applied to all endpoints after the loop.
      endpoints.add(endpoint);

      final Element ttlNode = (Element) endpointRefsElement.getElementsByTagName(
      namespace + RESPONSE_TIME_TO_LIVE_SECS).item(0);
      final int ttl = extractIntContent(ttlNode, defaultTTL);
      if (ttl < minimumTTL) {
        minimumTTL = ttl;
      }
    }

    final long now = System.currentTimeMillis();
    // Every endpoint receives this one value, so the shortest-lived group sets the expiry of the
    // whole list.
    final long expiration = now + (minimumTTL * 1000);
    final Iterator itr = endpoints.iterator();
    EndpointData endpoint;
    while (itr.hasNext()) {
      endpoint = (EndpointData) itr.next();
      endpoint.setExpirationTimeMillis(expiration);
    }

    return (endpoints);
  }

  /*
  *
  * Method extracts a number of endpoint references from the supplied SOAP document Element.
  */
  public static List extractEndpointReferences(Element endpointRefsElement) throws DataHandlingException {
    // Reference element names are matched with the prefix of the endpointReferences element passed
    // in. Each EndpointReference found anywhere under it yields one EndpointReference object with
    // its address, its reference parameters and its metadata.
    final List endpointRefs = new ArrayList(DEFAULT_LIST_SIZE);

    final String namespace = getNodeNamespace(endpointRefsElement);

    final NodeList referenceList = endpointRefsElement.getElementsByTagName(namespace + ENDPOINT_REFERENCE);
    Element referenceElement;
    Element locationElement;
    EndpointReference reference;
    final int refIndex = 0;
    int rindex = 0;
    while ((referenceElement = (Element) referenceList.item(rindex++)) != null) {
      reference = new EndpointReference();
      // refIndex is always 0, so the first Address found under the reference is used; a missing
      // Address gives an empty address.
      locationElement = (Element) referenceElement.getElementsByTagName(namespace + ADDRESS).item(refIndex);
      final String address = extractStringContent(locationElement, "");
      reference.setAddress(address);
      final Element propertyNode = (Element) referenceElement.getElementsByTagName(
      namespace + REFERENCE_PARAMETERS).item(0);

      if (propertyNode != null) {
        for (Element child = extractFirstChildElement(propertyNode);
            child != null;
            child = extractNextSiblingElement(child)) {
          // Parameter names are stored without prefix, so a child named ns:key is stored as key
          // with its trimmed text as the value.
          final String name = removeNodeNamespace(child.getNodeName());
          final String value = extractStringContent(child, "");
          reference.getReferenceParameters().setProperty(name, value);
        }
      }

      // The reference is added to the list before its metadata is read; the later setters act on
      // the same object held in the list.
      endpointRefs.add(reference);

      final Element metadataNode = (Element) referenceElement.getElementsByTagName(namespace + METADATA).item(0);

      if (metadataNode != null) {
        for (Element child = extractFirstChildElement(metadataNode);
            child != null;
            child = extractNextSiblingElement(child)) {
          final String name = removeNodeNamespace(child.getNodeName());
          // Names are compared after the prefix is stripped; unparseable coordinates become 0, and
          // children with other names are ignored.
          if (name.equals(LATITUDE)) {
            reference.setLatitude(extractDoubleContent(child, 0));
          } else if (name.equals(LONGITUDE)) {
            reference.setLongitude(extractDoubleContent(child, 0));
          } else if (name.equals(PROPERTY)) {
            // A property without a name or value element is still stored, with an empty string in
            // the missing place.
            final Element nameNode = (Element) child.getElementsByTagName(namespace + PROPERTY_NAME).item(0);
            final Element valueNode = (Element) child.getElementsByTagName(namespace + PROPERTY_VALUE).item(0);
            final String keyName = (nameNode != null) ? extractStringContent(nameNode, "") : "";
            final String value = (valueNode != null) ? extractStringContent(valueNode, "") : "";
            reference.getMetadata().setProperty(keyName, value);
          }
        }
      }
    }

    return (endpointRefs);
  }

  /*
  *
  * Static conversion method for transforming String text into int values. Returns default value
  * if text is null or cannot be parsed.
  */
  public static int extractIntContent(Node node, int defaultValue) {
    // For text "42" this returns 42; for "4.5", for an empty element, which reads as "", or for a
    // null node it returns defaultValue.
    int value = 0;
    try {
      if (node != null) {
        value = Integer.parseInt(extractStringContent(node, String.valueOf(defaultValue)));
      } else {
        value = defaultValue;
      }
    } catch (Exception e) {
      value = defaultValue;
    }
    return (value);
  }

  /*
  *
  * Method extracts the Discovery data elements from a SOAP document Element.
  */
  public static DiscoveryQueryData extractQueryData(Document soapDocument, Element body) throws DataHandlingException {
    // Element names are matched with the prefix of the body element passed in, and the version and
    // filter names use a second prefix read from the element after the service name. The first
    // match anywhere under body is used for each field, and a missing field becomes an empty
    // string.
    final DiscoveryQueryData data = new DiscoveryQueryData();

    try {
      final String namespace = getNodeNamespace(body);
      Element child = (Element) body.getElementsByTagName(namespace + SERVICE_NAME).item(0);
      final String service = extractStringContent(child, "");
      data.setService(service);

      // If the name element is missing, child is null and the prefix is "", because both helpers
      // accept null.
      final String vnamespace = getNextSiblingNamespace(child);
      child = (Element) body.getElementsByTagName(vnamespace + SERVICE_VERSION).item(0);
      // Major 2 and minor 0 produce "2.0"; with no version element the value stays "0.0".
      String version = "0.0";
      if (child != null) {
        final Element major = (Element) child.getElementsByTagName(vnamespace + SERVICE_MAJOR_VERSION).item(0);
        final Element minor = (Element) child.getElementsByTagName(vnamespace + SERVICE_MINOR_VERSION).item(0);
        final int majorVer = extractIntContent(major, 0);
        final int minorVer = extractIntContent(minor, 0);
        final StringBuffer sb = new StringBuffer(8);
        sb.append(majorVer).append('.').append(minorVer);
        version = sb.toString();
      }
      data.setVersion(version);

      child = (Element) body.getElementsByTagName(namespace + ENV_CONTEXT).item(0);
      final String env = extractStringContent(child, "");
      data.setEnvContext(env);

      child = (Element) body.getElementsByTagName(namespace + BINDING_TYPE).item(0);
      final String bindingType = extractStringContent(child, "");
      data.setBindingType(bindingType);

      child = (Element) body.getElementsByTagName(namespace + DATA_CONTEXT).item(0);
      final String dcontext = extractStringContent(child, "");
      data.setDataContext(dcontext);

      // Filter elements are matched with the body prefix, but the name and value inside each one
      // use vnamespace.
      final NodeList propertyList = body.getElementsByTagName(namespace + FILTER);
      Element propertyElement;
      if (propertyList.getLength() > 0) {
        // Entries are written straight into the Properties object that the query data returns from
        // getFilter.
        final Properties filter = data.getFilter();
        final int nameIndex = 0;
        final int valueIndex = 0;
        int pindex = 0;
        while ((propertyElement = (Element) propertyList.item(pindex++)) != null) {
          final Element nameElement = (Element) propertyElement.getElementsByTagName(
          vnamespace + FILTER_PROPERTY_NAME).item(nameIndex);
          final String propertyName = extractStringContent(nameElement, "");
          final Element valueElement = (Element) propertyElement.getElementsByTagName(
          vnamespace + FILTER_PROPERTY_VALUE).item(valueIndex);
          final String propertyValue = extractStringContent(valueElement, "");
          // A repeated filter name overwrites the earlier value; a filter without a name is stored
          // under the empty key.
          filter.setProperty(propertyName, propertyValue);
        }
      }
    } catch (Exception e) {
      // Any runtime failure in the extraction, such as a failed cast, reaches the caller as a
      // DataHandlingException.
      throw (new DataHandlingException(e));
    }

    return (data);
  }

  /*
  *
  * Method extracts the Discovery range identifiers from a SOAP document Element.
  */
  public static List extractRangeIdentifiers(Element endpointRefsElement) {
    // Ids are collected from every ridRef under the group, in document order; duplicates are kept,
    // and an empty ridRef adds "".
    final List rids = new ArrayList(DEFAULT_LIST_SIZE);
    String rid;
    Element ridElement;
    final String namespace = getNodeNamespace(endpointRefsElement);

    final NodeList ridList = endpointRefsElement.getElementsByTagName(namespace + RANGE_IDENTIFIER_REFERENCE);
    int rindex = 0;
    while ((ridElement = (Element) ridList.item(rindex++)) != null) {
      rid = extractStringContent(ridElement, "");
      rids.add(rid);
    }

    return (rids);
  }

  /*
  *
  * Convenience method for extracting a string representation from a single XML node object.
  * The trimmed text of the node's first text child is returned; the default value is
  * returned if the node is null or the text cannot be read.
  */
  public static String extractStringContent(Node element, String defaultValue) {
    // The default is used only for a null node or an exception; an element with no text child
    // yields "", not the default.
    String value = null;
    try {
      if (element != null) {
        value = getInitialNodeText(element);
      }
    } catch (Exception e) {
      // do nothing
    }
    return ((value != null) ? value : defaultValue);
  }

  /*
  *
  * Convenience method for extracting the namespace string from an XML element's first child element.
  */
  public static String getFirstChildNamespace(Element parent) {
    final Element first = extractFirstChildElement(parent);
    return (getNodeNamespace(first));
  }

  // Returns the trimmed value of the first text child, or an empty string if there is none.
  private static String getInitialNodeText(Node node) {
    // Only the first text child is read and trimmed, so for <a> x <!--c--> y</a> the result is
    // "x".
    final StringBuffer text = new StringBuffer(32);

    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      // CDATA sections and entity references have other node types, so their content is skipped.
      if (child.getNodeType() != Node.TEXT_NODE) {
        continue;
      }
      text.append(child.getNodeValue().trim());
      break;
    }

    return (text.toString());
  }

  /*
  *
  * Convenience method for extracting the namespace string from an XML element's next sibling element.
  */
  public static String getNextSiblingNamespace(Element self) {
    final Element next = extractNextSiblingElement(self);
    return (getNodeNamespace(next));
  }

  /*
  *
  * Convenience method for extracting the namespace prefix (including the colon) from a node's name.
  */
  public static String getNodeNamespace(Node node) {
    // For a node named soap:Body this returns "soap:"; for Body, or for a null node, it returns
    // "".
    String nspace = "";
    if (node != null) {
      final String name = node.getNodeName();
      // indexOf gives -1 when there is no colon, so adding 1 makes zero mean no prefix and any
      // positive value the length of the prefix including the colon.
      final int index = name.indexOf(':') + 1;
      if (index > 0) {
        nspace = name.substring(0, index);
      }
    }
    return (nspace);
  }

  /*
  *
  * Loader takes a SOAP XML object and returns a specialized XML Document object. The
  * returned Document object is used for specific SOAP extraction and processing of data.
  */
  public static Document load(String xmlMessage) throws IOException, ParserConfigurationException, SAXException {
    // setFeature throws ParserConfigurationException when the parser does not support the doctype
    // feature, so loading fails rather than going ahead without it.
    Document document = null;

    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Reject DOCTYPE declarations so external entities cannot be resolved.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    // Together with the doctype ban, XInclude processing and entity expansion are turned off for
    // the parsed message.
    factory.setXIncludeAware(false);
    factory.setExpandEntityReferences(false);
    final DocumentBuilder builder = factory.newDocumentBuilder();
    document = builder.parse(new InputSource(new StringReader(xmlMessage)));

    return (document);
  }

  /*
  *
  * Method prunes XML document elements, leaving only exact matches of Range Ids.
  * Endpoint reference groups whose range id is not in the supplied list are removed
  * from the supplied SOAP document. The context rule reference and context rule
  * elements are removed as well.
  */
  public static void pruneInexactMatchElements(Document soapDocument, List rids) throws DataHandlingException {
    // The document is changed in place: the cidRef under binding, the endpoint groups whose ridRef
    // is not in rids, and the contextRule under the body element are removed.
    final Element body = DocumentHandler.extractBodyFirstChildElement(soapDocument);
    final String bnamespace = DocumentHandler.getFirstChildNamespace(body);

    final Element binding = (Element) body.getElementsByTagName(bnamespace + BINDING).item(0);
    final String namespace = DocumentHandler.getFirstChildNamespace(binding);
    // This removes only a direct child of binding, named with the prefix of binding's children.
    Element child = extractChildElementByName(binding, namespace + CONTEXT_RULE_REFERENCE);
    if (child != null) {
      binding.removeChild(child);
    }

    Element endpointRefs;
    String rid;
    Node endpointNode;
    final NodeList referenceList = binding.getElementsByTagName(namespace + ENDPOINT_REFERENCES);
    int i = 0;
    // getElementsByTagName returns a live list that shrinks when a group is removed, so i moves on
    // only when a group is kept. With rids [A] and groups B, A, C: B is removed at 0, A moves to 0
    // and is kept, C at 1 is removed, and item(1) then returns null.
    while ((endpointNode = referenceList.item(i)) != null) {
      endpointRefs = (Element) endpointNode;
      final Node ridNode = endpointRefs.getElementsByTagName(namespace + RANGE_IDENTIFIER_REFERENCE).item(0);
      rid = extractStringContent(ridNode, "");
      // A group without a ridRef reads as "" and is kept only if rids contains the empty string.
      if (!rids.contains(rid)) {
        binding.removeChild(endpointNode);
      } else {
        i++;
      }
    }

    // Only a direct child of body named with the prefix of its first child element is removed.
    child = extractChildElementByName(body, bnamespace + CONTEXT_RULE);
    if (child != null) {
      body.removeChild(child);
    }
  }

  /*
  *
  * Convenience method for stripping the namespace prefix from an XML node name.
  */
  public static String removeNodeNamespace(String name) {
    // Without a colon indexOf gives -1, so index is 0 and the whole name is returned; wsa:Address
    // becomes Address.
    final int index = name.indexOf(':') + 1;
    return (name.substring(index));
  }

  /*
  *
  * Converts a XML Document instance to a String.  Any XML pre-amble declarations are removed
  * form the converted text.
  */

  public static String transformDocumentToString(Document soapDocument) throws TransformerException {
    // A default Transformer copies the DOM unchanged into UTF-8 bytes, which are then decoded back
    // into a string.
    String xmlMessage = null;
    ByteArrayOutputStream os = null;

    try {
      final TransformerFactory tf = TransformerFactory.newInstance();
      final Transformer t = tf.newTransformer();
      os = new ByteArrayOutputStream();
      final OutputStreamWriter writer = new OutputStreamWriter(os, "utf-8");
      final DOMSource source = new DOMSource(soapDocument);
      final StreamResult result = new StreamResult(writer);
      t.transform(source, result);
      xmlMessage = os.toString("utf-8");
    } catch (final UnsupportedEncodingException e) {
      // If UTF-8 were reported unsupported, the result is an empty string, which then passes
      // through the declaration check unchanged.
      xmlMessage = "";
    }
    // remove any xml declaration
    int index = 0;
    // Only the first <?xml and the first ?> are found. For "<?xml?><a/>", index is 0 and endIndex
    // is 5, so the text from 7 on, "<a/>", is kept.
    index = xmlMessage.indexOf(XML_PREFACE_BEG);
    final int endIndex = xmlMessage.indexOf(XML_PREFACE_END);
    if ((index > -1) && (endIndex > -1)) {
      final int length = endIndex + XML_PREFACE_END_LENGTH;
      // When nothing follows the declaration the text is returned as is.
      if (length < xmlMessage.length()) {
        xmlMessage = xmlMessage.substring(endIndex + XML_PREFACE_END_LENGTH);
      }
    }
    return (xmlMessage);
  }

  /**
   * The private constructor stops instances, since every member is static.
   */
  private DocumentHandler() {
  }

  /**
   * Bounds of an XML declaration; XML_PREFACE_END_LENGTH must equal the length of XML_PREFACE_END.
   */
  public static final String XML_PREFACE_BEG = "<?xml";
  public static final String XML_PREFACE_END = "?>";
  public static final int XML_PREFACE_END_LENGTH = 2;

  /**
   * Only the initial capacity of the lists built here; they grow past it.
   */
  public static final int DEFAULT_LIST_SIZE = 4;

  // XML constants
  public static final String EXCEPTION = "AFTDiscoveryException";
  /**
   * Local element names; every lookup prepends a prefix found with getNodeNamespace, so BODY is
   * searched as soap:Body when the root element is soap:Envelope.
   */
  public static final String FAULT = "Fault";
  public static final String ENVELOPE = "Envelope";
  public static final String BODY = "Body";
  public static final String BINDING = "binding";
  public static final String CONTEXT_RULE = "contextRule";
  public static final String ENDPOINT_REFERENCE = "EndpointReference";
  public static final String ENDPOINT_REFERENCES = "endpointReferences";
  public static final String ADDRESS = "Address";
  public static final String REFERENCE_PARAMETERS = "ReferenceParameters";
  public static final String METADATA = "Metadata";
  public static final String DETAIL = "detail";
  public static final String DISCOVERY_ENVIRONMENT = "discoveryEnvironment";
  /**
   * Some constants share a value, such as name for SERVICE_NAME, PROPERTY_NAME and
   * FILTER_PROPERTY_NAME, so the parent element searched decides which one matches.
   */
  public static final String CONTEXT_RULE_REFERENCE = "cidRef";
  public static final String ENV_CONTEXT = "envContext";
  public static final String BINDING_TYPE = "bindingType";
  public static final String SERVICE_NAME = "name";
  public static final String SERVICE_VERSION = "version";
  public static final String SERVICE_MAJOR_VERSION = "major";
  public static final String SERVICE_MINOR_VERSION = "minor";
  public static final String PROPERTY = "property";
  public static final String PROPERTY_NAME = "name";
  public static final String PROPERTY_VALUE = "value";
  public static final String FILTER = "filter";
  public static final String FILTER_PROPERTY_NAME = "name";
  public static final String FILTER_PROPERTY_VALUE = "value";
  public static final String RANGE = "range";
  public static final String LOW = "low";
  public static final String HIGH = "high";
  public static final String RANGE_IDENTIFIER = "rid";
  public static final String RANGE_LIST = "rangeList";
  public static final String RANGE_IDENTIFIER_REFERENCE = "ridRef";
  public static final String ORDERING_STRATEGY = "orderingStrategy";
  /**
   * The value read under this name becomes the suspension-on-error time, with 60 used when it is
   * absent.
   */
  public static final String SUSPENSION_TIME_MINS = "stalenessExpirationMins";
  public static final String SERVICE_ENVIRONMENT = "serviceEnvironment";
  public static final String DATA_CONTEXT = "dataContext";
  public static final String CONTEXT_RULE_IDENTIFIER = "cid";
  public static final String CONTEXT_RULE_MAJOR_VERSION = "major";
  public static final String CONTEXT_RULE_MINOR_VERSION = "minor";
  public static final String CONTEXT_RULE_VERSION = "version";
  public static final String MESSAGE = "message";
  public static final String ERROR_CODE = "errorCode";
  public static final String LONGITUDE = "longitude";
  public static final String LATITUDE = "latitude";
  /**
   * Per-group TTL in seconds; the smallest one, capped at 3600, sets the shared expiration of all
   * endpoints.
   */
  public static final String RESPONSE_TIME_TO_LIVE_SECS = "queryResponseTimeToLiveSecs";
  public static final String TYPE = "type";

  public static final String ID = ".id";
}
