/*
 * Holds four numbers and persists them as a fixed 24-byte binary record. The record is two ints,
 * version then count, followed by two longs, timestamp then size, all big-endian as
 * DataOutputStream writes them. read and write use the same field order, and equality and hashing
 * cover all four fields, so a header read back from its own file equals the original.
 */
package app.storage;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheHeader {
	public final int count, version;
	public final long size, timestamp;
	public CacheHeader(final int version, final int count, final long timestamp, final long size) {
		this.version = version;
		this.count = count;
		this.timestamp = timestamp;
		this.size = size;
	}
	public static CacheHeader read(final File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// Java evaluates arguments left to right, which matches the constructor's version,
			// count, timestamp and size order. A file shorter than 24 bytes raises EOFException.
			return new CacheHeader(in.readInt(), in.readInt(), in.readLong(), in.readLong());
		}
	}
	public final void write(final File file) throws IOException {
		// Any existing file is removed first, and the output stream then creates it anew.
		file.delete();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(version);
			out.writeInt(count);
			out.writeLong(timestamp);
			out.writeLong(size);
		}
	}
	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		return o != null && o instanceof CacheHeader
		&& count == ((CacheHeader)o).count && timestamp == ((CacheHeader)o).timestamp && version == ((CacheHeader)o).version && size == ((CacheHeader)o).size;
	}
	@Override
	public final int hashCode() {
        // Uses the same four fields as equals, so equal headers hash alike.
        return Objects.hash(count, timestamp, version, size);
    }
}
