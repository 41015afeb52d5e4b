package com.app.cache;

import com.dallatec.file.codec.PacketRecord;
import com.dallatec.file.codec.PacketUtil;
import com.dallatec.storage.DumpListener;

/**
 * Appends decoded output to the text buffers of a {@link DumpBuffers}.
 */
 final class DumpWriter implements DumpListener {
		final DumpBuffers owner; 
		
		DumpWriter(DumpBuffers owner){
			this.owner = owner;
		}
		
		/**
		 * Each segment becomes four fields: type (tag 3), start and end (tag 0) and length (tag 1),
		 * e.g. type 2, start 0, end 500, length 500 gives "2|0|500|500,".
		 */
		@Override
		public final void onRecord(PacketRecord p) {
			short[] range = PacketUtil.unpackShorts(p.tag0Value);
			owner.segmentBuffer.append(p.tag3Value).append("|");
			owner.segmentBuffer.append(range[0]).append("|");
			owner.segmentBuffer.append(range[1]).append("|");
			owner.segmentBuffer.append(p.tag1Value).append(",");
		}

		@Override
		public final void onHeartRate(short dot) {
			owner.valueBuffer.append(dot).append(",");
		}

		@Override
		public final void onStatus(short leads, short fags, short dots) {
			owner.tripleBuffer.append(leads).append("|")
			.append(fags).append("|").append(dots).append(",");
		}
		
		@Override
		public final void onSamples(short[] arr){
			// Value i goes to column buffer i, so the owner must hold at least arr.length column
			// buffers.
			for(int i = 0; i < arr.length; i++){ 
				((StringBuffer) owner.columnBuffers.get(i)).append(arr[i]).append(",");
			}
		}
		
		/**
		 * Statistics leave every buffer unchanged.
		 */
		@Override
		public final void onStatistics(int dotCount, int droppedParts, int totalParts, int beginDot, int endDot) {} 

}
