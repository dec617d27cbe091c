/*
 * Immutable holder pairing a byte array with a length and a compressed flag, all fixed at
 * construction.
 */
package app.storage;

public final class ByteChunk {
	public final byte[] data;
	public final int length;
	public final boolean compressed;
	public ByteChunk(final byte[] data, final int length, final boolean compressed) {
		this.length = length;
		this.data = data;
		this.compressed = compressed;
	}
}
