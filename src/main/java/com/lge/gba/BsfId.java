/*
 * Builds and parses a binary BSF identifier: a name's bytes followed by a five-octet UA security
 * protocol ID. One constructor encodes the name as UTF-8 and appends the octets. The other splits
 * an existing array, taking the last five bytes as the protocol ID and the rest as the name.
 * Either way a lowercase hex form is computed once, and only toString uses it. Equality and
 * hashing depend on the binary form alone.
 */
package com.lge.gba;

import com.lge.gba.kdf.ByteArrayWriter;
import com.lge.gba.kdf.IKdfParamUtf8Encoder;
import com.lge.gba.kdf.KdfParamUtf8EncoderStandartImpl;
import com.lge.gba.util.FastHex;

import java.util.Arrays;

public class BsfId {

  /**
   * After the byte[] constructor this is the caller's own array, and getBsfIdBin returns this same
   * reference. Changing its contents would change equals and hashCode without updating the name or
   * hex fields.
   */
  private final byte[] mBsfIdInByte;

  private final String mBsfIdHex;

  // BsfIdInfo section

  private final String mBsfFullDnsName;

  private final UaSecurityProtocolId uaSecurityProtocolId;

  public BsfId(String bsfFullDnsName, UaSecurityProtocolId uaSecurityProtocolId) {

    if (bsfFullDnsName == null) {
      throw new IllegalArgumentException("The input parameter bsfFullDnsName must be not null.");
    }

    if (uaSecurityProtocolId == null) {
      throw new IllegalArgumentException(
          "The input parameter uaSecurityProtocolId must be not null.");
    }

    this.mBsfFullDnsName = bsfFullDnsName;
    this.uaSecurityProtocolId = uaSecurityProtocolId;

    // Both parameters are already checked for null here; for example, a 10-byte UTF-8 name gives a
    // 15-byte ID.
    mBsfIdInByte = createBsfIdBin(bsfFullDnsName, uaSecurityProtocolId);

    mBsfIdHex = FastHex.toStrLo(mBsfIdInByte);
  }

  public BsfId(byte[] bsfIdBin) {

    if (bsfIdBin == null) {
      throw new IllegalArgumentException("The input parameter must be not null.");
    }

    // The array must hold the five protocol octets plus at least one name byte: 5 bytes is
    // rejected, while 6 bytes yields a one-byte name.
    if (bsfIdBin.length <= UaSecurityProtocolId.sLENGTH) {
      throw new IllegalArgumentException("The length of input parameter must be greater then "
          + UaSecurityProtocolId.sLENGTH + ". cerLen=" + bsfIdBin.length);
    }

    this.mBsfIdInByte = bsfIdBin;

    mBsfIdHex = FastHex.toStrLo(bsfIdBin);

    // Decodes every byte except the last five using the platform default charset, not the explicit
    // UTF-8 encoder used when building.
    mBsfFullDnsName = new String(bsfIdBin, 0, bsfIdBin.length - UaSecurityProtocolId.sLENGTH);

    uaSecurityProtocolId = UaSecurityProtocolId.createFrom5LastOctets(bsfIdBin);

  }

  /**
   * Creates the binary BSF ID: the UTF-8 encoded BSF full DNS name followed by
   * the five octets of the UA security protocol ID.
   *
   * @param bsfFullDnsName
   * @param uaSecurityProtocolId
   * @return bsfIdBin. Must be not null.
   */
  private byte[] createBsfIdBin(String bsfFullDnsName, UaSecurityProtocolId uaSecurityProtocolId) {

    // Step 1. Encode bsfFullDnsName to the byte[] using UTF-8 encoding
    IKdfParamUtf8Encoder utf8Encoder = new KdfParamUtf8EncoderStandartImpl();

    byte[] bsfFullDnsNameBytes = utf8Encoder.getUtf8Bytes(bsfFullDnsName);

    // Step 2. Get 5 octets
    byte[] fiveOctets = uaSecurityProtocolId.getFiveOctets();

    // Step 3. Concatenate.
    ByteArrayWriter byteArrayWriter = new ByteArrayWriter(
        bsfFullDnsNameBytes.length + fiveOctets.length);

    // The protocol octets must be written last because the byte[] constructor reads them from the
    // end of the array.
    byteArrayWriter.write(bsfFullDnsNameBytes);
    byteArrayWriter.write(fiveOctets);

    byte[] bsfIdBin = byteArrayWriter.getResult();

    return bsfIdBin;
  }

  public byte[] getBsfIdBin() {
    return mBsfIdInByte;
  }

  public String getBsfFullDnsName() {
    return mBsfFullDnsName;
  }

  public UaSecurityProtocolId getUaSecurityProtocolId() {
    return uaSecurityProtocolId;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + Arrays.hashCode(mBsfIdInByte);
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
    BsfId other = (BsfId) obj;

    if (!Arrays.equals(mBsfIdInByte, other.mBsfIdInByte))
      return false;

    return true;
  }

  @Override
  public String toString() {
    return "BsfId [bsfIdBin=" + Arrays.toString(mBsfIdInByte) + ", bsfIdBinHex=" + mBsfIdHex
        + ", bsfFullDnsName=" + mBsfFullDnsName + ", uaSecurityProtocolId=" + uaSecurityProtocolId
        + "]";
  }

}
