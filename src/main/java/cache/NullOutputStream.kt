/*
 * Output stream that silently discards every byte or buffer written to it, whatever the offset or
 * length.
 */
package cache

import java.io.OutputStream

public object NullOutputStream : OutputStream() {
    public override fun write(buffer: ByteArray, offset: Int, length: Int) {}

    public override fun write(oneByte: Int) {}
}
