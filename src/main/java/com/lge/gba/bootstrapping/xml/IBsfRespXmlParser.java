/*
 * Contract for turning a bootstrapping response body into its btid and key lifetime.
 */
package com.lge.gba.bootstrapping.xml;

import java.io.IOException;

public interface IBsfRespXmlParser {
	BsfRespXmlParserResult parseXml(String xmlFromResponse) throws Throwable, IOException;
}
