/*
 * Gives each replay task a DumpListener whose five callbacks all have empty bodies, so decoded
 * statistics, records, heart rates, statuses and samples are accepted and dropped.
 */
package com.dallatec.file.test;

import com.dallatec.storage.DumpListener;
import com.dallatec.file.codec.PacketRecord;

final class NullListener implements DumpListener {
	final ReplayTask owner;

	NullListener( ReplayTask owner ) {
		this.owner = owner;
	}

	@Override
	public final void onStatistics( int beats, int active, int counts, int vs, int aNum ) {
	}

	@Override
	public final void onRecord( PacketRecord commonDumpHead ) {
	}

	@Override
	public final void onHeartRate( short hr ) {
	}

	@Override
	public final void onStatus( short heartState, short qrsDetect, short dataState ) {
	}

	@Override
	public final void onSamples( short[] data ) {
	}
}
