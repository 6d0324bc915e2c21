/*
 * Parses the XML body of a bootstrapping response into a BsfRespXmlParserResult. One
 * DocumentBuilder is built in the constructor and reused by every parseXml call. parseXml takes
 * the first BootstrappingInfo element found in any namespace and hands it to two helpers. Each
 * helper copies the text of one child element, btid and then lifetime, into the same result
 * object. Element counts other than one are reported through the log; a missing or empty element
 * leaves its value null.
 */
package com.lge.gba.bootstrapping.xml;

import android.util.Log;

import com.lge.gba.util.LogTag;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultBsfRespXmlParser implements IBsfRespXmlParser {

	private static final String TAG = LogTag.getTag(DefaultBsfRespXmlParser.class);

	private static final String sLIFETIME_NODE = "lifetime";
	/**
	 * Passing "*" as the namespace URI to getElementsByTagNameNS matches elements by local name in
	 * any namespace, so prefixed and unprefixed responses both match.
	 */
	private static final String sALL_NAMESPACES = "*";
	private static final String sBOOTSTRAPPING_INFO_NODE = "BootstrappingInfo";
	private static final String sBTID_NODE = "btid";

	private final DocumentBuilder mDocumentBuilder;

	public DefaultBsfRespXmlParser() throws ParserConfigurationException {
		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is what lets the "*" lookups below match on local names; without it
		// getElementsByTagNameNS would not find namespaced elements this way.
		documentBuilderFactory.setNamespaceAware(true);
		// Refuse DTDs so that external entities in the response can't be resolved
		try {
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException e) {
			// This runs only when the parser rejects that feature; the builder is then created
			// with DTDs accepted but entity references left unexpanded.
			documentBuilderFactory.setExpandEntityReferences(false);
		}
		mDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
	}

	@Override
	public BsfRespXmlParserResult parseXml(String xmlFromResponse) throws Throwable, IOException {

		final BsfRespXmlParserResult result = new BsfRespXmlParserResult();

		// The string is encoded with the platform default charset before parsing, so the bytes the
		// parser sees depend on that charset and on any encoding declared in the XML header.
		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlFromResponse.getBytes());
		final Document document = mDocumentBuilder.parse(byteArrayInputStream);

		// Searches the whole document at any depth; only the first match, item(0), is used below.
		NodeList bootstrappingInfoNodeList = document.getElementsByTagNameNS(sALL_NAMESPACES, sBOOTSTRAPPING_INFO_NODE);
		if (bootstrappingInfoNodeList == null || bootstrappingInfoNodeList.getLength() != 1) {
			Log.e(TAG, "Something wrong with parsing " + sBOOTSTRAPPING_INFO_NODE + " node.");
		}

		Node bootstrappingInfoNode = bootstrappingInfoNodeList.item(0);
		if (bootstrappingInfoNode == null) {
			return result;
		}
		// The cast to Element is done only after this type check.
		if (bootstrappingInfoNode.getNodeType() == Node.ELEMENT_NODE) {
			Element bootstrappingInfoElement = (Element) bootstrappingInfoNode;
			// btid is read before lifetime, and both lookups search only descendants of this
			// BootstrappingInfo element, not the whole document.
			parseBtidNode(result, bootstrappingInfoElement);
			parseKeylifetimeNode(result, bootstrappingInfoElement);
		} else {
			Log.e(TAG, "Node type is " + bootstrappingInfoNode.getNodeType());
		}

		return result;
	}

	private void parseKeylifetimeNode(BsfRespXmlParserResult result, Element bootstrappingInfoElement) {
		NodeList keylifetimeNodeList = bootstrappingInfoElement.getElementsByTagNameNS(sALL_NAMESPACES, sLIFETIME_NODE);
		if (keylifetimeNodeList == null || keylifetimeNodeList.getLength() != 1) {
			Log.e(TAG, "Something wrong with parsing " + sLIFETIME_NODE + " node.");
		}
		Node keylifetimeNode = keylifetimeNodeList.item(0);
		if (keylifetimeNode == null || keylifetimeNode.getFirstChild() == null) {
			Log.e(TAG, "Something wrong with parsing " + sLIFETIME_NODE + " node.");
			return;
		}
		// The value is the text of the first child node, so for <lifetime>abc</lifetime> it is
		// "abc"; if that child is a comment or the text is split into several nodes, only the
		// first node's value is taken.
		final String keylifetime = keylifetimeNode.getFirstChild().getNodeValue();
		result.setKeylifetime(keylifetime);
	}

	private void parseBtidNode(BsfRespXmlParserResult result, Element bootstrappingInfoElement) {
		NodeList btidNodeList = bootstrappingInfoElement.getElementsByTagNameNS(sALL_NAMESPACES, sBTID_NODE);
		if (btidNodeList == null || btidNodeList.getLength() != 1) {
			Log.e(TAG, "Something wrong with parsing " + sBTID_NODE + " node.");
		}
		Node btidNode = btidNodeList.item(0);
		if (btidNode == null || btidNode.getFirstChild() == null) {
			Log.e(TAG, "Something wrong with parsing " + sBTID_NODE + " node.");
			return;
		}
		// Same rule as for lifetime: only the first child node's value becomes the btid, so
		// <btid>xyz</btid> gives "xyz".
		final String btid = btidNode.getFirstChild().getNodeValue();
		result.setBtid(btid);
	}

}
