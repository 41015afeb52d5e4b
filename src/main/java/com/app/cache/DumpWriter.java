package com.app.cache;

import com.dallatec.file.codec.PacketRecord;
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
		 * Each segment becomes four fields, e.g. type 2, start 0, end 500, length 500 gives
		 * "2|0|500|500,".
		 */
		@Override
		public final void writeSegment(PacketRecord p) {
			owner.segmentBuffer.append(p.type).append("|");
			owner.segmentBuffer.append(p.start).append("|");
			owner.segmentBuffer.append(p.end).append("|");
			owner.segmentBuffer.append(p.length).append(",");
		}

		@Override
		public final void appendValue(short dot) {
			owner.valueBuffer.append(dot).append(",");
		}

		@Override
		public final void appendTriple(short leads, short fags, short dots) {
			owner.tripleBuffer.append(leads).append("|")
			.append(fags).append("|").append(dots).append(",");
		}
		
		@Override
		public final void appendArray(short[] arr){
			// Value i goes to column buffer i, so the owner must hold at least arr.length column
			// buffers.
			for(int i = 0; i < arr.length; i++){ 
				((StringBuffer) owner.columnBuffers.get(i)).append(arr[i]).append(",");
			}
		}
		
		/**
		 * Skipped frames leave every buffer unchanged.
		 */
		@Override
		public final void skipFrame(int dotCount, int droppedParts, int totalParts, int beginDot, int endDot) {} 

}
