/*
 * Formats chart labels. Axis values are read as offsets in seconds from a reference epoch time,
 * also in seconds, and shown as 24-hour "HH:mm" in the default time zone. Bar labels fall back to
 * the base formatter's getFormattedValue on the entry's y value.
 */
package com.braderia.assistant.utilities;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HourAxisValueFormatter extends ValueFormatter {

	private DateFormat mDataFormat;
	private Date mDate;

	private long referenceTimestamp;

	public HourAxisValueFormatter(long referenceTimestamp) {
		this.referenceTimestamp = referenceTimestamp;
		mDataFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		mDate = new Date();
	}

	@Override
	public String getAxisLabel(float value, AxisBase axis) {

		// The float value is truncated to whole seconds before it is added, e.g. reference 1000
		// and value 60.7 give 1060.
		long currentValue = referenceTimestamp + (long) value;
		return getHour(currentValue);
	}

	@Override
	public String getBarLabel(BarEntry entry) {
		return getFormattedValue(entry.getY());
	}

	/**
	 * Transform a long value (timestamp in seconds) to hour.
	 */
	private String getHour(long timestamp) {
		try {
			// Converts seconds to milliseconds for Date; any exception during formatting yields
			// "xx" instead of propagating.
			mDate.setTime(timestamp * 1000);
			return mDataFormat.format(mDate);
		} catch (Exception ex) {
			return "xx";
		}
	}
}
