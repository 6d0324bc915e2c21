/*
 * Contract for objects that can render their point in time as a UTC string.
 */
package com.lge.gba.cache.time;

public interface IUtcTimeStringRepresentation {
	/**
	 * @return time in UTC string representation
	 */
	String getUtcString();
}
