package com.dallatec.device.command;

/**
 * Decoded device messages, by kind, as a device controller hands them on.
 */
public interface DeviceInput {
	/** Message 18: the device's info text. */
	void onInfoText(String text);

	/** Messages 3, 4, 5, 6 and 14: sensor values (14 is x, y, z acceleration). */
	void onSensorData(int messageId, short[] values);

	/** Messages 0, 1, 2, 8 and 15: ECG samples. */
	void onEcgSamples(short[] samples);

	/** Message 9. */
	void onNotify();

	/** Messages 25 and 10: data payload (null for event 4 of message 10). */
	void onPayload(short[] payload);

	/** Message 19: the device-info array. */
	void onStatus(short[] status);

	/** Message 29: true when the device reports mode 0. */
	void onModeChanged(boolean idle);

	/** Message 21: a setting value. */
	void onSetting(short value);
}
