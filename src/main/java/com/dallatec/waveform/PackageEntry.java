package com.dallatec.waveform;

/**
 * One accelerometer package: raw x, y and z.
 */
final class PackageEntry {
    final short x;
    final short y;
    final short z;

    PackageEntry(short x, short y, short z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
