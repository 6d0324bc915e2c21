/*
 * Builds and parses a binary NAF identifier: the FQDN's UTF-8 bytes followed by a five-byte
 * security protocol ID. Built from an FQDN and protocol bytes, the five bytes are validated and
 * concatenated after the name, then re-read into a UaSecurityProtocolId. Built from bytes, the
 * array is split the same way, with the last five bytes as the protocol ID. The static factories
 * just call the matching constructor. Equality and hashing use the binary form only.
 */
package com.lge.gba;

import com.lge.gba.kdf.ByteArrayWriter;
import com.lge.gba.kdf.IKdfParamUtf8Encoder;
import com.lge.gba.kdf.KdfParamUtf8EncoderStandartImpl;
import com.lge.gba.util.FastHex;
import com.lge.gba.util.GbaLog;

import java.util.Arrays;

public class NafId {

  private final byte[] mNAFID;

  private final String mNAFID_HEX;

  private final String mNAF_FQDN;

  private final UaSecurityProtocolId uaSecurityProtocolId;

  public NafId(String nafFqdn, byte[] nafSecurProtocolId) {

    if (nafFqdn == null) {
      throw new IllegalArgumentException("The parameter nafFqdn must be not null.");
    }

    if (nafSecurProtocolId == null) {
      throw new IllegalArgumentException("The parameter nafSecurProtocolId must be not null.");
    }

    // Exactly five bytes are required, so createFrom5LastOctets below copies the whole array; 4 or
    // 6 bytes throw here.
    if (nafSecurProtocolId.length != UaSecurityProtocolId.sLENGTH) {
      throw new IllegalArgumentException("The length of the parameter nafSecurProtocolId"
          + " must be equal to " + UaSecurityProtocolId.sLENGTH + ". CerLen="
          + nafSecurProtocolId.length);
    }

    byte[] nafIdBin = createNafIdBin(nafFqdn, nafSecurProtocolId);

    mNAFID = nafIdBin;

    mNAFID_HEX = FastHex.toStrLo(mNAFID);

    mNAF_FQDN = nafFqdn;

    // createFrom5LastOctets copies the five octets into a new array, so the stored protocol ID
    // does not share the caller's array.
    uaSecurityProtocolId = UaSecurityProtocolId.createFrom5LastOctets(nafSecurProtocolId);
  }

  public NafId(byte[] nafIdBin) {

    if (nafIdBin == null) {
      throw new IllegalArgumentException("The input parameter must be not null.");
    }

    // Rejects 5 bytes or fewer, because at least one FQDN byte must precede the protocol octets.
    // For a 20-byte input, bytes 0 to 14 form the FQDN and bytes 15 to 19 the protocol ID.
    if (nafIdBin.length <= UaSecurityProtocolId.sLENGTH) {
      throw new IllegalArgumentException("The length of input parameter must be greater then "
          + UaSecurityProtocolId.sLENGTH + ". cerLen=" + nafIdBin.length);
    }

    // The caller's array is stored without copying, and getNafIdBin returns the same reference.
    mNAFID = nafIdBin;

    mNAFID_HEX = FastHex.toStrLo(nafIdBin);

    // Decodes with the platform default charset, whereas createNafIdBin encodes with UTF-8.
    mNAF_FQDN = new String(nafIdBin, 0, nafIdBin.length - UaSecurityProtocolId.sLENGTH);

    uaSecurityProtocolId = UaSecurityProtocolId.createFrom5LastOctets(nafIdBin);
  }

  /**
   * Creates the binary NAF ID: the UTF-8 encoded NAF FQDN followed by the
   * NAF security protocol ID.
   *
   * @param nafFqdn. NAF server full domain name.
   * @param nafSecurProtocolId. NAF security protocol ID
   * @return nafIdBin. Must be not null.
   */
  private byte[] createNafIdBin(String nafFqdn, byte[] nafSecurProtocolId) {

    IKdfParamUtf8Encoder utf8Encoder = new KdfParamUtf8EncoderStandartImpl();

    byte[] nafFqdnBytes = utf8Encoder.getUtf8Bytes(nafFqdn);
    GbaLog.d("GBA", "CreateNafIdBin:FQDN to calculate response is nafFqdn= " + nafFqdn);
    // Sized exactly for the FQDN bytes plus five; the constructor's length check guarantees
    // nafSecurProtocolId fills those five.
    ByteArrayWriter byteArrayWriter = new ByteArrayWriter(
        nafFqdnBytes.length + UaSecurityProtocolId.sLENGTH);

    byteArrayWriter.write(nafFqdnBytes);
    byteArrayWriter.write(nafSecurProtocolId);

    byte[] nafIdBin = byteArrayWriter.getResult();

    return nafIdBin;
  }

  public byte[] getNafIdBin() {
    return mNAFID;
  }

  public String getNafFqdn() {
    return mNAF_FQDN;
  }

  public UaSecurityProtocolId getUaSecurityProtocolId() {
    return uaSecurityProtocolId;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash depends only on the binary ID, matching equals; the FQDN and protocol fields are
    // derived from it.
    result = prime * result + Arrays.hashCode(mNAFID);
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
    NafId other = (NafId) obj;
    if (!Arrays.equals(mNAFID, other.mNAFID))
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "NafId [nafIdBin=" + Arrays.toString(mNAFID) + ", nafIdBinHex=" + mNAFID_HEX
        + ", nafFqdn=" + mNAF_FQDN + ", uaSecurityProtocolId=" + uaSecurityProtocolId + "]";
  }

  public static NafId createFromBytes(byte[] nafIdBytes) {
    NafId nafId = new NafId(nafIdBytes);
    return nafId;
  }

  public static NafId createFromNafFqdnAndProtocolId(String nafFqdn, byte[] nafSecurProtocolId) {
    NafId nafId = new NafId(nafFqdn, nafSecurProtocolId);
    return nafId;
  }

}
