/*
 * Routes each incoming packet by its kind byte: kinds 0 to 2 are split here into fixed-size sample
 * arrays for waveListener, kinds 21, 0x19, 0x16 and 23 go with their listener to a matching
 * decoder, and other kinds are ignored.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class PacketDispatcher implements PacketHandler {
	public DataSink dataSink;
	public RecordListener recordListener;
	public SampleSink waveListener;
	public Listener summaryListener;
	public SettingsSink settingsSink;
	
	private void setSummaryListener( Listener summaryListener ) { 
		this.summaryListener = summaryListener;
	}
	
	private void setSettingsSink( SettingsSink settingsSink ) { 
		this.settingsSink = settingsSink;
	}
	
	private void setRecordListener( RecordListener recordListener ) {
		this.recordListener = recordListener;
	}
	
	private void setWaveListener( SampleSink waveListener ) {
		this.waveListener = waveListener;
	}
	
	private void setDataSink( DataSink dataSink ) {
		this.dataSink = dataSink;
	}
	
	@Override
	public final void onPacket( byte kind, byte[] raw ) {
		switch ( kind ) {
			case PacketConstants.CODE_0:
			case PacketConstants.CODE_1:
			case PacketConstants.CODE_2: {
				// 波形数据：每个采样点包含 1、3 或 8 个通道的 short 值
				SampleSink sink = waveListener;
				if ( sink == null )
					break;
				DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
				int smplScale;
				switch ( kind ) {
					case PacketConstants.CODE_0: smplScale = 1; break;
					case PacketConstants.CODE_1: smplScale = 3; break;
					case PacketConstants.CODE_2: smplScale = 8; break;
					default: return;
				}
				try {
					// Example: kind 1 with 14 bytes yields two 3-short samples; the third sample's
					// second readShort runs out of bytes and throws EOFException, so that partial
					// sample is dropped after the first two were delivered.
					while ( inStream.available() > 0 ) {
						short[] samples = new short[smplScale];
						for ( int j = 0; j < smplScale; ++j )
							samples[ j ] = inStream.readShort();
						sink.onSamples( samples );
					}
				}
				catch ( IOException e ) {
					System.out.println( "EcgPackageDecode --- addpack() IOException="+ e );
					e.printStackTrace();
				}
				break;
			}
			case PacketConstants.CODE_21: AuxDecoder.decode( dataSink, raw ); break;
			case 0x19: SummaryDecoder.decode( summaryListener, raw ); break;
			case 0x16: SettingsDecoder.decode( settingsSink, raw ); break;
			case PacketConstants.CODE_23: RecordDecoder.decode( recordListener, raw ); break;
			default: break;
		}
	}
}
