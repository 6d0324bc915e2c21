/*
 * Contract for running GBA authentication in either mode and getting back the NAF session
 * parameters. The GBA-U method takes the BSF connection details explicitly. The short GBA-ME
 * method relies on defaults, while the WithParams variant lets the caller set those details along
 * with the ISIM flag. The shown implementation returns null when no key was produced.
 */
package com.lge.gba.android;

public interface IGbaAuthManager {

    /**
     * This method performs a GBA-U Authentication and returns back an object.
     * @param nafFqdn: is a domain name given to connect to NAF
     * @param nafSecurProtocolId: is a naf-securityID
     * @param pdntype: is a pdntype
     **/

    public IGbaUUaSessionParams performGbaUAuthentication(String nafFqdn,
            byte[] nafSecurProtocolId, String pdntype, String requestUri, String port, String host,
            String realm, String bsfFullDnsName, String schema);
    /**
     * performGbaMeAuthentication: This method is to support GbaMe.
     * @param nafFqdn: is a domain name given to connect to NAF
     * @param nafSecurProtocolId: is a naf-securityID
     * @param localIP: is a client ID
     **/
    public IGbaParamsMe performGbaMeAuthentication(String nafFqdn, byte[] nafSecurProtocolId,
            String localIP);

    /**
     * Returns the GbaType id the card supports: 2 (GBA_U) or 0 (GBA_NONE).
     */
    public int isGbaSupported() throws Exception;

    /**
     * @param nafFqdn: is a domain name given to connect to NAF
     * @param securProtocolId: is a naf-securityID
     * @param clientIP: is a client ID
     * @param requestUri: is a request Uri of bsf path
     * @param port: is a portNumber of bsf server
     * @param host: is a host of bsf server
     * @param realM: is a realm string of Bsf server
     * @param bsffullDnsname: is a full DNS name of BSF server
     * @param userAgent: is a user agent string of Bsf server
     * @param schema: is a schema string of Bsf server
     * @param pdntype: is a type of pdntype or APN name
     * @param enableIsim: is a flag to use isim or not. (true/false).
     */

    public IGbaParamsMe performGbaMeAuthenticationWithParams(String nafFqdn,
            byte[] securProtocolId, String clientIP, String requestUri, String port, String host,
            String realM, String bsffullDnsname, String userAgent, String schema, String pdntype,
            boolean enableIsim);

}
