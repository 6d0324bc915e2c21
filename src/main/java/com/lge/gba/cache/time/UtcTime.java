/*
 * Wraps a Date and renders it as a UTC string in the form yyyy-MM-ddTHH:mm:ssZ, cached after first
 * use. Comparison is against strings rather than other UtcTime objects. The argument's format is
 * checked by UtcTimeFormatUtil, then upper-cased and compared lexically with this object's string.
 * That ordering holds because every numeric field is zero-padded to a fixed width. Equality and
 * hashing use only the Date.
 */
package com.lge.gba.cache.time;

import com.lge.gba.util.GbaLog;
import com.lge.gba.util.LogTag;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtcTime implements IUtcTimeStringRepresentation, Comparable<String> {
	public static final String sUTC_TIMEZONE_NAME = "UTC";
	private static final String TAG = LogTag.getTag(UtcTime.class);

	private final Date date;
	/**
	 * Filled on the first getUtcString call and never cleared, so later changes to the wrapped
	 * Date object are not reflected in the string.
	 */
	private String dateUtc;

	public UtcTime(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public String getUtcString() {
		if (dateUtc == null) {
			final Calendar utcCalendar = getUtcCalendar();
			utcCalendar.setTime(date);
			final int year = utcCalendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so January reads as 0 and must become 1.
			final int month = utcCalendar.get(Calendar.MONTH)+1;
			final int day = utcCalendar.get(Calendar.DAY_OF_MONTH);
			final int hour = utcCalendar.get(Calendar.HOUR_OF_DAY);
			final int min = utcCalendar.get(Calendar.MINUTE);
			final int sec = utcCalendar.get(Calendar.SECOND);
			
			// Every field is zero-padded to a fixed width, so a four-digit year always gives a
			// 20-character string and lexical order matches time order.
			final String formatPattern = "%04d-%02d-%02dT%02d:%02d:%02dZ";
			// Locale.US keeps the digits ASCII whatever the device's default locale is.
			dateUtc = String.format(Locale.US, formatPattern, year, month, day, hour, min, sec);
		}
		return dateUtc;
	}
	
	/**
	 * Pads on the left with zeros, so 7 with length 3 gives "007"; a value already as long as or
	 * longer than the length comes back unchanged, and a length of zero or less gives "".
	 */
	String fillLeftSideWithZeroes(int value, int estimatedLength){
		String res = "";
		if(estimatedLength > 0){
			res = ""+value;
			final int delta = estimatedLength - res.length();
			if(delta > 0){
				for(int i=0; i<delta; i++){
					res = "0"+res;
				}
			}
		}
		return res;
		
	}

	@Override
	public int compareTo(String another) {
		GbaLog.i(TAG, "compareTo()#started");
		final boolean utcTimeFormat = UtcTimeFormatUtil.isUtcTimeFormat(another);
		if(!utcTimeFormat){
			throw new IllegalArgumentException("Wrong format of the parameter!");
		}

		final String utcStringThis = getUtcString();
		if(utcStringThis == null){
			throw new IllegalArgumentException("Wrong format of the internal representation!");
		}
		
		// Upper-casing makes a lowercase t or z in the argument compare the same as this object's
		// uppercase separators.
		final String utcStringAnother = another.toUpperCase();
		
		GbaLog.d(TAG, "compareTo()#   utcStringThis="+ utcStringThis+"   another=" +utcStringAnother);
		
		// A negative result means this time is earlier than the argument, provided both strings
		// use the same fixed-width layout.
		final int res = utcStringThis.compareTo(utcStringAnother);
		
		GbaLog.d(TAG, "compareTo()#finished   res="+res);

		return res;
	}

	public static UtcTime getCurrent() {
		final Calendar utcCalendarCurrent = getUtcCalendar();
		// The time zone affects only how calendar fields are read, not the instant, so this is
		// simply the current moment.
		final Date time = utcCalendarCurrent.getTime();
		final UtcTime utcTime = new UtcTime(time);
		return utcTime;
	}

	public static Calendar getUtcCalendar() {
		final TimeZone utcTimezone = TimeZone.getTimeZone(sUTC_TIMEZONE_NAME);
		final Calendar utcCalendarCurrent = Calendar.getInstance(utcTimezone);
		return utcCalendarCurrent;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the date, matching equals, which also ignores the cached string.
		result = prime * result + ((date == null) ? 0 : date.hashCode());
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
		UtcTime other = (UtcTime) obj;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (!date.equals(other.date))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "UtcTime [date=" + date + ", dateUtc=" + getUtcString() + "]";
	}
}
