package com.app.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Text buffers that a {@link DumpWriter} fills with decoded output: records, single values,
 * triples, and one column buffer per waveform channel (up to 8).
 */
final class DumpBuffers {
	final StringBuffer segmentBuffer = new StringBuffer();
	final StringBuffer valueBuffer = new StringBuffer();
	final StringBuffer tripleBuffer = new StringBuffer();
	final List columnBuffers = new ArrayList();
	final DumpWriter listener = new DumpWriter(this);

	DumpBuffers() {
		for (int i = 0; i < 8; i++) {
			columnBuffers.add(new StringBuffer());
		}
	}
}
