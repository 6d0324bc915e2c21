/*
 * Mutable holder for three identity strings behind IAuthParams; either constructor may leave
 * fields null, and every getter returns the stored reference unchanged.
 */
package com.lge.gba.android.settings;

public class AuthParamsImpl implements IAuthParams {

private String mFullName;
private String mNickName;
private String mMsisdn;

/**
 * Stores the arguments as given, nulls included; BsfInputSettingsParser builds one with all three
 * null.
 */
public AuthParamsImpl(String fullname, String nickname, String msisdn) {
    super();
    mFullName = fullname;
    mNickName = nickname;
    mMsisdn = msisdn;
}

public AuthParamsImpl() {
    super();
}

@Override
public String getFullname() {
    return mFullName;
}

@Override
public String getNickname() {
    return mNickName;
}

@Override
public String getMsisdn() {
    return mMsisdn;
}

@Override
public void setFullName(String fullName) {
    mFullName = fullName;
}

@Override
public void setNickName(String nickName) {
    mNickName = nickName;
}

@Override
public void setMsisdn(String msisdn) {
    mMsisdn = msisdn;
}

/**
 * String concatenation prints an unset field as "null".
 */
@Override
public String toString() {
    return "AuthSettingsImpl [fullname=" + mFullName + ", nickname="
            + mNickName + ", msisdn=" + mMsisdn + "]";
}

}
