/*
 * Holds the acquisition settings of a recording device: lead layout, sample rate, gain, sensor
 * set, storage size and page size. It derives values from them, such as the sample interval and
 * storage usage. A single shared default is built in the static initializer and returned by
 * getInstance. updateDefault overwrites that object's fields in place, so every holder of the
 * reference sees the new values. The constructor goes through init, which takes the sensor, clock
 * and event-id flags from the model's capability.
 */
package com.dallatec.collect;

import com.dallatec.collect.DeviceCapability.DeviceModel;
import com.dallatec.waveform.ChannelInfo.BatteryType;
import com.dallatec.waveform.ChannelInfo.ChannelNameProvider;

import java.util.LinkedList;

public final class DeviceConfig
{
	/**
	 * Mutated in place by updateDefault rather than replaced.
	 */
	static DeviceConfig defaultInstance;

	static
	{
		defaultInstance = new DeviceConfig(
				ChannelNameProvider.ECG_1, 500, 200, BatteryType.BAT_TEMP_ACC,
				8, 256, DeviceModel.A04);
	}

	public static DeviceConfig getInstance()
	{
		return defaultInstance;
	}

	/**
	 * These initializers run before the constructor body, so computeSampleInterval in init already
	 * sees 4096 and 3.
	 */
	public int frameSize = 4096;
	public int channelCount = 3;
	boolean hasClock = false;
	boolean hasEventId = false;
	DeviceModel model = null;

	public int sampleCount = 0;
	public boolean hasAccel = false;
	public boolean hasTemp = false;
	public boolean flagOne = false;
	boolean flagTwo = false;
	public ChannelNameProvider leads;
	public int sampleRate;
	public int gain;
	BatteryType sensor;
	public int bitDepth;
	public float sampleInterval;
	int memorySizeMb;
	int pageSize;

	/**
	 * model must be non-null because init reads model.capability. sensor must be non-null too,
	 * since a switch on a null enum throws NullPointerException.
	 */
	public DeviceConfig(
			ChannelNameProvider leads,
			int sampleRate,
			int gain,
			BatteryType sensor,
			int memorySizeMb,
			int pageSize,
			DeviceModel model)
	{
		this.init(leads, sampleRate, gain, sensor, memorySizeMb, pageSize, model);
	}

	/**
	 * Copies sixteen fields. frameSize and channelCount are not copied, so the default keeps its
	 * own values for them.
	 */
	public static void updateDefault(DeviceConfig config)
	{
		DeviceConfig defaultConfig = DeviceConfig.getInstance();
		defaultConfig.sampleInterval = config.sampleInterval;
		defaultConfig.hasEventId = config.hasEventId;
		defaultConfig.sampleCount = config.sampleCount;
		defaultConfig.gain = config.gain;
		defaultConfig.sampleRate = config.sampleRate;
		defaultConfig.leads = config.leads;
		defaultConfig.sensor = config.sensor;
		defaultConfig.bitDepth = config.bitDepth;
		defaultConfig.memorySizeMb = config.memorySizeMb;
		defaultConfig.pageSize = config.pageSize;
		defaultConfig.hasAccel = config.hasAccel;
		defaultConfig.flagOne = config.flagOne;
		defaultConfig.flagTwo = config.flagTwo;
		defaultConfig.hasTemp = config.hasTemp;
		defaultConfig.hasClock = config.hasClock;
		defaultConfig.model = config.model;
	}

	private void init(ChannelNameProvider leads,
			int sampleRate, int gain, BatteryType sensor, int memorySizeMb,
			int pageSize, DeviceModel model) {
		this.leads = leads;
		this.sampleRate = sampleRate;
		this.gain = gain;
		this.sensor = sensor;
		// The flags set here are overwritten further down by the model capability, so for a given
		// model the capability decides hasAccel and hasTemp.
		switch (sensor)
		{
			case NO:
				break;
			case BAT:
				break;
			case BAT_ACC:
				this.hasAccel = true;
				this.hasTemp = false;
				break;
			case BAT_TEMP:
				this.hasAccel = false;
				this.hasTemp = true;
				break;
			case BAT_TEMP_ACC:
				this.hasAccel = true;
				this.hasTemp = true;
				break;
		}
		this.bitDepth = 5;
		// Runs after gain is assigned because the interval divides by gain. A gain of 0 gives
		// Infinity rather than an exception, since the division is done in float.
		this.sampleInterval = 					this.computeSampleInterval();
		this.memorySizeMb = memorySizeMb;
		this.pageSize = pageSize;
		this.hasClock = model.capability.hasClock;
		this.hasEventId = model.capability.hasEventId;
		this.hasAccel = model.capability.hasAccel;
		this.hasTemp = model.capability.hasTemp;
		this.model = model;

		this.getClass().getSimpleName();
		this.toString();
	}

	private int getSampleCount()
	{
		return sampleCount;
	}

	private void setSampleCount(int sampleCount)
	{
		this.sampleCount = sampleCount;
	}

	private void copyFieldsFrom(DeviceConfig value)
	{
		this.sampleInterval = value.sampleInterval;
		this.hasEventId = value.hasEventId;
		this.sampleCount = value.sampleCount;
		this.gain = value.gain;
		this.sampleRate = value.sampleRate;
		this.leads = value.leads;
		this.sensor = value.sensor;
		this.bitDepth = value.bitDepth;
		this.memorySizeMb = value.memorySizeMb;
		this.pageSize = value.pageSize;
		this.hasAccel = value.hasAccel;
		this.flagOne = value.flagOne;
		this.flagTwo = value.flagTwo;
		this.hasTemp = value.hasTemp;
		this.hasClock = value.hasClock;
		this.model = value.model;

	}

	/**
	 * Converts a page count to megabytes; for example, 4096 pages of 256 bytes are 1048576 bytes,
	 * which gives 1.0.
	 */
	private float toMegabytes(int pages) {
		return pages * (float) pageSize / (float) 1048576;
	}

	private boolean isFlagOne()
	{
		return flagOne;
	}

	private boolean isFlagTwo()
	{
		return flagTwo;
	}

	private boolean hasAccel()
	{
		return hasAccel;
	}

	private boolean hasTemp()
	{
		return hasTemp;
	}

	private boolean hasEventId()
	{
		return hasEventId;
	}

	private DeviceCapability getModelType() {
		return model.capability;
	}

	private String getModelName() {
		return model.name();
	}

	private int getMemorySizeMb()
	{
		return memorySizeMb;
	}

	private int getPageSize()
	{
		return pageSize;
	}

	/**
	 * For the default config this is 8 * 1048576 / 256 = 32768 pages. The multiplication is done
	 * in int, so a memorySizeMb of 2048 or more overflows. A pageSize of 0 throws
	 * ArithmeticException.
	 */
	private int getTotalPages() {
		return memorySizeMb * 1048576 / pageSize;
	}

	private boolean hasClock()
	{
		return hasClock;
	}

	/**
	 * For the default config, 3 * 1000 * 1000 / 4096 = 732.42, and dividing by gain 200 gives
	 * about 3.662. The result depends on gain, not sampleRate.
	 */
	private float computeSampleInterval() {
		return (float) (channelCount * 1000 * 1000) / frameSize
				/ this.gain;
	}

	private float getSampleInterval() {
		return this.sampleInterval;
	}

	private int getSampleRate() {
		return this.sampleRate;
	}

	private int getBitDepth() {
		return this.bitDepth;
	}

	private ChannelNameProvider getLeads() {
		return this.leads;
	}

	private BatteryType getSensor() {
		return this.sensor;
	}

	private int getGain() {
		return this.gain;
	}

	/**
	 * Builds Chinese display labels in this order: event-id presence, lead layout, sample rate,
	 * gain, storage size, page size, clock presence and model name, then one line per sensor
	 * present. A leads value outside the three handled cases adds no lead line.
	 */
	private LinkedList getDisplayLines() {

		LinkedList displayLines = new LinkedList();
		displayLines.add(this.hasEventId ? "事件id：有" : "事件id：无");
		switch (leads)
		{
			case ECG_1:
				displayLines.add("ECG:单导联");
				break;
			case ECG_3:
				displayLines.add("ECG:三导联");
				break;
			case ECG_8:
				displayLines.add("ECG:十二导联");
				break;
		}

		displayLines.add("ECG采样率：" + sampleRate + " Hz");
		displayLines.add("ECG增益：" + gain);
		displayLines.add("设备存储容量：" + memorySizeMb + " MB");
		displayLines.add("设备存储分页大小：" + pageSize + " B");
		displayLines.add(this.hasClock ? "设备时钟：有" : "设备时钟：无");
		displayLines.add("设备型号：" + this.model.name());
		switch (sensor)
		{
			case NO:
				break;
			case BAT:
				break;
			case BAT_TEMP_ACC:

				displayLines.add("体温传感器");
				// falls through: this sensor set also has the acceleration sensor
			case BAT_ACC:
				displayLines.add("加速度传感器");
				break;
			case BAT_TEMP:
				displayLines.add("体温传感器");
				break;
		}
		return displayLines;
	}

	/**
	 * Returns an integer percentage truncated toward zero: 16384 records out of 32768 pages give
	 * 50, and 32767 give 99.
	 */
	public final int usagePercent(int recordsCount) {
		return 100 * recordsCount / this.getTotalPages();
	}

	/**
	 * Builds a comma-separated summary. leads and sensor must be non-null, while a null model just
	 * leaves the last field empty.
	 */
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.leads.name());
		sb.append(',');
		sb.append(this.sensor.name());
		sb.append(',');
		sb.append(this.sampleRate);
		sb.append(',');
		sb.append(this.gain);
		sb.append(',');
		sb.append(this.memorySizeMb);
		sb.append(',');
		sb.append(this.pageSize);
		sb.append(',');
		sb.append(this.hasClock);
		sb.append(',');
		sb.append(this.hasEventId);
		sb.append(',');
		if (this.model != null) sb.append(this.model.capability.code);

		return sb.toString();
	}


}
