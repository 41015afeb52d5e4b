/*
 * Collects lead and acquisition settings from an array of Lead records. parseRecords walks the
 * records and hands each known type to applyRecord, which dispatches to helpers that set the rate,
 * sweep, marker and lead-layout fields. Lead types 0 to 2 select a row of LEAD_NAMES and the
 * matching lead count and sample bits. reset restores every field to its initial value.
 */
package com.dallatec.storage;

public final class LeadConfig
{
	/**
	 * The row index is the lead type: type 0 gives 1 name, type 1 gives 3 and type 2 gives 12.
	 * applyType sets leadCount to match these row lengths.
	 */
	public static final String[][] LEAD_NAMES = {
		new String[] { "ECG" },
		new String[] { "II", "V1", "V5" },
		new String[] { "I", "II", "III", "aVR", "aVL", "aVF", "V1", "V2", "V3", "V4", "V5", "V6" }
	};
	public int leadType = 0;
	public int leadCount = 0;
	public int sampleBits = 0;
	public String[] leadNames = null;
	public int rate = 0;
	public int sweepSpeed = 5;
	public int delay = 5;
	public int chunkSize = 200;
	public int bufferDepth = 3;
	public int trailLength = 12;
	public int blockSize = 4096;
	public float scale = 0.0039F;
	public boolean hasLeads = false;
	public boolean markerSeen = false;
	public boolean sawReset = false;
	public boolean parsed = false;

	/**
	 * Lead names by lead type; an unknown type gets the single-lead name.
	 */
	public static final class Labels
	{
		public static String[] getNames(int leadType)
		{
			// Out-of-range types fall back to row 0; for example, getNames(5) and getNames(-1)
			// both return {"ECG"}.
			return leadType >= 0 && leadType < LEAD_NAMES.length ? LEAD_NAMES[leadType] : LEAD_NAMES[0];
		}
	}

	private static int defaultLeadCount()
	{
		return 12;
	}

	/**
	 * A null array returns early and leaves parsed false. Null entries and unlisted types are
	 * skipped. applyRecord's false result is ignored, so a record with an unknown rate code does
	 * not stop the loop.
	 */
	private void parseRecords(Lead[] records)
	{
		if (records == null)
		{
			return;
		}
		for (int i = 0; i < records.length; i++)
		{
			Lead record = records[i];
			if (record != null)
			{
				switch (record.type) {

				case 25:
					this.sawReset = true;
					break;

				case 22:
					applyRecord(record);
					break;

				case 23:
					applyRecord(record);
					break;

				case 21:
					applyRecord(record);
					break;

				case 0:

				case 1:

				case 2:
					applyRecord(record);
					break;
				}
			}
		}
		this.parsed = true;
	}

	private boolean applyType(int type)
	{
		// i holds the sample bits and doubles as the success flag. It stays -1 for any type other
		// than 0, 1 or 2, so nothing is changed and false is returned. For example, type 1 gives 3
		// leads, 3 bits and the names II, V1, V5.
		int i = -1;
		int j = 0;
		int k = 0;
		switch (type)
		{
		case 0:
			j = type;
			k = 1;
			i = 1;
			break;
		case 1:
			j = type;
			k = 3;
			i = 3;
			break;
		case 2:
			j = type;
			k = 12;
			i = 8;
		}
		if (i > 0)
		{
			this.leadType = type;
			this.leadCount = k;
			this.sampleBits = i;
			this.leadNames = LEAD_NAMES[type];
			return true;
		}
		return false;
	}

	/**
	 * Types 25, 22, 23 and 21 always return true. Types 0 to 2 return false when their rate code
	 * is unknown, and any other type returns false.
	 */
	private boolean applyRecord(Lead record)
	{
		// A missing record counts as handled
		if (record == null) {
			return true;
		}
		switch (record.type) {

		case 25:
			this.sawReset = true;
			break;

		case 22:
			applySweep(record);
			break;
		case 23:
			applyRate(record);
			break;
		case 21:
			markMarker();
			break;
		case 0:
		case 1:
		case 2:
			if (!tryApplyRecord(record))
				return false;
			else
				break;
		default:
			return false;
		}
		return true;
	}


	private static int defaultBufferDepth()
	{
		return 3;
	}

	/**
	 * Codes outside 0 to 5 give -1, and callers treat any non-positive value as "leave rate
	 * unchanged". For example, code 4 gives 500.
	 */
	private static int decodeRate(int code)
	{
		int i = -1;
		switch (code) {
		case 0:
			i = 100;
			break;
		case 1:
			i = 128;
			break;
		case 2:
			i = 200;
			break;
		case 3:
			i = 256;
			break;
		case 4:
			i = 500;
			break;
		case 5:
			i = 512;
		}
		return i;
	}

	private boolean tryApplyRecord(Lead record)
	{
		// hasLeads is cleared first, so a failed layout record leaves it false even if an earlier
		// record had set it.
		this.hasLeads = false;
		int i = decodeRate(record.rateCode);
		if (i > 0) {
			this.rate = i;
			this.chunkSize = 200;
			this.bufferDepth = 3;
			this.trailLength = 12;
			this.blockSize = 4096;
			boolean applied = applyType(record.type);
			if (!applied)
				return false;
			this.hasLeads = true;
			return true;
		}
		return false;
	}

	private static int defaultChunkSize()
	{
		return 200;
	}

	private void applyRate(Lead record)
	{
		// An unknown code keeps whatever rate an earlier record set.
		int i = decodeRate(record.rateCode);
		if (i > 0)
			this.rate = i;
	}

	private void markSawReset()
	{
		this.sawReset = true;
	}

	private void applySweep(Lead record)
	{
		this.sawReset = true;
		int i = 5;
		// rateCode 2 gives 25 and 3 gives 50; any other code keeps the default of 5.
		switch (record.rateCode) {
		case 2:
			i = 25;
			break;
		case 3:
			i = 50;
		}
		this.sweepSpeed = i;
		this.scale = 0.0039F;
	}

	private void markMarker()
	{
		this.markerSeen = true;
		this.delay = 5;
	}

	/**
	 * These values mirror the field initializers, so a changed default must be changed in both
	 * places.
	 */
	private void reset()
	{
		this.leadType = 0;
		this.leadCount = 0;
		this.sampleBits = 0;
		this.leadNames = null;
		this.rate = 0;
		this.sweepSpeed = 5;
		this.delay = 5;
		this.chunkSize = 200;
		this.bufferDepth = 3;
		this.trailLength = 12;
		this.blockSize = 4096;
		this.scale = 0.0039F;
		this.hasLeads = false;
		this.markerSeen = false;
		this.sawReset = false;
		this.parsed = false;
	}
}
