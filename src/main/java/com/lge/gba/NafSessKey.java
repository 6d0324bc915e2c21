/*
 * Holds a NAF session key with its btid, lifetime string and key name, plus a creation timestamp
 * fixed at construction. Every field except the timestamp can be changed through a setter. With
 * the no-argument constructor, those fields stay null until they are set.
 */
package com.lge.gba;

import com.lge.gba.cache.time.IUtcTimeStringRepresentation;
import com.lge.gba.cache.time.UtcTime;

import java.util.Arrays;

/**
 * <p>
 * Class representing NAF session key received in GBA bootstrapping proccess.
 * KEY_CREATION_TIME_UTC is the instance creation time in UTC.
 * </p>
 *
 */

public class NafSessKey {

  private String mBtId;

  private byte[] mNafKeyInByte;

  private String mKeyLifeTime;

  private NafKeyName mNafKeyName;

  /**
   * Set to the current UTC time in both constructors and never changed. equals and hashCode ignore
   * it, so two keys with the same fields but different creation times compare equal.
   */
  private final IUtcTimeStringRepresentation mKEY_CREATION_TIME_UTC;

  public NafSessKey() {
    mKEY_CREATION_TIME_UTC = UtcTime.getCurrent();
  }

  public NafSessKey(String btid, byte[] key, String keylifetime) {
    mBtId = btid;
    // The key array is stored as passed, not copied, and getKey returns the same reference.
    mNafKeyInByte = key;
    mKeyLifeTime = keylifetime;
    mKEY_CREATION_TIME_UTC = UtcTime.getCurrent();
  }

  public String getBtid() {
    return mBtId;
  }

  public void setBtid(String btid) {
    this.mBtId = btid;
  }

  public byte[] getKey() {
    return mNafKeyInByte;
  }

  public void setKey(byte[] key) {
    this.mNafKeyInByte = key;
  }

  public String getKeylifetime() {
    return mKeyLifeTime;
  }

  public void setKeylifetime(String keylifetime) {
    this.mKeyLifeTime = keylifetime;
  }

  public NafKeyName getNafKeyName() {
    return mNafKeyName;
  }

  public void setNafKeyName(NafKeyName nafKeyName) {
    this.mNafKeyName = nafKeyName;
  }

  public IUtcTimeStringRepresentation getKeyCreationTimeUtc() {
    return mKEY_CREATION_TIME_UTC;
  }

  /**
   * Combines btid, key bytes, lifetime and key name, counting each null as 0. A setter call
   * changes the hash, so an instance should not be mutated while it is a key in a hash-based
   * collection.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mBtId == null) ? 0 : mBtId.hashCode());
    result = prime * result + Arrays.hashCode(mNafKeyInByte);
    result = prime * result + ((mKeyLifeTime == null) ? 0 : mKeyLifeTime.hashCode());
    result = prime * result + ((mNafKeyName != null) ? mNafKeyName.hashCode() : 0);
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
    NafSessKey other = (NafSessKey) obj;
    // A null field is equal only to a null field in the other instance.
    if (mBtId == null) {
      if (other.mBtId != null)
        return false;
    } else if (!mBtId.equals(other.mBtId))
      return false;
    if (!Arrays.equals(mNafKeyInByte, other.mNafKeyInByte))
      return false;
    if (mKeyLifeTime == null) {
      if (other.mKeyLifeTime != null)
        return false;
    } else if (!mKeyLifeTime.equals(other.mKeyLifeTime))
      return false;
    if (mNafKeyName == null) {
      if (other.mNafKeyName != null)
        return false;
    } else if (!mNafKeyName.equals(other.mNafKeyName))
      return false;
    return true;
  }

}
