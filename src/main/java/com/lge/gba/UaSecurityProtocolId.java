/*
 * Wraps the five-octet UA security protocol ID that ends binary NAF and BSF IDs. Instances come
 * only from createFrom5LastOctets, which copies the last five bytes of a longer array. The first
 * octet maps to an OrganizationOctet and all five map to a known UaSecurityProtocol; both lookups
 * return null when nothing matches. Equality and hashing use the five octets.
 */
package com.lge.gba;

import com.lge.gba.util.FastHex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UaSecurityProtocolId {

  public static final int sLENGTH = 5;
  
  private final byte[] mFIVE_OCTECTS;

  private final String mFIVE_OCTECTS_HEX;

  /**
   * The constructor is private, so the exactly-five-bytes check holds for every instance.
   */
  private UaSecurityProtocolId(byte[] fiveOctets) {
    if (fiveOctets == null) {
      throw new IllegalArgumentException("The input parameter must be not null.");
    }

    if (fiveOctets.length != sLENGTH) {
      throw new IllegalArgumentException("The length of input parameter must be " + sLENGTH 
                                          + ". cerLen=" + fiveOctets.length);
    }

    mFIVE_OCTECTS = fiveOctets;

    mFIVE_OCTECTS_HEX = FastHex.toStrLo(fiveOctets);

  }

  public byte[] getFiveOctets() {
    return mFIVE_OCTECTS;
  }

  public OrganizationOctet getOrganization() {
    // The first octet alone selects the organization; for example, octets {1,0,0,0,2} give
    // OO_3GPP.
    byte organizationOctetValue = mFIVE_OCTECTS[0];
    OrganizationOctet organizationOctet = OrganizationOctet.getByValue(organizationOctetValue);
    return organizationOctet;
  }

  /**
   * 
   * @return enum value or null if corresponding enum value was not found.
   */
  public UaSecurityProtocol getUaSecurityProtocolEnumValue() {
    // Compares all five octets with each listed protocol: {1,0,0,0,2} gives UASP_3GPP_24109, and
    // any unlisted combination gives null.
    UaSecurityProtocol result = UaSecurityProtocol.getByOctets(mFIVE_OCTECTS);
    return result;
  }

  /**
   * 
   * @param binNafOrBsfId : binary NAF ID or BSF ID, must be not null.
   * @return not null.
   */
  public static UaSecurityProtocolId createFrom5LastOctets(byte[] binNafOrBsfId) {
    
    // The caller must pass at least five bytes, because a shorter array makes arraycopy throw
    // before the constructor's check runs. For an input of length 12, the copy starts at index 7.
    byte[] fiveOctets = new byte[sLENGTH];
    
    System.arraycopy(binNafOrBsfId, binNafOrBsfId.length - sLENGTH, fiveOctets, 0, sLENGTH);
    
    UaSecurityProtocolId uaSecurityProtocolId = new UaSecurityProtocolId(fiveOctets);
    
    return uaSecurityProtocolId;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + Arrays.hashCode(mFIVE_OCTECTS);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    UaSecurityProtocolId other = (UaSecurityProtocolId) obj;
    if (!Arrays.equals(mFIVE_OCTECTS, other.mFIVE_OCTECTS))
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "UaSecurityProtocolId [fiveOctets=" + Arrays.toString(mFIVE_OCTECTS)
        + ", fiveOctetsHex=" + mFIVE_OCTECTS_HEX + "]";
  }

  public static enum OrganizationOctet {
    OO_DEFAULT_UNSPECIFIED(0), // The value is not specified.
    OO_3GPP(1), // UA Security Protocol is specified by the 3GPP.
    OO_3GPP2(2), // UA Security Protocol is specified by the 3GPP2.
    OO_OPEN_MOBILE_ALIANCE(3), // UA Security Protocol is specified by the Open Mobile Alliance.
    OO_GSMA(4), // UA Security Protocol is specified by the GSMA.
    OO_PRIVATE_RANGE(255); // Organization octet value reserved for private use.


    /**
     * Filled once by the static block below with every constant, keyed by its signed byte value.
     */
    private static Map<Byte, OrganizationOctet> map = new HashMap<Byte, OrganizationOctet>();

    private final byte value;

    static {
      OrganizationOctet[] arr = OrganizationOctet.values();

      for (OrganizationOctet item : arr) {
        // Enum constants are constructed before this static block runs, so values() already
        // contains every constant.
        map.put(item.getValue(), item);
      }

    }

    private OrganizationOctet(int value) {
      // Narrowing to byte stores 255 as -1, so getByValue((byte) 0xFF) finds OO_PRIVATE_RANGE.
      this.value = (byte) value;
    }

    /**
     * @return the raw octet value.
     */
    public byte getValue() {
      return value;
    }

    /**
     * 
     * @return true if organization octet value is between 1 and 254 (inclusive).
     */
    public boolean isOrganizationSpecific() {
      return value >= 1 && value <= 254;
    }


    /**
     * 
     * @param value
     * @return not null or null if value is not presented in enum type.
     */
    public static OrganizationOctet getByValue(byte value) {
      // The byte is autoboxed for the map lookup; any unlisted value returns null.
      return map.get(value);
    }
  }

  /**
   * Known UA security protocol identifiers.
   * 
   */
  public static enum UaSecurityProtocol {
    UASP_3GPP_33221(OrganizationOctet.OO_3GPP, 0, 0, 0, 0),
    UASP_3GPP_33246(OrganizationOctet.OO_3GPP, 0, 0, 0, 1),
    UASP_3GPP_24109(OrganizationOctet.OO_3GPP, 0, 0, 0, 2),
    UASP_3GPP_26237_HTTP(OrganizationOctet.OO_3GPP, 0, 0, 0, 3),
    UASP_3GPP_26237_SIP(OrganizationOctet.OO_3GPP, 0, 0, 0, 4),
    UASP_3GPP_33224(OrganizationOctet.OO_3GPP, 0, 0, 0, 5),
    UASP_3GPP_33328(OrganizationOctet.OO_3GPP, 0, 0, 0, 6),
    UASP_3GPP_TMPI_GEN(OrganizationOctet.OO_3GPP, 0, 0, 1, 0),
    UASP_3GPP_TLS_RSA_WITH_3DES_EDE_CBC_SHA(OrganizationOctet.OO_3GPP, 0, 1, 0, 10)
    ;
    
    /**
     * Each int is narrowed to a byte; all listed values lie between 0 and 10, so none change.
     */
    private UaSecurityProtocol(OrganizationOctet organizationOctet, int octet2, int octet3,
      int octet4,
      int octet5) {
      this.organizationOctet = organizationOctet;
      this.octet2 = (byte)octet2;
      this.octet3 = (byte)octet3;
      this.octet4 = (byte)octet4;
      this.octet5 = (byte)octet5;

    }
    
    private final OrganizationOctet organizationOctet;
    
    private final byte octet2;
    private final byte octet3;
    private final byte octet4;
    private final byte octet5;
    
    
    
    public OrganizationOctet getOrganizationOctet() {
      return organizationOctet;
    }

    public byte getB2() {
      return octet2;
    }

    public byte getB3() {
      return octet3;
    }

    public byte getB4() {
      return octet4;
    }

    public byte getB5() {
      return octet5;
    }

    public byte[] getFiveOctetRepresentation() {
      // Returns a new array on each call, starting with the organization octet's value;
      // UASP_3GPP_TMPI_GEN gives {1,0,0,1,0}.
      byte[] result = {organizationOctet.getValue(), octet2, octet3, octet4, octet5};
      return result;
    }

    /**
     * 
     * @param fiveOctets
     * @return null if there are no such fiveOctets value.
     */
    public static UaSecurityProtocol getByOctets(byte[] fiveOctets) {
      for (UaSecurityProtocol item: UaSecurityProtocol.values()) {
        // Scans in declaration order; a null or wrong-length array matches no constant, so the
        // method returns null.
        if (Arrays.equals(fiveOctets, item.getFiveOctetRepresentation())) {
          return item;
        }
      }
      
      return null;
    }
  }

}
