/*
 * Lists the two NAF key names; toString returns the key name string, such as "Ks_ext_NAF", rather
 * than the constant name.
 */
package com.lge.gba;

public enum NafKeyName {
  KS_NAF ("Ks_NAF"),
  KS_EXT_NAF ("Ks_ext_NAF");

  private final String mKeyName;

  private NafKeyName(String keyName) {
    mKeyName = keyName;
  }

  public String getKeyName() {
    return mKeyName;
  }

  @Override
  public String toString() {
    return getKeyName();
  }

}
