/*
 * Groups the three parameter objects behind ISettingsProvider, along with an optional Android
 * Context. The holders are never replaced after construction, so every caller gets and can change
 * the same instances.
 */
package com.lge.gba.android.settings;

import android.content.Context;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

public class SettingsProviderImpl implements ISettingsProvider {
	private static final String TAG = LogTag.getTag(SettingsProviderImpl.class);
	private Context mContext = null;
	private IBsfParams mBsfParamsHolder = null;
	private IUaParams mUaParamsHolder = null;
	private IAuthParams mAuthParamsHolder = null;

	/**
	 * Package-private; fills each slot with an empty holder whose strings are null and whose port
	 * is 0.
	 */
	SettingsProviderImpl() {
		mBsfParamsHolder = new BsfParamsImpl();
		mUaParamsHolder = new UaParamsImpl();
		mAuthParamsHolder = new AuthParamsImpl();
	}

	SettingsProviderImpl(IBsfParams bsfParams, IUaParams uaParams,
			IAuthParams authParamsHolder) {
		mBsfParamsHolder = bsfParams;
		mUaParamsHolder = uaParams;
		mAuthParamsHolder = authParamsHolder;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Logs an error and returns null when setContext was never called.
	 */
	public Context getContext() {
		if (mContext == null) {
			GbaLog.e(TAG, "mContext == null");
		}
		return mContext;
	}

	@Override
	public IAuthParams getAuthSettings() {
		return mAuthParamsHolder;
	}

	@Override
	public IBsfParams getBsfSettings() {
		return mBsfParamsHolder;
	}

	@Override
	public IUaParams getUserAgentSettings() {
		return mUaParamsHolder;
	}
}
