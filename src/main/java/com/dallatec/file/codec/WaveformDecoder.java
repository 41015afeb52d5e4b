/*
 * Splits raw bytes into per-sample short arrays, and expands an eight-value sample into twelve.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class WaveformDecoder {
	private static void decodeSamples( SampleSink dataListener, byte kind, byte[] raw ) {
		// Unlike the dispatcher's loop, this checks raw and the listener for null first; kinds
		// other than 0, 1 and 2 return without reading.
		if ( raw != null && dataListener != null ) {
    		DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
    		int smplScale = 0;
			switch ( kind ) {
	 			case PacketConstants.CODE_0: smplScale = 1; break;
	 			case PacketConstants.CODE_1: smplScale = 3; break;
	 			case PacketConstants.CODE_2: smplScale = 8; break;
	 			default: return;
			}
    		try  {
				while( inStream.available() > 0 ) { 
					short[] samples = new short[smplScale];
					for ( int j = 0; j < smplScale; ++j )
						samples[ j ] = inStream.readShort();
					dataListener.onSamples( samples );
				}
			}
    		catch( IOException e ) { 
	    		System.out.println( "EcgPackageDecode --- addpack() IOException="+ e ); 
	    		e.printStackTrace();
    		}
		}
	}
	
    /**
     * Needs at least 8 inputs: slots 0-1 and 6-11 copy them, and slots 2-5 are computed from
     * offsets against vo. With inputs 1100 and 1300 and vo 1000, wn is 100 and vn is 300, giving
     * 1200, 800, 950 and 1250; the division truncates toward zero and the short casts wrap.
     */
    private static short[] deriveChannels( short[] inRaw, short vo ) {
    	short[] outSamples = new short[ 12 ];
    	int wn = inRaw[0] - vo;
    	int vn = inRaw[1] - vo;
    	outSamples[ 0 ] = inRaw[0];
    	outSamples[ 1 ] = inRaw[1];
    	
    	outSamples[ 6 ] = inRaw[2];
    	outSamples[ 7 ] = inRaw[3];
    	outSamples[ 8 ] = inRaw[4];
    	outSamples[ 9 ] = inRaw[5];
    	outSamples[ 10 ] = inRaw[6];
    	outSamples[ 11 ] = inRaw[7];
    	
    	outSamples[ 2 ] = ( short )( vn - wn + vo );
    	outSamples[ 3 ] = ( short )( -( wn + vn ) / 2 + vo );
    	outSamples[ 4 ] = ( short )( wn - vn / 2 + vo );
    	outSamples[ 5 ] = ( short )( vn - wn / 2 + vo );
    	
    	return outSamples;
    }
}
