/*
 * Getter and setter pairs for three identity strings, stored by AuthParamsImpl.
 */
package com.lge.gba.android.settings;

public interface IAuthParams {
    String getFullname();
    String getNickname();
    String getMsisdn();
    void setFullName(String fullName);
    void setNickName(String nickName);
    void setMsisdn(String msisdn);
}
