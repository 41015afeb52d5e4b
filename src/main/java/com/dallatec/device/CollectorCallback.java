/*
 * Relays protocol events into the DeviceCollector given to the constructor. Status, message and
 * the first parsed device info are stored in the owner's fields. Raw samples go to its
 * dataProcessor, and processed samples go to its dataReceiver when one is set. Command codes
 * update the owner's mode, level and values, usage percent goes to the DeviceConfig singleton, and
 * the connection lifecycle callbacks do nothing.
 */
package com.dallatec.device;

import com.dallatec.collect.CollectorFactory;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.protocol.callback.DeviceInput;

final class CollectorCallback implements DeviceInput {
	
	@Override
	public long getTime(){
		// Reports a constant 0 rather than reading any clock.
		return 0;
	}
	
	@Override
	public void onUsagePercent(int percent) {
		DeviceConfig.getInstance().usagePercent(percent);
	}

	@Override
	public void onStatus(boolean paramBoolean) {
		owner.status = paramBoolean;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onDeviceInfo(short[] paramArrayOfShort) {
		// Only the first non-null info is parsed; once owner.deviceInfo is set, later reports are
		// ignored.
		if ((paramArrayOfShort != null) && (owner.deviceInfo == null)) {
			owner.deviceInfo = CollectorFactory.parseCollector(paramArrayOfShort);
			String CLASS = DeviceCollector.class.getSimpleName();
			new StringBuilder("deviceInfo --- Collector=").append(
					owner.deviceInfo);
		}
	}

	@Override
	public void onFinish() {
		if (owner.dataReceiver != null)
			owner.dataReceiver.onFinish();
	}

	@Override
	public void onRawData(short[] paramArrayOfShort) {
		String CLASS = DeviceCollector.TAG;
		owner.dataProcessor.feed(paramArrayOfShort);
	}

	@Override
	public void onData(short[] paramArrayOfShort) {
		// Processing runs even with no receiver set, so the processor sees every block whether or
		// not the result is consumed.
		paramArrayOfShort = owner.dataProcessor.process(paramArrayOfShort);
		if (owner.dataReceiver != null)
			owner.dataReceiver.onData(paramArrayOfShort);
	}

	@Override
	public void onMessage(String paramString) {
		owner.message = paramString;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onIdle() {
		
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onConnectFailed() {
		
	}

	@Override
	public void onTimeout() {
		
	}

	@Override
	public void onReady() {
		
	}

	@Override
	public void onBusy() {
		
	}

	@Override
	public void onPaused() {
		
	}

	@Override
	public void onResumed() {
		
	}

	@Override
	public void onStopped() {
		
	}

	@Override
	public void onReset() {
		
	}

	@Override
	public void onError() {
		
	}
	final DeviceCollector owner;

	CollectorCallback(DeviceCollector deviceCollector) {
		owner = deviceCollector;
	}
	
	@Override
	public void onCommand(int i,short[]s){
		// Each code needs a minimum array length: 3 needs 1 element, 4 needs 2, 5 needs 4, 6 needs
		// 5 (mode, level, then values s[2] to s[4]) and 14 needs 3. A shorter array throws
		// ArrayIndexOutOfBoundsException, and other codes are ignored.
		switch(i){
		case 3:
			owner.updateMode(s[0]);
			break;
		case 4:
			owner.updateMode(s[0]);
			owner.updateLevel(s[1]);
			break;
		case 5:
			owner.updateMode(s[0]);
			owner.updateValues(s[1], s[2], s[3]);
			break;
		case 6:
			owner.updateMode(s[0]);
			owner.updateLevel(s[1]);
			owner.updateValues(s[2], s[3], s[4]);
			break;
		case 14:
			owner.updateValues(s[0], s[1], s[2]);
			break;
		default:
			break;
		}
	}
}
